/*
 * Stand-in for MPAndroidChart (not served): one chart point, an x/y pair that may carry any
 * object the caller attaches (a label, a bean) and gets back on selection.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Entry x: " + x + " y: " + y;
    }
}
