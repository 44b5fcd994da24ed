/*
 * Supplies the greenDAO open helper for this database. The two constructors pass the context, the
 * database name and an optional cursor factory to DaoMaster.OpenHelper. On a schema upgrade,
 * onUpgrade hands the database and a fixed list of entity DAO classes to MigrationHelper.migrate.
 */
package com.brirolor.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.MasGptDialogueBeanDao;
import com.brirolor.database.bean.MasGptTodoBeanDao;
import com.brirolor.database.bean.MenstrualCycleBeanDao;
import com.brirolor.database.bean.MenstrualDayBeanDao;
import com.brirolor.database.bean.SportDataBeanDao;
import com.brirolor.database.bean.SportStatisticsBeanDao;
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

import org.greenrobot.greendao.database.Database;

/**
 * Extends the DaoMaster helper so that the upgrade step can be replaced while table creation stays
 * with the superclass.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper{
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Android calls this when the stored schema version is lower than the one the helper was built
     * with. The same class list goes to MigrationHelper.migrate whatever oldVersion and newVersion
     * are. A new entity table therefore needs its DAO class added to this call to take part in the
     * migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, SportDataBeanDao.class,SportStatisticsBeanDao.class,BloodOxygenDataBeanDao.class,BloodPressureDataBeanDao.class, HeartRateDataBeanDao.class,
                SleepDataBeanDao.class,SleepResultDataBeanDao.class, SportModeDataBeanDao.class, StepDataBeanDao.class, BloodGlucoseDataBeanDao.class, MasGptTodoBeanDao.class,MasGptDialogueBeanDao.class, MenstrualCycleBeanDao.class, MenstrualDayBeanDao.class, BodyWeightDataBeanDao.class, BodyGirthDataBeanDao.class, DaySleepStatisticsBeanDao.class);
    }
}
