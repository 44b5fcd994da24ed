/*
 * Blood glucose readings of a range as the server keeps them: each with its server id, its time
 * (insertTime, seconds), the meal status (0 fasting, 1 to 3 after a meal) and the value in mmol/L.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class GlucoseHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private long insertTime;
        private int status;
        private float gluValues;

        public long getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getStatus() {
            return status;
        }

        public float getGluValues() {
            return gluValues;
        }
    }
}
