/*
 * Names reminder categories, each bound to a single bit of a 32-bit int, and turns such a value
 * back into its constant. valueOf(int) compares the whole int, so it matches only a value with
 * exactly one known bit set.
 */
package com.brirolor.maswear.enums;

public enum EventReminderType {
    /**
     * 0x80000000 is the sign bit, so TAKE_MEDICINE's code is a negative int in Java.
     */
    TAKE_MEDICINE(0x80000000),
    READ(0x40000000),
    TRAVEL(0x20000000),
    SPORTS(0x10000000),
    SLEEP(0x08000000),
    LEARNING(0x04000000),
    CALL(0x02000000),
    EAT_BREAKFAST(0x01000000),
    NECK_EXERCISE(0x00800000),
    MEDITATION(0x00400000),
    EAT_VEGETABLE(0x00200000),
    ;

    int reminderType;

    EventReminderType(int item) {
        this.reminderType = item;
    }

    public int getReminderType() {
        return this.reminderType;
    }

    public static EventReminderType valueOf(int type) {
        EventReminderType eventReminderType;

        if (type == 0x80000000) eventReminderType = TAKE_MEDICINE;
        else if (type == 0x40000000) eventReminderType = READ;
        else if (type == 0x20000000) eventReminderType = TRAVEL;
        else if (type == 0x10000000) eventReminderType = SPORTS;
        else if (type == 0x08000000) eventReminderType = SLEEP;
        else if (type == 0x04000000) eventReminderType = LEARNING;
        else if (type == 0x02000000) eventReminderType = CALL;
        else if (type == 0x01000000) eventReminderType = EAT_BREAKFAST;
        else if (type == 0x00800000) eventReminderType = NECK_EXERCISE;
        else if (type == 0x00400000) eventReminderType = MEDITATION;
        else if (type == 0x00200000) eventReminderType = EAT_VEGETABLE;
        else eventReminderType = null;

        // Any other value, including zero or several flags combined, yields null, so callers must
        // check before use.
        return eventReminderType;
    }
}
