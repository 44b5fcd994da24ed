/*
 * Holds a list of OtaBean entries. The list is stored and returned by reference without copying,
 * and it is null after the no-arg constructor.
 */
package com.brirolor.maswear.function.device.bean;

import com.brirolor.maswear.ble.bean.OtaBean;

import java.util.List;

public class SFOtaBean {
  private List<OtaBean> pathList;

  public SFOtaBean() {}

  public SFOtaBean(List<OtaBean> pathList) {
    this.pathList = pathList;
  }

  public List<OtaBean> getPathList() {
    return pathList;
  }

  public void setPathList(List<OtaBean> pathList) {
    this.pathList = pathList;
  }
}
