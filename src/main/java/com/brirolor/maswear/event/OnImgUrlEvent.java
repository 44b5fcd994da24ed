/*
 * Posted when a painting of the history is picked as a dial background: its address.
 */
package com.brirolor.maswear.event;

public class OnImgUrlEvent {
    private final String imgUrl;

    public OnImgUrlEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
