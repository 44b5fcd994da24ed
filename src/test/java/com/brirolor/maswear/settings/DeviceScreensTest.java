/*
 * The other device screens: the notification apps on their three pages (the common list, the
 * phone's own apps and its system apps) with a ticked app kept; power saving kept and handed to
 * the app; the tutorial video copied out of the assets for the player; and a workout pushed to the
 * watch stand-in, marked as on the watch when the screen is opened again.
 */
package com.brirolor.maswear.settings;

import static com.brirolor.maswear.settings.SettingsTestSupport.click;
import static com.brirolor.maswear.settings.SettingsTestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.device.FunctionUsageTutorialActivity;
import com.brirolor.maswear.function.device.NotificationAppMTActivity;
import com.brirolor.maswear.function.device.PowerSavingActivity;
import com.brirolor.maswear.function.device.WorkoutPushActivity;
import com.brirolor.maswear.function.device.bean.NotificationAppBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.nio.file.Files;

/**
 * Each test starts from SettingsTestSupport.freshStartWithWatch and ends with finish; the
 * notification test also installs packages through the shadow package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshStartWithWatch();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.finish();
    }

    /**
     * Registers a package with Robolectric's package manager; system true sets
     * ApplicationInfo.FLAG_SYSTEM, which decides whether the app is expected on the system page or
     * the personal page.
     */
    private static void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The list of a page, from the views the pager hands out.
     */
    @SuppressWarnings("unchecked")
    private static ListView page(NotificationAppMTActivity activity, int index) throws Exception {
        // mPagers is private, so reflection reads the list of page views the activity built; index
        // selects the page and its ListView is looked up inside it.
        Field pagers = NotificationAppMTActivity.class.getDeclaredField("mPagers");
        pagers.setAccessible(true);
        return ((List<View>) pagers.get(activity)).get(index).findViewById(R.id.notification_app_lv);
    }

    @Test
    public void eachNotificationPageListsItsAppsAndATickIsKept() throws Exception {
        install("com.example.chat", false);
        install("com.example.systemclock", true);
        NotificationAppMTActivity activity = open(NotificationAppMTActivity.class);
        // Polls in 20 ms sleeps plus idle steps until the system page has at least one row, giving
        // up after 5000 ms; the assertions below then fail rather than hang.
        long end = System.currentTimeMillis() + 5000;
        while (page(activity, 2).getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            SettingsTestSupport.idle(50);
        }
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.notification_app_vp)).getAdapter().getCount());
        assertTrue(page(activity, 0).getAdapter().getCount() >= 1);
        ListView personal = page(activity, 1);
        // -1 marks "not found"; the loop keeps the last position whose item has the installed
        // package name.
        int chat = -1;
        for (int i = 0; i < personal.getAdapter().getCount(); i++) {
            if ("com.example.chat".equals(((NotificationAppBean) personal.getAdapter().getItem(i)).getPackageName())) {
                chat = i;
            }
        }
        assertTrue("the phone's own app is on the personal page", chat >= 0);
        // Exactly one entry is expected on the system page, the package installed with
        // FLAG_SYSTEM.
        assertEquals(1, page(activity, 2).getAdapter().getCount());

        // getView builds the row for the found position from the adapter, so its check box is
        // wired to that app.
        View row = personal.getAdapter().getView(chat, null, personal);
        ((CheckBox) row.findViewById(R.id.item_notification_app_cb)).performClick();
        // The saved list is read only after finish, so the check covers a save that happens as the
        // screen closes as well as one made on the tap; the stored string is searched for the
        // package name.
        SettingsTestSupport.finish();
        String saved = SpUtils.getData("notification_app_list", "").toString();
        assertTrue(saved, saved.contains("com.example.chat"));
    }

    @Test
    public void powerSavingIsKeptAndReopensOn() {
        PowerSavingActivity activity = open(PowerSavingActivity.class);
        click(activity, R.id.power_saving_switch_cb);
        // Boxed comparison: the stored value under "power_saving" must be Boolean true after one
        // click, not only truthy.
        assertEquals(true, SpUtils.getData("power_saving", false));
        PowerSavingActivity again = open(PowerSavingActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.power_saving_switch_cb)).isChecked());
    }

    @Test
    public void theTutorialVideoIsCopiedForThePlayer() throws Exception {
        // The shadow VideoView records the path the player was given; that file's bytes must equal
        // the asset explanation_video.mp4 read with try-with-resources, and more than 1000 bytes
        // rules out an empty copy.
        FunctionUsageTutorialActivity activity = open(FunctionUsageTutorialActivity.class);
        VideoView videoView = activity.findViewById(R.id.videoView);
        String path = shadowOf(videoView).getVideoPath();
        assertNotNull(path);
        byte[] copied = Files.readAllBytes(new File(path).toPath());
        try (InputStream asset = activity.getAssets().open("explanation_video.mp4")) {
            assertArrayEquals(asset.readAllBytes(), copied);
        }
        assertTrue(copied.length > 1000);
    }

    @Test
    public void aPushedWorkoutIsOnTheWatch() {
        WorkoutPushActivity activity = open(WorkoutPushActivity.class);
        RecyclerView grid = activity.findViewById(R.id.workout_push_recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Measuring and laying out the grid creates its row views; the adapter must hold 13
        // workout entries.
        assertEquals(13, grid.getAdapter().getItemCount());
        // Type 1 is already on the watch, type 2 is not.
        grid.getChildAt(1).performClick();
        SettingsTestSupport.idle(500);
        // The latest dialog is the push sheet opened by the tap; its confirm sends the workout,
        // and after idle(1000) the sheet must be closed.
        Dialog push = ShadowDialog.getLatestDialog();
        assertTrue(push.isShowing());
        push.findViewById(R.id.workout_push_dialog_confirm_tv).performClick();
        SettingsTestSupport.idle(1000);
        assertFalse(push.isShowing());

        // A fresh screen reads the watch again: the pushed row at position 1 shows its label while
        // position 2 stays INVISIBLE, so the mark follows what was pushed rather than being set on
        // every row.
        WorkoutPushActivity again = open(WorkoutPushActivity.class);
        RecyclerView grid2 = again.findViewById(R.id.workout_push_recycler);
        grid2.measure(0, 0);
        grid2.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, grid2.getChildAt(1).findViewById(R.id.item_workout_pushed_tv).getVisibility());
        assertEquals(View.INVISIBLE, grid2.getChildAt(2).findViewById(R.id.item_workout_pushed_tv).getVisibility());
    }
}
