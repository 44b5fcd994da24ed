/*
 * One row of a month's weight list: the day (yyyy-MM-dd), its weight, BMI and body fat, and each
 * value's difference from the next row, as BodyWeightAdapter works them out.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean;

public class ChildWeightItem {
    private String date;
    private double weight;
    private double bmi;
    private double bodyFat;
    private double weightDiffer;
    private double bmiDiffer;
    private double bodyFatDiffer;

    public ChildWeightItem(String date, double weight, double bmi, double bodyFat, double weightDiffer, double bmiDiffer, double bodyFatDiffer) {
        this.date = date;
        this.weight = weight;
        this.bmi = bmi;
        this.bodyFat = bodyFat;
        this.weightDiffer = weightDiffer;
        this.bmiDiffer = bmiDiffer;
        this.bodyFatDiffer = bodyFatDiffer;
    }

    public String getDate() {
        return date;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getWeightDiffer() {
        return weightDiffer;
    }

    public double getBmiDiffer() {
        return bmiDiffer;
    }

    public double getBodyFatDiffer() {
        return bodyFatDiffer;
    }
}
