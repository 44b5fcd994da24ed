/*
 * One menstrual cycle: its start day, period length and cycle length (as text). Its days are
 * MenstrualDayBean rows whose dateId is this row's id; dayBeanList only carries them for display
 * and is not stored.
 */
package com.brirolor.database.bean;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class MenstrualCycleBean {
    /**
     * MenstrualDayBean.dateId refers to this generated id. A cycle therefore has to be inserted,
     * and so given an id, before its days can be linked to it.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * userId, mac and deviceName are plain text columns. They can be matched through the DAO
     * Properties to pick the cycles of one user and device.
     */
    private String userId;
    private String mac;
    private String deviceName;
    private String startDate;
    /**
     * menstrualDays and menstrualCycle are lengths held as String. Comparing or adding them needs
     * parsing first, and nothing here checks that they are numeric.
     */
    private String menstrualDays;
    private String menstrualCycle;
    @Transient
    private List<MenstrualDayBean> dayBeanList;

    /**
     * Takes only the persistent fields; dayBeanList is left out because it is not a column.
     */
    public MenstrualCycleBean(Long id, String userId, String mac, String deviceName,
            String startDate, String menstrualDays, String menstrualCycle) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.startDate = startDate;
        this.menstrualDays = menstrualDays;
        this.menstrualCycle = menstrualCycle;
    }

    public MenstrualCycleBean() {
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

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMenstrualDays() {
        return this.menstrualDays;
    }

    public void setMenstrualDays(String menstrualDays) {
        this.menstrualDays = menstrualDays;
    }

    public String getMenstrualCycle() {
        return this.menstrualCycle;
    }

    public void setMenstrualCycle(String menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    /**
     * Returns whatever list was last set, or null on a loaded or new bean.
     */
    public List<MenstrualDayBean> getDayBeanList() {
        return this.dayBeanList;
    }

    /**
     * Setting the list stores nothing. Each day row has to be saved separately, with this cycle's
     * id as its dateId.
     */
    public void setDayBeanList(List<MenstrualDayBean> dayBeanList) {
        this.dayBeanList = dayBeanList;
    }
}
