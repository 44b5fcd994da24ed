/*
 * Summary of the heart rate of a range.
 */
package com.brirolor.maswear.network.bean;

public class HeartrateGeneralBean {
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
