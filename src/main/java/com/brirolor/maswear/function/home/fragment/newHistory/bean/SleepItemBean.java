/*
 * Groups SleepPartData segments under an int type code. It is Serializable so it can travel inside
 * SleepDetailNode.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bean;

import com.brirolor.database.bean.health.SleepPartData;

import java.io.Serializable;
import java.util.List;

public class SleepItemBean implements Serializable {
    /**
     * Its values are assigned by callers and are not interpreted here.
     */
    private int type;
    private List<SleepPartData> entityList;

    public SleepItemBean(int type, List<SleepPartData> entityList) {
        this.type = type;
        this.entityList = entityList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SleepPartData> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<SleepPartData> entityList) {
        this.entityList = entityList;
    }
}
