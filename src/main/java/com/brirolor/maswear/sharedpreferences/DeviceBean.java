/*
 * The bound watch as stored under DEVICE_INFO: its MAC address, name, whether it is bound, the
 * bind code and an update flag. It is saved as JSON through SpUtils and passed between screens as
 * a Serializable extra.
 */
package com.brirolor.maswear.sharedpreferences;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    private String mac;
    private String name;
    private boolean bind;
    private String bindCode;
    private boolean update;

    public DeviceBean(String mac, String name, boolean bind) {
        this.mac = mac;
        this.name = name;
        this.bind = bind;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
