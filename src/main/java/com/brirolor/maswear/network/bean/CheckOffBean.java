/*
 * Switches of the AI painting product: whether buying (buy_switch), painting once the quota is
 * used up (open_switch) and the painting history (history_switch) are offered; "off" turns one
 * off.
 */
package com.brirolor.maswear.network.bean;

public class CheckOffBean {
    private String buy_switch;
    private String open_switch;
    private String history_switch;

    public String getBuy_switch() {
        return buy_switch;
    }

    public String getOpen_switch() {
        return open_switch;
    }

    public String getHistory_switch() {
        return history_switch;
    }
}
