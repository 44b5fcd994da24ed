/*
 * One set of body girth measurements of a user for a day (waist, chest, buttocks, thigh, arm and
 * calf), with the record time in milliseconds and whether it was uploaded.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Mapped to BODY_GIRTH_DATA_BEAN by BodyGirthDataBeanDao, which reads and binds columns 0 to 12 in
 * this field order. Changing the fields means changing its Properties, table SQL, and bind and
 * read methods to match.
 */
@Entity
public class BodyGirthDataBean {
    /**
     * Stays null until insert, when the DAO sets it to the row id SQLite assigned. A non-null id
     * is what marks the entity as already stored.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The four text fields may be null. The DAO leaves null ones unbound, so they are stored as
     * NULL and read back as null.
     */
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * Stored in a NOT NULL integer column, so it is never null and reads back as 0 when never set.
     */
    private long timeSeconds;
    /**
     * All six measurements are doubles kept in NOT NULL REAL columns. No range or unit is checked
     * anywhere in this class or its DAO.
     */
    private double waist;
    private double chest;
    private double buttocks;
    private double thigh;
    private double arm;
    private double calf;
    /**
     * Stored as 1 or 0, and any nonzero stored value reads back as true.
     */
    private boolean isUpdate;

    /**
     * Parameter order matches the column order in which the DAO's readEntity passes values, from
     * id at index 0 to isUpdate at index 12.
     */
    public BodyGirthDataBean(Long id, String userId, String mac, String deviceName, String date,
            long timeSeconds, double waist, double chest, double buttocks, double thigh, double arm,
            double calf, boolean isUpdate) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.timeSeconds = timeSeconds;
        this.waist = waist;
        this.chest = chest;
        this.buttocks = buttocks;
        this.thigh = thigh;
        this.arm = arm;
        this.calf = calf;
        this.isUpdate = isUpdate;
    }

    /**
     * Leaves id and the text fields null, timeSeconds and every measurement 0, and isUpdate false.
     */
    public BodyGirthDataBean() {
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

    public double getWaist() {
        return this.waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getChest() {
        return this.chest;
    }

    public void setChest(double chest) {
        this.chest = chest;
    }

    public double getButtocks() {
        return this.buttocks;
    }

    public void setButtocks(double buttocks) {
        this.buttocks = buttocks;
    }

    public double getThigh() {
        return this.thigh;
    }

    public void setThigh(double thigh) {
        this.thigh = thigh;
    }

    public double getArm() {
        return this.arm;
    }

    public void setArm(double arm) {
        this.arm = arm;
    }

    public double getCalf() {
        return this.calf;
    }

    public void setCalf(double calf) {
        this.calf = calf;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
