/*
 * A per-day sleep result row of a user and watch, kept by date; cleared with the other health
 * tables.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO builds SleepResultDataBeanDao from this class; the field order below becomes the column
 * order of SLEEP_RESULT_DATA_BEAN.
 */
@Entity
public class SleepResultDataBean {
    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * Primitive fields such as this one and storageType become NOT NULL columns, so they always
     * hold a value, false or 0 by default.
     */
    private boolean isUpdate;
    private int storageType;

    /**
     * Parameters follow the column order; the DAO's readEntity calls this with one cursor row.
     */
    public SleepResultDataBean(Long id, String userId, String mac, String deviceName, String date,
            boolean isUpdate, int storageType) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.isUpdate = isUpdate;
        this.storageType = storageType;
    }

    /**
     * Used for a new row: leave id null so that the insert assigns one.
     */
    public SleepResultDataBean() {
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
}
