/*
 * Pairs a DeviceFunction with its display name so a list of device features can show a label and
 * an icon. getFunIcon maps the function to its drawable resource.
 */
package com.brirolor.maswear.function.home.fragment.bean;

import com.brirolor.maswear.R;

public class DeviceFunBean {
    // 功能描述
    private String funName = "";
    /**
     * Only the two-argument constructor sets this; the no-arg constructor leaves it null, and
     * switching on a null enum in getFunIcon throws NullPointerException.
     */
    private DeviceFunction function;

    public DeviceFunBean() {
    }

    public DeviceFunBean(DeviceFunction function, String funName) {
        this.function = function;
        this.funName = funName;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    /**
     * Each listed feature maps to its own mipmap icon; DIAL has no case, so it falls to default
     * and returns -1, which is not a resource id, and callers need to treat -1 as no icon.
     */
    public int getFunIcon() {
        return switch (function) {
            case FIND_DEVICE -> R.mipmap.icon_device_fun_find_device;
            case SYNC_TIME -> R.mipmap.icon_device_fun_sync_time;
            case RAISE_TO_WAKE -> R.mipmap.icon_device_fun_raise_to_wake;
            case DND -> R.mipmap.icon_device_fun_dnd;
            case REMOTE_PHOTO -> R.mipmap.icon_device_fun_remote_photo;
            case ALARM_SETTING -> R.mipmap.icon_device_fun_alarm;
            case CONTACT -> R.mipmap.icon_device_fun_contact;
            case LANGUAGE_SETTING -> R.mipmap.icon_device_fun_language;
            case WALLET -> R.mipmap.icon_device_fun_wallet;
            case NUCLEIC_ACID_CODE -> R.mipmap.icon_device_fun_nucleic_acid_code;
            case PUSH_WEATHER -> R.mipmap.icon_device_fun_push_weather;
            case BUSINESS_CARD -> R.mipmap.icon_device_fun_business_card;
            case EVENT_REMINDER -> R.mipmap.icon_device_fun_event_reminder;
            case NFC -> R.mipmap.icon_device_fun_nfc;
            case RESTORE_FACTORY -> R.mipmap.icon_device_fun_restore_factory;
            case POWER_SAVING -> R.mipmap.icon_device_fun_power_saving;
            case OTA -> R.mipmap.icon_device_fun_ota;
            case HID -> R.mipmap.icon_device_fun_tiktok_like;
            case WORKOUT_PUSH -> R.mipmap.icon_device_fun_workout_push;
            case NAVIGATION -> R.mipmap.icon_device_fun_navigation;
            default -> -1;
        };
    }

    public DeviceFunction getFunction() {
        return function;
    }
}
