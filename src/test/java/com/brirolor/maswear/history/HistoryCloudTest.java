/*
 * Cloud mode (storage type 2) against the server stand-in on a free local port, signed in as a
 * new guest: UploadDeviceDataService sends the day the test stores (steps, heart rate, pressure,
 * oxygen, glucose, all with StorageType 2) and marks what went up; then the step, heart rate,
 * pressure, oxygen and glucose record screens show the same day from the cloud (pressure also
 * once the phone has dropped its own, and the pressure year from another day), and the heart-rate and oxygen day hide the week's list.
 * A heart-rate day without readings empties the list. A glucose reading deleted from the record
 * list goes from the phone and the list only once the server has deleted it.
 */
package com.brirolor.maswear.history;

import static com.brirolor.maswear.history.HistoryTestSupport.MAC;
import static com.brirolor.maswear.history.HistoryTestSupport.day;
import static com.brirolor.maswear.history.HistoryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.body.BodyTestSupport;
import com.brirolor.maswear.function.home.fragment.adapter.GluCloudHistoryAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.DoingsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.GluRecordActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HealthMTHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HistoryOfTotalWalkActivity;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.service.UploadDeviceDataService;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.server.MasWearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * Each test starts with a fresh database, a new guest and one stored day already uploaded by
 * setUp. Checks that wait on the server poll the main looper for up to 10 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryCloudTest {
    /**
     * server is started in setUp and stopped in tearDown. uid and authcode belong to the guest
     * signed in for this test, and all stored and queried data uses uid.
     */
    private MasWearServer server;
    private String uid;
    private String authcode;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the guest login below, which is its first request.
        server = AppTestSupport.startServer();
        HistoryTestSupport.freshDatabase();
        // await blocks until the login answers, so uid and authcode are set before any data is
        // stored.
        UUIDLoginBean guest = (UUIDLoginBean) await(RequestUtils.getUUIDLoginRequest());
        uid = guest.getUid();
        authcode = guest.getAuthcode();
        // Storage type 2 puts the app in cloud mode.
        HistoryTestSupport.setUp(uid, authcode, 2, 0);
        // Emptying the saved step upload date makes the service send today's steps.
        // uploadMarksWhatWentUp then finds it set to day(0).
        SpUtils.saveData(UploadDeviceDataService.KEY_STEP_UPLOAD_DATE, "");
        storeDay();
        // Every test therefore begins after the stored day has gone up.
        upload();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private void storeDay() {
        DataManagerFactory factory = DataManagerFactory.getInstance();
        // The fourth StepHourData value is the step count, so 1000 and 500 add up to the 1500
        // steps the step screen must show.
        factory.getStepManager().saveOrUpdate(new StepDataBean(null, uid, MAC, "Test watch", day(0), false, 2,
                Arrays.asList(new StepHourData(1, 30000, 800, 1000), new StepHourData(2, 20000, 700, 500))));
        // Of the two heart readings, the later one is also the higher: 80. The heart page shows it
        // as both maximum and last measured.
        factory.getHeartRateManager().saveOrUpdate(new HeartRateDataBean(null, uid, MAC, "Test watch", day(0), false, 2,
                Arrays.asList(new HeartRateData(3600, 60), new HeartRateData(7200, 80))));
        // The two pressure readings give the day's lowest, 120/80, and highest, 130/85.
        factory.getBloodPressureManager().saveOrUpdate(new BloodPressureDataBean(null, uid, MAC, "Test watch", day(0), false, 2,
                Arrays.asList(new BloodPressureData(3600, 120, 80), new BloodPressureData(7200, 130, 85))));
        // The lower of the two oxygen readings, 97, is the page's minimum.
        factory.getBloodOxygenManager().saveOrUpdate(new BloodOxygenDataBean(null, uid, MAC, "Test watch", day(0), false, 2,
                Arrays.asList(new BloodOxygenData(3600, 97), new BloodOxygenData(7200, 99))));
        // Glucose takes a slashed date, unlike the dashed day(0) the other managers use.
        // glucoseRecords queries with the same slashed form.
        String slashDay = day(0).replace("-", "/");
        factory.getBloodGlucoseDataBeanManager().saveOrUpdate(new BloodGlucoseDataBean(null, uid, MAC, "Test watch", slashDay, false, 2, 0, 0, 5.0f));
        // Two readings on one day come back from the server as one day entry holding both.
        factory.getBloodGlucoseDataBeanManager().saveOrUpdate(new BloodGlucoseDataBean(null, uid, MAC, "Test watch", slashDay, false, 2, 60, 0, 6.0f));
    }

    /**
     * Runs the upload service until it stops itself, that is until every call has answered.
     */
    private void upload() throws InterruptedException {
        ServiceController<UploadDeviceDataService> controller = Robolectric.buildService(UploadDeviceDataService.class);
        // Flags 0 and start id 1.
        controller.create().startCommand(0, 1);
        // Polls for up to 10 seconds of wall time. Each round drains the main looper so answers
        // posted there are handled, then sleeps so network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The message names the case where the service never stopped itself within the limit.
        assertTrue("upload did not finish", shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * The bean onNext got; fails on an error.
     */
    private static <T> T await(Observable<T> request) throws InterruptedException {
        // onNext and onError both write to the same reference. A Throwable in it therefore means
        // the call failed, and null after the deadline means no answer came.
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        // Same polling as upload: drain the main looper, sleep 10 ms, give up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        if (result.get() instanceof Throwable) {
            throw new AssertionError("call failed", (Throwable) result.get());
        }
        // Unchecked cast; a wrong T shows up as ClassCastException at the caller.
        @SuppressWarnings("unchecked")
        T bean = (T) result.get();
        return bean;
    }

    @Test
    public void uploadMarksWhatWentUp() {
        DataManagerFactory factory = DataManagerFactory.getInstance();
        // A set isUpdate flag on each day record shows the upload went through.
        assertTrue(factory.getHeartRateManager().queryByDate(uid, day(0), MAC).getIsUpdate());
        assertTrue(factory.getBloodPressureManager().queryByDate(uid, day(0), MAC).getIsUpdate());
        assertTrue(factory.getBloodOxygenManager().queryByDate(uid, day(0), MAC).getIsUpdate());
        // Glucose is checked by its query of readings not yet uploaded: an empty result means both
        // readings went up.
        assertTrue(factory.getBloodGlucoseDataBeanManager().queryNotUpload(uid).isEmpty());
        assertEquals(day(0), SpUtils.getData(UploadDeviceDataService.KEY_STEP_UPLOAD_DATE, ""));
    }

    @Test
    public void stepScreenShowsTheUploadedDay() {
        DoingsActivity activity = Robolectric.buildActivity(DoingsActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Spins on the main looper, without sleeping, until the step text reads 1500 or 10 seconds
        // pass.
        while (!"1500".equals(text(activity, R.id.history_step_tv)) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1500", text(activity, R.id.history_step_tv));
        // The distance text must read 1.50.
        assertEquals("1.50", text(activity, R.id.history_distance_tv));
    }

    @Test
    public void walkSummaryCountsTheFirstDaysEarlySteps() throws Exception {
        // The first day of the summary's oldest month walked 400 steps just after midnight.
        Calendar first = Calendar.getInstance();
        // Eleven months back from the current month, set to day 1.
        first.add(Calendar.MONTH, -11);
        first.set(Calendar.DAY_OF_MONTH, 1);
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(new StepDataBean(null, uid, MAC, "Test watch",
                String.format("%tF", first), false, 2, Arrays.asList(new StepHourData(0, 10000, 300, 400))));
        // The upload date is emptied again so this second run also sends steps.
        SpUtils.saveData(UploadDeviceDataService.KEY_STEP_UPLOAD_DATE, "");
        upload();
        // Only that reading stays: today's readings count only once their hour has come.
        server.getState().health.steps.removeIf(reading -> reading.step != 400);
        HistoryOfTotalWalkActivity total = Robolectric.buildActivity(HistoryOfTotalWalkActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!"400".equals(text(total, R.id.sport_statistics_total_step_tv)) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("400", text(total, R.id.sport_statistics_total_step_tv));
    }

    /**
     * Opens the health history screen on a page and idles until viewId shows expected.
     */
    private static HealthMTHistoryActivity assertPageShows(int page, int viewId, String expected) {
        // The extra "value" picks the page. The tests use 0 for heart rate, 1 for pressure and 3
        // for oxygen.
        HealthMTHistoryActivity activity = Robolectric.buildActivity(HealthMTHistoryActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("value", page)).setup().get();
        assertShows(activity, viewId, expected);
        return activity;
    }

    /**
     * Idles until viewId shows expected.
     */
    private static void assertShows(HealthMTHistoryActivity activity, int viewId, String expected) {
        long end = System.currentTimeMillis() + 10000;
        // The do-while idles at least once, so queued work runs even if the text already matches.
        do {
            ShadowLooper.idleMainLooper();
        } while (!expected.equals(text(activity, viewId)) && System.currentTimeMillis() < end);
        assertEquals(expected, text(activity, viewId));
    }

    @Test
    public void healthPagesShowTheUploadedDay() {
        // Each call opens a new screen on the cloud day: 80 is the top and last heart reading, 130
        // the later and higher systolic, and 97 the lower oxygen.
        assertPageShows(0, R.id.max_hr_tv, "80");
        assertPageShows(0, R.id.history_hr_last_measure_tv, "80");
        assertPageShows(1, R.id.history_bp_systolic_value_tv, "130");
        assertPageShows(3, R.id.min_bo_tv, "97");
    }

    @Test
    public void heartRateDayWithoutReadingsEmptiesTheList() {
        // The last reading shows once today's list has come, so a late answer cannot refill it.
        HealthMTHistoryActivity activity = assertPageShows(0, R.id.history_hr_last_measure_tv, "80");
        // Clicking left_data_iv moves the page to another day. Only today was stored, so that day
        // has no heart readings and the list must drop to 0.
        RecyclerView list = activity.findViewById(R.id.history_hr_recycler);
        activity.findViewById(R.id.left_data_iv).performClick();
        long end = System.currentTimeMillis() + 10000;
        do {
            ShadowLooper.idleMainLooper();
        } while (list.getAdapter().getItemCount() != 0 && System.currentTimeMillis() < end);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pressureDayComesFromTheServer() {
        // The phone keeps no pressure: the day's highest and lowest are the server's.
        DataManagerFactory.getInstance().getBloodPressureManager().deleteAll();
        assertPageShows(1, R.id.history_bp_min_value_tv, "120/80");
        assertPageShows(1, R.id.history_bp_max_value_tv, "130/85");
    }

    @Test
    public void pressureYearShowsTheYearsHighest() throws Exception {
        // Another day of this year went up with a higher reading than today's.
        int other = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1;
        // 135/85 is higher than today's 130/85.
        DataManagerFactory.getInstance().getBloodPressureManager().saveOrUpdate(new BloodPressureDataBean(null, uid, MAC, "Test watch", day(other), false, 2,
                Arrays.asList(new BloodPressureData(3600, 135, 85))));
        upload();
        // The day view still shows today's highest before the switch.
        HealthMTHistoryActivity activity = assertPageShows(1, R.id.history_bp_max_value_tv, "130/85");
        activity.findViewById(R.id.history_bp_indicator_year_rb).performClick();
        // Over the year the maximum becomes the other day's 135/85, while the minimum stays
        // today's 120/80.
        assertShows(activity, R.id.history_bp_max_value_tv, "135/85");
        assertEquals("120/80", text(activity, R.id.history_bp_min_value_tv));
        // The systolic field reads 135, the year's top systolic, and the diastolic field reads 80,
        // the lowest of 80, 85 and 85.
        assertEquals("135", text(activity, R.id.history_bp_systolic_value_tv));
        assertEquals("80", text(activity, R.id.history_bp_diastolic_value_tv));
    }

    @Test
    public void dayHidesTheWeeksList() {
        // Heart-rate page 0 and oxygen page 3 each get their own week list and day and week
        // buttons.
        assertDayHidesTheWeeksList(0, R.id.all_history_hr_recycler, R.id.history_hr_indicator_week_rb, R.id.history_hr_indicator_day_rb);
        assertDayHidesTheWeeksList(3, R.id.all_history_bo_recycler, R.id.history_bo_indicator_week_rb, R.id.history_bo_indicator_day_rb);
    }

    /**
     * On a page, the week shows its list of readings; back on the day, the list hides with its
     * header.
     */
    private static void assertDayHidesTheWeeksList(int page, int weekListId, int weekId, int dayId) {
        HealthMTHistoryActivity activity = Robolectric.buildActivity(HealthMTHistoryActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("value", page)).setup().get();
        RecyclerView weekList = activity.findViewById(weekListId);
        // Choosing the week loads its readings. Waiting for items makes sure the list has been
        // filled before its visibility is checked.
        activity.findViewById(weekId).performClick();
        long end = System.currentTimeMillis() + 10000;
        do {
            ShadowLooper.idleMainLooper();
        } while (weekList.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end);
        assertTrue(weekList.isShown());

        // Back on the day, the wait ends once the network_history_rl header is GONE.
        activity.findViewById(dayId).performClick();
        end = System.currentTimeMillis() + 10000;
        do {
            ShadowLooper.idleMainLooper();
        } while (activity.findViewById(R.id.network_history_rl).getVisibility() != View.GONE && System.currentTimeMillis() < end);
        // isShown is false when the list or any ancestor is not visible.
        assertFalse(weekList.isShown());
    }

    @Test
    public void glucoseHistoryFillsTheRecordList() throws Exception {
        GluRecordActivity activity = Robolectric.buildActivity(GluRecordActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        RecyclerView list = activity.findViewById(R.id.glu_record_recycler);
        long end = System.currentTimeMillis() + 10000;
        // Polls until the server's history has filled the list.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        // The day's two readings form one entry.
        assertEquals(1, list.getAdapter().getItemCount());
        // Each delete the server makes goes here too; the emptied day leaves an empty list.
        deleteFirstReading(list);
        BodyTestSupport.waitFor("the first delete", () -> glucoseRecords() == 1);
        deleteFirstReading(list);
        // The second delete empties the day, so the list ends with no items, the phone holds none,
        // and the empty text shows.
        BodyTestSupport.waitFor("the emptied list", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, glucoseRecords());
        assertTrue(activity.findViewById(R.id.glu_record_empty_tv).isShown());
    }

    @Test
    public void failedGlucoseDeleteKeepsTheReading() throws Exception {
        GluRecordActivity activity = Robolectric.buildActivity(GluRecordActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        RecyclerView list = activity.findViewById(R.id.glu_record_recycler);
        // The day entry must be there before the server goes away.
        BodyTestSupport.waitFor("the server's list", () -> list.getAdapter().getItemCount() == 1);
        // With the stand-in gone the delete fails, which the adapter only logs.
        AppTestSupport.stopServer(server);
        deleteFirstReading(list);
        // The failure is known only by a log line under the tag gluHistoryBean.
        BodyTestSupport.waitFor("the failed delete", () -> !ShadowLog.getLogsForTag("gluHistoryBean").isEmpty());
        // The phone still holds both readings, and the first entry still lists both.
        assertEquals(2, glucoseRecords());
        assertEquals(2, ((GluCloudHistoryAdapter) list.getAdapter()).getItem(0).getDataBeans().size());
    }

    /**
     * Opens the first day's readings if they are hidden, taps the first and confirms its delete.
     */
    private static void deleteFirstReading(RecyclerView list) throws InterruptedException {
        // The day card is bound only after layout, hence the wait.
        BodyTestSupport.waitFor("the day's card", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The title is tapped only while the inner list is hidden, so a card that is already open
        // is left as it is.
        if (!list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sport_history_recycler).isShown()) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sport_history_title_rl).performClick();
        }
        // Waits for the first inner reading to be bound, then taps it. The tap opens the delete
        // dialog, which is confirmed with its positive button.
        BodyTestSupport.waitFor("the day's readings", () -> firstReading(list) != null);
        firstReading(list).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Null while the day card or its first reading is not yet bound, which waitFor treats as not
     * ready.
     */
    private static RecyclerView.ViewHolder firstReading(RecyclerView list) {
        RecyclerView.ViewHolder day = list.findViewHolderForAdapterPosition(0);
        return day == null ? null : ((RecyclerView) day.itemView.findViewById(R.id.item_sport_history_recycler)).findViewHolderForAdapterPosition(0);
    }

    /**
     * Counts today's glucose records in the phone database, queried with the slashed date they
     * were stored under.
     */
    private int glucoseRecords() {
        return DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryByDate(uid, day(0).replace("-", "/")).size();
    }
}
