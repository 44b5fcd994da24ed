/*
 * The layout of the custom watch face: which face (its code, as text), the time colour (RGB565), the time position in
 * device pixels, the widgets above and below the time, and whether a new background still has to
 * be sent (bgUpdate 1) or the face was reset (2).
 */
package com.brirolor.maswear.ble.bean;

public class CustomizeWatchFaceBean {
    private String faceCode;
    private int color;
    private int timeX;
    private int timeY;
    private int aboveTime;
    private int belowTime;
    private int bgUpdate;

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }
}
