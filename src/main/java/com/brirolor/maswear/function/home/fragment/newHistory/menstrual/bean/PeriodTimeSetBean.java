/*
 * Holds period settings: the last period date as a string, period length, cycle length and whether
 * a forecast is wanted. Only the four-argument constructor sets everything at once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

public class PeriodTimeSetBean {
    private String LastDate;
    private int PeriodDays;
    private int CycleDays;
    /**
     * Defaults to true, so a bean built with the no-argument constructor asks for a forecast until
     * setForecast(false) is called.
     */
    private boolean isForecast = true;

    public PeriodTimeSetBean() {
    }

    public PeriodTimeSetBean(String lastDate, int periodDays, int cycleDays, boolean isForecast) {
        LastDate = lastDate;
        PeriodDays = periodDays;
        CycleDays = cycleDays;
        this.isForecast = isForecast;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public int getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(int periodDays) {
        PeriodDays = periodDays;
    }

    public int getCycleDays() {
        return CycleDays;
    }

    public void setCycleDays(int cycleDays) {
        CycleDays = cycleDays;
    }

    public boolean isForecast() {
        return isForecast;
    }

    public void setForecast(boolean forecast) {
        isForecast = forecast;
    }
}
