/*
 * Daily sleep totals of a user and watch, in minutes per stage. A day is found by its start time in
 * milliseconds (sleepDayTime), by year/month/day numbers (month 1 to 12) or by its yyyy-MM-dd text.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Each instance maps to one row of DAY_SLEEP_STATISTICS_BEAN through DaySleepStatisticsBeanDao.
 * That DAO reads every field through the getters below and loads rows through the full constructor
 * or the setters, so renaming an accessor here breaks that mapping.
 */
@Entity
public class DaySleepStatisticsBean {
    /**
     * Stays null until the entity is inserted, and the DAO then copies the SQLite row id in
     * through setId. A null id is left as SQL NULL, so SQLite picks the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The text fields may be null. The DAO leaves their parameters unbound and reads a NULL column
     * back as null, so null round-trips unchanged.
     */
    private String userId;
    private String mac;
    private String deviceName;
    /**
     * Primitive fields cannot hold null and are stored in NOT NULL columns. An entity built with
     * the no-argument constructor and never set stores 0 here.
     */
    private long sleepDayTime;
    private String sleepDayStr;
    private int sleepYear;
    private int sleepMonth;
    private int sleepDay;
    private int countSleepTime;
    private int countDeepTime;
    private int countLightTime;
    private int countRemTime;
    private int countWakeupTime;
    /**
     * Written to the database as 1 or 0, and read back as true for any nonzero value.
     */
    private boolean isUpdate;
    private int storageType;

    /**
     * Parameter order must match column order 0 to 15, because
     * DaySleepStatisticsBeanDao.readEntity passes cursor columns by position. Swapping two int
     * parameters would still compile, but it would silently load values into the wrong fields.
     */
    public DaySleepStatisticsBean(Long id, String userId, String mac, String deviceName,
            long sleepDayTime, String sleepDayStr, int sleepYear, int sleepMonth, int sleepDay,
            int countSleepTime, int countDeepTime, int countLightTime, int countRemTime,
            int countWakeupTime, boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.sleepDayTime = sleepDayTime;
        this.sleepDayStr = sleepDayStr;
        this.sleepYear = sleepYear;
        this.sleepMonth = sleepMonth;
        this.sleepDay = sleepDay;
        this.countSleepTime = countSleepTime;
        this.countDeepTime = countDeepTime;
        this.countLightTime = countLightTime;
        this.countRemTime = countRemTime;
        this.countWakeupTime = countWakeupTime;
        this.isUpdate = isUpdate;
        this.storageType = storageType;
    }

    /**
     * Leaves id and the text fields null, the numbers 0 and isUpdate false, for callers that fill
     * the bean with setters before inserting.
     */
    public DaySleepStatisticsBean() {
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

    public long getSleepDayTime() {
        return this.sleepDayTime;
    }

    public void setSleepDayTime(long sleepDayTime) {
        this.sleepDayTime = sleepDayTime;
    }

    public String getSleepDayStr() {
        return this.sleepDayStr;
    }

    public void setSleepDayStr(String sleepDayStr) {
        this.sleepDayStr = sleepDayStr;
    }

    public int getSleepYear() {
        return this.sleepYear;
    }

    public void setSleepYear(int sleepYear) {
        this.sleepYear = sleepYear;
    }

    public int getSleepMonth() {
        return this.sleepMonth;
    }

    public void setSleepMonth(int sleepMonth) {
        this.sleepMonth = sleepMonth;
    }

    public int getSleepDay() {
        return this.sleepDay;
    }

    public void setSleepDay(int sleepDay) {
        this.sleepDay = sleepDay;
    }

    public int getCountSleepTime() {
        return this.countSleepTime;
    }

    public void setCountSleepTime(int countSleepTime) {
        this.countSleepTime = countSleepTime;
    }

    public int getCountDeepTime() {
        return this.countDeepTime;
    }

    public void setCountDeepTime(int countDeepTime) {
        this.countDeepTime = countDeepTime;
    }

    public int getCountLightTime() {
        return this.countLightTime;
    }

    public void setCountLightTime(int countLightTime) {
        this.countLightTime = countLightTime;
    }

    public int getCountRemTime() {
        return this.countRemTime;
    }

    public void setCountRemTime(int countRemTime) {
        this.countRemTime = countRemTime;
    }

    public int getCountWakeupTime() {
        return this.countWakeupTime;
    }

    public void setCountWakeupTime(int countWakeupTime) {
        this.countWakeupTime = countWakeupTime;
    }

    /**
     * Named getIsUpdate rather than isUpdate, and the DAO calls it by this name when binding
     * statement index 15.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getStorageType() {
        return this.storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }
}
