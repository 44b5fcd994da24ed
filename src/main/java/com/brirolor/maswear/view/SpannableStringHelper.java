/*
 * Builds a value-and-unit text such as "7 h 30 min" where each unit is drawn smaller and in its
 * own colour: Builder collects content/unit (and content2/unit2 for a second pair), the unit's
 * relative size and its colour (a colour resource id); create gives "content unit", create2 adds
 * "content2 unit2".
 */
package com.brirolor.maswear.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.MyApp;

public class SpannableStringHelper {

    public static class Builder {
        private String content = "";
        private String unit = "";
        private float unitRelateSize = 1f;
        private int unitColor;
        private String content2 = "";
        private String unit2 = "";
        private float unitRelateSize2 = 1f;
        private int unitColor2;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        /** Unit text size as a share of the content's, e.g. 0.5 for half. */
        public Builder unitRelateSize(float unitRelateSize) {
            this.unitRelateSize = unitRelateSize;
            return this;
        }

        /** Colour resource id of the unit text. */
        public Builder unitColor(int unitColor) {
            this.unitColor = unitColor;
            return this;
        }

        public Builder content2(String content2) {
            this.content2 = content2;
            return this;
        }

        public Builder unit2(String unit2) {
            this.unit2 = unit2;
            return this;
        }

        public Builder unitRelateSize2(float unitRelateSize2) {
            this.unitRelateSize2 = unitRelateSize2;
            return this;
        }

        public Builder unitColor2(int unitColor2) {
            this.unitColor2 = unitColor2;
            return this;
        }

        /** "content unit". */
        public CharSequence create() {
            SpannableStringBuilder text = new SpannableStringBuilder();
            append(text, content, unit, unitRelateSize, unitColor);
            return text;
        }

        /** "content unit content2 unit2". */
        public CharSequence create2() {
            SpannableStringBuilder text = new SpannableStringBuilder();
            append(text, content, unit, unitRelateSize, unitColor);
            text.append(' ');
            append(text, content2, unit2, unitRelateSize2, unitColor2);
            return text;
        }

        private static void append(SpannableStringBuilder text, String value, String unit, float size, int colorRes) {
            text.append(value == null ? "" : value);
            if (unit == null || unit.isEmpty()) {
                return;
            }
            int start = text.length();
            text.append(' ').append(unit);
            text.setSpan(new RelativeSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (colorRes != 0) {
                int color = ContextCompat.getColor(MyApp.getApplication(), colorRes);
                text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
