/*
 * Heart rate readings of a range, each with its time (insertTime, seconds).
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class HeartrateHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long insertTime;
        private int bmp;

        public long getInsertTime() {
            return insertTime;
        }

        public int getBmp() {
            return bmp;
        }
    }
}
