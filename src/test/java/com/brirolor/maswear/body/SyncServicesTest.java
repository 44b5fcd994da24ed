/*
 * Each sync service, started on an empty database, restores the signed-in user's records from the
 * server stand-in: it walks back one year at a time while a year has records (this year and last
 * year here), then posts its "finished" event and stops; the periods come back with their settings,
 * so the calendar and the history open on them.
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.event.BodySyncEvent;
import com.brirolor.maswear.event.MenstrualEvent;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.MenstrualActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.MenstrualHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.MenstrualYearAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.service.SyncBodyGirthService;
import com.brirolor.maswear.service.SyncBodyWeightService;
import com.brirolor.maswear.service.SyncMenstrualService;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {
    /**
     * Each test starts from an empty database, so whatever the sync writes comes from the server
     * records added in that test.
     */
    private final BodyTestSupport support = new BodyTestSupport();
    /**
     * This field is written by the EventBus subscribers, which may run on the service's thread,
     * and read by the waitFor condition. volatile makes the write visible to the reader.
     */
    private volatile Object finished;
    private String thisYear;
    private String lastYear;

    @Before
    public void setUp() throws Exception {
        support.start();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 2 January is inside the year's range whatever the time of day.
        thisYear = year + "-01-02";
        // lastYear is one year back, so a sync that walks back year by year has to reach it.
        lastYear = (year - 1) + "-01-02";
        // Registering after start() means the events are received. The default bus is
        // process-wide, so tearDown unregisters this object before the next test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        support.stop();
    }

    @Subscribe
    public void onBodySync(BodySyncEvent event) {
        // An event whose isSuccess is false is taken as the sync's end. Events with true are
        // ignored.
        if (!event.isSuccess()) {
            finished = event;
        }
    }

    @Subscribe
    public void onMenstrualSync(MenstrualEvent event) {
        if (!event.isSuccess()) {
            finished = event;
        }
    }

    private static String seconds(String day) {
        // The server takes times in seconds: the day's milliseconds divided by 1000.
        return String.valueOf(DateUtils.strTransTimeInMinlls(day) / 1000);
    }

    private void addWeight(String day, String weight) throws Exception {
        // The map starts from Constants.getPubQueryMap and is signed as the app signs it. bmi and
        // fat_rate are fixed, so the restored body fat can be checked as 15.8.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("weight", weight);
        map.put("bmi", "22.9");
        map.put("fat_rate", "15.8");
        map.put("insert_time", seconds(day));
        // await returns once the server answers. The answer is not checked, and a later failure
        // would show as a missing restored row.
        BodyTestSupport.await(NetWorkManager.getRequest().postBodyWeightAdd(BodyTestSupport.signed(map)));
    }

    private void addGirth(String day, String waist) throws Exception {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("waist", waist);
        map.put("bust", "90");
        map.put("hip", "95");
        map.put("arm", "30");
        map.put("thigh", "55");
        map.put("shank", "36");
        map.put("insert_time", seconds(day));
        BodyTestSupport.await(NetWorkManager.getRequest().postBodyGirthAdd(BodyTestSupport.signed(map)));
    }

    private void addPeriod(String day) throws Exception {
        long start = Long.parseLong(seconds(day));
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("start_time", String.valueOf(start));
        // 86400 seconds is one day, so the period runs from the start day to the next day.
        map.put("end_time", String.valueOf(start + 86400));
        map.put("stage_days", "2");
        map.put("cycle_days", "28");
        // The two history days line up with the checks below: day one has ache 2 and blood 3, and
        // both days come back under the cycle.
        map.put("history", "[{\"ache\":2,\"blood\":3,\"mood\":1,\"day_time\":" + start + "},"
                + "{\"ache\":0,\"blood\":1,\"mood\":0,\"day_time\":" + (start + 86400) + "}]");
        BodyTestSupport.await(NetWorkManager.getRequest().postPeriodAdd(BodyTestSupport.signed(map)));
    }

    /**
     * The services stop one second after the last year on their own thread; the test's clock
     * moves on while it waits.
     */
    private void awaitFinished() throws Exception {
        BodyTestSupport.waitFor("the finished event", () -> {
            // Each poll moves the main looper 100 ms forward, so the service's one-second stop is
            // reached after about ten polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return finished != null;
        });
    }

    @Test
    public void weightSyncRestoresTwoYears() throws Exception {
        addWeight(thisYear, "70");
        addWeight(lastYear, "72.5");
        // The service is created and started once, with flags 0 and start id 1. The finished event
        // is its only sign of completion.
        Robolectric.buildService(SyncBodyWeightService.class).create().startCommand(0, 1);
        awaitFinished();
        String uid = support.login.getUid();
        BodyWeightDataBean restored = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, thisYear);
        assertEquals(70, restored.getWeight(), 0);
        // The body fat comes back from the server's fat_rate.
        assertEquals(15.8, restored.getBodyFat(), 0);
        assertEquals(72.5, DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, lastYear).getWeight(), 0);
        // Exactly two rows means each year was restored once, with nothing duplicated.
        assertEquals(2, DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryAllData().size());
    }

    @Test
    public void weightSyncRestoresARecordFromTheFirstMomentOfTheYear() throws Exception {
        // 1 January at the start of the day checks that a year's range includes its first moment.
        String newYear = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        addWeight(newYear, "71");
        Robolectric.buildService(SyncBodyWeightService.class).create().startCommand(0, 1);
        awaitFinished();
        assertEquals(71, DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(support.login.getUid(), newYear).getWeight(), 0);
    }

    @Test
    public void girthSyncRestoresTwoYears() throws Exception {
        addGirth(thisYear, "72");
        addGirth(lastYear, "75");
        Robolectric.buildService(SyncBodyGirthService.class).create().startCommand(0, 1);
        awaitFinished();
        String uid = support.login.getUid();
        BodyGirthDataBean restored = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryByDate(uid, thisYear);
        assertEquals(72, restored.getWaist(), 0);
        // The server's hip maps to getButtocks, and shank maps to getCalf.
        assertEquals(95, restored.getButtocks(), 0);
        assertEquals(36, restored.getCalf(), 0);
        assertEquals(75, DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryByDate(uid, lastYear).getWaist(), 0);
    }

    @Test
    public void menstrualSyncRestoresCyclesWithTheirDays() throws Exception {
        addPeriod(thisYear);
        addPeriod(lastYear);
        Robolectric.buildService(SyncMenstrualService.class).create().startCommand(0, 1);
        awaitFinished();
        MenstrualCycleBean cycle = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByStartDate(thisYear);
        assertNotNull(cycle);
        // The cycle settings come back as strings: stage_days "2" and cycle_days "28".
        assertEquals("2", cycle.getMenstrualDays());
        assertEquals("28", cycle.getMenstrualCycle());
        MenstrualDayBean first = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(thisYear);
        // The day row is tied to its cycle through dateId, which equals the cycle's id.
        assertEquals(cycle.getId().longValue(), first.getDateId());
        assertEquals(2, first.getPainLevel());
        assertEquals(3, first.getBloodLevel());
        // Both history days are stored under this cycle's id.
        assertEquals(2, DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycle.getId()).size());
        assertNotNull(DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByStartDate(lastYear));
        // No record was posted for that year, so no cycle comes back for it.
        assertNull(DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByStartDate("2000-01-02"));

        // The period settings came back with the newest cycle: the calendar and the history open,
        // and the newest cycle (listed first) shows the set length.
        Robolectric.buildActivity(MenstrualActivity.class).setup().destroy();
        ActivityController<MenstrualHistoryActivity> history = Robolectric.buildActivity(MenstrualHistoryActivity.class).setup();
        MenstrualYearAdapter years = (MenstrualYearAdapter) ((SwipeRecyclerView) history.get().findViewById(R.id.history_mc_recycler_view)).getOriginAdapter();
        // The first item is the newest cycle, and it shows the restored cycle length "28".
        assertEquals("28", years.getData().get(0).getItemBeans().get(0).getCycle());
        history.destroy();
    }
}
