/*
 * The device tab as MainActivity shows it, each job against the watch stand-in: binding from the
 * scan list and from a scanned QR code, unbinding, the battery, 12/24 h, the wearing hand, the ring
 * profile, the function grid (find watch, sync time, language, push weather, factory reset) and the
 * inline health panel.
 */
package com.brirolor.maswear.main;

import static com.brirolor.maswear.main.MainTestSupport.bindWatch;
import static com.brirolor.maswear.main.MainTestSupport.idle;
import static com.brirolor.maswear.main.MainTestSupport.openMain;
import static com.brirolor.maswear.main.MainTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.event.WeatherSetEvent;
import com.brirolor.maswear.function.device.BleScanActivity;
import com.brirolor.maswear.function.device.HealthNewSettingActivity;
import com.brirolor.maswear.function.device.ScanCodeActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.DeviceMTFragment;
import com.brirolor.maswear.function.home.fragment.bean.DeviceFunBean;
import com.brirolor.maswear.function.home.fragment.bean.DeviceFunction;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.server.WeatherCalls;
import com.brirolor.watch.WatchStandIn;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.weigan.loopview.LoopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each test starts from MainTestSupport.freshStart, opens MainActivity on the device tab and
 * drives it by clicks, then reads back three places: the tab's views, the settings WatchStandIn
 * holds under each CommandUtils key, and the events this class records from the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    /**
     * Every event posted on the default EventBus while this test is registered, in posting order;
     * tests clear it just before the action under check so events from binding do not match.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Set by openDeviceTab; tearDown destroys it only when non-null, so a test that destroys the
     * activity itself sets it to null.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Only the QR test starts a server; otherwise it stays null and is passed to
     * MainTestSupport.finish as is.
     */
    private MasWearServer server;

    /**
     * Subscribing to Object receives every event type, since EventBus by default delivers an event
     * to subscribers of its supertypes.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Filters the recorded events to one type, keeping posting order, so get(0) is the first such
     * event after the last clear.
     */
    private <T> List<T> posted(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                list.add(type.cast(event));
            }
        }
        return list;
    }

    @Before
    public void setUp() throws Exception {
        MainTestSupport.freshStart();
        EventBus.getDefault().register(this);
        // Location, both Bluetooth permissions and the camera are granted up front, so the scan,
        // bind and QR flows run in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        MainTestSupport.finish(server);
    }

    /**
     * The main screen with the device tab chosen in the bottom bar.
     */
    private DeviceMTFragment openDeviceTab() {
        controller = openMain();
        // Clicking the bottom-bar item selects the device tab; the short idle lets the switch
        // finish before the fragment is fetched.
        controller.get().findViewById(R.id.main_tab_device).performClick();
        idle(100);
        return tab(controller.get(), DeviceMTFragment.class);
    }

    private View view(int id) {
        // Fetches the fragment on each call rather than caching it, then finds the view under its
        // root; an unknown id gives null and the caller's cast or click throws.
        return tab(controller.get(), DeviceMTFragment.class).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tapFunction(DeviceFunction function) {
        RecyclerView grid = (RecyclerView) view(R.id.fragment_device_function_recycler);
        BaseQuickAdapter<DeviceFunBean, ?> adapter = (BaseQuickAdapter<DeviceFunBean, ?>) grid.getAdapter();
        // The grid is measured 720 px wide with unbounded height and laid out, because a
        // RecyclerView creates view holders only during layout; without this
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // The adapter position of the matching DeviceFunBean is its grid position, so the first
        // item with that function is clicked and the search stops.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getFunction() == function) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Failing with the function's name tells a missing grid entry apart from a click that had
        // no effect.
        throw new AssertionError(function + " not in the grid");
    }

    /**
     * Lists the grid's functions in adapter order straight from the adapter data, so it needs no
     * layout.
     */
    private List<DeviceFunction> grid() {
        RecyclerView grid = (RecyclerView) view(R.id.fragment_device_function_recycler);
        List<DeviceFunction> functions = new ArrayList<>();
        for (DeviceFunBean bean : ((BaseQuickAdapter<DeviceFunBean, ?>) grid.getAdapter()).getData()) {
            functions.add(bean.getFunction());
        }
        return functions;
    }

    private static View findText(View root, String text) {
        // contentEquals compares the whole CharSequence, so styled text matches and a partial
        // string does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: the first matching view wins, and null comes back when
        // nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, then its children depth-first; returns the first view
        // of that type, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device tab with the watch bound, half a second after the user confirms unbinding it.
     */
    private void confirmUnbind() {
        openDeviceTab();
        bindWatch();
        // The unbind label opens a confirmation dialog, which ShadowDialog.getLatestDialog returns
        // as the last dialog shown.
        view(R.id.fragment_device_unbind_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text rather than an id, searching the dialog's whole
        // decor view.
        findText(dialog.getWindow().getDecorView(), controller.get().getString(R.string.text_confirm)).performClick();
        // After this half second WatchStandIn already reports the watch unbound but still
        // connected; the disconnect comes only after a further 3 s, which both unbind tests check.
        idle(500);
    }

    @Test
    public void bindFromTheScanList() {
        openDeviceTab();
        // With nothing bound the tab shows the bind prompt.
        assertEquals(View.VISIBLE, view(R.id.fragment_device_bind_text_ll).getVisibility());
        view(R.id.fragment_device_bind_rl).performClick();
        // getNextStartedActivity pops the intent the click sent, and that intent is then used to
        // build the scan screen as the system would.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), opened.getComponent().getClassName());

        BleScanActivity scan = Robolectric.buildActivity(BleScanActivity.class, opened).setup().get();
        // A second of idle lets the scan find WatchStandIn, the only device, hence an item count
        // of 1.
        idle(1000);
        RecyclerView list = scan.findViewById(R.id.ble_scan_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measured and laid out like the grid so position 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the row binds; two seconds cover the connection, after which the scan screen is
        // finishing and the binding is saved under DEVICE_INFO.
        idle(2000);
        assertTrue(scan.isFinishing());
        assertTrue(WatchStandIn.getInstance().isBound());
        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(WatchStandIn.ADDRESS, saved.getMac());
        assertTrue(saved.isBind());

        // The tab redraws a second after the bind: name, short address, connected, battery.
        idle(1000);
        assertEquals(View.VISIBLE, view(R.id.fragment_device_info_ll).getVisibility());
        // The K build shows the whole address, the other build its last five characters.
        assertEquals(WatchStandIn.NAME + " | " + (Constants.isKApp ? WatchStandIn.ADDRESS : "12:34"), text(R.id.fragment_device_name_mac_tv));
        assertEquals(controller.get().getString(R.string.text_bracelet_connect), text(R.id.fragment_device_states_tv));
        assertEquals(View.VISIBLE, view(R.id.fragment_device_battery_img).getVisibility());
        assertEquals(80, AppConfig.getInstance().getBatteryBean().getBattery());
        // A battery of 80 is expected to select icon_device_battery_5; getCreatedFromResId tells
        // which resource the ImageView was given.
        assertEquals(R.mipmap.icon_device_battery_5, shadowOf(((ImageView) view(R.id.fragment_device_battery_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bindFromAScannedQrCode() throws Exception {
        server = MainTestSupport.startServer();
        // Logging in against the server gives the app an account to report the bind to; await
        // blocks until the request completes.
        AppConfig.getInstance().setLoginInfo(AppTestSupport.await(RequestUtils.getUUIDLoginRequest()));
        DeviceMTFragment deviceTab = openDeviceTab();
        view(R.id.fragment_device_scan_img).performClick();
        assertEquals(ScanCodeActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The camera is a device: the scanned text is handed in as ScanCodeActivity returns it.
        Intent result = new Intent().putExtra("scanResult", "LE:" + WatchStandIn.ADDRESS + ":MW");
        // The result is delivered by calling onActivityResult with request code 1005; the scanned
        // text carries the watch's address between a prefix and a suffix, and the test expects the
        // tab to bind that address.
        deviceTab.onActivityResult(1005, Activity.RESULT_OK, result);
        idle(3000);
        assertTrue(WatchStandIn.getInstance().isBound());
        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(WatchStandIn.ADDRESS, saved.getMac());
        assertTrue(saved.isBind());
        assertTrue(MBleManager.getInstance().isConnect());
        // The account is told which watch it has.
        MainTestSupport.await("the bind report", () -> !server.getState().boundWatches.isEmpty());
        assertEquals(WatchStandIn.ADDRESS, server.getState().boundWatches.get(0).get("device_mac"));
    }

    @Test
    public void unbind() {
        confirmUnbind();
        // The watch is unbound at once; the connection and the saved bind flag follow only after
        // the 3 s wait.
        assertFalse(WatchStandIn.getInstance().isBound());
        idle(3000);
        assertFalse(MBleManager.getInstance().isConnect());
        assertFalse(SpUtils.getShareData("DEVICE_INFO", DeviceBean.class).isBind());
        // The tab returns to its unbound look with the bind prompt shown.
        assertEquals(View.VISIBLE, view(R.id.fragment_device_bind_text_ll).getVisibility());
    }

    @Test
    public void unbindCompletesAfterLeavingTheMainScreen() {
        confirmUnbind();
        // The user leaves the main screen before the 3 s unbind delay ends.
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the activity a second time.
        controller = null;
        assertTrue(WatchStandIn.getInstance().isConnected());
        idle(3000);
        assertFalse(WatchStandIn.getInstance().isConnected());
    }

    @Test
    public void hourFormatAndWearingHandReachTheWatch() {
        // The wearing-hand card shows outside the K build.
        Constants.isKApp = false;
        openDeviceTab();
        assertEquals(View.VISIBLE, view(R.id.layout_device_wearing_ll).getVisibility());
        bindWatch();
        // A freshly bound watch is in 24 h mode; one tap toggles it, so after a second the watch,
        // AppConfig and the label all show 12 h, stored as 0.
        assertEquals(controller.get().getString(R.string.setting_time_24), text(R.id.fragment_device_hour_system_tv));
        view(R.id.fragment_device_hour_system_ll).performClick();
        idle(1000);
        assertEquals(0, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_24_HOUR)[0]);
        assertEquals(0, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        assertEquals(controller.get().getString(R.string.setting_time_12), text(R.id.fragment_device_hour_system_tv));

        // One tap on the wearing card sets value 2 on the watch and the label to the right hand.
        view(R.id.fragment_device_wearing_ll).performClick();
        idle(1000);
        assertEquals(2, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_WEARING)[0]);
        assertEquals(controller.get().getString(R.string.set_basic_right_hand), text(R.id.fragment_device_wearing_tv));
    }

    @Test
    public void aFeatureReportKeepsTheHourFormat() {
        openDeviceTab();
        bindWatch();
        // Binding leaves the 24 h setting at 1.
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        // The watch reports its features again, as on a refresh.
        events.clear();
        // Writing the feature query straight through NotifyWriteUtils makes the watch answer as on
        // a refresh; the answer must leave the hour format at 1.
        NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceFun());
        idle(1000);
        assertFalse(posted(DeviceFunEvent.class).isEmpty());
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        assertEquals(controller.get().getString(R.string.setting_time_24), text(R.id.fragment_device_hour_system_tv));
    }

    @Test
    public void ringProfileReachesTheWatch() {
        openDeviceTab();
        bindWatch();
        assertEquals(View.VISIBLE, view(R.id.fragment_device_profile_ll).getVisibility());
        view(R.id.fragment_device_profile_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Position 1 on the wheel in the sheet is the ring-only profile, stored on the watch as 1.
        find(sheet.getWindow().getDecorView(), LoopView.class).setCurrentPosition(1);
        sheet.findViewById(R.id.select_ring_type_confirm_tv).performClick();
        idle(1000);
        assertEquals(1, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_PROFILE)[0]);
        assertEquals(controller.get().getString(R.string.text_ring_only), text(R.id.fragment_device_profile_tv));
    }

    @Test
    public void theGridFollowsTheConnection() {
        openDeviceTab();
        // Unbound, the grid lacks watch functions such as ALARM_SETTING; binding rebuilds it.
        assertFalse(grid().contains(DeviceFunction.ALARM_SETTING));
        bindWatch();
        List<DeviceFunction> functions = grid();
        assertTrue(functions.contains(DeviceFunction.REMOTE_PHOTO));
        assertTrue(functions.contains(DeviceFunction.ALARM_SETTING));
        assertTrue(functions.contains(DeviceFunction.CONTACT));
        assertTrue(functions.contains(DeviceFunction.DIAL));
        // Workout push and navigation are not in the first commit's grid.
        assertFalse(functions.contains(DeviceFunction.WORKOUT_PUSH));
        assertFalse(functions.contains(DeviceFunction.NAVIGATION));
    }

    @Test
    public void findWatchAndSyncTime() {
        openDeviceTab();
        bindWatch();
        events.clear();
        tapFunction(DeviceFunction.FIND_DEVICE);
        idle(500);
        // The find command's result comes back as a DeviceSettingEvent keyed by KEY_FIND_WATCH;
        // get(0) is the first after the clear.
        assertEquals(CommandUtils.KEY_FIND_WATCH, posted(DeviceSettingEvent.class).get(0).getKey());
        assertTrue(posted(DeviceSettingEvent.class).get(0).isSuccess());

        tapFunction(DeviceFunction.SYNC_TIME);
        idle(500);
        byte[] time = WatchStandIn.getInstance().getSetting(CommandUtils.KEY_SYSTEM_TIME);
        assertNotNull(time);
        // The first byte of the time setting holds the year minus 2000, so it fits in a byte; the
        // test compares it with the phone's current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, time[0]);
    }

    @Test
    public void languageReachesTheWatch() {
        openDeviceTab();
        bindWatch();
        tapFunction(DeviceFunction.LANGUAGE_SETTING);
        idle(100);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(chooser.getWindow().getDecorView(), NumberPicker.class);
        // The last language the watch offers.
        wheel.setValue(wheel.getMaxValue());
        // getDisplayedValues holds the names the wheel shows; the one at the maximum value is the
        // one picked.
        String chosen = wheel.getDisplayedValues()[wheel.getMaxValue()];
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        List<String> languages = java.util.Arrays.asList(controller.get().getResources().getStringArray(R.array.language_arr));
        // The wheel may list only the languages the watch offers, so the expected byte is the
        // name's index in the full language_arr rather than the wheel position.
        assertEquals(languages.indexOf(chosen), WatchStandIn.getInstance().getSetting(CommandUtils.KEY_LANGUAGE)[0]);
        assertEquals(languages.indexOf(chosen), AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
    }

    @Test
    public void pushWeatherToTheWatch() {
        openDeviceTab();
        bindWatch();
        // City and day weather are put into AppConfig directly, so the push uses them without a
        // server; the Gson round trip turns the map from WeatherCalls into a DayWeatherBean.
        AppConfig.getInstance().setCityName("Lisbon");
        AppConfig.getInstance().setDayWeatherBean(new Gson().fromJson(new Gson().toJson(
                WeatherCalls.day(38.7, -9.1, System.currentTimeMillis(), true)), NetWeatherBean.DayWeatherBean.class));
        events.clear();
        tapFunction(DeviceFunction.PUSH_WEATHER);
        idle(1000);
        assertFalse(posted(WeatherSetEvent.class).isEmpty());
        // Success in the first WeatherSetEvent means the watch accepted the push.
        assertTrue(posted(WeatherSetEvent.class).get(0).isSuccess());
    }

    @Test
    public void factoryResetRestoresTheWatch() {
        openDeviceTab();
        bindWatch();
        // 24 h is switched off first so the reset has something to undo: the value goes from 0
        // back to 1.
        view(R.id.fragment_device_hour_system_ll).performClick();
        idle(1000);
        assertEquals(0, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_24_HOUR)[0]);

        tapFunction(DeviceFunction.RESTORE_FACTORY);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The reset popup opens with the restore option already checked, so confirming sends the
        // reset.
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rb_restore)).isChecked());
        popup.getContentView().findViewById(R.id.text_confirm).performClick();
        idle(1000);
        assertEquals(1, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_24_HOUR)[0]);
    }

    @Test
    public void inlineHealthPanel() {
        openDeviceTab();
        // Without an idle watch the health row opens the inline panel instead of the screen.
        view(R.id.fragment_device_health_setting_rl).performClick();
        // Unbound, tapping the health row shows the inline customHeartSedentary panel instead of
        // starting a screen.
        assertEquals(View.VISIBLE, view(R.id.customHeartSedentary).getVisibility());

        bindWatch();
        // The watch's drink-water reminder is on every day (0x7F, Monday 0x01).
        assertEquals(controller.get().getString(R.string.every_day_text), text(R.id.tv_report_value));
        CheckBox hrSwitch = (CheckBox) view(R.id.health_setting_hr_switch_cb);
        assertTrue(hrSwitch.isChecked());
        // Marked pressed before the click, as a finger would leave it, then clicked to turn
        // automatic heart rate off, which reaches the watch as 0.
        hrSwitch.setPressed(true);
        hrSwitch.performClick();
        idle(1000);
        assertEquals(0, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_HR_AUTO_TEST)[0]);

        // Once bound, the same row starts HealthNewSettingActivity instead.
        view(R.id.fragment_device_health_setting_rl).performClick();
        assertEquals(HealthNewSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sedentaryNoonIn12HourModeReachesTheWatchAs12() {
        openDeviceTab();
        bindWatch();
        // Switches to 12 h mode first so the end-time sheet shows a 12 h wheel.
        view(R.id.fragment_device_hour_system_ll).performClick();
        idle(1000);
        // The watch's sedentary end is 18:00, so the sheet opens on "06" pm; "12" is position 11.
        view(R.id.health_setting_sedentary_end_time_rl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LoopView) sheet.findViewById(R.id.hour_loop_view)).setCurrentPosition(11);
        sheet.findViewById(R.id.confirm_btn).performClick();
        idle(1000);
        // Index 2 of the sedentary setting is the end hour; noon goes to the watch as 12, not 0,
        // and the label reads 12:00 PM.
        assertEquals(12, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_SEDENTARY)[2]);
        assertEquals("12:00 PM", text(R.id.health_setting_sedentary_end_time_tv));
    }
}
