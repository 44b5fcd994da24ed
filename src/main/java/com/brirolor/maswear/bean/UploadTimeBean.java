/*
 * When each kind of data was last uploaded, kept by AppConfig under key_upload_time_record.
 * levelData is the epoch-millisecond time of the last level-data upload.
 */
package com.brirolor.maswear.bean;

public class UploadTimeBean {
    private long levelData;

    public long getLevelData() {
        return levelData;
    }

    public void setLevelData(long levelData) {
        this.levelData = levelData;
    }
}
