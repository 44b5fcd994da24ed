/*
 * One period in the history list: its first and last day (MM/dd), its length and its cycle
 * length in days (as text), the recorded days with their pain, blood and mood values, and the
 * server id of the period.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

import java.util.List;

public class MenstrualItemBean {
    private String startDate;
    private String endDate;
    private String cycle;
    private String days;
    private List<PeriodDayBean> dayBeans;
    private String networkId;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<PeriodDayBean> getDayBeans() {
        return dayBeans;
    }

    public void setDayBeans(List<PeriodDayBean> dayBeans) {
        this.dayBeans = dayBeans;
    }

    public String getNetworkId() {
        return networkId;
    }
}
