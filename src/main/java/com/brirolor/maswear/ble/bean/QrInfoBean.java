/*
 * What the watch reports about the QR code picture it can show: the picture's width and height in
 * pixels and the largest file it accepts in bytes.
 */
package com.brirolor.maswear.ble.bean;

public class QrInfoBean {
    private int size;
    private int height;
    private int fileSize;

    public QrInfoBean(int size, int height, int fileSize) {
        this.size = size;
        this.height = height;
        this.fileSize = fileSize;
    }

    /**
     * Picture width in pixels.
     */
    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public int getFileSize() {
        return fileSize;
    }
}
