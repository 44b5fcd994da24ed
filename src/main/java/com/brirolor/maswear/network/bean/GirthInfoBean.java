/*
 * A girth record kept by the server, in cm: waist, bust, hip, arm, thigh and shank, with the time
 * it is for (insert_time, seconds).
 */
package com.brirolor.maswear.network.bean;

public class GirthInfoBean {
    private long id;
    private long insert_time;
    private double waist;
    private double bust;
    private double hip;
    private double arm;
    private double thigh;
    private double shank;

    public long getId() {
        return id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public double getWaist() {
        return waist;
    }

    public double getBust() {
        return bust;
    }

    public double getHip() {
        return hip;
    }

    public double getArm() {
        return arm;
    }

    public double getThigh() {
        return thigh;
    }

    public double getShank() {
        return shank;
    }
}
