/*
 * Navigation under Robolectric against the server stand-in on a free local port (signed in as a
 * guest) and the watch stand-in, connected and bound: start and end picked from the place
 * suggestions of typed coordinates, the route planned, navigation started with the prompts synced
 * to the watch, a turn prompt reaching the watch with its turn type when the phone reaches the
 * corner, and the exit; and the usage limit from the server refusing a start past its total. The
 * singletons are cleared before each test, as in a new process.
 */
package com.brirolor.maswear.devicefun;

import static com.brirolor.maswear.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brirolor.maswear.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.device.NavigationActivity;
import com.brirolor.maswear.function.device.adapter.NavigationAdapter;
import com.brirolor.maswear.network.bean.LimitListBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.server.LimitCalls;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static final String START = "22.5400, 113.9500";
    private static final String END = "22.5500, 113.9600";

    private MasWearServer server;
    private ActivityController<NavigationActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearStatic(com.tencent.map.geolocation.TencentLocationManager.class, "instance");
        AppTestSupport.freshStart();
        server = AppTestSupport.startServer();
        AppConfig.getInstance().setLoginInfo(await(RequestUtils.getUUIDLoginRequest()));
        AppTestSupport.bindWatch();
        assertTrue(WatchStandIn.getInstance().isBound());
        // The phone's position comes from GPS, which the guidance follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MBleManager.getInstance().disconnect();
        idle(100);
        AppTestSupport.stopServer(server);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the screen and waits for the usage limit the server sends.
     */
    private NavigationActivity open() {
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        await("the usage limit", () -> field(activity, "naviLimit") != null);
        return activity;
    }

    /**
     * Types into a field, as the user does after tapping it, and picks the first suggestion.
     */
    private static void pick(NavigationActivity activity, int fieldId, String text) {
        EditText field = activity.findViewById(fieldId);
        field.performClick();
        field.requestFocus();
        // Robolectric keeps the activity's focused view apart from the window's.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        RecyclerView list = activity.findViewById(R.id.navi_address_rv);
        NavigationAdapter adapter = (NavigationAdapter) list.getAdapter();
        await("the suggestion", () -> adapter.getItemCount() > 0 && text.equals(adapter.getData().get(0).title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_ll).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(text, ((TextView) row.itemView.findViewById(R.id.item_navi_title_tv)).getText().toString());
        row.itemView.performClick();
        idle(100);
    }

    /**
     * Picks both ends and waits for the route summary.
     */
    private static void planRoute(NavigationActivity activity) {
        pick(activity, R.id.address_start_ed, START);
        pick(activity, R.id.address_end_ed, END);
        await("the route", () -> activity.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("2.1 km", ((TextView) activity.findViewById(R.id.navi_distance_tv)).getText().toString());
    }

    /**
     * Presses start and answers the popup: sync to the watch or phone only.
     */
    private static void start(NavigationActivity activity, boolean sync) {
        activity.findViewById(R.id.navi_start_tv).performClick();
        idle(100);
        PopupWindow popup = field(activity, "popupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(sync ? R.id.sync_tv : R.id.cancel_tv).performClick();
        idle(100);
        assertFalse(popup.isShowing());
    }

    private static CarNaviInfoPanel panel(ViewGroup naviView) {
        for (int i = 0; i < naviView.getChildCount(); i++) {
            if (naviView.getChildAt(i) instanceof CarNaviInfoPanel) {
                return (CarNaviInfoPanel) naviView.getChildAt(i);
            }
        }
        throw new AssertionError("no guidance panel");
    }

    /**
     * Presses the exit button on the guidance panel.
     */
    private static void exit(NavigationActivity activity) {
        CarNaviInfoPanel panel = panel(activity.findViewById(R.id.ride_navi_view));
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button) {
                panel.getChildAt(i).performClick();
            }
        }
        idle(500);
    }

    private static void moveTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
        idle(100);
    }

    @Test
    public void turnPromptsReachTheWatchUntilExit() {
        NavigationActivity activity = open();
        planRoute(activity);
        start(activity, true);
        idle(500);

        List<WatchStandIn.NavPrompt> prompts = WatchStandIn.getInstance().getNavPrompts();
        assertEquals(1, prompts.size());
        assertEquals(1, prompts.get(0).type);
        assertTrue(prompts.get(0).text, prompts.get(0).text.contains("go straight"));
        assertTrue(WatchStandIn.getInstance().isNavigating());
        assertEquals(View.GONE, activity.findViewById(R.id.navi_search_ll).getVisibility());

        // The route runs north, then east: at the corner the phone says to turn right.
        moveTo(22.5500, 113.9500);
        idle(500);
        prompts = WatchStandIn.getInstance().getNavPrompts();
        assertEquals(2, prompts.size());
        assertEquals(3, prompts.get(1).type);
        assertTrue(prompts.get(1).text, prompts.get(1).text.contains("turn right"));

        exit(activity);
        assertFalse(WatchStandIn.getInstance().isNavigating());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navi_search_ll).getVisibility());
        // The route preview comes back for the same ends.
        await("the route again", () -> activity.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theUsageLimitRefusesAStartPastItsTotal() {
        LimitCalls.setLimit(server, 4, 1, 24 * 60 * 60);
        NavigationActivity activity = open();
        LimitListBean limit = field(activity, "naviLimit");
        assertEquals(0, limit.getTotal());
        assertEquals(1, limit.getLimit_total());
        planRoute(activity);

        // The first start is counted by the server, and the list is fetched again.
        start(activity, false);
        assertTrue(field(activity, "isStartNavi"));
        await("the counted use", () -> ((LimitListBean) field(activity, "naviLimit")).getTotal() == 1);
        // Phone only: nothing goes to the watch.
        assertTrue(WatchStandIn.getInstance().getNavPrompts().isEmpty());
        exit(activity);
        assertFalse(field(activity, "isStartNavi"));
        await("the route again", () -> activity.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);

        // The second start in the same round is refused.
        ShadowToast.reset();
        start(activity, true);
        assertFalse(field(activity, "isStartNavi"));
        assertEquals(activity.getString(R.string.today_navi_upper_limit_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navi_search_ll).getVisibility());
        assertTrue(WatchStandIn.getInstance().getNavPrompts().isEmpty());
        assertEquals(1, ((LimitListBean) field(activity, "naviLimit")).getTotal());
    }
}
