/*
 * Blood glucose grouped for a chart, in mmol/L: chart1 and general1 for fasting readings, chart2
 * and general2 for readings after a meal.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class ClucoseChartBean {
    private List<ChartBean> chart1;
    private GlucoseGeneralBean general1;
    private List<ChartBean> chart2;
    private GlucoseGeneralBean general2;

    public List<ChartBean> getChart1() {
        return chart1;
    }

    public GlucoseGeneralBean getGeneral1() {
        return general1;
    }

    public List<ChartBean> getChart2() {
        return chart2;
    }

    public GlucoseGeneralBean getGeneral2() {
        return general2;
    }

    public static class ChartBean {
        private String categories;
        private float gluAvg;

        public String getCategories() {
            return categories;
        }

        public float getGluAvg() {
            return gluAvg;
        }
    }
}
