/*
 * One row of the "other watches" painting history: the watch (address and name) and the addresses
 * of its paintings.
 */
package com.brirolor.maswear.bean;

import com.brirolor.maswear.sharedpreferences.DeviceBean;

import java.util.List;

public class PaintOhterHisBean {
    private final DeviceBean deviceBean;
    private final List<String> urlList;

    public PaintOhterHisBean(DeviceBean deviceBean, List<String> urlList) {
        this.deviceBean = deviceBean;
        this.urlList = urlList;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}
