/*
 * One-off blood pressure measurement (systolic/diastolic): starts it on the watch and shows the
 * values the watch returns (see BaseMeasureActivity).
 */
package com.brirolor.maswear.function.home.activity;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;

public class BpMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int getMeasureType() {
        return CommandUtils.MEASURE_BLOOD_PRESSURE;
    }

    @Override
    protected int getTitleRes() {
        return R.string.measure_blood_pressure_title;
    }

    @Override
    protected int getUnitRes() {
        return R.string.unit_mmhg;
    }

    @Override
    protected String formatValues(int[] values) {
        return values[0] + "/" + values[1];
    }
}
