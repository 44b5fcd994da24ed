/*
 * Records which QR code kinds a device reports it can show, as one boolean flag per payment
 * service and per social app. Every flag starts false, so a new instance claims no support until
 * its setters are called. Each flag has a plain getter and setter, and nothing links the flags to
 * one another.
 */
package com.brirolor.maswear.function.device.bean;

public class SupportQrTypeBean {

  /**
   * Payment QR flags. The getters keep the field name, while the setters drop its leading is, so
   * isSupportPayZFB is written by setSupportPayZFB.
   */
  private boolean isSupportPayWechat;
  private boolean isSupportPayQQ;
  private boolean isSupportPayZFB;
  private boolean isSupportPayPaypal;
  private boolean isSupportPayOther;

  /**
   * Social app QR flags, following the same getter and setter pattern as the payment group. They
   * are separate from the payment flags, so isSupportSocWechat and isSupportPayWechat are each set
   * on their own.
   */
  private boolean isSupportSocWechat;
  private boolean isSupportSocQQ;
  private boolean isSupportSocFacebook;
  private boolean isSupportSocTwitter;
  private boolean isSupportSocWhatApp;
  private boolean isSupportSocOther;
  private boolean isSupportSocSkype;
  private boolean isSupportSocInstag;
  private boolean isSupportSocLine;

  /**
   * Returns the field unchanged; no getter here derives its value from any other flag.
   */
  public boolean isSupportPayWechat() {
    return isSupportPayWechat;
  }

  /**
   * Setters store the value as given and trigger no other change.
   */
  public void setSupportPayWechat(boolean isSupportPayWechat) {
    this.isSupportPayWechat = isSupportPayWechat;
  }

  public boolean isSupportPayQQ() {
    return isSupportPayQQ;
  }

  public void setSupportPayQQ(boolean isSupportPayQQ) {
    this.isSupportPayQQ = isSupportPayQQ;
  }

  public boolean isSupportPayZFB() {
    return isSupportPayZFB;
  }

  public void setSupportPayZFB(boolean isSupportPayZFB) {
    this.isSupportPayZFB = isSupportPayZFB;
  }

  public boolean isSupportPayPaypal() {
    return isSupportPayPaypal;
  }

  public void setSupportPayPaypal(boolean isSupportPayPaypal) {
    this.isSupportPayPaypal = isSupportPayPaypal;
  }

  public boolean isSupportPayOther() {
    return isSupportPayOther;
  }

  public void setSupportPayOther(boolean isSupportPayOther) {
    this.isSupportPayOther = isSupportPayOther;
  }

  public boolean isSupportSocWechat() {
    return isSupportSocWechat;
  }

  public void setSupportSocWechat(boolean isSupportSocWechat) {
    this.isSupportSocWechat = isSupportSocWechat;
  }

  public boolean isSupportSocQQ() {
    return isSupportSocQQ;
  }

  public void setSupportSocQQ(boolean isSupportSocQQ) {
    this.isSupportSocQQ = isSupportSocQQ;
  }

  public boolean isSupportSocFacebook() {
    return isSupportSocFacebook;
  }

  public void setSupportSocFacebook(boolean isSupportSocFacebook) {
    this.isSupportSocFacebook = isSupportSocFacebook;
  }

  public boolean isSupportSocTwitter() {
    return isSupportSocTwitter;
  }

  public void setSupportSocTwitter(boolean isSupportSocTwitter) {
    this.isSupportSocTwitter = isSupportSocTwitter;
  }

  public boolean isSupportSocWhatApp() {
    return isSupportSocWhatApp;
  }

  public void setSupportSocWhatApp(boolean isSupportSocWhatApp) {
    this.isSupportSocWhatApp = isSupportSocWhatApp;
  }

  public boolean isSupportSocOther() {
    return isSupportSocOther;
  }

  public void setSupportSocOther(boolean isSupportSocOther) {
    this.isSupportSocOther = isSupportSocOther;
  }

  public boolean isSupportSocSkype() {
    return isSupportSocSkype;
  }

  public void setSupportSocSkype(boolean isSupportSocSkype) {
    this.isSupportSocSkype = isSupportSocSkype;
  }

  public boolean isSupportSocInstag() {
    return isSupportSocInstag;
  }

  public void setSupportSocInstag(boolean isSupportSocInstag) {
    this.isSupportSocInstag = isSupportSocInstag;
  }

  public boolean isSupportSocLine() {
    return isSupportSocLine;
  }

  public void setSupportSocLine(boolean isSupportSocLine) {
    this.isSupportSocLine = isSupportSocLine;
  }
}
