/*
 * Each history screen in local mode (storage type 1) shows the rows this test stores the way the
 * watch sync stores them: steps by day (DoingsActivity, the walk day and the walk summary), heart
 * rate, blood pressure and blood oxygen pages (the oxygen chart's marker labelled as such) and the
 * sleep page of the health history screen, the sleep analysis (its tab labels not white) and
 * all-records screens of 5610 watches, glucose (chart and record list), and the glucose input
 * storing the reading its ruler shows, at the time its sheet confirms, while the watch (its
 * stand-in) is connected.
 */
package com.brirolor.maswear.history;

import static com.brirolor.maswear.history.HistoryTestSupport.MAC;
import static com.brirolor.maswear.history.HistoryTestSupport.USER;
import static com.brirolor.maswear.history.HistoryTestSupport.day;
import static com.brirolor.maswear.history.HistoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.home.fragment.newHistory.DoingsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.GluInputActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.GluRecordActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HealthMTHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HistoryOfTotalWalkActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HistoryOfWalkActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.SleepAnalysisActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryGluActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepAllDataActivity;
import com.brirolor.watch.WatchStandIn;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Runs on Robolectric, so screens, the main looper and views work in a plain JVM. Each test starts
 * from the database and sign-in that setUp leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryLocalTest {

    @Before
    public void setUp() throws Exception {
        // Clears AppConfig's singleton and the database, so rows stored by one test never show up
        // on another test's screens.
        HistoryTestSupport.freshDatabase();
        // Signs in as USER with the test watch bound, storage type 1 (local) and no extra feature
        // flags; a test can call it again to change these.
        HistoryTestSupport.setUp(USER, "", 1, 0);
    }

    /**
     * setup() takes the screen through create, start and resume. Idling the main looper afterwards
     * runs the work the screen posted, so its texts are filled before the test reads them.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * HealthMTHistoryActivity picks its page from this extra: the tests use 0 for heart rate, 1
     * for blood pressure, 2 for sleep and 3 for blood oxygen.
     */
    private static Intent value(int value) {
        return new Intent(Intent.ACTION_MAIN).putExtra("value", value);
    }

    private void storeSteps(String date) {
        // Two hourly entries whose columns the step tests sum: 1000 + 500 = 1500 steps, 800 + 700
        // = 1500 shown as "1.50", and 30000 + 20000 = 50000 shown as "50.00".
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(new StepDataBean(null, USER, MAC, "Test watch",
                date, false, 1, Arrays.asList(new StepHourData(1, 30000, 800, 1000), new StepHourData(2, 20000, 700, 500))));
    }

    /**
     * The part's sleep time is derived from its bounds, so a part from 60 to 180 counts 120
     * minutes.
     */
    private static SleepPartData part(int start, int end, int mode) {
        SleepPartData part = new SleepPartData();
        part.setStartTime(start);
        part.setEndTime(end);
        part.setSleepTime(end - start);
        part.setMode(mode);
        return part;
    }

    /**
     * A night of 120 min light, 90 min deep, 30 min REM and 10 min awake: 4 h of sleep.
     */
    private void storeNight(String date) {
        // The parts follow one another without gaps. The 4 h the sleep tests expect is 120 + 90 +
        // 30 minutes from modes 1 to 3, which leaves out the 10 minutes of mode 5.
        DataManagerFactory.getInstance().getSleepManager().saveOrUpdate(new SleepDataBean(null, USER, MAC, "Test watch",
                date, false, 1, Arrays.asList(part(60, 180, 1), part(180, 270, 2), part(270, 300, 3), part(300, 310, 5)), 0));
    }

    @Test
    public void stepDayShowsTodaysTotals() {
        storeSteps(day(0));
        DoingsActivity activity = open(DoingsActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("1500", text(activity, R.id.history_step_tv));
        assertEquals("1.50", text(activity, R.id.history_distance_tv));
        assertEquals("50.00", text(activity, R.id.history_burned_tv));
        // The date label reads the localized word for today, not a date, because the stored row is
        // dated day(0).
        assertEquals(activity.getString(R.string.today), text(activity, R.id.history_bp_date_tv));
    }

    @Test
    public void walkDayAndSummaryShowTheStoredDays() {
        storeSteps(day(0));
        storeSteps(day(-40));
        // The walk screen is given today's date, so it shows only today's row.
        HistoryOfWalkActivity walk = open(HistoryOfWalkActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("dayDate", day(0)));
        assertEquals("1500", text(walk, R.id.step_number_tv));
        // 750 is the 1500 steps spread over the two hourly entries: 1500 / 2.
        assertEquals("750", text(walk, R.id.sport_statistics_aver_pace_tv));

        // With no date given, the summary adds up both stored days: 2 × 1500 = 3000 steps and 2 ×
        // 1500 distance units, shown as "3.00".
        HistoryOfTotalWalkActivity total = open(HistoryOfTotalWalkActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("3000", text(total, R.id.sport_statistics_total_step_tv));
        assertEquals("3.00", text(total, R.id.sport_statistics_total_distance_tv));
        RecyclerView months = total.findViewById(R.id.history_total_recyclerView);
        // The list has one row per month with data. It compares the "yyyy-MM" prefixes of the two
        // days, expecting 1 row when both fall in the same month and 2 otherwise.
        assertEquals(day(-40).substring(0, 7).equals(day(0).substring(0, 7)) ? 1 : 2, months.getAdapter().getItemCount());
    }

    @Test
    public void heartRatePageShowsTheDaysReadings() {
        // Readings are placed at 3600 and 7200 seconds into the day, that is at 01:00 and 02:00.
        DataManagerFactory.getInstance().getHeartRateManager().saveOrUpdate(new HeartRateDataBean(null, USER, MAC, "Test watch",
                day(0), false, 1, Arrays.asList(new HeartRateData(3600, 60), new HeartRateData(7200, 80))));
        HealthMTHistoryActivity activity = open(HealthMTHistoryActivity.class, value(0));
        // The day's figures are max 80, average (60 + 80) / 2 = 70 and min 60. The last
        // measurement is the later reading, 80.
        assertEquals("80", text(activity, R.id.max_hr_tv));
        assertEquals("70", text(activity, R.id.avg_hr_tv));
        assertEquals("60", text(activity, R.id.min_hr_tv));
        assertEquals("80", text(activity, R.id.history_hr_last_measure_tv));
    }

    @Test
    public void bloodPressurePageShowsTheDaysHighestAndLowest() {
        DataManagerFactory.getInstance().getBloodPressureManager().saveOrUpdate(new BloodPressureDataBean(null, USER, MAC, "Test watch",
                day(0), false, 1, Arrays.asList(new BloodPressureData(3600, 120, 80), new BloodPressureData(7200, 130, 85))));
        HealthMTHistoryActivity activity = open(HealthMTHistoryActivity.class, value(1));
        // The page pairs the day's highest systolic value (130, from 130/85) with its lowest
        // diastolic value (80, from 120/80), so the two shown values come from different readings.
        assertEquals("130", text(activity, R.id.history_bp_systolic_value_tv));
        assertEquals("80", text(activity, R.id.history_bp_diastolic_value_tv));
    }

    @Test
    public void bloodOxygenPageShowsTheDaysRange() throws Exception {
        DataManagerFactory.getInstance().getBloodOxygenManager().saveOrUpdate(new BloodOxygenDataBean(null, USER, MAC, "Test watch",
                day(0), false, 1, Arrays.asList(new BloodOxygenData(3600, 97), new BloodOxygenData(7200, 99))));
        HealthMTHistoryActivity activity = open(HealthMTHistoryActivity.class, value(3));
        assertEquals("99", text(activity, R.id.max_bo_tv));
        assertEquals("97", text(activity, R.id.min_bo_tv));
        // With the 01:00 point selected, drawing the chart fills the marker, labelled as blood oxygen.
        LineChart chart = activity.findViewById(R.id.history_bo_line_chart);
        // Highlights x = 2 in data set 1; the comment above identifies this as the 01:00 point.
        chart.highlightValue(2, 1);
        // Nothing is rendered by itself in a test, so the chart is drawn onto an off-screen 400 ×
        // 300 bitmap to make it refresh its marker.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // The marker view sits in a private field of the chart library's base class, so it is read
        // by reflection.
        Field marker = Chart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        TextView value = ((View) marker.get(chart)).findViewById(R.id.tv_value);
        // The marker text is the localized oxygen label, a colon, and the 01:00 reading of 97.
        assertEquals(activity.getString(R.string.ox_text) + ":97", value.getText().toString());
    }

    @Test
    public void sleepPageShowsLastNightsSleep() {
        storeNight(day(0));
        HealthMTHistoryActivity activity = open(HealthMTHistoryActivity.class, value(2));
        String h = activity.getString(R.string.hour);
        String min = activity.getString(R.string.minute);
        // The total is 240 minutes, rendered as "4" plus the hour word, "0" plus the minute word.
        assertEquals("4" + h + "0" + min, text(activity, R.id.history_sleep_total_tv));
        // The deep sleep is the 90-minute mode-2 part, shown as 1 h 30 min.
        assertEquals("1" + h + "30" + min, text(activity, R.id.history_sleep_deep_tv));
    }

    @Test
    public void sleepAnalysisAndAllRecordsShowThe5610Nights() {
        // Repeats the sign-in with the 5610 sleep-algorithm flag, which replaces the flags set in
        // setUp. The 5610 analysis and all-records screens read this flag.
        HistoryTestSupport.setUp(USER, "", 1, DeviceFunEvent.FUN_IS5610_ALG_SLEEP);
        storeNight(day(0));
        SleepAnalysisActivity analysis = open(SleepAnalysisActivity.class, new Intent(Intent.ACTION_MAIN));
        // Only the leading hour digit is checked here, not the rest of the format.
        assertTrue(text(analysis, R.id.tv_totalSleepTime).startsWith("4"));
        // Neither tab label is white, the colour of the tab strip.
        ColorStateList labels = ((TabLayout) analysis.findViewById(R.id.tabLayout)).getTabTextColors();
        // Asks for the colour of the selected state, falling back to 0 if the list has no entry
        // for it.
        assertNotEquals(Color.WHITE, labels.getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertNotEquals(Color.WHITE, labels.getDefaultColor());

        SleepAllDataActivity all = open(SleepAllDataActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // One stored night gives one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void glucoseInputStoresTheReadingWhileTheWatchIsConnected() throws Exception {
        AppTestSupport.clearStatic(MBleManager.class, "mInstance");
        AppTestSupport.clearStatic(NotifyWriteUtils.class, "mInstance");
        WatchStandIn.getInstance().reset();
        MBleManager.getInstance().connect(WatchStandIn.ADDRESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(MBleManager.getInstance().isConnect());

        // Here the "value" extra is a string naming the reading kind, unlike the int page index
        // the health history screen takes.
        GluInputActivity input = open(GluInputActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("value", "fasting"));
        // The ruler's preset value, as shown.
        assertEquals("5.0", text(input, R.id.glu_data_tv));
        // Opens the measure-time sheet. Idling the looper lets the dialog show, and its confirm
        // button then keeps the time it displays.
        input.findViewById(R.id.measure_time_ll).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        input.findViewById(R.id.confirm_button).performClick();
        // Gives the save and the screen's finish 2.5 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The new reading is found among the rows not yet uploaded, since storage is local.
        List<BloodGlucoseDataBean> stored = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryNotUpload(USER);
        assertEquals(1, stored.size());
        assertEquals(5.0f, stored.get(0).getGluValues(), 0.001f);
        // The "fasting" input is stored with status 0, the status the glucose chart test averages
        // as fasting.
        assertEquals(0, stored.get(0).getStatus());
        assertTrue(input.isFinishing());
        // Disconnects and lets the disconnect callbacks run, so no connection carries over into
        // the next test.
        MBleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void glucoseChartAndRecordsShowTheStoredReadings() {
        // Glucose rows are dated with slashes, unlike the dash dates of the other history rows.
        String today = day(0).replace("-", "/");
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(
                new BloodGlucoseDataBean(null, USER, MAC, "Test watch", today, false, 1, 3600, 0, 5.0f));
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(
                new BloodGlucoseDataBean(null, USER, MAC, "Test watch", today, false, 1, 7200, 0, 6.0f));
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(
                new BloodGlucoseDataBean(null, USER, MAC, "Test watch", day(-1).replace("-", "/"), false, 1, 7200, 1, 7.5f));

        HistoryGluActivity chart = open(HistoryGluActivity.class, new Intent(Intent.ACTION_MAIN));
        // 5.5 is the average of today's two status-0 readings, (5.0 + 6.0) / 2. It leaves out the
        // 7.5 reading, which is stored for yesterday with status 1.
        assertEquals("5.5", text(chart, R.id.fasting_avg_data_tv));

        GluRecordActivity records = open(GluRecordActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView list = records.findViewById(R.id.glu_record_recycler);
        // The three stored readings, on two dates, give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
