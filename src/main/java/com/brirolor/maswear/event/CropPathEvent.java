/*
 * Posted when UCrop hands back a cropped picture: the file's path and which screen it is for
 * (1 text-to-image, 2 image-to-image, 3 history of this watch, 4 history of other watches).
 */
package com.brirolor.maswear.event;

public class CropPathEvent {
    private final int type;
    private final String path;

    public CropPathEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
