/*
 * One month of girth records for the history list: the month (yyyy-MM) as its title, the
 * records of that month, and whether its row is expanded.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean;

import com.brirolor.database.bean.health.BodyGirthDataBean;

import java.util.List;

public class BodyGirthData {
    private String date;
    private List<BodyGirthDataBean> dataBeans;
    private boolean isExpand = false;

    public BodyGirthData(String date, List<BodyGirthDataBean> dataBeans) {
        this.date = date;
        this.dataBeans = dataBeans;
    }

    public String getDate() {
        return date;
    }

    public List<BodyGirthDataBean> getDataBeans() {
        return dataBeans;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
