/*
 * One weight record of a user for a day: weight in kg, BMI and body fat rate, with the record time in
 * milliseconds and whether it was uploaded.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Mapped to BODY_WEIGHT_DATA_BEAN by BodyWeightDataBeanDao, which reads and binds columns 0 to 9
 * in this field order. Any field change must be mirrored in that DAO.
 */
@Entity
public class BodyWeightDataBean {
    /**
     * Stays null until insert. The DAO's updateKeyAfterInsert then sets it to the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Text fields may be null. They are then left unbound by the DAO, stored as NULL, and read
     * back as null.
     */
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * Kept in a NOT NULL integer column and read back as 0 if never set.
     */
    private long timeSeconds;
    /**
     * weight, BMI and bodyFat are stored in NOT NULL REAL columns. No range is checked here or in
     * the DAO.
     */
    private double weight;
    private double BMI;
    private double bodyFat;
    /**
     * Written as 1 or 0, and any nonzero stored value reads back as true.
     */
    private boolean isUpdate;

    /**
     * Parameter order matches the column order the DAO's readEntity passes values in.
     */
    public BodyWeightDataBean(Long id, String userId, String mac, String deviceName, String date,
            long timeSeconds, double weight, double BMI, double bodyFat, boolean isUpdate) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.timeSeconds = timeSeconds;
        this.weight = weight;
        this.BMI = BMI;
        this.bodyFat = bodyFat;
        this.isUpdate = isUpdate;
    }

    /**
     * Leaves id and the text fields null, the numbers 0, and isUpdate false.
     */
    public BodyWeightDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeSeconds() {
        return this.timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBMI() {
        return this.BMI;
    }

    public void setBMI(double BMI) {
        this.BMI = BMI;
    }

    public double getBodyFat() {
        return this.bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
