/*
 * Holds one calendar day for HealthDateAdapter: the date string, a display type, a selection flag
 * and a current-month flag, plus a network id and insert time. The adapter does not read the
 * network id or insert time. Constructors fill different subsets, and the fields they skip keep
 * their defaults.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

public class DateItemBean {
    private boolean isSelect;
    /**
     * The adapter styles 1, 2, 3 and 4; the default 0 takes its fallback path with a clear
     * background.
     */
    private int type = 0;
    /**
     * The default false means a bean from a constructor that does not set it is drawn in grey as
     * an other-month day until setNowMonth(true) is called.
     */
    private boolean isNowMonth = false;
    /**
     * Must hold the day at index 8, as in yyyy-MM-dd, because the adapter takes substring(8) as
     * the day number.
     */
    private String date;
    private String networkId;
    private long insertTime;

    public DateItemBean() {
    }

    public DateItemBean(String date) {
        this.date = date;
    }

    public DateItemBean(String date, String networkId, long insertTime, int type) {
        this.date = date;
        this.networkId = networkId;
        this.insertTime = insertTime;
        this.type = type;
    }

    public DateItemBean(String date, long insertTime, int type) {
        this.date = date;
        this.insertTime = insertTime;
        this.type = type;
    }

    public DateItemBean(String date, long insertTime, boolean isNowMonth) {
        this.date = date;
        this.insertTime = insertTime;
        this.isNowMonth = isNowMonth;
    }

    public DateItemBean(String date, boolean isSelect, int type) {
        this.date = date;
        this.isSelect = isSelect;
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNowMonth() {
        return isNowMonth;
    }

    public void setNowMonth(boolean nowMonth) {
        isNowMonth = nowMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }
}
