/*
 * Watch-face facts the watch reports with its functions: the largest background picture, in
 * bytes, it accepts. Saved under "watch_face_setting".
 */
package com.brirolor.maswear.ble.bean;

public class WatchFaceBean {
    private int defaultPaperSize;

    public WatchFaceBean(int defaultPaperSize) {
        this.defaultPaperSize = defaultPaperSize;
    }

    public int getDefaultPaperSize() {
        return defaultPaperSize;
    }
}
