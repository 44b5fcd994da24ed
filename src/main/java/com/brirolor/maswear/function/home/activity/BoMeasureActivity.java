/*
 * One-off blood oxygen measurement: starts it on the watch and shows the value the watch returns
 * (see BaseMeasureActivity).
 */
package com.brirolor.maswear.function.home.activity;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;

public class BoMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int getMeasureType() {
        return CommandUtils.MEASURE_BLOOD_OXYGEN;
    }

    @Override
    protected int getTitleRes() {
        return R.string.measure_blood_oxygen_title;
    }

    @Override
    protected int getUnitRes() {
        return R.string.unit_percent;
    }

    @Override
    protected String formatValues(int[] values) {
        return String.valueOf(values[0]);
    }
}
