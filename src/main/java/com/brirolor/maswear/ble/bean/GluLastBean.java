/*
 * The latest blood-glucose reading shown on the home card: its date (yyyy-MM-dd) and value.
 */
package com.brirolor.maswear.ble.bean;

public class GluLastBean {
    private String date;
    private float gluValue;

    public GluLastBean(String date, float gluValue) {
        this.date = date;
        this.gluValue = gluValue;
    }

    public String getDate() {
        return date;
    }

    public float getGluValue() {
        return gluValue;
    }
}
