/*
 * A MasGPT message that came through the watch: type Constants.LAST_MASGPT_QUESTION for the
 * question asked on the watch, Constants.LAST_MASGPT_ANSWEA for the answer it got; timeStamp is
 * the id the message is stored under.
 */
package com.brirolor.maswear.event;

public class MasgptBleEvent {
    private final String type;
    private final String content;
    private final long timeStamp;

    public MasgptBleEvent(String type, String content, long timeStamp) {
        this.type = type;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
