/*
 * The watch's alarm table as the alarm screens use it: how many alarms the watch can hold, how
 * many it holds, how many ring tones it offers, and the alarms keyed by their index. NotifyWriteUtils
 * fills it from the watch's reply and CommandUtils.setAlarm sends it back whole.
 */
package com.brirolor.maswear.ble.bean;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class AlarmBean {
    private int maxNum;
    private int currentNum;
    private int ringNum;
    /**
     * Sorted by index, so the list shows alarms in the order the watch stores them.
     */
    private Map<Integer, Alarm> alarmList = new TreeMap<>();

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getRingNum() {
        return ringNum;
    }

    public void setRingNum(int ringNum) {
        this.ringNum = ringNum;
    }

    public Map<Integer, Alarm> getAlarmList() {
        return alarmList;
    }

    /**
     * One alarm. repeat is a weekday mask read by RepeatUtils.getHryRepeat (Monday 0x01 up to
     * Sunday 0x40, 0 for once); ring is the tone index and ringMode the prompt type.
     */
    public static class Alarm implements Serializable {
        private int index;
        private int powerSwitch = 1;
        private int hour;
        private int minute;
        private int repeat;
        private int ring;
        private int ringMode;

        public Alarm() {
        }

        /**
         * A new alarm is switched on and rings once.
         */
        public Alarm(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPowerSwitch() {
            return powerSwitch;
        }

        public void setPowerSwitch(int powerSwitch) {
            this.powerSwitch = powerSwitch;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getRing() {
            return ring;
        }

        public void setRing(int ring) {
            this.ring = ring;
        }

        public int getRingMode() {
            return ringMode;
        }

        public void setRingMode(int ringMode) {
            this.ringMode = ringMode;
        }
    }
}
