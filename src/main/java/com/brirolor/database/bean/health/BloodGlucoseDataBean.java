/*
 * One blood glucose reading entered by hand: the day (date text as the input screen shows it), the
 * second of that day, the value in mmol/L and the meal status picked with it. isUpdate and
 * storageType mark whether it still waits for upload. One reading per user, date and second: the
 * unique index makes saveOrUpdate replace a reading entered again for the same time.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {@Index(value = "userId, date, timeSeconds", unique = true)})
public class BloodGlucoseDataBean {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    private boolean isUpdate;
    private int storageType;
    private long timeSeconds;
    private int status;
    private float gluValues;

    public BloodGlucoseDataBean(Long id, String userId, String mac, String deviceName, String date,
            boolean isUpdate, int storageType, long timeSeconds, int status, float gluValues) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.isUpdate = isUpdate;
        this.storageType = storageType;
        this.timeSeconds = timeSeconds;
        this.status = status;
        this.gluValues = gluValues;
    }

    public BloodGlucoseDataBean() {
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

    public long getTimeSeconds() {
        return this.timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getGluValues() {
        return this.gluValues;
    }

    public void setGluValues(float gluValues) {
        this.gluValues = gluValues;
    }
}
