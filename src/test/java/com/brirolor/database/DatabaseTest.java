/*
 * Glucose readings through DataManagerFactory.getInstance() in a real SQLite file under Robolectric:
 * found by their second of the day and replaced, not duplicated, when entered again; then an
 * older-schema file upgraded through MyOpenHelper keeps its rows. Each test gets a fresh database:
 * the factory's and DaoManager's singletons are cleared before it, as they would be in a new process.
 */
package com.brirolor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.dao.MyOpenHelper;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.database.manager.benmanager.BloodGlucoseDataBeanManager;
import com.brirolor.database.manager.benmanager.MenstrualDayBeanManager;
import com.brirolor.database.manager.benmanager.StepDataBeanManager;
import com.brirolor.maswear.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private static final String USER = "u1";
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private DataManagerFactory factory;

    @Before
    public void openFreshDatabase() throws Exception {
        AppTestSupport.freshDatabase();
        factory = DataManagerFactory.getInstance();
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
}
