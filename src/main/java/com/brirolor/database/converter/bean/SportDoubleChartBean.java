/*
 * One decimal sample of a sport curve (stride, altitude or speed), taken at a duration in seconds
 * into the session. Stored as JSON in SportDataBean.
 */
package com.brirolor.database.converter.bean;

public class SportDoubleChartBean {
    private long duration;
    private double value;

    public SportDoubleChartBean(long duration, double value) {
        this.duration = duration;
        this.value = value;
    }
}
