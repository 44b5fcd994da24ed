/*
 * Settings for smoothing a recorded path. SportActivity makes one for outdoor sports and sets how
 * strongly it smooths (the number of passes, 4 there); the path itself is drawn from the accepted
 * fixes as they come.
 */
package com.brirolor.sportmodule.utils;

public class PathSmoothTool {
    private int intensity;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
