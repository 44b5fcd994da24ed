/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): StatusBarUtil gives the
 * height in pixels of the system status bar, from the platform's status_bar_height dimension.
 */
package com.ys.module.utils;

import android.content.Context;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
