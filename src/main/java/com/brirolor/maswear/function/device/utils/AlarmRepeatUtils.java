/*
 * Alarm helpers: the repeat text of an alarm (the rule of RepeatUtils.getHryRepeat, Monday 0x01 up
 * to Sunday 0x40) and whether a new alarm duplicates a stored one.
 */
package com.brirolor.maswear.function.device.utils;

import android.content.Context;

import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.utils.RepeatUtils;

import java.util.Map;

public class AlarmRepeatUtils {

    public static String getRepeatStr(Context context, int repeat) {
        return RepeatUtils.getHryRepeat(context, repeat);
    }

    /**
     * True when a stored alarm rings at the same hour and minute on the same days.
     */
    public static boolean isRepeat(AlarmBean.Alarm alarm, Map<Integer, AlarmBean.Alarm> alarmList) {
        for (AlarmBean.Alarm a : alarmList.values()) {
            if (a != alarm && a.getHour() == alarm.getHour() && a.getMinute() == alarm.getMinute()
                    && a.getRepeat() == alarm.getRepeat()) {
                return true;
            }
        }
        return false;
    }
}
