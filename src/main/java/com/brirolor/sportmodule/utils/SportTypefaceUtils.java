/*
 * Fonts of the sport screen: the figures use the number font shipped in the assets
 * (fonts/sport_number.ttf), titles a bold face. The number font is loaded once.
 */
package com.brirolor.sportmodule.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class SportTypefaceUtils {
    private static final String NUMBER_FONT = "fonts/sport_number.ttf";
    private static Typeface numTypeface;

    public static void setNumTypeface(TextView... textViews) {
        if (textViews.length == 0) {
            return;
        }
        if (numTypeface == null) {
            numTypeface = Typeface.createFromAsset(textViews[0].getContext().getAssets(), NUMBER_FONT);
        }
        for (TextView textView : textViews) {
            textView.setTypeface(numTypeface);
        }
    }

    public static void setPingFangBold(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
