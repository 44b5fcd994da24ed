/*
 * One month of weight records for the history list: the month (yyyy-MM) as its title, the
 * records of that month, and whether its row is expanded.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean;

import com.brirolor.database.bean.health.BodyWeightDataBean;

import java.util.List;

public class BodyWeightData {
    private String date;
    private List<BodyWeightDataBean> dataBeans;
    private boolean isExpand = false;

    public BodyWeightData(String date, List<BodyWeightDataBean> dataBeans) {
        this.date = date;
        this.dataBeans = dataBeans;
    }

    public String getDate() {
        return date;
    }

    public List<BodyWeightDataBean> getDataBeans() {
        return dataBeans;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
