/*
 * One day of step history as the history charts and lists show it: the day's label and its step
 * total. HistoryData2Utils labels days "MM/dd"; the month lists of the total walk screen label
 * them "yyyy-MM-dd".
 */
package com.brirolor.maswear.viewModule.history;

public class HistoryStepDataBean {
    private String label;
    private int step;

    public HistoryStepDataBean(String label, int step) {
        this.label = label;
        this.step = step;
    }

    public String getLabel() {
        return label;
    }

    public int getStep() {
        return step;
    }
}
