/*
 * The watch's timed blood-pressure measurements by index, with how many are set and how many the
 * watch holds.
 */
package com.brirolor.maswear.function.device.healthsetting.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only BpMonit is Serializable; this holder is not. currentNum and maxNum are set apart from the
 * map, and nothing here keeps currentNum equal to the map's size or the map within maxNum.
 */
public class BpMonitBean {
    /**
     * A LinkedHashMap, so iteration follows the order in which entries were put, not the order of
     * their keys.
     */
    private Map<Integer, BpMonit> bpMonitList = new LinkedHashMap<>();
    private int currentNum;
    private int maxNum;

    /**
     * There is no setter, so callers put, replace and remove schedules in this live map directly.
     */
    public Map<Integer, BpMonit> getBpMonitList() {
        return bpMonitList;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * One timed measurement schedule, identified by its index on the watch: on/off (1 on), the
     * daily window from start to end, and the minutes between measurements.
     */
    public static class BpMonit implements Serializable {
        /**
         * Plain ints with no range checks: any hour, minute or cycle value is stored as given, and
         * nothing here orders start before end.
         */
        private int index;
        private int powerSwitch;
        private int startHour;
        private int startMinute;
        private int endHour;
        private int endMinute;
        /**
         * Being Serializable, one schedule can travel through Java serialization, for example as
         * an Intent extra, even though the enclosing bean cannot.
         */
        private int repeatCycle;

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

        public int getStartHour() {
            return startHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public int getEndHour() {
            return endHour;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public int getRepeatCycle() {
            return repeatCycle;
        }

        public void setRepeatCycle(int repeatCycle) {
            this.repeatCycle = repeatCycle;
        }
    }
}
