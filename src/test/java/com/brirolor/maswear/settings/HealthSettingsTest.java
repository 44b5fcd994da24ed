/*
 * The health settings against the watch stand-in: HealthNewSettingActivity's rows, then each
 * SetHealthActivity page (heart rate, sedentary with its repeat days, drink water, sleep, timed
 * blood pressure through BpEditSetActivity), each ending in what the watch then holds and in what
 * the page shows when opened again; BpEditSetActivity's refusal of an overlapping window; and the
 * pages' shared refusal while the watch is busy syncing.
 */
package com.brirolor.maswear.settings;

import static com.brirolor.maswear.settings.SettingsTestSupport.click;
import static com.brirolor.maswear.settings.SettingsTestSupport.clickTitleButton;
import static com.brirolor.maswear.settings.SettingsTestSupport.open;
import static com.brirolor.maswear.settings.SettingsTestSupport.openStarted;
import static com.brirolor.maswear.settings.SettingsTestSupport.pick;
import static com.brirolor.maswear.settings.SettingsTestSupport.press;
import static com.brirolor.maswear.settings.SettingsTestSupport.returnResult;
import static com.brirolor.maswear.settings.SettingsTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.BasicRepetitionPeriodActivity;
import com.brirolor.maswear.function.device.HealthNewSettingActivity;
import com.brirolor.maswear.function.device.healthsetting.BpEditSetActivity;
import com.brirolor.maswear.function.device.healthsetting.SetHealthActivity;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.function.home.activity.HrMeasureActivity;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test starts from SettingsTestSupport.freshStartWithWatch, so the pages open on the default
 * values the assertions start from (heart rate on, sleep from 22:00, drink water 08 to 22 h every
 * day).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSettingsTest {

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshStartWithWatch();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.finish();
    }

    /**
     * The page type extra chooses which of the SetHealthActivity pages is built, and each call
     * opens a new instance that reads its values again.
     */
    private static SetHealthActivity page(int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetHealthActivity.class);
        intent.putExtra(SetHealthActivity.PAGE_TYPE_KEY, pageType);
        return open(SetHealthActivity.class, intent);
    }

    /**
     * Casts the view to CheckBox, so the id must belong to a check box.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * Sets the editor's window to whole hours through its end and start time pickers.
     */
    private static void setHours(BpEditSetActivity edit, int startHour, int endHour) {
        // The end is picked before the start; traced for the 10 to 13 window in the overlap test,
        // 10 to 13 becomes 10 to 15 and then 13 to 15.
        click(edit, R.id.health_set_bpedt_end_time_rl);
        pick(endHour, 0);
        click(edit, R.id.health_set_bpedt_start_time_rl);
        pick(startHour, 0);
    }

    @Test
    public void theSettingsScreenShowsTheWatchsRowsAndOpensThem() {
        // The rows shown depend on what the watch reports; the blood pressure and sedentary rows
        // must be visible and the temperature row gone.
        HealthNewSettingActivity activity = open(HealthNewSettingActivity.class);
        // The watch measures heart rate, blood pressure and oxygen and has sedentary and drink-water
        // reminders and a sleep setting; temperature is never shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.health_setting_test_bp_ly).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.health_set_item_sedentary).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.health_setting_test_temp_ly).getVisibility());

        click(activity, R.id.health_set_item_drinkwater);
        // getNextStartedActivity takes the started intents in order, so the drink-water intent is
        // read before the heart-rate row is clicked and its intent is checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetHealthActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SetHealthActivity.DRINKWATER_HEALTH_SETTING, started.getIntExtra("page_type", -1));
        click(activity, R.id.health_setting_test_hr_ly);
        assertEquals(HrMeasureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartRatePageSetsTheAutoTest() {
        SetHealthActivity activity = page(SetHealthActivity.HR_HEALTH_SETTING);
        assertTrue(checked(activity, R.id.health_set_hr_switch_cb));

        click(activity, R.id.health_set_hr_switch_cb);
        click(activity, R.id.health_set_hr_cycle_rl);
        // Index 1 of the interval picker is 90 minutes, the last byte; the switch byte is 0 after
        // the single click turns the test off.
        pick(1);
        // off, 00:00 to 23:59, every 90 minutes
        assertArrayEquals(new byte[]{0, 0, 0, 23, 59, 90}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HR_AUTO_TEST));

        SetHealthActivity again = page(SetHealthActivity.HR_HEALTH_SETTING);
        assertFalse(checked(again, R.id.health_set_hr_switch_cb));
        // startsWith is used because the interval text carries a unit after the number.
        assertTrue(text(again, R.id.health_set_hr_cycle_tv).startsWith("90"));
    }

    @Test
    public void sedentaryPageSetsTheReminderAndItsDays() {
        SetHealthActivity activity = page(SetHealthActivity.SEDENTARY_HEALTH_SETTING);
        // The switch is turned on and the start hour picked as 8, while the end of 18 and the
        // interval of 60 keep their defaults.
        press(activity.findViewById(R.id.health_set_sedentary_switch_cb));
        click(activity, R.id.health_set_sedentary_start_time_rl);
        pick(8);

        // Repeat on Monday to Friday only.
        click(activity, R.id.health_set_sedentary_cycle_rl);
        // The day screen opens with Sunday ticked; removing Saturday and Sunday leaves 0xF8, the
        // five high bits, returned as the "repeat" byte extra before returnResult passes it to the
        // page.
        BasicRepetitionPeriodActivity days = openStarted(activity, BasicRepetitionPeriodActivity.class);
        assertTrue(checked(days, R.id.basic_repetition_sunday_cb));
        click(days, R.id.basic_repetition_saturday_cb);
        click(days, R.id.basic_repetition_sunday_cb);
        clickTitleButton(days);
        assertEquals((byte) 0xF8, shadowOf(days).getResultIntent().getByteExtra("repeat", (byte) 0));
        returnResult(activity, days);

        // on, 08 to 18 h, 60 minutes, Monday to Friday, no reminder at lunch
        assertArrayEquals(new byte[]{1, 8, 18, 60, (byte) 0xF8, 1}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_SEDENTARY));
        SetHealthActivity again = page(SetHealthActivity.SEDENTARY_HEALTH_SETTING);
        assertTrue(checked(again, R.id.health_set_sedentary_switch_cb));
        assertEquals("08:00", text(again, R.id.health_set_sedentary_start_time_tv));
    }

    @Test
    public void drinkWaterPageSetsTheReminder() {
        // The reminder is switched on and interval index 3 is picked, giving 60 minutes in byte 2;
        // the window 08 to 22 h and the days 0x7F (all seven low bits) stay at their defaults.
        SetHealthActivity activity = page(SetHealthActivity.DRINKWATER_HEALTH_SETTING);
        click(activity, R.id.health_set_cb_switch);
        click(activity, R.id.health_set_rl_drink_time);
        pick(3);
        // on, no lunch-break pause, every 60 minutes, 08 to 22 h, every day
        assertArrayEquals(new byte[]{1, 0, 60, 8, 22, 0x7F},
                WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HEALTH_REMIND * 100 + CommandUtils.REMIND_DRINK_WATER));
        // Picking 20 for the end changes only byte 4, the end hour.
        click(activity, R.id.health_set_rl_drink_end_time);
        pick(20);
        assertEquals(20, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HEALTH_REMIND * 100)[4]);
        // The sheet opens on the stored days; Saturday and Sunday only, shown as such on reopening.
        click(activity, R.id.health_set_rl_drink_repeat_time);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) sheet.findViewById(R.id.select_repeat_monday_cb)).isChecked());
        // Unticking "every day" first, then ticking Saturday and Sunday, leaves bits 0x20 and
        // 0x40, so byte 5 becomes 0x60.
        sheet.findViewById(R.id.select_repeat_everyday_cb).performClick();
        sheet.findViewById(R.id.select_repeat_saturday_cb).performClick();
        sheet.findViewById(R.id.select_repeat_sunday_cb).performClick();
        sheet.findViewById(R.id.select_repeat_confirm_tv).performClick();
        SettingsTestSupport.idle(1000);
        assertEquals(0x60, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HEALTH_REMIND * 100)[5]);

        SetHealthActivity again = page(SetHealthActivity.DRINKWATER_HEALTH_SETTING);
        assertTrue(checked(again, R.id.health_set_cb_switch));
        assertEquals("20:00", text(again, R.id.health_set_drinkwater_end_time));
        // The reopened page lists the chosen days by their string resources joined with "、",
        // Saturday before Sunday.
        assertEquals(again.getString(R.string.tv_time_saturday) + "、" + again.getString(R.string.tv_time_sunday),
                text(again, R.id.health_set_drinkwater_report_tv));
    }

    @Test
    public void sleepPageSetsTheWindow() {
        SetHealthActivity activity = page(SetHealthActivity.SLEEP_HEALTH_SETTING);
        // Only the end is picked, so the start keeps 22:00 and the bytes are switch, start hour,
        // start minute, end hour, end minute: {0, 22, 0, 7, 30}.
        click(activity, R.id.health_set_sleep_end_time_rl);
        pick(7, 30);
        click(activity, R.id.health_set_sleep_switch_cb);
        assertArrayEquals(new byte[]{0, 22, 0, 7, 30}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_SLEEP_SETTING));

        SetHealthActivity again = page(SetHealthActivity.SLEEP_HEALTH_SETTING);
        assertFalse(checked(again, R.id.health_set_sleep_switch_cb));
        assertEquals("07:30", text(again, R.id.health_set_sleep_end_time_tv));
    }

    @Test
    public void bloodPressurePageAddsATimedWindow() {
        SetHealthActivity activity = page(SetHealthActivity.BP_HEALTH_SETTING);
        RecyclerView list = activity.findViewById(R.id.health_bp_listview);
        // The list starts empty, so the single window checked later is the one added here.
        assertEquals(0, list.getAdapter().getItemCount());

        click(activity, R.id.health_bp_add_img);
        BpEditSetActivity edit = openStarted(activity, BpEditSetActivity.class);
        setHours(edit, 8, 12);
        click(edit, R.id.health_set_interval_rl);
        // Interval index 1 is 30 minutes, the last byte of the saved window.
        pick(1);
        clickTitleButton(edit);
        assertTrue(edit.isFinishing());
        returnResult(activity, edit);

        // index 0, on, 08:00 to 12:00, every 30 minutes
        assertEquals(1, WatchStandIn.getInstance().getBpMonits().size());
        assertArrayEquals(new byte[]{0, 1, 8, 0, 12, 0, 30}, WatchStandIn.getInstance().getBpMonits().get(0));
        SetHealthActivity again = page(SetHealthActivity.BP_HEALTH_SETTING);
        // The saved window is laid out as a row, not only held by the adapter.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.health_bp_listview)).getChildCount());
    }

    @Test
    public void aWindowAddedBesideOneAtIndexOneKeepsIt() {
        // The watch holds only index 1 (index 0 was deleted): 08 to 12 h.
        BpMonitBean held = new BpMonitBean();
        BpMonitBean.BpMonit morning = new BpMonitBean.BpMonit();
        morning.setIndex(1);
        morning.setStartHour(8);
        morning.setEndHour(12);
        held.getBpMonitList().put(1, morning);
        NotifyWriteUtils.getInstance().write(CommandUtils.setBpMonitMeasure(held));
        SettingsTestSupport.idle(500);

        SetHealthActivity activity = page(SetHealthActivity.BP_HEALTH_SETTING);
        click(activity, R.id.health_bp_add_img);
        BpEditSetActivity edit = openStarted(activity, BpEditSetActivity.class);
        setHours(edit, 13, 15);
        clickTitleButton(edit);
        returnResult(activity, edit);

        assertEquals(2, WatchStandIn.getInstance().getBpMonits().size());
        // Byte 2 of the entry at index 1 is its start hour; 8 shows the stored window survived the
        // add of 13 to 15 h.
        assertEquals(8, WatchStandIn.getInstance().getBpMonits().get(1)[2]);
    }

    @Test
    public void anOverlappingBloodPressureWindowIsRefused() {
        // The stored window goes into AppConfig's BpMonitBean directly, not through the watch, and
        // the editor checks the new window against it.
        BpMonitBean stored = new BpMonitBean();
        stored.setMaxNum(3);
        BpMonitBean.BpMonit morning = new BpMonitBean.BpMonit();
        morning.setIndex(0);
        morning.setStartHour(8);
        morning.setEndHour(12);
        stored.getBpMonitList().put(0, morning);
        stored.setCurrentNum(1);
        AppConfig.getInstance().setBpMonitBean(stored);

        BpMonitBean.BpMonit noon = new BpMonitBean.BpMonit();
        noon.setIndex(1);
        noon.setStartHour(10);
        noon.setEndHour(13);
        // The 10 to 13 window is handed in through VALUE_KEY; it overlaps 8 to 12 because 10 lies
        // before 12.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BpEditSetActivity.class);
        intent.putExtra(BpEditSetActivity.VALUE_KEY, noon);
        BpEditSetActivity edit = open(BpEditSetActivity.class, intent);
        clickTitleButton(edit);
        // A refused save keeps the editor open and shows a toast, whatever its text.
        assertFalse(edit.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Moved after the stored window, it is taken.
        setHours(edit, 13, 15);
        clickTitleButton(edit);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aBusyWatchRefusesTheChange() {
        SetHealthActivity activity = page(SetHealthActivity.HR_HEALTH_SETTING);
        // The sync status lives in the NotifyWriteUtils singleton, so it is put back to IDLE at
        // the end of the test.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNC_HISTORY_DATA);
        click(activity, R.id.health_set_hr_switch_cb);
        // The box goes back, nothing reaches the watch and the user is told why.
        assertTrue(checked(activity, R.id.health_set_hr_switch_cb));
        // Byte 0 stays 1, the default on value, because the click was not sent while syncing; the
        // toast text must be the device_synchronous_text string.
        assertEquals(1, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HR_AUTO_TEST)[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_synchronous_text), ShadowToast.getTextOfLatestToast());
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
    }
}
