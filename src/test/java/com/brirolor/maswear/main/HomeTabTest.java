/*
 * The home tab as MainActivity shows it: today's totals from the database and from a pull-to-refresh
 * sync with the watch stand-in, the step goal sent to the watch, the weather fetched from the
 * server stand-in for the phone's position and pushed to the watch, the cards opening their
 * screens (the glucose card in the other build), the card order from the card editor, and the
 * share of a screenshot.
 */
package com.brirolor.maswear.main;

import static com.brirolor.maswear.main.MainTestSupport.USER;
import static com.brirolor.maswear.main.MainTestSupport.await;
import static com.brirolor.maswear.main.MainTestSupport.bindWatch;
import static com.brirolor.maswear.main.MainTestSupport.idle;
import static com.brirolor.maswear.main.MainTestSupport.openMain;
import static com.brirolor.maswear.main.MainTestSupport.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.GluLastBean;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.event.TodayStepEvent;
import com.brirolor.maswear.event.WeatherSetEvent;
import com.brirolor.maswear.function.home.activity.EditCardActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.HomeMTFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.HealthMTHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryGluActivity;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.server.MasWearServer;
import com.brirolor.server.WeatherCalls;
import com.brirolor.watch.WatchStandIn;
import com.google.gson.reflect.TypeToken;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each test prepares storage, the binding or the server, opens MainActivity on the home tab and
 * checks HomeMTFragment's views, the EventBus events it records, and what reached WatchStandIn or
 * SpUtils. Geocoder is shadowed for the whole class, so any city lookup returns Lisbon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTabTest.LisbonGeocoder.class)
public class HomeTabTest {
    /**
     * The phone's geocoder (a platform service): every position is in Lisbon.
     */
    @Implements(Geocoder.class)
    public static class LisbonGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder present lets the app ask it for the city.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Lisbon");
            address.setAddressLine(0, "Praça do Comércio, Lisbon");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Every event posted while this test is registered, in posting order; tests clear it before
     * the action under check.
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MasWearServer server;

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
    }

    @After
    public void tearDown() {
        // Only the last opened screen is destroyed here, since a test that opens a second one
        // replaces controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        MainTestSupport.finish(server);
    }

    /**
     * Looks up the home fragment afresh on each call, so it still works after the tab is rebuilt.
     */
    private HomeMTFragment home() {
        return tab(controller.get(), HomeMTFragment.class);
    }

    private String text(int id) {
        return ((TextView) home().getView().findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return home().getView().findViewById(id);
    }

    @Test
    public void todaysTotalsComeFromTheDatabase() {
        // A watch bound before, not connected now.
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(WatchStandIn.ADDRESS, WatchStandIn.NAME, true));
        // One record for today, this user and the bound address, which the home tab reads its
        // totals from.
        StepDataBean day = new StepDataBean();
        day.setUserId(USER);
        day.setMac(WatchStandIn.ADDRESS);
        day.setDate(DateUtil.yyyy_MM_dd.format(new Date()));
        day.setHourData(new ArrayList<>(Arrays.asList(new StepHourData(8, 40000, 1200, 1800), new StepHourData(9, 45400, 1150, 1200))));
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(day);

        controller = openMain();
        // The expected figures are column sums of the two hours: 1800 + 1200 = 3000 steps, 1200 +
        // 1150 = 2350 shown as 2.35 km, 40000 + 45400 = 85400 shown as 85.40.
        assertEquals("3000", text(R.id.home_today_step_tv));
        assertEquals("2.35", text(R.id.home_today_distance_tv));
        assertEquals("85.40", text(R.id.home_today_burned_tv));
        assertEquals("km", text(R.id.home_today_distance_unit_tv));
        // With no goal saved, the target shows 5000.
        assertEquals("5000", text(R.id.fragment_home_target_num_tv));
    }

    @Test
    public void pullToRefreshSyncsTodayFromTheWatch() throws Exception {
        bindWatch();
        controller = openMain();
        events.clear();
        // Calling onRefresh directly takes the same path as the pull gesture; await polls until a
        // SyncDataEvent arrives.
        home().onRefresh();
        await("the sync", () -> !posted(SyncDataEvent.class).isEmpty());
        assertTrue(posted(SyncDataEvent.class).get(0).isSuccess());
        TodayStepEvent today = posted(TodayStepEvent.class).get(0);
        // The stand-in's day: 300 + (hour % 5) * 150 steps an hour from 07:00 to 21:00, up to now.
        int steps = 0;
        // Example: at 10:30 the loop covers hours 7 to 10, giving 600 + 750 + 900 + 300 = 2550;
        // before 07:00 it does not run and the total is 0, and after 21:00 it stops at 21.
        for (int hour = 7; hour <= Math.min(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 21); hour++) {
            steps += 300 + (hour % 5) * 150;
        }
        assertEquals(steps, today.getStep());
        assertEquals(String.valueOf(today.getStep()), text(R.id.home_today_step_tv));
        // The total is also kept under SHARE_SPORT_STEPS.
        assertEquals(today.getStep(), (int) SpUtils.getData(HomeMTFragment.SHARE_SPORT_STEPS, 0));
        // The watch's day of hourly steps is stored for the bound watch.
        StepDataBean stored = DataManagerFactory.getInstance().getStepManager()
                .queryByDate(USER, DateUtil.yyyy_MM_dd.format(new Date()), WatchStandIn.ADDRESS);
        assertNotNull(stored);
    }

    @Test
    public void theStepGoalGoesToTheWatch() {
        // The K build hides the goal button; the other build shows it.
        controller = openMain();
        assertEquals(View.INVISIBLE, view(R.id.home_target_set_img).getVisibility());
        // The first screen is destroyed before the flag changes, and controller is then replaced,
        // so tearDown destroys only the second one.
        controller.pause().stop().destroy();
        Constants.isKApp = false;
        bindWatch();
        controller = openMain();
        assertEquals(View.VISIBLE, view(R.id.home_target_set_img).getVisibility());
        view(R.id.home_target_set_img).performClick();
        idle(100);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is found by type inside the dialog's decor view.
        NumberPicker wheel = findPicker((ViewGroup) chooser.getWindow().getDecorView());
        // Wheel value 9 is expected to give a goal of 10000, shown on the tab, saved under
        // step_target and sent to the watch.
        wheel.setValue(9);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("10000", text(R.id.fragment_home_target_num_tv));
        assertEquals(10000, (int) SpUtils.getData("step_target", 5000));
        // 10000 = 0x2710, as the watch keeps it.
        assertArrayEquals(new byte[]{0, 0, 0x27, 0x10}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_STEP_TARGET));
    }

    @Test
    public void weatherForThePhonesPositionComesFromTheServerAndGoesToTheWatch() throws Exception {
        server = MainTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // The location permission and an enabled network provider let the tab get a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        bindWatch();
        controller = openMain();
        events.clear();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(38.7223);
        fix.setLongitude(-9.1393);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the registered listeners; 38.7223, -9.1393 round to the 38.7, -9.1 used
        // below.
        shadowOf(locationManager).simulateLocation(fix);
        idle(10);
        // The city lookup runs on the tab's worker thread; the fetch follows five seconds later.
        Thread.sleep(500);
        idle(5000);
        await("the weather line", () -> text(R.id.home_weather_city_temp_tv).startsWith("Lisbon"));

        // The server works the day out from the rounded position the app sends.
        Map<String, Object> day = WeatherCalls.day(38.7, -9.1, System.currentTimeMillis(), true);
        // floor and ceil widen the range: for example a minimum of 14.3 and a maximum of 22.1 give
        // Lisbon 14℃~23℃.
        int min = (int) Math.floor((Double) day.get("tempMin"));
        int max = (int) Math.ceil((Double) day.get("tempMax"));
        assertEquals("Lisbon " + min + "℃~" + max + "℃", text(R.id.home_weather_city_temp_tv));

        // The fetched weather is then pushed to the watch, which answers with a WeatherSetEvent.
        await("the watch's answer", () -> !posted(WeatherSetEvent.class).isEmpty());
        assertTrue(posted(WeatherSetEvent.class).get(0).isSuccess());
    }

    @Test
    public void cardsOpenTheirScreensInTheSavedOrder() {
        bindWatch();
        controller = openMain();
        RecyclerView cards = (RecyclerView) view(R.id.home_bottom_tab_recycler);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The watch reports every health function: sport, sleep, then heart rate, pressure, oxygen.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            order.add(((com.chad.library.adapter.base.BaseQuickAdapter<Integer, ?>) cards.getAdapter()).getData().get(i));
        }
        // The card values run 2, 1, 0, 3, 4, so the card at position 2 has value 0 and opens
        // HealthMTHistoryActivity with value 0.
        assertEquals(Arrays.asList(2, 1, 0, 3, 4), order);

        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured and laid out so the cards have view holders to click.
        cards.layout(0, 0, 720, cards.getMeasuredHeight());
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthMTHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("value", -1));

        // The card editor moves sleep to the top; the grid follows when it returns.
        view(R.id.home_edit_card_tv).performClick();
        assertEquals(EditCardActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        EditCardActivity editor = Robolectric.buildActivity(EditCardActivity.class).setup().get();
        RecyclerView rows = editor.findViewById(R.id.edit_card_recycler);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        // Pressing up on row 1 swaps it with row 0, so 2, 1, 0, 3, 4 becomes 1, 2, 0, 3, 4, saved
        // at once under home_card_order.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_edit_card_up_img).performClick();
        List<Integer> saved = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        assertEquals(Arrays.asList(1, 2, 0, 3, 4), saved);
        // The editor was built directly, so its result is delivered by calling onActivityResult
        // with request code 1000; the tab then reloads the order and the card with value 1 comes
        // first.
        home().onActivityResult(1000, android.app.Activity.RESULT_OK, null);
        cards = (RecyclerView) view(R.id.home_bottom_tab_recycler);
        assertEquals(1, (int) ((com.chad.library.adapter.base.BaseQuickAdapter<Integer, ?>) cards.getAdapter()).getData().get(0));
    }

    @Test
    public void theGlucoseCardOpensTheGlucoseHistory() {
        // The other build shows it for a watch that reports glucose records, as the stand-in does.
        Constants.isKApp = false;
        bindWatch();
        controller = openMain();
        // The glucose card is the first item of the second card row.
        RecyclerView cards = (RecyclerView) view(R.id.home_bottom_tab_two_recycler);
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, 720, cards.getMeasuredHeight());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryGluActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theGlucoseCardShowsTheLastReading() {
        Constants.isKApp = false;
        // A saved last reading of 5.6 is expected on the card as 5.6mmol/L.
        SpUtils.saveJsonData("last_glucose_data", new GluLastBean("2024-05-06", 5.6f));
        bindWatch();
        controller = openMain();
        RecyclerView cards = (RecyclerView) view(R.id.home_bottom_tab_two_recycler);
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, 720, cards.getMeasuredHeight());
        TextView value = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_home_tab_value_tv);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("5.6mmol/L", value.getText().toString());
    }

    @Test
    public void aRecreatedMainScreenHasOneHomeTab() {
        controller = openMain();
        // recreate rebuilds the activity with its saved fragments; a count of 2 would mean a home
        // tab was added on top of the restored one.
        controller.recreate();
        idle(600);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(HomeMTFragment.class::isInstance).count());
    }

    @Test
    public void shareSendsAScreenshotOfTheTotals() {
        controller = openMain();
        // The share icon writes a screenshot to share/share.jpg under the external cache and wraps
        // a SEND intent for it in a chooser.
        view(R.id.home_share_img).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority.
        assertEquals("com.brirolor.maswearpro.fileprovider", stream.getAuthority());
        File shot = new File(controller.get().getExternalCacheDir(), "share/share.jpg");
        assertTrue(shot.length() > 0);
        // Sharing leaves the main screen open.
        assertFalse(controller.get().isFinishing());
    }

    /**
     * Depth-first over children only, returning the first NumberPicker or null; the group passed
     * in is not checked itself.
     */
    private static NumberPicker findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                return (NumberPicker) child;
            }
            if (child instanceof ViewGroup) {
                NumberPicker found = findPicker((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
