/*
 * The mine tab as MainActivity shows it: the user's name, e-mail and step level (its name and goal
 * from the server's level list after the level service counted the steps), the rows opening
 * the account, safety, unit and data storage screens, health care opening its screen only with
 * cloud storage, and the data storage screen setting key_data_storage_type.
 */
package com.brirolor.maswear.main;

import static com.brirolor.maswear.main.MainTestSupport.USER;
import static com.brirolor.maswear.main.MainTestSupport.await;
import static com.brirolor.maswear.main.MainTestSupport.idle;
import static com.brirolor.maswear.main.MainTestSupport.openMain;
import static com.brirolor.maswear.main.MainTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.enums.DataStorageType;
import com.brirolor.maswear.function.healthcare.activity.HealthCareActivity;
import com.brirolor.maswear.function.home.activity.DataStorageActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.activity.SetUnitActivity;
import com.brirolor.maswear.function.home.fragment.MyMTFragment;
import com.brirolor.maswear.function.userinfo.activity.AccountActivity;
import com.brirolor.maswear.function.userinfo.activity.AccountBindActivity;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.service.UpdateLevelDataService;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;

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
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Set by openMineTab and null in a test that fails before the screen opens, which is why
     * tearDown checks it before closing the screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Only the level tests start a server; the others leave it null, and MainTestSupport.finish
     * then skips stopping it.
     */
    private MasWearServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so user info, stored levels and the storage type one test wrote
        // do not carry over to the next.
        MainTestSupport.freshStart();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The screen is paused, stopped and destroyed before finish disconnects the watch and
            // stops the server.
            controller.pause().stop().destroy();
        }
        MainTestSupport.finish(server);
    }

    private MyMTFragment openMineTab() {
        // Opens MainActivity, clicks the mine tab and gives the looper 100 ms for the fragment to
        // be added; tab throws if no MyMTFragment is among the added fragments.
        controller = openMain();
        controller.get().findViewById(R.id.main_tab_mine).performClick();
        idle(100);
        return tab(controller.get(), MyMTFragment.class);
    }

    private View view(int id) {
        // Looks the fragment up on each call instead of keeping it, so views come from the
        // instance attached now.
        return tab(controller.get(), MyMTFragment.class).getView().findViewById(id);
    }

    private String text(int id) {
        // Casts without a check, so id must name a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    private String opened() {
        // Lets the click debouncing of the binding re-arm.
        idle(10);
        // getNextStartedActivity takes the intent off the queue, so each call reports only what
        // was started since the previous call; null means nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndTheStepLevel() {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setNickname("Ann");
        userInfo.setEmail("ann@example.com");
        // Stored before the screen opens; the assertions expect nickname and e-mail shown as
        // stored.
        SpUtils.saveJsonData("key_user_info", userInfo);
        AllHistoryStepBean level = new AllHistoryStepBean();
        level.setUserId(USER);
        level.setSteps(12345);
        level.setLevelId("2");
        level.setLevelName("Walker");
        // The level record belongs to USER, the user freshStart signs in.
        DataManagerFactory.getInstance().getAllHistoryStepManager().saveOrUpdate(level);

        openMineTab();
        assertEquals("Ann", text(R.id.fragment_my_nickname_tv));
        assertEquals("ann@example.com", text(R.id.fragment_my_id_tv));
        // "Lv." plus the level id, a space and the level name: id "2" and name "Walker" give "Lv.2
        // Walker".
        assertEquals("Lv.2 Walker", text(R.id.fragment_my_level_tv));
        // Without the server's level list the row holds only the step count, 12345; the later
        // tests, which load the list, expect steps/goal.
        assertEquals("12345", text(R.id.fragment_my_experience_tv));
    }

    /**
     * The watch's 3000 steps of a day not yet counted, and the mine tab open with the server's
     * level list.
     */
    private void openMineTabOnADayOf3000Steps() throws Exception {
        // The server must be running before the screen opens, because the level list the await
        // below waits for is only answered by it.
        server = MainTestSupport.startServer();
        // The watch is saved as the bound device, and the day's steps carry the same address so
        // they count as that watch's.
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(WatchStandIn.ADDRESS, WatchStandIn.NAME, true));
        StepDataBean day = new StepDataBean();
        day.setUserId(USER);
        day.setMac(WatchStandIn.ADDRESS);
        // One hour entry at hour 8 with 3000 steps; wrapping in ArrayList gives a list that can be
        // changed, unlike singletonList alone.
        day.setHourData(new ArrayList<>(Collections.singletonList(new StepHourData(8, 0, 0, 3000))));
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(day);
        openMineTab();
        // Polls for up to ten seconds until SPORT_LEVEL_LIST is not empty, as the answer comes
        // from another thread; the empty string is only the default when nothing is saved.
        await("the level list", () -> !"".equals(SpUtils.getData(Constants.SPORT_LEVEL_LIST, "")));
    }

    @Test
    public void theLevelAndItsGoalComeFromTheServersList() throws Exception {
        openMineTabOnADayOf3000Steps();

        // As the home tab does after a sync.
        Robolectric.buildService(UpdateLevelDataService.class).create().startCommand(0, 1);
        // With only today's 3000 steps counted, the server's list puts the user at level 2, named
        // Walker, with a goal of 5000: "3000/5000".
        assertEquals("Lv.2 Walker", text(R.id.fragment_my_level_tv));
        assertEquals("3000/5000", text(R.id.fragment_my_experience_tv));
    }

    @Test
    public void theLevelCountsTheStepsOfEarlierRuns() throws Exception {
        AllHistoryStepBean earlier = new AllHistoryStepBean();
        earlier.setUserId(USER);
        earlier.setSteps(4000);
        earlier.setLevelId("2");
        earlier.setLevelName("Walker");
        // An earlier run's total of 4000 at level 2 is saved before the day's steps, so the
        // service adds today's to it.
        DataManagerFactory.getInstance().getAllHistoryStepManager().saveOrUpdate(earlier);
        openMineTabOnADayOf3000Steps();

        Robolectric.buildService(UpdateLevelDataService.class).create().startCommand(0, 1);
        // 4000 earlier and 3000 now pass Walker's 5000.
        assertEquals("Lv.3 Hiker", text(R.id.fragment_my_level_tv));
        // 4000 plus 3000 is 7000, past Walker's 5000, so the row shows level 3's goal of 20000
        // from the server's list.
        assertEquals("7000/20000", text(R.id.fragment_my_experience_tv));
    }

    @Test
    public void rowsOpenTheirScreens() {
        openMineTab();
        // No server login here, so the ID line shows the account freshStart set, "guest" + USER,
        // after "ID: ".
        assertEquals("ID: guest" + USER, text(R.id.fragment_my_id_tv));
        // Each click is followed by opened(), which takes that intent, so every assertion checks
        // only the row just clicked.
        view(R.id.fragment_my_profile_rl).performClick();
        assertEquals(AccountActivity.class.getName(), opened());
        view(R.id.fragment_my_account_safe_rl).performClick();
        assertEquals(AccountBindActivity.class.getName(), opened());
        view(R.id.fragment_my_unit_rl).performClick();
        assertEquals(SetUnitActivity.class.getName(), opened());
        view(R.id.setting_data_storage_rl).performClick();
        assertEquals(DataStorageActivity.class.getName(), opened());
        // Rows whose screen the app does not have open nothing.
        view(R.id.fragment_my_feedback_rl).performClick();
        view(R.id.fragment_my_about_rl).performClick();
        assertNull(opened());
    }

    @Test
    public void healthCareNeedsCloudStorageChosenOnTheDataStorageScreen() {
        openMineTab();
        // With the storage type freshStart leaves, the health care row shows a dialog and starts
        // no activity.
        view(R.id.fragment_my_health_care_rl).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNull(opened());
        offer.dismiss();

        // A separate DataStorageActivity beside MainActivity; its choice changes AppConfig and the
        // settings, which the mine tab reads on its next click.
        DataStorageActivity storage = Robolectric.buildActivity(DataStorageActivity.class).setup().get();
        ((RadioButton) storage.findViewById(R.id.data_storage_network_rb)).performClick();
        assertEquals(DataStorageType.NETWORK, AppConfig.getInstance().getDataStorageType());
        // Choosing network stores 2 under key_data_storage_type; the 0 passed is only the default
        // for a missing key.
        assertEquals(2, (int) SpUtils.getData("key_data_storage_type", 0));

        view(R.id.fragment_my_health_care_rl).performClick();
        // The same row now starts HealthCareActivity, since cloud storage is chosen.
        assertEquals(HealthCareActivity.class.getName(), opened());

        ((RadioButton) storage.findViewById(R.id.data_storage_local_rb)).performClick();
        // Choosing local storage stores 1 under the same key.
        assertEquals(1, (int) SpUtils.getData("key_data_storage_type", 0));
    }
}
