/*
 * How many AI paintings the user has used of the quota bought.
 */
package com.brirolor.maswear.network.bean;

public class ComboUsageBean {
    private int freq_used;
    private int freq_total;

    public int getFreq_used() {
        return freq_used;
    }

    public int getFreq_total() {
        return freq_total;
    }
}
