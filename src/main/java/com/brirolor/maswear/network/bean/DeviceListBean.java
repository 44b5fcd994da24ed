/*
 * A watch bound to the account.
 */
package com.brirolor.maswear.network.bean;

public class DeviceListBean {
    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
