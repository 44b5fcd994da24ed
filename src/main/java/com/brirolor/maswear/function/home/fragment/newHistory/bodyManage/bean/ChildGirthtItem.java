/*
 * Holds one dated set of body girth readings for waist, chest, buttocks, arm, thigh and calf, each
 * paired with a difference value, and only stores and returns what callers give it. Values arrive
 * either all at once through the thirteen-argument constructor or one at a time through setters.
 * Nothing here derives a difference from a reading or checks that the two agree, so whoever fills
 * an item must keep them consistent.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean;

public class ChildGirthtItem {

    /**
     * Kept as an unparsed String; no format is checked, so any text, or null, is accepted.
     */
    private String date;
    private double waist;
    private double chest;
    private double buttocks;
    private double arm;
    private double thigh;
    private double calf;

    /**
     * The six difference fields are independent values; changing a reading through its setter
     * leaves its matching difference unchanged.
     */
    private double waistDiffer;
    private double chestDiffer;
    private double buttocksFatDiffer;
    private double armFatDiffer;
    private double thighFatDiffer;
    private double calfFatDiffer;

    /**
     * Leaves date null and every measurement and difference at 0.0 until setters are called.
     */
    public ChildGirthtItem() {

    }

    /**
     * All twelve numbers are doubles in a fixed order (six readings, then six differences in the
     * same body order), so swapping two arguments still compiles and silently stores values in the
     * wrong fields.
     */
    public ChildGirthtItem(String date, double waist, double chest, double buttocks, double arm, double thigh, double calf, double waistDiffer, double chestDiffer, double buttocksFatDiffer, double armFatDiffer, double thighFatDiffer, double calfFatDiffer) {
        this.date = date;
        this.waist = waist;
        this.chest = chest;
        this.buttocks = buttocks;
        this.arm = arm;
        this.thigh = thigh;
        this.calf = calf;
        this.waistDiffer = waistDiffer;
        this.chestDiffer = chestDiffer;
        this.buttocksFatDiffer = buttocksFatDiffer;
        this.armFatDiffer = armFatDiffer;
        this.thighFatDiffer = thighFatDiffer;
        this.calfFatDiffer = calfFatDiffer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public double getWaistDiffer() {
        return waistDiffer;
    }

    public void setWaistDiffer(double waistDiffer) {
        this.waistDiffer = waistDiffer;
    }

    public double getChestDiffer() {
        return chestDiffer;
    }

    public void setChestDiffer(double chestDiffer) {
        this.chestDiffer = chestDiffer;
    }

    public double getButtocksFatDiffer() {
        return buttocksFatDiffer;
    }

    public void setButtocksFatDiffer(double buttocksFatDiffer) {
        this.buttocksFatDiffer = buttocksFatDiffer;
    }

    public double getArmFatDiffer() {
        return armFatDiffer;
    }

    public void setArmFatDiffer(double armFatDiffer) {
        this.armFatDiffer = armFatDiffer;
    }

    public double getThighFatDiffer() {
        return thighFatDiffer;
    }

    public void setThighFatDiffer(double thighFatDiffer) {
        this.thighFatDiffer = thighFatDiffer;
    }

    public double getCalfFatDiffer() {
        return calfFatDiffer;
    }

    public void setCalfFatDiffer(double calfFatDiffer) {
        this.calfFatDiffer = calfFatDiffer;
    }
}
