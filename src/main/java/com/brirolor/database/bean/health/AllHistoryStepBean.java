/*
 * The lifetime step total of a user, one row per user, with the level reached for it and whether
 * the total was synced.
 */
package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Each instance maps to one row of ALL_HISTORY_STEP_BEAN through AllHistoryStepBeanDao, which also
 * builds every instance it reads through the six-argument constructor.
 */
@Entity
public class AllHistoryStepBean {
    /**
     * A null id makes the insert leave the _id parameter unbound, so SQLite assigns the next row
     * id and the DAO copies it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int steps;
    private String levelId;
    private String levelName;
    /**
     * Stored as INTEGER, 1 for true and 0 for false; on reading, any non-zero value becomes true.
     */
    private boolean isSync;

    /**
     * Argument order matches the column order that AllHistoryStepBeanDao.readEntity reads in, from
     * _id to IS_SYNC.
     */
    public AllHistoryStepBean(Long id, String userId, int steps, String levelId, String levelName,
            boolean isSync) {
        this.id = id;
        this.userId = userId;
        this.steps = steps;
        this.levelId = levelId;
        this.levelName = levelName;
        this.isSync = isSync;
    }

    public AllHistoryStepBean() {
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

    public int getSteps() {
        return this.steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getLevelId() {
        return this.levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }
}
