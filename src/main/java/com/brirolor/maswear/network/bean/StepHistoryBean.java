/*
 * Step records of a range, each with its time (insertTime, seconds); distance in metres as text
 * such as "1234.00".
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class StepHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long insertTime;
        private int step;
        private int calorie;
        private String distance;

        public long getInsertTime() {
            return insertTime;
        }

        public int getStep() {
            return step;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getDistance() {
            return distance;
        }
    }
}
