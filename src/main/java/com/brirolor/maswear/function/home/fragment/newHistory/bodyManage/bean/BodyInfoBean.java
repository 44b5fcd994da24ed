/*
 * The last body measurements the app keeps (key_last_body_info): weight in kg with the BMI and
 * body-fat rate worked out from it. Weight records are seeded and posted from it. The girth input
 * screen keeps the six girths (cm) of the shown day in one as well.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean;

public class BodyInfoBean {
    private double weight;
    private double BMI;
    private double bodyFat;
    private double waist;
    private double chest;
    private double buttocks;
    private double arm;
    private double thigh;
    private double calf;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBMI() {
        return BMI;
    }

    public void setBMI(double BMI) {
        this.BMI = BMI;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public double getWaist() {
        return waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getChest() {
        return chest;
    }

    public void setChest(double chest) {
        this.chest = chest;
    }

    public double getButtocks() {
        return buttocks;
    }

    public void setButtocks(double buttocks) {
        this.buttocks = buttocks;
    }

    public double getArm() {
        return arm;
    }

    public void setArm(double arm) {
        this.arm = arm;
    }

    public double getThigh() {
        return thigh;
    }

    public void setThigh(double thigh) {
        this.thigh = thigh;
    }

    public double getCalf() {
        return calf;
    }

    public void setCalf(double calf) {
        this.calf = calf;
    }
}
