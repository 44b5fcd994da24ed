/*
 * Stand-in for NBZxing (com.ailiwean, not served): a decoded code; toString gives its text.
 */
package com.ailiwean.core.zxing.core;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
