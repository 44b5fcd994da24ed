/*
 * The alarm screens against the watch stand-in: adding an alarm, switching, editing (time and
 * repeat days) and deleting it (from the edit screen and from the list's swipe menu), each ending
 * in what the watch then holds and in the list the watch's answer shows.
 */
package com.brirolor.maswear.settings;

import static com.brirolor.maswear.settings.SettingsTestSupport.click;
import static com.brirolor.maswear.settings.SettingsTestSupport.clickTitleButton;
import static com.brirolor.maswear.settings.SettingsTestSupport.open;
import static com.brirolor.maswear.settings.SettingsTestSupport.openStarted;
import static com.brirolor.maswear.settings.SettingsTestSupport.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.function.device.AlarmActivity;
import com.brirolor.maswear.function.device.AlarmSettingActivity;
import com.brirolor.watch.WatchStandIn;
import com.weigan.loopview.LoopView;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshStartWithWatch();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.finish();
    }

    /**
     * An alarm on the watch at 07:30, weekdays, switched on.
     */
    private static void watchHoldsAnAlarm() {
        AlarmBean alarms = new AlarmBean();
        AlarmBean.Alarm alarm = new AlarmBean.Alarm(7, 30);
        alarm.setRepeat(0x1F);
        alarms.getAlarmList().put(0, alarm);
        NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarms));
        SettingsTestSupport.idle(500);
    }

    /**
     * Measuring with both specs 0 and laying the list out on a 1080 by 1920 area makes
     * RecyclerView create its row views; without this, getChildAt(0) would have no row to return.
     */
    private static RecyclerView list(AlarmActivity activity) {
        RecyclerView list = activity.findViewById(R.id.alarm_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The row's right swipe menu (the left one is empty).
     */
    private static SwipeMenuView rightMenu(View view) {
        // Depth-first search that returns the first SwipeMenuView holding at least one child. An
        // empty menu is passed over, so the empty left menu is skipped and the right one is found;
        // null comes back when the tree has none.
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            return (SwipeMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = rightMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap on the row itself (inside the swipe layout around it).
     */
    private static void tapRow(AlarmActivity activity) {
        ((View) list(activity).getChildAt(0).findViewById(R.id.item_alarm_time_tv).getParent()).performClick();
        SettingsTestSupport.idle(500);
    }

    @Test
    public void anAddedAlarmIsOnTheWatchAndListedAgain() {
        // The list must be empty before the add, so the single row checked at the end can only be
        // the alarm added here.
        AlarmActivity alarmActivity = open(AlarmActivity.class);
        assertEquals(0, list(alarmActivity).getAdapter().getItemCount());

        click(alarmActivity, R.id.alarm_add_img);
        // openStarted picks up the AlarmSettingActivity that the add button started; the loop
        // positions set just below match the stored values, so hour position 6 and minute position
        // 45 become bytes 6 and 45.
        AlarmSettingActivity setting = openStarted(alarmActivity, AlarmSettingActivity.class);
        ((LoopView) setting.findViewById(R.id.alarm_setting_hour_loop)).setCurrentPosition(6);
        ((LoopView) setting.findViewById(R.id.alarm_setting_minute_loop)).setCurrentPosition(45);
        clickTitleButton(setting);
        assertTrue(setting.isFinishing());

        // index 0, on, 06:45, once, ring 0, prompt 0
        List<byte[]> held = WatchStandIn.getInstance().getAlarms();
        assertEquals(1, held.size());
        assertArrayEquals(new byte[]{0, 1, 6, 45, 0, 0, 0}, held.get(0));

        // returnResult hands the edit screen's result back to the list screen; only after that
        // does the list show the row read from the watch's answer, here the text "06:45".
        returnResult(alarmActivity, setting);
        RecyclerView list = list(alarmActivity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("06:45", ((TextView) list.getChildAt(0).findViewById(R.id.item_alarm_time_tv)).getText().toString());
    }

    @Test
    public void anAlarmAddedBesideOneAtIndexOneKeepsIt() {
        // The watch holds only index 1 (index 0 was deleted): 07:30 on weekdays.
        AlarmBean alarms = new AlarmBean();
        // setIndex(1) together with list key 1 places the alarm in slot 1 only, leaving slot 0
        // free on the watch.
        AlarmBean.Alarm alarm = new AlarmBean.Alarm(7, 30);
        alarm.setIndex(1);
        alarm.setRepeat(0x1F);
        alarms.getAlarmList().put(1, alarm);
        NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarms));
        SettingsTestSupport.idle(500);

        AlarmActivity alarmActivity = open(AlarmActivity.class);
        click(alarmActivity, R.id.alarm_add_img);
        AlarmSettingActivity setting = openStarted(alarmActivity, AlarmSettingActivity.class);
        ((LoopView) setting.findViewById(R.id.alarm_setting_hour_loop)).setCurrentPosition(6);
        ((LoopView) setting.findViewById(R.id.alarm_setting_minute_loop)).setCurrentPosition(45);
        clickTitleButton(setting);

        List<byte[]> held = WatchStandIn.getInstance().getAlarms();
        // The new alarm takes the free index 0 (first byte 0) and the one at index 1 keeps its
        // bytes {1, 1, 7, 30, 0x1F, 0, 0}, so adding does not overwrite or drop the stored alarm.
        assertEquals(2, held.size());
        assertArrayEquals(new byte[]{0, 1, 6, 45, 0, 0, 0}, held.get(0));
        assertArrayEquals(new byte[]{1, 1, 7, 30, 0x1F, 0, 0}, held.get(1));
    }

    @Test
    public void switchingAndSwipeDeletingChangeTheWatch() {
        watchHoldsAnAlarm();
        AlarmActivity alarmActivity = open(AlarmActivity.class);
        RecyclerView list = list(alarmActivity);
        assertEquals(1, list.getAdapter().getItemCount());

        CheckBox switchCb = list.getChildAt(0).findViewById(R.id.item_alarm_switch_cb);
        switchCb.performClick();
        SettingsTestSupport.idle(1000);
        assertEquals(0, WatchStandIn.getInstance().getAlarms().get(0)[1]);

        // The swipe menu's delete item.
        rightMenu(list(alarmActivity).getChildAt(0)).getChildAt(0).performClick();
        // The swipe menu's delete must empty both the watch and the list, the latter rebuilt
        // through list() so a fresh layout is read.
        SettingsTestSupport.idle(1000);
        assertTrue(WatchStandIn.getInstance().getAlarms().isEmpty());
        assertEquals(0, list(alarmActivity).getAdapter().getItemCount());
    }

    @Test
    public void editingAndDeletingFromTheEditScreenChangeTheWatch() {
        watchHoldsAnAlarm();
        AlarmActivity alarmActivity = open(AlarmActivity.class);
        tapRow(alarmActivity);
        // The row tap opens the stored 07:30 alarm; minute position 5 gives 07:05 while the hour
        // stays 7.
        AlarmSettingActivity setting = openStarted(alarmActivity, AlarmSettingActivity.class);
        ((LoopView) setting.findViewById(R.id.alarm_setting_minute_loop)).setCurrentPosition(5);
        // The repeat sheet opens on the alarm's weekdays; a tap on Friday takes that day away.
        click(setting, R.id.alarm_setting_repetition_rl);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((CheckBox) sheet.findViewById(R.id.select_repeat_monday_cb)).isChecked());
        sheet.findViewById(R.id.select_repeat_friday_cb).performClick();
        sheet.findViewById(R.id.select_repeat_confirm_tv).performClick();
        clickTitleButton(setting);
        // Traced: repeat 0x1F without Friday's bit 0x10 is 0x0F, and minute 5 with hour 7 gives
        // {0, 1, 7, 5, 0x0F, 0, 0}.
        assertArrayEquals(new byte[]{0, 1, 7, 5, 0x0F, 0, 0}, WatchStandIn.getInstance().getAlarms().get(0));
        returnResult(alarmActivity, setting);

        // The row is tapped again after the result is handed back, so the delete acts on the alarm
        // just saved; it finishes the screen and leaves the watch with no alarm.
        tapRow(alarmActivity);
        setting = openStarted(alarmActivity, AlarmSettingActivity.class);
        click(setting, R.id.alarm_setting_delete_tv);
        assertTrue(setting.isFinishing());
        assertTrue(WatchStandIn.getInstance().getAlarms().isEmpty());
    }
}
