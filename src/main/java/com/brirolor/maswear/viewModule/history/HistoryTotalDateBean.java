/*
 * One month group of the total walk history: the month as "yyyy-MM", the days of that month with
 * their step totals, and whether the group is shown expanded.
 */
package com.brirolor.maswear.viewModule.history;

import java.util.List;

public class HistoryTotalDateBean {
    private String month;
    private List<HistoryStepDataBean> stepDataBeans;
    private boolean expand;

    public HistoryTotalDateBean(String month, List<HistoryStepDataBean> stepDataBeans) {
        this.month = month;
        this.stepDataBeans = stepDataBeans;
    }

    public String getMonth() {
        return month;
    }

    public List<HistoryStepDataBean> getStepDataBeans() {
        return stepDataBeans;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
