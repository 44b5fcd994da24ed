/*
 * Sports recorded on SportActivity from positions fed through the platform's location provider
 * (and, for steps, the step counter sensor) are stored as SportDataBean records with distance,
 * duration, calories and the statistics row; the summary opens on the stored record; the sport
 * history (per mode, by day and by month) and the all-time totals read them back, each mode under
 * SportActivity's number (2 cycling, 3 indoor). A first run past 5 km stores its 5 km time as the
 * best.
 */
package com.brirolor.maswear.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.sport.SportHistoryTotalActivity;
import com.brirolor.maswear.function.sport.SportRecordActivity;
import com.brirolor.maswear.function.sport.adapter.SportHistoryDayAdapter;
import com.brirolor.maswear.function.sport.adapter.SportHistoryMonthDataAdapter;
import com.brirolor.maswear.function.sport.bean.SportHistoryMonthBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.service.SportDataService;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.google.gson.Gson;
import com.ys.module.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each test records sports through record() and then checks what the sport screens wrote to the
 * database and what the history and totals screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class SportRecordTest {
    /**
     * Used as the login uid and as the user key of queryAllByMode; each stored record's getUserId
     * must equal it.
     */
    private static final String UID = "walker-1";
    /**
     * Every fix lies on START_LNG with latitude growing from START_LAT. The track therefore runs
     * due north, and the start point is expected as "31.2304;121.4737".
     */
    private static final double START_LAT = 31.2304;
    private static final double START_LNG = 121.4737;

    private Application app;
    /**
     * Reassigned by each record call, and destroyed at its end.
     */
    private ServiceController<SportDataService> serviceController;
    /**
     * The step counter sensor added in setUp, whose listeners record feeds cumulative counts.
     */
    private Sensor stepSensor;
    /**
     * Counts calls of endListener; one recorded sport is expected to raise it to exactly 1.
     */
    private final int[] sportEnds = {0};
    private final SportEndHelper.SportEndListener endListener = () -> sportEnds[0]++;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database and settings singletons outlive a test's app inside one JVM.
        AppTestSupport.freshDatabase();
        // Clearing AppConfig's static instance makes the next getInstance build a new one, and the
        // login is then set on that object.
        AppTestSupport.clearStatic(AppConfig.class, "instance");
        // Parses {"uid":"walker-1"} into the login bean.
        AppConfig.getInstance().setLoginInfo(new Gson().fromJson("{\"uid\":\"" + UID + "\"}", UUIDLoginBean.class));
        SportSpUtils.clearAllShareData();
        // Fine location permission is granted so the sport code may receive the simulated GPS
        // fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The step counter is registered with the shadow SensorManager so that code looking up
        // TYPE_STEP_COUNTER finds it.
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepSensor);
        // The listener is added to the object getInstance returns, so tearDown removes it again
        // before the next test.
        SportEndHelper.getInstance().registerListener(endListener);
    }

    @After
    public void tearDown() {
        SportEndHelper.getInstance().unRegisterListener(endListener);
    }

    @Test
    public void walkIsStoredAndShownInHistoryAndTotals() {
        // 300 s walking north at 1.5 m/s, 2 steps a second.
        Recorded walk = record(0, 300, 1.5, 2);
        SportDataBean bean = walk.bean;
        assertEquals(0, bean.getSportMode());
        assertEquals(UID, bean.getUserId());
        assertTrue(bean.getIsEnd());
        // walk.metres is the straight line from the first to the last fix: 299 one-second steps of
        // 1.5 m give about 448.5 m, and the stored distance must be within 1 m of it.
        assertEquals(walk.metres, bean.getDistance(), 1.0);
        assertTrue("duration " + bean.getDuration(), Math.abs(bean.getDuration() - 300) <= 2);
        // The counter goes from 1000 to 1000 + 299 × 2 = 1598, a rise of 598. The tolerance of 4
        // around 600 covers that.
        assertEquals(600, bean.getStep(), 4);
        // No profile: 50 kg × km × 0.8214 for walking.
        assertEquals((int) (50 * bean.getDistance() / 1000 * 0.8214), (int) bean.getCalorie());
        assertEquals(1, bean.getPathLinePointList().size());
        assertEquals(START_LAT + ";" + START_LNG, bean.getStartPoint());
        assertEquals(DateUtils.YYYY_MM_DD_DATA.format(new Date()), bean.getDate());

        // A fresh database is expected to hold a single statistics row, read at index 0.
        SportStatisticsBean statistics = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll().get(0);
        assertEquals(1, statistics.getSportTimes());
        assertEquals(bean.getDistance(), statistics.getWalkingDistance(), 0.001);
        assertEquals(bean.getDistance(), statistics.getDistance(), 0.001);
        // With one walk, the longest walking duration is that walk's duration.
        assertEquals(bean.getDuration(), statistics.getWalkingLongestDuration());
        assertEquals(0, statistics.getCyclingDistance(), 0);
        assertEquals(1, sportEnds[0]);

        // The summary opens on the stored record.
        assertEquals(SportSummaryActivity.class.getName(), walk.summaryIntent.getComponent().getClassName());
        // The summary intent carries the record's database id under "selectRecordId"; -1 would
        // mean the extra is absent.
        assertEquals((long) bean.getId(), walk.summaryIntent.getLongExtra("selectRecordId", -1));
        ActivityController<SportSummaryActivity> summary = Robolectric.buildActivity(SportSummaryActivity.class, walk.summaryIntent).setup();
        // km formats metres over 1000 with "0.00", so about 448.5 m shows as "0.45".
        assertEquals(km(bean), text(summary.get(), R.id.sport_summary_distance_tv));
        assertEquals(String.valueOf(bean.getStep()), text(summary.get(), R.id.sport_summary_step_tv));
        summary.destroy();

        // The history from the home card: the walking tab's day view lists the walk.
        ActivityController<SportRecordActivity> history = Robolectric.buildActivity(SportRecordActivity.class).setup();
        // Idling lets the history screen's fragments attach and load before their views are read.
        ShadowLooper.idleMainLooper();
        View walking = currentFragmentView(history.get());
        RecyclerView list = walking.findViewById(R.id.sport_history_month_data_recycler);
        // The same RecyclerView holds a SportHistoryDayAdapter in the day view and a
        // SportHistoryMonthDataAdapter after the year view is chosen.
        SportHistoryDayAdapter dayAdapter = (SportHistoryDayAdapter) list.getAdapter();
        assertEquals(1, dayAdapter.getData().size());
        assertEquals(bean.getId(), dayAdapter.getData().get(0).getId());
        assertEquals(km(bean), ((TextView) walking.findViewById(R.id.sport_history_day_distance_value_tv)).getText().toString());
        assertEquals("1", ((TextView) walking.findViewById(R.id.sport_history_complete_tv)).getText().toString());
        // Month view: the month's total is the walk.
        click(walking.findViewById(R.id.sport_history_indicator_month_rb));
        assertEquals(km(bean), ((TextView) walking.findViewById(R.id.sport_history_select_data_tv)).getText().toString());
        // Year view: the year's total, and the year's month list holds the walk under its month.
        click(walking.findViewById(R.id.sport_history_indicator_year_rb));
        assertEquals(km(bean), ((TextView) walking.findViewById(R.id.sport_history_select_data_tv)).getText().toString());
        SportHistoryMonthDataAdapter monthAdapter = (SportHistoryMonthDataAdapter) list.getAdapter();
        SportHistoryMonthBean thisMonth = null;
        for (SportHistoryMonthBean month : monthAdapter.getData()) {
            // Months are matched on the first seven characters of the record's date. The loop
            // keeps the last match, and the assertion after it needs at least one.
            if (month.getDate().startsWith(bean.getDate().substring(0, 7))) {
                thisMonth = month;
            }
        }
        assertNotNull(thisMonth);
        assertEquals(1, thisMonth.getSportList().size());
        // The cycling tab has nothing.
        history.get().findViewById(R.id.sport_record_cycling_rb).performClick();
        ShadowLooper.idleMainLooper();
        View cycling = currentFragmentView(history.get());
        assertEquals(0, ((SportHistoryDayAdapter) ((RecyclerView) cycling.findViewById(R.id.sport_history_month_data_recycler))
                .getAdapter()).getData().size());
        // The title bar's right button opens the totals of the shown mode.
        history.get().findViewById(R.id.sport_record_walking_rb).performClick();
        ((TitleBar) history.get().findViewById(R.id.tb_title)).getRightImg().performClick();
        Intent totalIntent = shadowOf(history.get()).getNextStartedActivity();
        assertEquals(SportHistoryTotalActivity.class.getName(), totalIntent.getComponent().getClassName());
        assertEquals(0, totalIntent.getIntExtra("value", -1));
        history.destroy();

        // All-time totals of walking.
        ActivityController<SportHistoryTotalActivity> totals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 0)).setup();
        assertEquals(km(bean), text(totals.get(), R.id.sport_history_total_distance_data_tv));
        assertEquals(km(bean), text(totals.get(), R.id.sport_history_total_farthest_distance_tv));
        assertEquals("1", text(totals.get(), R.id.sport_history_total_complete_tv));
        // The burned figure is the calorie value truncated to an int.
        assertEquals(String.valueOf((int) bean.getCalorie()), text(totals.get(), R.id.sport_history_total_burned_tv));
        assertEquals(app.getString(R.string.text_total_walking), text(totals.get(), R.id.sport_history_total_title_tv));
        // Total time in minutes, and the pace of minutes over kilometres.
        assertEquals(String.valueOf(bean.getDuration() / 60), text(totals.get(), R.id.sport_history_total_time_tv));
        assertEquals(SportUtils.formatMinuteSecond((float) (bean.getDuration() / 60.0 / (bean.getDistance() / 1000.0))),
                text(totals.get(), R.id.sport_history_total_pace_tv));
        totals.destroy();
    }

    @Test
    public void cyclingIsShownUnderCyclingInHistoryAndTotals() {
        // 120 s at 5 m/s: cycling allows 25 m between fixes.
        Recorded ride = record(2, 120, 5, 0);
        // 119 steps of 5 m give about 595 m, each within the 25 m allowed between fixes.
        SportDataBean bean = ride.bean;
        assertEquals(2, bean.getSportMode());
        assertEquals(ride.metres, bean.getDistance(), 1.0);
        // Cycling uses 0.6142: 50 × 0.595 × 0.6142 ≈ 18.3, truncated to 18.
        assertEquals((int) (50 * bean.getDistance() / 1000 * 0.6142), (int) bean.getCalorie());
        SportStatisticsBean statistics = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll().get(0);
        assertEquals(bean.getDistance(), statistics.getCyclingDistance(), 0.001);
        assertEquals(0, statistics.getIndoorDistance(), 0);

        ActivityController<SportRecordActivity> history = Robolectric.buildActivity(SportRecordActivity.class).setup();
        history.get().findViewById(R.id.sport_record_cycling_rb).performClick();
        ShadowLooper.idleMainLooper();
        View cycling = currentFragmentView(history.get());
        assertEquals(1, ((SportHistoryDayAdapter) ((RecyclerView) cycling.findViewById(R.id.sport_history_month_data_recycler))
                .getAdapter()).getData().size());
        // The cycling tab's distance label is the cycling string followed by the total distance
        // string.
        assertEquals(app.getString(R.string.text_cycling) + app.getString(R.string.text_total_distance),
                ((TextView) cycling.findViewById(R.id.sport_history_day_distance_des_tv)).getText().toString());
        history.get().findViewById(R.id.sport_record_indoor_rb).performClick();
        ShadowLooper.idleMainLooper();
        View indoor = currentFragmentView(history.get());
        assertEquals(0, ((SportHistoryDayAdapter) ((RecyclerView) indoor.findViewById(R.id.sport_history_month_data_recycler))
                .getAdapter()).getData().size());
        history.destroy();

        ActivityController<SportHistoryTotalActivity> totals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 2)).setup();
        assertEquals(app.getString(R.string.text_total_cycling), text(totals.get(), R.id.sport_history_total_title_tv));
        assertEquals(km(bean), text(totals.get(), R.id.sport_history_total_distance_data_tv));
        assertEquals("1", text(totals.get(), R.id.sport_history_total_complete_tv));
        totals.destroy();
        ActivityController<SportHistoryTotalActivity> indoorTotals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 3)).setup();
        assertEquals(app.getString(R.string.text_total_indoor_running), text(indoorTotals.get(), R.id.sport_history_total_title_tv));
        // With no indoor records, the total distance formats zero as "0.00".
        assertEquals("0.00", text(indoorTotals.get(), R.id.sport_history_total_distance_data_tv));
        indoorTotals.destroy();
    }

    @Test
    public void firstRunPastFiveKmStoresItsFiveKmTime() {
        // 1300 s at 4 m/s: 5.2 km.
        Recorded run = record(1, 1300, 4, 3);
        SportDataBean bean = run.bean;
        assertTrue(bean.getDistance() > 5000);
        assertTrue(bean.getDuration5Km() > 0);
        // Five whole kilometres and the part after them.
        assertEquals(6, bean.getPaceList().size());
        SportStatisticsBean statistics = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll().get(0);
        // The first run past 5 km sets the fastest 5 km time and its date. The 10 km best stays 0
        // because 10 km was never reached.
        assertEquals(bean.getDuration5Km(), statistics.getFastest5Km());
        assertEquals(bean.getDate(), statistics.getFastest5KmDate());
        assertEquals(0, statistics.getFastest10Km());
    }

    @Test
    public void totalsCountEachSportAndKeepTheLargestBurnAfterTheyWereShown() {
        // Shown once, the totals store the count and the largest burn: later sports update them.
        Recorded shortWalk = record(0, 60, 1.5, 0);
        ActivityController<SportHistoryTotalActivity> totals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 0)).setup();
        // The first opening of the walking totals counts the single walk.
        assertEquals("1", text(totals.get(), R.id.sport_history_total_complete_tv));
        totals.destroy();
        // 119 steps of 1.5 m, about 178.5 m, so its calorie value exceeds the short walk's.
        Recorded longWalk = record(0, 120, 1.5, 0);
        // A 60 s mode 1 sport that must count only under mode 1.
        record(1, 60, 3, 0);
        assertTrue(longWalk.bean.getCalorie() > shortWalk.bean.getCalorie());
        totals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 0)).setup();
        // Walking now counts two; the mode 1 sport is not among them.
        assertEquals("2", text(totals.get(), R.id.sport_history_total_complete_tv));
        // The highest burn shown is the longer walk's, the larger of the two.
        assertEquals(String.valueOf((int) longWalk.bean.getCalorie()), text(totals.get(), R.id.sport_history_total_highest_burned_tv));
        totals.destroy();
        totals = Robolectric.buildActivity(SportHistoryTotalActivity.class,
                new Intent(app, SportHistoryTotalActivity.class).putExtra("value", 1)).setup();
        assertEquals("1", text(totals.get(), R.id.sport_history_total_complete_tv));
        totals.destroy();
    }

    /**
     * Holds what one record call produced: the stored bean, the straight-line metres between the
     * first and last fix, and the intent SportActivity started when it ended.
     */
    private static class Recorded {
        SportDataBean bean;
        double metres;
        Intent summaryIntent;
    }

    /**
     * Opens SportActivity with the mode as the host does, waits out the count-down, feeds one GPS
     * fix and stepsPerSecond steps a second for the given seconds (due north at the given speed),
     * then pauses and holds the end button.
     */
    private Recorded record(int sportMode, int seconds, double metresPerSecond, int stepsPerSecond) {
        // Counting the mode's records first lets the new one be read at index stored. That relies
        // on older records coming first in the query.
        int stored = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(UID, sportMode).size();
        Intent serviceIntent = new Intent(app, SportDataService.class).putExtra("sportMode", sportMode);
        // The service is created and its binder registered for bindService before the activity
        // starts, so the activity's bind returns this binder.
        serviceController = Robolectric.buildService(SportDataService.class, serviceIntent).create();
        IBinder binder = serviceController.get().onBind(serviceIntent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SportDataService.class), binder);

        ActivityController<SportActivity> controller = Robolectric.buildActivity(SportActivity.class,
                new Intent(app, SportActivity.class).putExtra("sportMode", sportMode)).setup();
        SportActivity activity = controller.get();
        // The count-down covers the screen until the sport starts (3 s at most).
        for (int i = 0; i < 35 && activity.findViewById(R.id.sport_count_down_fl).getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.sport_count_down_fl).getVisibility());

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // 111194.9 m per degree equals 2π × 6371000 / 360, one degree of latitude on a sphere of
        // 6371 km radius.
        double degreesPerMetre = 1 / 111194.9;
        LatLng first = null;
        LatLng last = null;
        for (int i = 0; i < seconds; i++) {
            // The latitude grows by i × speed metres: at i = 1 and 1.5 m/s that is about 1.349e-5
            // degrees.
            LatLng point = new LatLng(START_LAT + i * metresPerSecond * degreesPerMetre, START_LNG);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(point.latitude);
            fix.setLongitude(point.longitude);
            fix.setAccuracy(5f);
            fix.setAltitude(10);
            fix.setSpeed((float) metresPerSecond);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // simulateLocation hands the fix to the listeners registered with the shadow
            // LocationManager.
            shadowOf(locationManager).simulateLocation(fix);
            if (stepsPerSecond > 0) {
                // The step counter is cumulative: 1000 at the first fix, rising by stepsPerSecond
                // each second.
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(stepSensor).setValues(new float[]{1000 + i * stepsPerSecond}).build());
            }
            if (first == null) {
                first = point;
            }
            last = point;
            // Advancing the main looper one second per fix keeps the sport's clock in step with
            // the fixes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        // Pausing shows the pause layout, where the end view lives.
        click(activity.findViewById(R.id.sport_pause_img));
        View endView = activity.findViewById(R.id.sport_end_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pause_view_ll).getVisibility());
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the end view stays pressed while the looper runs 2 s, long
        // enough for the hold to end the sport.
        endView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());

        Recorded recorded = new Recorded();
        List<SportDataBean> beans = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(UID, sportMode);
        assertEquals(stored + 1, beans.size());
        recorded.bean = beans.get(stored);
        // seconds fixes span seconds − 1 intervals, so 300 fixes at 1.5 m/s are about 448.5 m
        // apart end to end.
        recorded.metres = AMapUtils.calculateLineDistance(first, last);
        // The next activity SportActivity started is expected to be the summary.
        recorded.summaryIntent = shadowOf(activity).getNextStartedActivity();
        // Both the activity and the service are torn down, so the next record call starts with new
        // ones.
        controller.pause().stop().destroy();
        serviceController.destroy();
        return recorded;
    }

    private View currentFragmentView(SportRecordActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment, the history of the selected tab.
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no history shown");
    }

    private static String km(SportDataBean bean) {
        // Distance in km with two decimals, as the history and totals screens show it.
        return SportUtils.getDecimalFormat("0.00").format(bean.getDistance() / 1000);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view bound with ButterKnife's @OnClick. Its guard against double taps is a static
     * flag freed by a Handler of the first test's main looper, which a later test's looper never
     * runs, so the flag is freed here first.
     */
    private static void click(View view) {
        AppTestSupport.freeClickGuard();
        view.performClick();
    }
}
