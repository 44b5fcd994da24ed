/*
 * The health history screen that DoingsActivity opens on builds whose MyApp.isMT() is false: the
 * same screen as HealthMTHistoryActivity, with the same "value" (metric) and showMeasureRightImg
 * extras; its views are bound through HealthMTHistoryActivity's binding.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

public class HealthHistoryActivity extends HealthMTHistoryActivity {
}
