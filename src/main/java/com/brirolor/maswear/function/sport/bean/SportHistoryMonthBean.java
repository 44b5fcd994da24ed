/*
 * One month of a sport mode's history: the month's first day (yyyy-MM-dd) and its records, which
 * may be empty.
 */
package com.brirolor.maswear.function.sport.bean;

import com.brirolor.database.bean.SportDataBean;

import java.util.List;

public class SportHistoryMonthBean {
    private final String date;
    private final List<SportDataBean> sportList;

    public SportHistoryMonthBean(String date, List<SportDataBean> sportList) {
        this.date = date;
        this.sportList = sportList;
    }

    public String getDate() {
        return date;
    }

    public List<SportDataBean> getSportList() {
        return sportList;
    }
}
