/*
 * An AI painting task: its id, the wait before asking again (text such as "15s") and, once done,
 * the picture's address.
 */
package com.brirolor.maswear.network.bean;

public class TextToImgBean {
    private String task_id;
    private String waiting;
    private String image;

    public String getTask_id() {
        return task_id;
    }

    public String getWaiting() {
        return waiting;
    }

    public String getImage() {
        return image;
    }
}
