/*
 * Holds one row of a health history list. A time label, counts, a timestamp in seconds, up to
 * three value strings and a unit are set through whichever constructor fits the row. Fields a
 * constructor does not take keep their defaults, null for strings and 0 for numbers. compareTo
 * orders rows newest first by timeSeconds, so sorting a list of these puts the latest entry at the
 * top.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bean;

public class HealthHistoryItemBean implements Comparable<HealthHistoryItemBean> {
    private String time;
    private int count;
    /**
     * Stays 0 when a constructor without it is used. Such rows then sort as the oldest under
     * compareTo.
     */
    private long timeSeconds;
    private String valueStr;
    private String unit;
    private String valueStr2;
    private String valueStr3;

    public HealthHistoryItemBean() {
    }

    public HealthHistoryItemBean(long timeSeconds, String valueStr, String unit) {
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(long timeSeconds, String time, String valueStr, String unit) {
        this.timeSeconds = timeSeconds;
        this.time = time;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    /**
     * timeSeconds is left at 0 here.
     */
    public HealthHistoryItemBean(String time, String valueStr, String unit) {
        this.time = time;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    /**
     * Only set through constructors. No getter or setter exposes it.
     */
    private int count1;

    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String valueStr2, String valueStr3, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.valueStr3 = valueStr3;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueStr2() {
        return valueStr2;
    }

    public void setValueStr2(String valueStr2) {
        this.valueStr2 = valueStr2;
    }

    public String getValueStr3() {
        return valueStr3;
    }

    public void setValueStr3(String valueStr3) {
        this.valueStr3 = valueStr3;
    }

    /**
     * Returns 1 when this row is older, so it sorts after b. For example, 100 against 200 gives 1.
     * Equal timestamps return 0.
     */
    @Override
    public int compareTo(HealthHistoryItemBean b) {
        if (timeSeconds < b.timeSeconds) {
            return 1;
        } else if (timeSeconds == b.timeSeconds) {
            return 0;
        } else {
            return -1;
        }
    }
}
