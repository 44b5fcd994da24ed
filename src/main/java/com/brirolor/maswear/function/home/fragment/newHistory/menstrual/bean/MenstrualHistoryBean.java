/*
 * Groups the periods of one year for MenstrualYearAdapter. The list is handed straight to the
 * nested MenstrualPeriodAdapter. The expand flag only sets the arrow's starting rotation.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

import java.util.List;

public class MenstrualHistoryBean {
    private String year;
    /**
     * The adapter passes this list through, so a null list reaches the inner adapter as is.
     */
    private List<MenstrualItemBean> itemBeans ;
    private boolean isExpand = false;

    public MenstrualHistoryBean() {
    }

    public MenstrualHistoryBean(String year, List<MenstrualItemBean> itemBeans) {
        this.year = year;
        this.itemBeans = itemBeans;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<MenstrualItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<MenstrualItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
