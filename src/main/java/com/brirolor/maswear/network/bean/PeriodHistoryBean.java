/*
 * A menstrual cycle kept by the server: start and end (seconds), cycle and period lengths in days
 * and the recorded days.
 */
package com.brirolor.maswear.network.bean;

import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;

import java.util.List;

public class PeriodHistoryBean {
    private int id;
    private Long startTime;
    private Long endTime;
    private int cycleDays;
    private int stageDays;
    private List<PeriodDayBean> history;

    public int getId() {
        return id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public int getStageDays() {
        return stageDays;
    }

    public List<PeriodDayBean> getHistory() {
        return history;
    }
}
