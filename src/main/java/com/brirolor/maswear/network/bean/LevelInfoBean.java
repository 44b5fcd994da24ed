/*
 * A step level: its id, name and the step total that ends it. The app keeps the list as
 * sport_level_list.
 */
package com.brirolor.maswear.network.bean;

public class LevelInfoBean {
    private int id;
    private String level_name;
    private int need_step;

    public int getId() {
        return id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getNeed_step() {
        return need_step;
    }
}
