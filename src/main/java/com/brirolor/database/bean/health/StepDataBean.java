/*
 * One day of steps from a watch: user, watch mac and date, with the day's hourly figures kept as a
 * list (stored as JSON through StepHourDataConverter). isUpdate marks a day already counted
 * towards the user's level.
 */
package com.brirolor.database.bean.health;

import com.brirolor.database.converter.StepHourDataConverter;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO builds StepDataBeanDao from this class, taking the column order from the field order.
 */
@Entity
public class StepDataBean {
    /**
     * Null before insert; the DAO then writes the SQLite row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String mac;
    private String deviceName;
    private String date;
    /**
     * Primitive, so its column is NOT NULL and a new object starts with false.
     */
    private boolean isUpdate;
    private int storageType;
    /**
     * The converter turns the list into a String for the HOUR_DATA column and back again when
     * read; columnType makes that column TEXT. A null list is stored as NULL and read back as null
     * without going through the converter.
     */
    @Convert(converter = StepHourDataConverter.class, columnType = String.class)
    private List<StepHourData> hourData;

    /**
     * Arguments follow the column order; the DAO's readEntity passes one row through it.
     */
    public StepDataBean(Long id, String userId, String mac, String deviceName, String date,
            boolean isUpdate, int storageType, List<StepHourData> hourData) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.date = date;
        this.isUpdate = isUpdate;
        this.storageType = storageType;
        this.hourData = hourData;
    }

    /**
     * For a new day's row before insert; hourData stays null until it is set.
     */
    public StepDataBean() {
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

    /**
     * Returns the field's own list, so changes made to it show in the entity and are written out
     * by the next update.
     */
    public List<StepHourData> getHourData() {
        return this.hourData;
    }

    public void setHourData(List<StepHourData> hourData) {
        this.hourData = hourData;
    }
}
