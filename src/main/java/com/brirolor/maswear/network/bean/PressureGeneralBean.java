/*
 * Summary of the blood pressure of a range: highest and lowest reading.
 */
package com.brirolor.maswear.network.bean;

public class PressureGeneralBean {
    private PressureChartBean.ValueBean max;
    private PressureChartBean.ValueBean min;

    public PressureChartBean.ValueBean getMax() {
        return max;
    }

    public PressureChartBean.ValueBean getMin() {
        return min;
    }
}
