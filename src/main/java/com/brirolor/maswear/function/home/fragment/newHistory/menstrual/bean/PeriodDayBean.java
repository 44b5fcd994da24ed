/*
 * Records one day's pain, blood and mood values with its timestamp in seconds. It is Serializable
 * so that a list of these can travel as an Intent extra.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

import com.ys.module.utils.DateUtils;

import java.io.Serializable;

public class PeriodDayBean implements Serializable {
    private int ache;
    private int blood;
    private int mood;
    /**
     * Seconds, not milliseconds: toString multiplies by 1000 before formatting, so 86400 becomes
     * 86,400,000 ms, which is one day after the epoch.
     */
    private long day_time;

    public PeriodDayBean() {
    }

    public PeriodDayBean(int ache, int blood, int mood, long day_time) {
        this.ache = ache;
        this.blood = blood;
        this.mood = mood;
        this.day_time = day_time;
    }

    public int getAche() {
        return ache;
    }

    public void setAche(int ache) {
        this.ache = ache;
    }

    public int getBlood() {
        return blood;
    }

    public void setBlood(int blood) {
        this.blood = blood;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public long getDay_time() {
        return day_time;
    }

    public void setDay_time(long day_time) {
        this.day_time = day_time;
    }

    @Override
    public String toString() {
        // The timestamp is shown as a formatted date instead of the raw number, which makes log
        // output readable.
        return "PeriodDayBean{" +
                "ache=" + ache +
                ", blood=" + blood +
                ", mood=" + mood +
                ", day_time=" + DateUtils.YYYY_MM_DD_DATA.format(day_time*1000) +
                '}';
    }
}
