/*
 * One-off heart rate measurement: starts it on the watch and shows the value the watch returns
 * (see BaseMeasureActivity).
 */
package com.brirolor.maswear.function.home.activity;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;

public class HrMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int getMeasureType() {
        return CommandUtils.MEASURE_HEART_RATE;
    }

    @Override
    protected int getTitleRes() {
        return R.string.measure_heart_rate_title;
    }

    @Override
    protected int getUnitRes() {
        return R.string.unit_bpm;
    }

    @Override
    protected String formatValues(int[] values) {
        return String.valueOf(values[0]);
    }
}
