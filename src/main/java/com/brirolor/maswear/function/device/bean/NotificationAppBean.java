/*
 * One installed app on the notification screen: its icon, name and package, and whether the
 * watch is to be told about its notifications.
 */
package com.brirolor.maswear.function.device.bean;

import android.graphics.drawable.Drawable;

public class NotificationAppBean {
    private Drawable icon;
    private String appName;
    private String packageName;
    private boolean select;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
