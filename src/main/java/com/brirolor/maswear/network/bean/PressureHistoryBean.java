/*
 * Blood pressure readings of a range, each with its time (insertTime, seconds).
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class PressureHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long insertTime;
        private int systolic;
        private int diastolic;

        public long getInsertTime() {
            return insertTime;
        }

        public int getSystolic() {
            return systolic;
        }

        public int getDiastolic() {
            return diastolic;
        }
    }
}
