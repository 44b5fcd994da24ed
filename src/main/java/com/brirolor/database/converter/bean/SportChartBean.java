/*
 * One whole-number sample of a sport curve (the step count for cadence), taken at a duration in
 * seconds into the session. Stored as JSON in SportDataBean.
 */
package com.brirolor.database.converter.bean;

public class SportChartBean {
    private long duration;
    private int value;

    public SportChartBean(long duration, int value) {
        this.duration = duration;
        this.value = value;
    }
}
