/*
 * The watch's settings as last read from it or confirmed by it: language (and the languages it
 * offers), 12/24-hour clock, wearing hand, ring profile, raise-to-wake and do-not-disturb, and the
 * heart-rate, blood-oxygen, sedentary and sleep beans. AppConfig saves it as JSON.
 */
package com.brirolor.maswear.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingInfoBean {
    /**
     * Index into R.array.language_arr.
     */
    private int language;
    /**
     * Names (from R.array.language_arr) and codes of the languages the watch offers, in the same
     * order.
     */
    private List<String> languageList = new ArrayList<>();
    private List<Integer> languageCodes = new ArrayList<>();
    /**
     * 1 for the 24-hour clock, 0 for 12-hour.
     */
    private int setting24Hour;
    /**
     * 1 left hand, 2 right hand.
     */
    private int wearing;
    /**
     * 0 mute, 1 ring, 2 vibrate, 3 ring and vibrate.
     */
    private int profile;
    private int handBright;
    private int raiseToWakeStartTime;
    private int raiseToWakeEndTime;
    private DNDRaiseBean dndBean;
    private HrAutoTestBean hrAutoTestBean;
    private BoAutoTestBean boAutoTestBean;
    private SedentaryRemindBean sedentaryRemindBean;
    private SleepSettingBean sleepSettingBean;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public List<String> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public List<Integer> getLanguageCodes() {
        return languageCodes;
    }

    public void setLanguageCodes(List<Integer> languageCodes) {
        this.languageCodes = languageCodes;
    }

    public int getSetting24Hour() {
        return setting24Hour;
    }

    public void setSetting24Hour(int setting24Hour) {
        this.setting24Hour = setting24Hour;
    }

    public int getWearing() {
        return wearing;
    }

    public void setWearing(int wearing) {
        this.wearing = wearing;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int getHandBright() {
        return handBright;
    }

    public void setHandBright(int handBright) {
        this.handBright = handBright;
    }

    public int getRaiseToWakeStartTime() {
        return raiseToWakeStartTime;
    }

    public void setRaiseToWakeStartTime(int raiseToWakeStartTime) {
        this.raiseToWakeStartTime = raiseToWakeStartTime;
    }

    public int getRaiseToWakeEndTime() {
        return raiseToWakeEndTime;
    }

    public void setRaiseToWakeEndTime(int raiseToWakeEndTime) {
        this.raiseToWakeEndTime = raiseToWakeEndTime;
    }

    public DNDRaiseBean getDndBean() {
        return dndBean;
    }

    public void setDndBean(DNDRaiseBean dndBean) {
        this.dndBean = dndBean;
    }

    public HrAutoTestBean getHrAutoTestBean() {
        return hrAutoTestBean;
    }

    public void setHrAutoTestBean(HrAutoTestBean hrAutoTestBean) {
        this.hrAutoTestBean = hrAutoTestBean;
    }

    public BoAutoTestBean getBoAutoTestBean() {
        return boAutoTestBean;
    }

    public void setBoAutoTestBean(BoAutoTestBean boAutoTestBean) {
        this.boAutoTestBean = boAutoTestBean;
    }

    public SedentaryRemindBean getSedentaryRemindBean() {
        return sedentaryRemindBean;
    }

    public void setSedentaryRemindBean(SedentaryRemindBean sedentaryRemindBean) {
        this.sedentaryRemindBean = sedentaryRemindBean;
    }

    public SleepSettingBean getSleepSettingBean() {
        return sleepSettingBean;
    }

    public void setSleepSettingBean(SleepSettingBean sleepSettingBean) {
        this.sleepSettingBean = sleepSettingBean;
    }
}
