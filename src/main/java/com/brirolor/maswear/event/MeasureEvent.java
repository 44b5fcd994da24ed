/*
 * The watch's answer to a one-off measurement started by the measure screens: which measurement
 * (CommandUtils.MEASURE_*), whether it gave a result, and the values (heart rate; systolic and
 * diastolic pressure; blood oxygen percent).
 */
package com.brirolor.maswear.event;

public class MeasureEvent {
    private final int type;
    private final boolean success;
    private final int[] values;

    public MeasureEvent(int type, boolean success, int[] values) {
        this.type = type;
        this.success = success;
        this.values = values;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int[] getValues() {
        return values;
    }
}
