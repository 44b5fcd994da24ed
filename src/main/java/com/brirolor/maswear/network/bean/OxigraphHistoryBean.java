/*
 * Blood oxygen readings of a range, in percent, each with its time (insertTime, seconds).
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class OxigraphHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long insertTime;
        private int spo;

        public long getInsertTime() {
            return insertTime;
        }

        public int getSpo() {
            return spo;
        }
    }
}
