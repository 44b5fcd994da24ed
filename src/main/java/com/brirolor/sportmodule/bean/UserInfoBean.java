/*
 * The user's body figures the sport screen works with: height in cm (stride for indoor
 * distance) and weight in kg (calories). 0 means not set.
 */
package com.brirolor.sportmodule.bean;

public class UserInfoBean {
    private final int height;
    private final int weight;

    public UserInfoBean(int height, int weight) {
        this.height = height;
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }
}
