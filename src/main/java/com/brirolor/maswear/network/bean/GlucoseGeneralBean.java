/*
 * Summary of blood glucose readings of a range, in mmol/L.
 */
package com.brirolor.maswear.network.bean;

public class GlucoseGeneralBean {
    private float gluAvg;

    public float getGluAvg() {
        return gluAvg;
    }
}
