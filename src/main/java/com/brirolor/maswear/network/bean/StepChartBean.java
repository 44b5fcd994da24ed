/*
 * Steps grouped for a chart (each category's total as text) and the range's totals (distance in
 * metres as text, calories in small calories).
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class StepChartBean {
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
        private String stepTotal;

        public String getCategories() {
            return categories;
        }

        public String getStepTotal() {
            return stepTotal;
        }
    }

    public static class GeneralBean {
        private int stepTotal;
        private String distanceTotal;
        private int calorieTotal;

        public int getStepTotal() {
            return stepTotal;
        }

        public String getDistanceTotal() {
            return distanceTotal;
        }

        public int getCalorieTotal() {
            return calorieTotal;
        }
    }
}
