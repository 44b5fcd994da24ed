/*
 * One day card of the glucose record list in cloud mode: the day's date as "yyyy-MM-dd", the
 * readings the server returned for it and whether the card is shown expanded.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bean;

import java.util.List;

public class GluCloudItemData {
    private String date;
    private List<ChildGluItem> dataBeans;
    private boolean expand;

    public GluCloudItemData(String date, List<ChildGluItem> dataBeans) {
        this.date = date;
        this.dataBeans = dataBeans;
    }

    public String getDate() {
        return date;
    }

    public List<ChildGluItem> getDataBeans() {
        return dataBeans;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
