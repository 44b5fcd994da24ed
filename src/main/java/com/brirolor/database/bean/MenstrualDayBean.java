/*
 * One day of a menstrual cycle: its date, the day's start in seconds, and the pain, blood and mood
 * levels. dateId is the id of the MenstrualCycleBean the day belongs to.
 */
package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A greenDAO entity: each field becomes a column of MENSTRUAL_DAY_BEAN, in declaration order.
 */
@Entity
public class MenstrualDayBean {
    /**
     * Left null, the id is assigned by AUTOINCREMENT on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * dateId is a primitive long, so it can never be null. A day that is never linked is stored
     * with dateId 0, which matches no AUTOINCREMENT cycle id, since those start at 1.
     */
    private long dateId;
    private String date;
    /**
     * Seconds, not milliseconds: a Java millisecond time has to be divided by 1000 before it is
     * stored here.
     */
    private long timeSeconds;
    /**
     * The three levels are plain ints with no range check in this class. Any level left unset is
     * stored as 0.
     */
    private int painLevel;
    private int bloodLevel;
    private int moodLevel;

    /**
     * Parameter order follows the column order, which the DAO's readEntity relies on.
     */
    public MenstrualDayBean(Long id, long dateId, String date, long timeSeconds, int painLevel,
            int bloodLevel, int moodLevel) {
        this.id = id;
        this.dateId = dateId;
        this.date = date;
        this.timeSeconds = timeSeconds;
        this.painLevel = painLevel;
        this.bloodLevel = bloodLevel;
        this.moodLevel = moodLevel;
    }

    public MenstrualDayBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDateId() {
        return this.dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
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

    public int getPainLevel() {
        return this.painLevel;
    }

    public void setPainLevel(int painLevel) {
        this.painLevel = painLevel;
    }

    public int getBloodLevel() {
        return this.bloodLevel;
    }

    public void setBloodLevel(int bloodLevel) {
        this.bloodLevel = bloodLevel;
    }

    public int getMoodLevel() {
        return this.moodLevel;
    }

    public void setMoodLevel(int moodLevel) {
        this.moodLevel = moodLevel;
    }
}
