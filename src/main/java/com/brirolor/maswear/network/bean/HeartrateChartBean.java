/*
 * Heart rate grouped for a chart: one ChartBean per category ("HH:mm" half hours of a day, yyyy-
 * MM-dd days or yyyy-MM months) and the range's summary.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class HeartrateChartBean {
    private List<ChartBean> chart;
    private GeneralBean general;

    public List<ChartBean> getChart() {
        return chart;
    }

    public GeneralBean getGeneral() {
        return general;
    }

    public static class ChartBean {
        private String categories;
        private int bpmAvg;
        private int bpmMax;
        private int bpmMin;

        public String getCategories() {
            return categories;
        }

        public int getBpmAvg() {
            return bpmAvg;
        }

        public int getBpmMax() {
            return bpmMax;
        }

        public int getBpmMin() {
            return bpmMin;
        }
    }

    public static class GeneralBean {
        private int bpmAvg;
        private int bpmMax;
        private int bpmMin;

        public int getBpmAvg() {
            return bpmAvg;
        }

        public int getBpmMax() {
            return bpmMax;
        }

        public int getBpmMin() {
            return bpmMin;
        }
    }
}
