/*
 * Blood pressure grouped for a chart: per category the highest and lowest reading, and the range's
 * highest and lowest.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

/**
 * chart holds one entry per category and general covers the whole range; an unset max or min stays
 * null, so check it before reading systolic or diastolic.
 */
public class PressureChartBean {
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
        private ValueBean max;
        private ValueBean min;

        public String getCategories() {
            return categories;
        }

        public ValueBean getMax() {
            return max;
        }

        public ValueBean getMin() {
            return min;
        }
    }

    /**
     * Same two ValueBean fields as PressureGeneralBean, so a range summary reads the same from
     * either shape.
     */
    public static class GeneralBean {
        private ValueBean max;
        private ValueBean min;

        public ValueBean getMax() {
            return max;
        }

        public ValueBean getMin() {
            return min;
        }
    }

    /**
     * One reading, mmHg.
     */
    public static class ValueBean {
        /**
         * systolic is the upper value and diastolic the lower value of the same reading; both stay
         * 0 when the answer lacks them.
         */
        private int systolic;
        private int diastolic;

        public int getSystolic() {
            return systolic;
        }

        public int getDiastolic() {
            return diastolic;
        }
    }
}
