/*
 * A weight record kept by the server: weight in kg, BMI, body-fat rate and the time it is for
 * (insert_time, seconds).
 */
package com.brirolor.maswear.network.bean;

public class WeightInfoBean {
    private long id;
    private long insert_time;
    private double weight;
    private double bmi;
    private double fat_rate;

    public long getId() {
        return id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getFat_rate() {
        return fat_rate;
    }
}
