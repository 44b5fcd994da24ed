/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): ToastTool shows a plain
 * platform Toast, short or long, from a string resource or a text.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

    public static void showNormalShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showNormalLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
