/*
 * The workout types the watch offers, sorted into the categories the workout push screen shows.
 * category() decides where a type goes.
 */
package com.brirolor.maswear.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class WorkoutBean {
    /**
     * Each list is final and created once. The getters return these same list objects, so callers
     * see every later add call and can also change the lists directly.
     */
    private final List<Workout> commonList = new ArrayList<>();
    private final List<Workout> ballList = new ArrayList<>();
    private final List<Workout> outdoorList = new ArrayList<>();
    private final List<Workout> equipmentList = new ArrayList<>();
    private final List<Workout> leisureList = new ArrayList<>();
    private final List<Workout> coreList = new ArrayList<>();
    private final List<Workout> skiList = new ArrayList<>();
    private final List<Workout> boxingList = new ArrayList<>();
    private final List<Workout> danceList = new ArrayList<>();

    /**
     * Adds a workout to its category's list; types outside the known groups go to the common list.
     */
    public void add(Workout workout) {
        // The workout goes into exactly one list, chosen by its type alone, while status and name
        // play no part. Adding the same workout twice puts it in that list twice, since ArrayList
        // keeps duplicates.
        category(workout.getType()).add(workout);
    }

    /**
     * The type groups match WorkoutPushActivity.setStatus.
     */
    private List<Workout> category(int type) {
        // For example, type 2 ends in outdoorList, 8 in ballList and 95 in danceList. A type
        // absent from every case, such as 1, 3 or 102, falls to default and lands in commonList,
        // as does any type number not listed here.
        switch (type) {
            // Java rejects duplicate case labels, so each type number can sit in only one group.
            // Moving a type to another category means deleting it from its old group as well.
            case 2: case 14: case 15: case 18: case 26: case 27: case 28: case 31: case 35:
            case 65: case 66: case 67: case 68: case 69: case 70: case 71: case 72: case 73:
                return outdoorList;
            case 6: case 12: case 36: case 41: case 42: case 43: case 44: case 86:
                return skiList;
            case 7: case 13: case 37: case 74: case 75: case 76: case 77: case 78: case 79: case 80:
                return equipmentList;
            case 8: case 11: case 19: case 20: case 22: case 33: case 38: case 45: case 46: case 50:
            case 52: case 54: case 56: case 57: case 59: case 60: case 62: case 63: case 64:
                return ballList;
            case 10: case 21: case 34: case 40: case 47: case 48: case 61: case 84: case 85:
                return coreList;
            case 16: case 25: case 29: case 49: case 51: case 58: case 87: case 88: case 89: case 90: case 91:
                return boxingList;
            case 92: case 93: case 94: case 95: case 96: case 97: case 98: case 99: case 100: case 101:
                return danceList;
            case 23: case 32: case 39: case 53: case 55: case 81: case 82: case 83:
                return leisureList;
            default:
                return commonList;
        }
    }

    public List<Workout> getCommonList() {
        return commonList;
    }

    public List<Workout> getBallList() {
        return ballList;
    }

    public List<Workout> getOutdoorList() {
        return outdoorList;
    }

    public List<Workout> getEquipmentList() {
        return equipmentList;
    }

    public List<Workout> getLeisureList() {
        return leisureList;
    }

    public List<Workout> getCoreList() {
        return coreList;
    }

    public List<Workout> getSkiList() {
        return skiList;
    }

    public List<Workout> getBoxingList() {
        return boxingList;
    }

    public List<Workout> getDanceList() {
        return danceList;
    }

    /**
     * One workout type; status 1 means it is already on the watch.
     */
    public static class Workout {
        private final int type;
        /**
         * status is the only mutable field. The screen can change one workout's status through
         * setStatus while its type, name and icon stay as the constructor set them.
         */
        private int status;
        private final String name;
        private final int iconId;

        public Workout(int type, int status, String name, int iconId) {
            this.type = type;
            this.status = status;
            this.name = name;
            this.iconId = iconId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public int getIconId() {
            return iconId;
        }
    }
}
