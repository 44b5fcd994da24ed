/*
 * Stores rows through DataManagerFactory.getInstance() into a real SQLite file under Robolectric and
 * reads them back by each manager's own rules (user id, date, date range, mac, upload flags, and the
 * empty-argument branches), then upgrades an older-schema file through MyOpenHelper and checks the
 * rows survive. Each test gets a fresh database: the factory's and DaoManager's singletons are
 * cleared before it, as they would be in a new process.
 */
package com.brirolor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.bean.LatLngCoordinate;
import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.dao.MyOpenHelper;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.database.manager.benmanager.BloodGlucoseDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodOxygenDataBeanManager;
import com.brirolor.database.manager.benmanager.BodyWeightDataBeanManager;
import com.brirolor.database.manager.benmanager.DaySleepStatisticsBeanManager;
import com.brirolor.database.manager.benmanager.HeartRateDataBeanManager;
import com.brirolor.database.manager.benmanager.MenstrualCycleBeanManager;
import com.brirolor.database.manager.benmanager.MenstrualDayBeanManager;
import com.brirolor.database.manager.benmanager.SleepDataBeanManager;
import com.brirolor.database.manager.benmanager.SportDataManager;
import com.brirolor.database.manager.benmanager.StepDataBeanManager;
import com.brirolor.maswear.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private static final String USER = "u1";
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final String OTHER_MAC = "AA:BB:CC:DD:EE:02";

    private DataManagerFactory factory;

    @Before
    public void openFreshDatabase() throws Exception {
        AppTestSupport.freshDatabase();
        factory = DataManagerFactory.getInstance();
    }

    @Test
    public void healthDaysGoByUserDateAndMac() {
        StepDataBeanManager steps = factory.getStepManager();
        steps.saveOrUpdate(new StepDataBean(null, USER, MAC, "W1", "2024-03-01", false, 1,
                Arrays.asList(new StepHourData(8, 40, 900, 1200))));
        steps.saveOrUpdate(new StepDataBean(null, USER, MAC, "W1", "2024-03-02", true, 1, null));
        steps.saveOrUpdate(new StepDataBean(null, USER, OTHER_MAC, "W2", "2024-03-02", false, 1, null));
        assertEquals(1200, steps.queryByDate(USER, "2024-03-01", MAC).getHourData().get(0).getStep());
        assertNull(steps.queryByDate(USER, "2024-03-01", OTHER_MAC));
        assertNull(steps.queryByDate(USER, "2024-03-01", ""));
        assertNull(steps.queryByDate("", "2024-03-01", MAC));
        assertEquals("2024-03-01", steps.queryNotUpdate(USER, MAC).get(0).getDate());
        assertEquals(1, steps.queryNotUpdate(USER, MAC).size());
        assertNull(steps.queryNotUpdate(USER, null));

        HeartRateDataBeanManager hr = factory.getHeartRateManager();
        for (String date : new String[]{"2024-03-03", "2024-03-01", "2024-02-28"}) {
            hr.saveOrUpdate(new HeartRateDataBean(null, USER, MAC, "W1", date, false, 1,
                    Arrays.asList(new HeartRateData(3600, 72))));
        }
        hr.saveOrUpdate(new HeartRateDataBean(null, USER, OTHER_MAC, "W2", "2024-03-02", false, 1, null));
        List<HeartRateDataBean> range = hr.queryBetweenDate(USER, "2024-03-01", "2024-03-03", MAC);
        assertEquals(Arrays.asList("2024-03-01", "2024-03-03"), dates(range, HeartRateDataBean::getDate));
        assertEquals(72, hr.queryByDate(USER, "2024-03-03", MAC).getHrDataList().get(0).getHeartRate());
        assertNull(hr.queryBetweenDate(USER, "2024-03-01", "", MAC));

        factory.getBloodPressureManager().saveOrUpdate(new BloodPressureDataBean(null, USER, MAC, "W1",
                "2024-03-02", false, 1, Arrays.asList(new BloodPressureData(600, 121, 79))));
        assertEquals(79, factory.getBloodPressureManager().queryByDate(USER, "2024-03-02", MAC)
                .getBpDataList().get(0).getBpL());
        assertNull(factory.getBloodPressureManager().queryByDate(null, "2024-03-02", MAC));

        // Pending upload: IsUpdate false and StorageType 2, per mac.
        BloodOxygenDataBeanManager bo = factory.getBloodOxygenManager();
        bo.saveOrUpdate(new BloodOxygenDataBean(null, USER, MAC, "W1", "2024-03-01", false, 2,
                Arrays.asList(new BloodOxygenData(60, 98))));
        bo.saveOrUpdate(new BloodOxygenDataBean(null, USER, MAC, "W1", "2024-03-02", true, 2, null));
        bo.saveOrUpdate(new BloodOxygenDataBean(null, USER, MAC, "W1", "2024-03-03", false, 1, null));
        assertEquals(Collections.singletonList("2024-03-01"), dates(bo.queryNotUpload(USER, MAC), BloodOxygenDataBean::getDate));
        assertEquals(3, bo.queryBetweenDate(USER, "2024-03-01", "2024-03-03", MAC).size());
        assertEquals(98, bo.queryByDate(USER, "2024-03-01", MAC).getBoDataList().get(0).getBloodOxygen());
        assertNull(bo.queryNotUpload(USER, ""));

        SleepDataBeanManager sleep = factory.getSleepManager();
        SleepPartData part = new SleepPartData();
        part.setStartTime(1380);
        part.setEndTime(420);
        part.setMode(2);
        sleep.saveOrUpdate(new SleepDataBean(null, USER, MAC, "W1", "2024-03-02", false, 1,
                Arrays.asList(part), 30));
        assertEquals(420, sleep.queryByDate(USER, "2024-03-02", MAC).getSleepPartList().get(0).getEndTime());
        assertEquals(1, sleep.queryBetweenDate(USER, MAC, "2024-03-01", "2024-03-02").size());
        assertNull(sleep.queryBetweenDate(USER, "", "2024-03-01", "2024-03-02"));

        // deleteByDate takes every mac of the date; clearTodayDeviceData(user, date) runs them all.
        steps.deleteByDate(USER, "2024-03-02");
        assertNull(steps.queryByDate(USER, "2024-03-02", OTHER_MAC));
        factory.clearTodayDeviceData(USER, "2024-03-01");
        assertNull(steps.queryByDate(USER, "2024-03-01", MAC));
        assertNull(hr.queryByDate(USER, "2024-03-01", MAC));
        assertNull(bo.queryByDate(USER, "2024-03-01", MAC));
        assertNotNull(hr.queryByDate(USER, "2024-03-03", MAC));
        factory.clearDeviceData();
        assertTrue(hr.queryAll().isEmpty());
    }

    @Test
    public void glucoseReadingsFoundByTimeAndNotDuplicated() {
        BloodGlucoseDataBeanManager glu = factory.getBloodGlucoseDataBeanManager();
        glu.saveOrUpdate(glucose("2024/03/01", 3600, 1, 5.5f));
        glu.saveOrUpdate(glucose("2024/03/01", 7200, 2, 7.1f));
        glu.saveOrUpdate(glucose("2024/03/02", 3600, 1, 6.2f));

        // queryUnique finds a reading at a real (positive) second of the day.
        assertEquals(5.5f, glu.queryUnique(USER, "2024/03/01", 3600).getGluValues(), 0.001f);
        assertNull(glu.queryUnique(USER, "2024/03/01", 60));
        assertNull(glu.queryUnique(USER, "", 3600));
        // Entering the same user, date and second again replaces the reading.
        glu.saveOrUpdate(glucose("2024/03/01", 3600, 1, 6.0f));
        assertEquals(2, glu.queryByDate(USER, "2024/03/01").size());
        assertEquals(6.0f, glu.queryByDate(USER, "2024/03/01", 3600L).getGluValues(), 0.001f);

        assertEquals(1, glu.queryByDate(USER, "2024/03/01", 2).size());
        assertEquals(3, glu.queryBetweenDate(USER, "2024/03/01", "2024/03/02").size());
        assertEquals(2, glu.queryBetweenDate(USER, "2024/03/01", "2024/03/02", 1).size());
        assertEquals("2024/03/02", glu.queryBetweenDate(USER).get(0).getDate());
        assertNull(glu.queryBetweenDate(""));

        BloodGlucoseDataBean sent = glu.queryUnique(USER, "2024/03/02", 3600);
        sent.setIsUpdate(true);
        glu.update(sent);
        assertEquals(2, glu.queryNotUpload(USER).size());
        assertNull(glu.queryUnique(USER, "2024/03/02", 3600));

        glu.deleteByDate(USER, "2024/03/01");
        assertEquals(1, glu.queryAll().size());
        assertNull(glu.queryByDate(USER, null));
    }

    @Test
    public void sleepStatisticsByDayTimeMonthAndText() {
        DaySleepStatisticsBeanManager stats = factory.getDaySleepStatisticsBeanManager();
        stats.saveOrUpdate(daySleep(2024, 3, 2, 1709337600000L, 420));
        stats.saveOrUpdate(daySleep(2024, 3, 1, 1709251200000L, 400));
        stats.saveOrUpdate(daySleep(2024, 4, 1, 1711929600000L, 380));

        assertEquals(400, stats.queryByDate(USER, 2024, 3, 1, MAC).getCountSleepTime());
        assertNull(stats.queryByDate(USER, 2024, 3, 1, OTHER_MAC));
        assertEquals(420, stats.queryByDateTime(USER, 1709337600000L, MAC).getCountSleepTime());
        assertNull(stats.queryByDateTime(USER, 1709337600000L, ""));
        List<DaySleepStatisticsBean> march = stats.queryByMonth(2024, 3, USER, MAC);
        assertEquals(1, march.get(0).getSleepDay());
        assertEquals(2, march.size());
        assertNull(stats.queryByMonth(2024, 3, "", MAC));

        stats.deleteByDate(USER, "2024-03-01");
        assertEquals(1, stats.queryByMonth(2024, 3, USER, MAC).size());
    }

    @Test
    public void sportRecordsByModeDateAndAddFlag() {
        SportDataManager sport = factory.getSportDataManager();
        SportDataBean run = sport(1, "2024-03-01", 100, true, false);
        run.setPaceList(Arrays.asList(new SportPaceBean(300, 5.0, 1, true)));
        run.setPathLinePointList(Arrays.asList(Arrays.asList(
                new SportPathLineBean(new LatLngCoordinate(22.5, 113.9), 2.5f))));
        long id = sport.saveOrUpdate(run);
        sport.saveOrUpdate(sport(1, "2024-03-05", 300, true, true));
        sport.saveOrUpdate(sport(1, "2024-04-01", 50, true, false));
        sport.saveOrUpdate(sport(0, "2024-03-01", 80, false, false));

        SportDataBean back = sport.queryByDateAndMode(USER, "2024-03-01", 1).get(0);
        assertEquals(id, (long) back.getId());
        assertEquals(5.0, back.getPaceList().get(0).getPace(), 0.001);
        assertEquals(113.9, back.getPathLinePointList().get(0).get(0).getLatLng().longitude, 0.001);
        assertEquals(2, sport.queryModeBetweenDate(USER, 1, "2024-03-01", "2024-03-31").size());
        assertEquals(3, sport.queryAllByMode(USER, 1).size());
        assertEquals(300, sport.queryLargestBurned(USER, 1).getCalorie(), 0.001);
        // Only finished sessions whose steps were not yet added.
        assertEquals(2, sport.queryNotAdd(USER).size());
        assertNull(sport.queryNotAdd(""));
        assertNull(sport.queryByDateAndMode(USER, "", 1));
        assertNull(sport.queryModeBetweenDate(USER, 1, "2024-03-01", null));

        SportStatisticsBean statistics = new SportStatisticsBean();
        statistics.setUserId(USER);
        statistics.setRunDistance(2500);
        factory.getSportStatisticsManager().saveOrUpdate(statistics);
        statistics.setRunDistance(4000);
        factory.getSportStatisticsManager().saveOrUpdate(statistics);
        assertEquals(1, factory.getSportStatisticsManager().queryAll().size());
        assertEquals(4000, factory.getSportStatisticsManager().queryAll().get(0).getRunDistance(), 0.001);

        sport.deleteByKey(id);
        assertNull(sport.query(id));
        factory.clearSportData();
        assertTrue(sport.queryAll().isEmpty());
        assertTrue(factory.getSportStatisticsManager().queryAll().isEmpty());
    }

    @Test
    public void bodyMenstrualStepTotalAndGptRecords() {
        BodyWeightDataBeanManager weight = factory.getBodyWeightDataBeanManager();
        weight.saveOrUpdate(new BodyWeightDataBean(null, USER, "", "", "2024-03-03", 0, 70.5, 22.1, 18.0, false));
        weight.saveOrUpdate(new BodyWeightDataBean(null, USER, "", "", "2024-03-01", 0, 71.0, 22.3, 18.2, false));
        weight.saveOrUpdate(new BodyWeightDataBean(null, "u2", "", "", "2024-03-05", 0, 60.0, 20.0, 15.0, false));
        assertEquals(71.0, weight.queryByDate(USER, "2024-03-01").getWeight(), 0.001);
        assertEquals(Arrays.asList("2024-03-01", "2024-03-03"),
                dates(weight.queryBetweenDate(USER, "2024-03-01", "2024-03-04"), BodyWeightDataBean::getDate));
        assertEquals("2024-03-03", weight.queryLastData(USER).getDate());
        assertEquals("2024-03-05", weight.queryAllData().get(0).getDate());
        assertNull(weight.queryLastData(""));
        assertNull(factory.getBodyGirthDataBeanManager().queryByDate(USER, "2024-03-01"));

        MenstrualCycleBeanManager cycles = factory.getMenstrualCycleBeanManager();
        MenstrualDayBeanManager days = factory.getMenstrualDayBeanManager();
        MenstrualCycleBean cycle = new MenstrualCycleBean();
        cycle.setUserId(USER);
        cycle.setStartDate("2024-03-10");
        cycle.setMenstrualDays("5");
        cycle.setMenstrualCycle("28");
        cycles.saveOrUpdate(cycle);
        assertNotNull(cycle.getId());
        days.saveOrUpdate(new MenstrualDayBean(null, cycle.getId(), "2024-03-11", 1710115200L, 1, 2, 0));
        days.saveOrUpdate(new MenstrualDayBean(null, cycle.getId(), "2024-03-10", 1710028800L, 0, 1, 0));
        assertEquals("2024-03-10", days.queryById(cycle.getId()).get(0).getDate());
        assertEquals(2, days.queryByDate("2024-03-11").getBloodLevel());
        assertEquals(2, days.queryBetweenDate("2024-03-01", "2024-03-31").size());
        MenstrualCycleBean older = new MenstrualCycleBean();
        older.setStartDate("2024-02-10");
        cycles.saveOrUpdate(older);
        assertEquals("28", cycles.queryByStartDate("2024-03-10").getMenstrualCycle());
        assertEquals("2024-03-10", cycles.queryLastData().getStartDate());
        assertEquals(2, cycles.queryListData().size());
        assertEquals(1, cycles.queryBetweenDate("2024-02-01", "2024-02-29").size());
        cycles.deleteById(older.getId());
        assertNull(cycles.queryByDateId(older.getId()));

        assertNull(factory.getAllHistoryStepManager().query(USER));
        factory.getAllHistoryStepManager().saveOrUpdate(new AllHistoryStepBean(null, USER, 1500, "2", "Walker", false));
        assertEquals(1500, factory.getAllHistoryStepManager().query(USER).getSteps());
        assertNull(factory.getAllHistoryStepManager().query(""));

        factory.getMasGptDialogueManager().save(new MasGptDialogueBean(1000L, 0, "q1", true));
        factory.getMasGptDialogueManager().save(new MasGptDialogueBean(2000L, 1, "a1", true));
        factory.getMasGptDialogueManager().save(new MasGptDialogueBean(3000L, 0, "q2", true));
        assertEquals("q2", factory.getMasGptDialogueManager().getLastMasGptDialogueBean(0).getContent());
        assertEquals("a1", factory.getMasGptDialogueManager().getLastMasGptDialogueBean(1).getContent());
        factory.getMasGptTodoManager().save(new MasGptTodoBean(2000L, "q1", "a1", "2024-03-01 08:00"));
        assertEquals("a1", factory.getMasGptTodoManager().query(2000L).getAnswer());

        factory.clearAllData();
        assertTrue(weight.queryAll().isEmpty());
        assertTrue(days.queryAll().isEmpty());
        assertNull(factory.getMasGptDialogueManager().getLastMasGptDialogueBean(0));
        assertTrue(factory.getMasGptTodoManager().queryAll().isEmpty());
    }

    /**
     * A file left by an older schema version: some tables with fewer columns, one with a column
     * since dropped, the glucose table without its unique index, and tables not made yet.
     */
    @Test
    public void upgradeThroughMyOpenHelperKeepsRows() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("old_schema.db", 0, null);
        old.execSQL("CREATE TABLE \"STEP_DATA_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"USER_ID\" TEXT,\"MAC\" TEXT,\"DATE\" TEXT,\"IS_UPDATE\" INTEGER NOT NULL,"
                + "\"HOUR_DATA\" TEXT,\"OLD_NOTE\" TEXT)");
        ContentValues step = new ContentValues();
        step.put("USER_ID", USER);
        step.put("MAC", MAC);
        step.put("DATE", "2024-03-01");
        step.put("IS_UPDATE", 1);
        step.put("HOUR_DATA", "[{\"time\":9,\"calorie\":30,\"distance\":700,\"step\":950,\"add\":true}]");
        step.put("OLD_NOTE", "dropped later");
        old.insert("STEP_DATA_BEAN", null, step);
        old.execSQL("CREATE TABLE \"BLOOD_GLUCOSE_DATA_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"USER_ID\" TEXT,\"DATE\" TEXT,\"TIME_SECONDS\" INTEGER NOT NULL,"
                + "\"STATUS\" INTEGER NOT NULL,\"GLU_VALUES\" REAL NOT NULL)");
        ContentValues reading = new ContentValues();
        reading.put("USER_ID", USER);
        reading.put("DATE", "2024/03/01");
        reading.put("TIME_SECONDS", 3600);
        reading.put("STATUS", 1);
        reading.put("GLU_VALUES", 5.5f);
        old.insert("BLOOD_GLUCOSE_DATA_BEAN", null, reading);
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        MyOpenHelper helper = new MyOpenHelper(app, "old_schema.db");
        DaoSession session = new DaoMaster(helper.getWritableDb()).newSession();

        StepDataBean day = new StepDataBeanManager(session.getStepDataBeanDao()).queryByDate(USER, "2024-03-01", MAC);
        assertTrue(day.getIsUpdate());
        assertEquals(950, day.getHourData().get(0).getStep());
        assertTrue(day.getHourData().get(0).isAdd());
        assertEquals(0, day.getStorageType());
        assertNull(day.getDeviceName());

        BloodGlucoseDataBeanManager glu = new BloodGlucoseDataBeanManager(session.getBloodGlucoseDataBeanDao());
        assertEquals(5.5f, glu.queryByDate(USER, "2024/03/01", 3600L).getGluValues(), 0.001f);
        glu.saveOrUpdate(glucose("2024/03/01", 3600, 1, 6.0f));
        assertEquals(1, glu.queryAll().size());

        // A table the old file did not have is there after the upgrade.
        new MenstrualDayBeanManager(session.getMenstrualDayBeanDao())
                .saveOrUpdate(new MenstrualDayBean(null, 1, "2024-03-10", 1710028800L, 0, 0, 0));
        assertEquals(1, session.getMenstrualDayBeanDao().count());
        helper.close();
    }

    private static BloodGlucoseDataBean glucose(String date, long timeSeconds, int status, float value) {
        return new BloodGlucoseDataBean(null, USER, MAC, "W1", date, false, 2, timeSeconds, status, value);
    }

    private static DaySleepStatisticsBean daySleep(int year, int month, int day, long dayTime, int total) {
        String dayStr = String.format("%d-%02d-%02d", year, month, day);
        return new DaySleepStatisticsBean(null, USER, MAC, "W1", dayTime, dayStr, year, month, day,
                total, 100, 250, 50, 20, false, 1);
    }

    private static SportDataBean sport(int mode, String date, double calorie, boolean end, boolean added) {
        SportDataBean bean = new SportDataBean();
        bean.setUserId(USER);
        bean.setDate(date);
        bean.setSportMode(mode);
        bean.setCalorie(calorie);
        bean.setIsEnd(end);
        bean.setIsAdd(added);
        return bean;
    }

    private static <T> List<String> dates(List<T> rows, Function<T, String> date) {
        List<String> out = new ArrayList<>();
        for (T row : rows) {
            out.add(date.apply(row));
        }
        return out;
    }
}
