/*
 * One painting style the AIGC gateway offers for a task type: its id (sent as the task's
 * algorithm), its name and the address of its sample picture.
 */
package com.brirolor.maswear.aigc.model;

public class AigcAlgorithm {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
