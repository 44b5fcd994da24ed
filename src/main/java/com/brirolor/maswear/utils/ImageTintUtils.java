/*
 * Tints an ImageView's image: setImageTint with a colour resource, changeImageTintRGB with a hex
 * colour written without '#' ("RRGGBB" or "AARRGGBB").
 */
package com.brirolor.maswear.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class ImageTintUtils {

    public static void setImageTint(Context context, ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    public static void changeImageTintRGB(ImageView imageView, String hexColor) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor("#" + hexColor)));
    }
}
