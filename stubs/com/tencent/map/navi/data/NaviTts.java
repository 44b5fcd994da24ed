/*
 * Stand-in for the Tencent navigation SDK (not served): one spoken guidance prompt.
 */
package com.tencent.map.navi.data;

public class NaviTts {
    private final String text;

    public NaviTts(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
