/*
 * Blood oxygen grouped for a chart, in percent, with the range's summary.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

/**
 * Fields are private with no setters or constructor, so only reflective parsing fills them; a key
 * the answer lacks leaves a list or object null and an int 0, so check chart and generalBean
 * before use.
 */
public class OxigraphChartBean {
    private List<ChartBean> chart;
    private GeneralBean generalBean;

    public List<ChartBean> getChart() {
        return chart;
    }

    public GeneralBean getGeneralBean() {
        return generalBean;
    }

    /**
     * One chart point: categories labels the group, and the three ints are that group's average,
     * highest and lowest reading.
     */
    public static class ChartBean {
        private String categories;
        private int spoAvg;
        private int spoMax;
        private int spoMin;

        public String getCategories() {
            return categories;
        }

        public int getSpoAvg() {
            return spoAvg;
        }

        public int getSpoMax() {
            return spoMax;
        }

        public int getSpoMin() {
            return spoMin;
        }
    }

    public static class GeneralBean {
        private int spoAvg;
        private int spoMax;
        private int spoMin;

        public int getSpoAvg() {
            return spoAvg;
        }

        public int getSpoMax() {
            return spoMax;
        }

        public int getSpoMin() {
            return spoMin;
        }
    }
}
