/*
 * Turns a weekly repeat bitmask into localized text, such as "once", "every day", "working days",
 * or weekday names joined by "、". Two bit layouts are handled. getRepeat reads Monday from 0x80
 * down to Sunday at 0x02. getHryRepeat reads Monday from 0x01 up to Sunday at 0x40. Each appends
 * "、" after every item and then drops the last character.
 */
package com.brirolor.maswear.utils;

import android.content.Context;

import com.brirolor.maswear.R;

public class RepeatUtils {


    /**
     * Zero means a one-time event. Otherwise bits 0x80 (Monday) through 0x02 (Sunday) select days,
     * and bit 0x01 is never read. A nonzero value must set at least one day bit, or the builder
     * stays empty and substring(0, -1) throws.
     */
    public static String getRepeat(Context context, int repeat) {


        String str = "";
        if (repeat == 0) {
            str = context.getString(R.string.only_one_text);
        } else {
            StringBuilder sbTime = new StringBuilder();
            int data = repeat & 0xff;
            // Only the low byte is compared, so 0xfe, with all seven day bits set, becomes "every
            // day" whatever higher bits hold.
            if (data == 0xfe) {
                sbTime.append(context.getString(R.string.every_day_text)).append("、");
            } else {
                //星期
                if ((repeat & 0x80) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_monday)).append("、");
                }
                if ((repeat & 0x40) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_tuesday)).append("、");
                }
                if ((repeat & 0x20) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_wednesday)).append("、");
                }
                if ((repeat & 0x10) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_thursday)).append("、");
                }
                if ((repeat & 0x08) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_friday)).append("、");
                }
                if ((repeat & 0x04) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_saturday)).append("、");
                }
                if ((repeat & 0x02) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_sunday)).append("、");
                }
            }
            // Removes the trailing "、". Example: 0xA0 gives Monday、Wednesday.
            str = sbTime.substring(0, sbTime.length() - 1);
        }
        return str;
    }


    /**
     * Zero means a one-time event. Otherwise bits 0x01 (Monday) through 0x40 (Sunday) select days,
     * and a nonzero value with none of those bits set makes the final substring throw.
     */
    public static String getHryRepeat(Context context, int repeat) {


        String str = "";
        if (repeat == 0) {
            str = context.getString(R.string.only_one_text);
        } else {
            StringBuilder sbTime = new StringBuilder();
            // These are exact comparisons. 0x7f (all seven days) becomes "every day" and 0x1f
            // (Monday to Friday) becomes "working days". A value with any extra bit, such as 0x9f,
            // falls through to the per-day list instead.
            if (repeat == 0x7f) {
                sbTime.append(context.getString(R.string.every_day_text)).append("、");
            } else if (repeat == 0x1f) {
                sbTime.append(context.getString(R.string.working_days_text)).append("、");
            } else {
                //星期
                if ((repeat & 0x01) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_monday)).append("、");
                }
                if ((repeat & 0x02) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_tuesday)).append("、");
                }
                if ((repeat & 0x04) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_wednesday)).append("、");
                }
                if ((repeat & 0x08) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_thursday)).append("、");
                }
                if ((repeat & 0x10) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_friday)).append("、");
                }
                if ((repeat & 0x20) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_saturday)).append("、");
                }
                if ((repeat & 0x40) != 0) {
                    sbTime.append(context.getString(R.string.tv_time_sunday)).append("、");
                }
            }

            // Removes the trailing "、". Example: 0x05 gives Monday、Wednesday.
            str = sbTime.substring(0, sbTime.length() - 1);
        }
        return str;
    }


}
