/*
 * Builds the database layer for the bean tables on top of greenDAO. The static helpers create or
 * drop every table through each DAO's own statements. The constructor registers each DAO class,
 * which places its configuration in daoConfigMap, and newSession hands that map to a DaoSession.
 * The nested open helpers tie the database file to SCHEMA_VERSION: a new file gets every table
 * created, and DevOpenHelper answers a version change by dropping and recreating all tables,
 * losing stored rows.
 */
package com.brirolor.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirolor.database.bean.health.AllHistoryStepBeanDao;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.BodyGirthDataBeanDao;
import com.brirolor.database.bean.health.BodyWeightDataBeanDao;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.SportModeDataBeanDao;
import com.brirolor.database.bean.health.StepDataBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored as the database file's version. When an existing file holds a different number, the
     * helper's onUpgrade runs, and in DevOpenHelper that wipes all tables, so a column change in
     * any bean reaches existing files only when this number changes.
     */
    public static final int SCHEMA_VERSION = 32;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists true the statement adds IF NOT
        // EXISTS, so running it on a database that already has some of the tables does not fail.
        MasGptDialogueBeanDao.createTable(db, ifNotExists);
        MasGptTodoBeanDao.createTable(db, ifNotExists);
        MenstrualCycleBeanDao.createTable(db, ifNotExists);
        MenstrualDayBeanDao.createTable(db, ifNotExists);
        SportDataBeanDao.createTable(db, ifNotExists);
        SportStatisticsBeanDao.createTable(db, ifNotExists);
        AllHistoryStepBeanDao.createTable(db, ifNotExists);
        BloodGlucoseDataBeanDao.createTable(db, ifNotExists);
        BloodOxygenDataBeanDao.createTable(db, ifNotExists);
        BloodPressureDataBeanDao.createTable(db, ifNotExists);
        BodyGirthDataBeanDao.createTable(db, ifNotExists);
        BodyWeightDataBeanDao.createTable(db, ifNotExists);
        DaySleepStatisticsBeanDao.createTable(db, ifNotExists);
        HeartRateDataBeanDao.createTable(db, ifNotExists);
        SleepDataBeanDao.createTable(db, ifNotExists);
        SleepResultDataBeanDao.createTable(db, ifNotExists);
        SportModeDataBeanDao.createTable(db, ifNotExists);
        StepDataBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is absent is skipped instead of raising an error, which
        // lets onUpgrade run against a file holding only some of these tables.
        MasGptDialogueBeanDao.dropTable(db, ifExists);
        MasGptTodoBeanDao.dropTable(db, ifExists);
        MenstrualCycleBeanDao.dropTable(db, ifExists);
        MenstrualDayBeanDao.dropTable(db, ifExists);
        SportDataBeanDao.dropTable(db, ifExists);
        SportStatisticsBeanDao.dropTable(db, ifExists);
        AllHistoryStepBeanDao.dropTable(db, ifExists);
        BloodGlucoseDataBeanDao.dropTable(db, ifExists);
        BloodOxygenDataBeanDao.dropTable(db, ifExists);
        BloodPressureDataBeanDao.dropTable(db, ifExists);
        BodyGirthDataBeanDao.dropTable(db, ifExists);
        BodyWeightDataBeanDao.dropTable(db, ifExists);
        DaySleepStatisticsBeanDao.dropTable(db, ifExists);
        HeartRateDataBeanDao.dropTable(db, ifExists);
        SleepDataBeanDao.dropTable(db, ifExists);
        SleepResultDataBeanDao.dropTable(db, ifExists);
        SportModeDataBeanDao.dropTable(db, ifExists);
        StepDataBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, so onCreate or onUpgrade has already run before
        // the DaoMaster is built; the returned session uses the Session identity scope.
        Database db = (new DevOpenHelper(context, name)).getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database adapter, so both constructors
        // take the same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and SCHEMA_VERSION, and each registerDaoClass call adds a
        // DaoConfig keyed by DAO class to daoConfigMap. DaoSession looks up every DAO it builds in
        // that map, so a DAO missing here makes the session constructor fail with a
        // NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(MasGptDialogueBeanDao.class);
        registerDaoClass(MasGptTodoBeanDao.class);
        registerDaoClass(MenstrualCycleBeanDao.class);
        registerDaoClass(MenstrualDayBeanDao.class);
        registerDaoClass(SportDataBeanDao.class);
        registerDaoClass(SportStatisticsBeanDao.class);
        registerDaoClass(AllHistoryStepBeanDao.class);
        registerDaoClass(BloodGlucoseDataBeanDao.class);
        registerDaoClass(BloodOxygenDataBeanDao.class);
        registerDaoClass(BloodPressureDataBeanDao.class);
        registerDaoClass(BodyGirthDataBeanDao.class);
        registerDaoClass(BodyWeightDataBeanDao.class);
        registerDaoClass(DaySleepStatisticsBeanDao.class);
        registerDaoClass(HeartRateDataBeanDao.class);
        registerDaoClass(SleepDataBeanDao.class);
        registerDaoClass(SleepResultDataBeanDao.class);
        registerDaoClass(SportModeDataBeanDao.class);
        registerDaoClass(StepDataBeanDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the caching mode, for example IdentityScopeType.None to get a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares the version passed here with the one stored in the file to
            // choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file with no schema yet, so plain CREATE TABLE statements without IF
            // NOT EXISTS are used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost here. Dropping first and then calling onCreate
            // leaves the schema exactly as SCHEMA_VERSION defines it, whatever oldVersion was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
