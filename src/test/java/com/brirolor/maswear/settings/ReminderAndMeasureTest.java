/*
 * The event reminders, the instant message and the one-off measurements against the watch
 * stand-in: a reminder added to four others goes to the watch in chunks and the watch then holds
 * all five; a reminder deleted on its screen is gone from the watch; an edit left with back
 * leaves the reminder as it was; an instant message reaches the watch; each measure screen shows
 * the value the watch measured, and a blood pressure or oxygen measurement is stored with the
 * day's readings.
 */
package com.brirolor.maswear.settings;

import static com.brirolor.maswear.settings.SettingsTestSupport.click;
import static com.brirolor.maswear.settings.SettingsTestSupport.clickTitleButton;
import static com.brirolor.maswear.settings.SettingsTestSupport.open;
import static com.brirolor.maswear.settings.SettingsTestSupport.openStarted;
import static com.brirolor.maswear.settings.SettingsTestSupport.pick;
import static com.brirolor.maswear.settings.SettingsTestSupport.returnResult;
import static com.brirolor.maswear.settings.SettingsTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.event.MeasureEvent;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.brirolor.maswear.function.device.bpwreminder.BpwAEventReminderSettingActivity;
import com.brirolor.maswear.function.device.bpwreminder.BpwEventReminderActivity;
import com.brirolor.maswear.function.device.bpwreminder.BpwEventReminderSettingActivity;
import com.brirolor.maswear.function.home.activity.BoMeasureActivity;
import com.brirolor.maswear.function.home.activity.BpMeasureActivity;
import com.brirolor.maswear.function.home.activity.HrMeasureActivity;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Each test starts from the state SettingsTestSupport.freshStartWithWatch builds. The watch link
 * and every screen the test opened are dropped in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAndMeasureTest {
    /**
     * Holds every MeasureEvent posted on the default EventBus, in arrival order. The measure test
     * reads the events at indexes 0, 1 and 2 as heart rate, pressure and oxygen, so any earlier
     * MeasureEvent would shift those indexes.
     */
    private final List<MeasureEvent> measured = new ArrayList<>();

    /**
     * No threadMode is given, so EventBus calls this on the posting thread, and only while setUp's
     * registration holds.
     */
    @Subscribe
    public void onMeasure(MeasureEvent event) {
        measured.add(event);
    }

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshStartWithWatch();
        // Registering after the fresh start means the events collected are those posted once the
        // state is reset.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives a single test, so this instance is unregistered before the
        // screens are closed. Otherwise it would keep receiving events from later tests.
        EventBus.getDefault().unregister(this);
        SettingsTestSupport.finish();
    }

    /**
     * Types text into the reminder text dialog and confirms it.
     */
    private static void enterText(Activity activity, String text) {
        // The content row's click opens the text dialog, and getLatestDialog returns it only after
        // that click.
        click(activity, R.id.rl_event_reminder_content);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.select_ring_type_confirm_tv).performClick();
        // Confirming can post work to the main looper; idling 500 ms lets it run before the caller
        // reads the screen or saves.
        SettingsTestSupport.idle(500);
    }

    private static String textOf(byte[] reminder) {
        // Drops the first six bytes of a held reminder and decodes the rest as UTF-8. This gives
        // the text only while the reminder's text starts at byte 6.
        return new String(Arrays.copyOfRange(reminder, 6, reminder.length), StandardCharsets.UTF_8);
    }

    @Test
    public void aNewReminderGoesToTheWatchWithTheOthersInChunks() {
        // Four reminders at 9:15, 10:15, 11:15 and 12:15 go straight into AppConfig's list before
        // the list screen opens, so the screen reads them when it is created.
        for (int i = 0; i < 4; i++) {
            EventReminder reminder = new EventReminder();
            reminder.setOn(true);
            reminder.setHour(9 + i);
            reminder.setMinutes(15);
            reminder.setContent("Reminder " + i);
            AppConfig.getInstance().getEventReminderList().add(reminder);
        }
        // open idles the main looper for one second, which lets the watch exchange finish before
        // getMaxIndex is read.
        BpwEventReminderActivity list = open(BpwEventReminderActivity.class);
        // The watch told how many reminders and rings it takes.
        assertEquals(26, AppConfig.getInstance().getMaxIndex());

        click(list, R.id.iv_add);
        // iv_add starts the setting screen for a result; openStarted checks its class and builds
        // it from that same intent.
        BpwEventReminderSettingActivity setting = openStarted(list, BpwEventReminderSettingActivity.class);
        click(setting, R.id.rl_event_reminder_time);
        // Sets the time picker's first two wheels to 20 and 45 and confirms.
        pick(20, 45);
        enterText(setting, "Take a walk");
        // The title button saves and finishes the setting screen. Its result reaches the list only
        // through returnResult.
        clickTitleButton(setting);
        assertTrue(setting.isFinishing());
        returnResult(list, setting);

        List<byte[]> held = WatchStandIn.getInstance().getReminders();
        // Four seeded reminders plus the new one make five. Index 3 still holding "Reminder 3"
        // shows that the order was kept and the new reminder was appended last.
        assertEquals(5, held.size());
        assertEquals("Reminder 3", textOf(held.get(3)));
        // off (a new reminder), 20:45, ring 0, prompt 0, then the text
        assertArrayEquals(new byte[]{0, 20, 45, 0, 0}, Arrays.copyOfRange(held.get(4), 0, 5));
        assertEquals("Take a walk", textOf(held.get(4)));
        // The list screen shows the same five rows the watch holds.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.rcv_event_reminder)).getAdapter().getItemCount());
    }

    @Test
    public void aDeletedReminderIsGoneFromTheWatch() {
        for (int i = 0; i < 2; i++) {
            EventReminder reminder = new EventReminder();
            reminder.setHour(9 + i);
            reminder.setMinutes(15);
            reminder.setContent("Reminder " + i);
            AppConfig.getInstance().getEventReminderList().add(reminder);
        }
        BpwEventReminderActivity list = open(BpwEventReminderActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_event_reminder);
        ArrayList<View> found = new ArrayList<>();
        // The matching TextView's parent is clicked, not the TextView itself, to open the reminder
        // for editing.
        rows.findViewsWithText(found, "Reminder 0", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        BpwEventReminderSettingActivity setting = openStarted(list, BpwEventReminderSettingActivity.class);
        click(setting, R.id.tv_delete);
        found.clear();
        // The confirm button of the delete dialog is found by its visible R.string.text_confirm
        // label inside the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, setting.getString(R.string.text_confirm), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        returnResult(list, setting);

        List<byte[]> held = WatchStandIn.getInstance().getReminders();
        // Deleting "Reminder 0" from two leaves one record, and it is "Reminder 1".
        assertEquals(1, held.size());
        assertEquals("Reminder 1", textOf(held.get(0)));
    }

    @Test
    public void anEditLeftWithBackLeavesTheReminderAsItWas() {
        EventReminder reminder = new EventReminder();
        reminder.setContent("Reminder 0");
        AppConfig.getInstance().getEventReminderList().add(reminder);
        BpwEventReminderActivity list = open(BpwEventReminderActivity.class);
        ArrayList<View> found = new ArrayList<>();
        ((RecyclerView) list.findViewById(R.id.rcv_event_reminder)).findViewsWithText(found, "Reminder 0", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        BpwEventReminderSettingActivity setting = openStarted(list, BpwEventReminderSettingActivity.class);
        enterText(setting, "Changed");
        // Leaving with back replaces the title button. Whatever result the screen set is still
        // handed to the list, and the content must stay "Reminder 0".
        setting.onBackPressed();
        returnResult(list, setting);

        assertEquals("Reminder 0", AppConfig.getInstance().getEventReminderList().get(0).getContent());
    }

    @Test
    public void anInstantMessageReachesTheWatch() {
        // The list screen is opened before the instant message screen and stays alive until
        // finish.
        open(BpwEventReminderActivity.class);
        BpwAEventReminderSettingActivity activity = open(BpwAEventReminderSettingActivity.class);
        enterText(activity, "Meeting now");
        clickTitleButton(activity);
        // The setting is looked up by the key KEY_EVENT_REMINDER * 100 + 4. The text is read from
        // byte 7, after the seven bytes the next comment lists.
        byte[] held = WatchStandIn.getInstance().getSetting(CommandUtils.KEY_EVENT_REMINDER * 100 + 4);
        // time(4), prompt type, ring, text length, text
        assertEquals("Meeting now", new String(Arrays.copyOfRange(held, 7, held.length), StandardCharsets.UTF_8));
    }

    @Test
    public void eachMeasureScreenShowsWhatTheWatchMeasured() {
        HrMeasureActivity hr = open(HrMeasureActivity.class);
        click(hr, R.id.measure_start_tv);
        int heartRate = measured.get(0).getValues()[0];
        // Accepts 58 to 81 inclusive.
        assertTrue(heartRate >= 58 && heartRate < 82);
        assertEquals(String.valueOf(heartRate), text(hr, R.id.measure_value_tv));

        BpMeasureActivity bp = open(BpMeasureActivity.class);
        click(bp, R.id.measure_start_tv);
        // The second event is the pressure reading with exactly two values, which the screen shows
        // as "first/second".
        int[] pressure = measured.get(1).getValues();
        assertEquals(2, pressure.length);
        assertEquals(pressure[0] + "/" + pressure[1], text(bp, R.id.measure_value_tv));
        // Today's date in DateUtil's yyyy_MM_dd form is the key the stored readings are queried
        // by, together with the user and WatchStandIn.ADDRESS.
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        BloodPressureData keptPressure = DataManagerFactory.getInstance().getBloodPressureManager()
                .queryByDate(SettingsTestSupport.USER, today, WatchStandIn.ADDRESS).getBpDataList().get(0);
        // Only the second pressure value is compared with the stored record's getBpL.
        assertEquals(pressure[1], keptPressure.getBpL());

        BoMeasureActivity bo = open(BoMeasureActivity.class);
        click(bo, R.id.measure_start_tv);
        int oxygen = measured.get(2).getValues()[0];
        // Accepts 95 to 100 inclusive.
        assertTrue(oxygen >= 95 && oxygen <= 100);
        assertEquals(String.valueOf(oxygen), text(bo, R.id.measure_value_tv));
        assertEquals(oxygen, DataManagerFactory.getInstance().getBloodOxygenManager()
                .queryByDate(SettingsTestSupport.USER, today, WatchStandIn.ADDRESS).getBoDataList().get(0).getBloodOxygen());
        // The heart rate screen, still open, keeps a single value rather than the slash form of
        // the pressure screen.
        assertFalse(text(hr, R.id.measure_value_tv).contains("/"));
    }
}
