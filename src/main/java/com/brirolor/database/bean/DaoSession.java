/*
 * Holds one unit of work over the database: a DAO for each bean table, each with its own identity
 * cache. The constructor takes the per-DAO configurations that DaoMaster built and clones each
 * one, so caches are not shared with other sessions. It gives each clone an identity scope of the
 * requested type, builds the DAO on it and registers the DAO under its entity class. Callers then
 * reach tables through the getters or through the base session's generic entity methods, and
 * clear() empties the caches without touching stored rows.
 */
package com.brirolor.database.bean;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.AllHistoryStepBeanDao;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.bean.health.BodyGirthDataBeanDao;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBeanDao;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.SportModeDataBean;
import com.brirolor.database.bean.health.SportModeDataBeanDao;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of DaoMaster's configurations. Each copy carries this session's
     * identity scope, so two sessions never hand out the same cached entity object.
     */
    private final DaoConfig masGptDialogueBeanDaoConfig;
    private final DaoConfig masGptTodoBeanDaoConfig;
    private final DaoConfig menstrualCycleBeanDaoConfig;
    private final DaoConfig menstrualDayBeanDaoConfig;
    private final DaoConfig sportDataBeanDaoConfig;
    private final DaoConfig sportStatisticsBeanDaoConfig;
    private final DaoConfig allHistoryStepBeanDaoConfig;
    private final DaoConfig bloodGlucoseDataBeanDaoConfig;
    private final DaoConfig bloodOxygenDataBeanDaoConfig;
    private final DaoConfig bloodPressureDataBeanDaoConfig;
    private final DaoConfig bodyGirthDataBeanDaoConfig;
    private final DaoConfig bodyWeightDataBeanDaoConfig;
    private final DaoConfig daySleepStatisticsBeanDaoConfig;
    private final DaoConfig heartRateDataBeanDaoConfig;
    private final DaoConfig sleepDataBeanDaoConfig;
    private final DaoConfig sleepResultDataBeanDaoConfig;
    private final DaoConfig sportModeDataBeanDaoConfig;
    private final DaoConfig stepDataBeanDaoConfig;

    /**
     * One DAO per table, created once in the constructor and returned by the getters for the whole
     * life of the session.
     */
    private final MasGptDialogueBeanDao masGptDialogueBeanDao;
    private final MasGptTodoBeanDao masGptTodoBeanDao;
    private final MenstrualCycleBeanDao menstrualCycleBeanDao;
    private final MenstrualDayBeanDao menstrualDayBeanDao;
    private final SportDataBeanDao sportDataBeanDao;
    private final SportStatisticsBeanDao sportStatisticsBeanDao;
    private final AllHistoryStepBeanDao allHistoryStepBeanDao;
    private final BloodGlucoseDataBeanDao bloodGlucoseDataBeanDao;
    private final BloodOxygenDataBeanDao bloodOxygenDataBeanDao;
    private final BloodPressureDataBeanDao bloodPressureDataBeanDao;
    private final BodyGirthDataBeanDao bodyGirthDataBeanDao;
    private final BodyWeightDataBeanDao bodyWeightDataBeanDao;
    private final DaySleepStatisticsBeanDao daySleepStatisticsBeanDao;
    private final HeartRateDataBeanDao heartRateDataBeanDao;
    private final SleepDataBeanDao sleepDataBeanDao;
    private final SleepResultDataBeanDao sleepResultDataBeanDao;
    private final SportModeDataBeanDao sportModeDataBeanDao;
    private final StepDataBeanDao stepDataBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, and DaoMaster's constructor
     * fills it through registerDaoClass. type applies to every table in this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the map from entity class to DAO that registerDao fills
        // below.
        super(db);

        // clone() keeps the table and column data but gives this session its own config object.
        // Without it, initIdentityScope would change the config stored in DaoMaster's map, which
        // every later session also reads.
        masGptDialogueBeanDaoConfig = daoConfigMap.get(MasGptDialogueBeanDao.class).clone();
        // For IdentityScopeType.Session this creates a cache keyed by primary key; for None no
        // cache is made and each load builds a new object.
        masGptDialogueBeanDaoConfig.initIdentityScope(type);

        masGptTodoBeanDaoConfig = daoConfigMap.get(MasGptTodoBeanDao.class).clone();
        masGptTodoBeanDaoConfig.initIdentityScope(type);

        menstrualCycleBeanDaoConfig = daoConfigMap.get(MenstrualCycleBeanDao.class).clone();
        menstrualCycleBeanDaoConfig.initIdentityScope(type);

        menstrualDayBeanDaoConfig = daoConfigMap.get(MenstrualDayBeanDao.class).clone();
        menstrualDayBeanDaoConfig.initIdentityScope(type);

        sportDataBeanDaoConfig = daoConfigMap.get(SportDataBeanDao.class).clone();
        sportDataBeanDaoConfig.initIdentityScope(type);

        sportStatisticsBeanDaoConfig = daoConfigMap.get(SportStatisticsBeanDao.class).clone();
        sportStatisticsBeanDaoConfig.initIdentityScope(type);

        allHistoryStepBeanDaoConfig = daoConfigMap.get(AllHistoryStepBeanDao.class).clone();
        allHistoryStepBeanDaoConfig.initIdentityScope(type);

        bloodGlucoseDataBeanDaoConfig = daoConfigMap.get(BloodGlucoseDataBeanDao.class).clone();
        bloodGlucoseDataBeanDaoConfig.initIdentityScope(type);

        bloodOxygenDataBeanDaoConfig = daoConfigMap.get(BloodOxygenDataBeanDao.class).clone();
        bloodOxygenDataBeanDaoConfig.initIdentityScope(type);

        bloodPressureDataBeanDaoConfig = daoConfigMap.get(BloodPressureDataBeanDao.class).clone();
        bloodPressureDataBeanDaoConfig.initIdentityScope(type);

        bodyGirthDataBeanDaoConfig = daoConfigMap.get(BodyGirthDataBeanDao.class).clone();
        bodyGirthDataBeanDaoConfig.initIdentityScope(type);

        bodyWeightDataBeanDaoConfig = daoConfigMap.get(BodyWeightDataBeanDao.class).clone();
        bodyWeightDataBeanDaoConfig.initIdentityScope(type);

        daySleepStatisticsBeanDaoConfig = daoConfigMap.get(DaySleepStatisticsBeanDao.class).clone();
        daySleepStatisticsBeanDaoConfig.initIdentityScope(type);

        heartRateDataBeanDaoConfig = daoConfigMap.get(HeartRateDataBeanDao.class).clone();
        heartRateDataBeanDaoConfig.initIdentityScope(type);

        sleepDataBeanDaoConfig = daoConfigMap.get(SleepDataBeanDao.class).clone();
        sleepDataBeanDaoConfig.initIdentityScope(type);

        sleepResultDataBeanDaoConfig = daoConfigMap.get(SleepResultDataBeanDao.class).clone();
        sleepResultDataBeanDaoConfig.initIdentityScope(type);

        sportModeDataBeanDaoConfig = daoConfigMap.get(SportModeDataBeanDao.class).clone();
        sportModeDataBeanDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair for the last table; every table needs both steps before its
        // DAO is built below.
        stepDataBeanDaoConfig = daoConfigMap.get(StepDataBeanDao.class).clone();
        stepDataBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because a DAO takes its cache
        // from the config it is given; passing this lets each DAO reach back to its session.
        masGptDialogueBeanDao = new MasGptDialogueBeanDao(masGptDialogueBeanDaoConfig, this);
        masGptTodoBeanDao = new MasGptTodoBeanDao(masGptTodoBeanDaoConfig, this);
        menstrualCycleBeanDao = new MenstrualCycleBeanDao(menstrualCycleBeanDaoConfig, this);
        menstrualDayBeanDao = new MenstrualDayBeanDao(menstrualDayBeanDaoConfig, this);
        sportDataBeanDao = new SportDataBeanDao(sportDataBeanDaoConfig, this);
        sportStatisticsBeanDao = new SportStatisticsBeanDao(sportStatisticsBeanDaoConfig, this);
        allHistoryStepBeanDao = new AllHistoryStepBeanDao(allHistoryStepBeanDaoConfig, this);
        bloodGlucoseDataBeanDao = new BloodGlucoseDataBeanDao(bloodGlucoseDataBeanDaoConfig, this);
        bloodOxygenDataBeanDao = new BloodOxygenDataBeanDao(bloodOxygenDataBeanDaoConfig, this);
        bloodPressureDataBeanDao = new BloodPressureDataBeanDao(bloodPressureDataBeanDaoConfig, this);
        bodyGirthDataBeanDao = new BodyGirthDataBeanDao(bodyGirthDataBeanDaoConfig, this);
        bodyWeightDataBeanDao = new BodyWeightDataBeanDao(bodyWeightDataBeanDaoConfig, this);
        daySleepStatisticsBeanDao = new DaySleepStatisticsBeanDao(daySleepStatisticsBeanDaoConfig, this);
        heartRateDataBeanDao = new HeartRateDataBeanDao(heartRateDataBeanDaoConfig, this);
        sleepDataBeanDao = new SleepDataBeanDao(sleepDataBeanDaoConfig, this);
        sleepResultDataBeanDao = new SleepResultDataBeanDao(sleepResultDataBeanDaoConfig, this);
        sportModeDataBeanDao = new SportModeDataBeanDao(sportModeDataBeanDaoConfig, this);
        // The DAO fields are final, so every one of them must be assigned within this constructor.
        stepDataBeanDao = new StepDataBeanDao(stepDataBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls, such as insert,
        // update, delete or load, can find the DAO from an entity's class. An entity type left out
        // here still works through its getter but not through those calls.
        registerDao(MasGptDialogueBean.class, masGptDialogueBeanDao);
        registerDao(MasGptTodoBean.class, masGptTodoBeanDao);
        registerDao(MenstrualCycleBean.class, menstrualCycleBeanDao);
        registerDao(MenstrualDayBean.class, menstrualDayBeanDao);
        registerDao(SportDataBean.class, sportDataBeanDao);
        registerDao(SportStatisticsBean.class, sportStatisticsBeanDao);
        registerDao(AllHistoryStepBean.class, allHistoryStepBeanDao);
        registerDao(BloodGlucoseDataBean.class, bloodGlucoseDataBeanDao);
        registerDao(BloodOxygenDataBean.class, bloodOxygenDataBeanDao);
        registerDao(BloodPressureDataBean.class, bloodPressureDataBeanDao);
        registerDao(BodyGirthDataBean.class, bodyGirthDataBeanDao);
        registerDao(BodyWeightDataBean.class, bodyWeightDataBeanDao);
        registerDao(DaySleepStatisticsBean.class, daySleepStatisticsBeanDao);
        registerDao(HeartRateDataBean.class, heartRateDataBeanDao);
        registerDao(SleepDataBean.class, sleepDataBeanDao);
        registerDao(SleepResultDataBean.class, sleepResultDataBeanDao);
        registerDao(SportModeDataBean.class, sportModeDataBeanDao);
        registerDao(StepDataBean.class, stepDataBeanDao);
    }

    /**
     * Empties every table's identity cache so that later loads read new objects from the database.
     * Rows, DAOs and the scope type stay as they are, and entity objects already held by callers
     * keep their current state.
     */
    public void clear() {
        masGptDialogueBeanDaoConfig.clearIdentityScope();
        masGptTodoBeanDaoConfig.clearIdentityScope();
        menstrualCycleBeanDaoConfig.clearIdentityScope();
        menstrualDayBeanDaoConfig.clearIdentityScope();
        sportDataBeanDaoConfig.clearIdentityScope();
        sportStatisticsBeanDaoConfig.clearIdentityScope();
        allHistoryStepBeanDaoConfig.clearIdentityScope();
        bloodGlucoseDataBeanDaoConfig.clearIdentityScope();
        bloodOxygenDataBeanDaoConfig.clearIdentityScope();
        bloodPressureDataBeanDaoConfig.clearIdentityScope();
        bodyGirthDataBeanDaoConfig.clearIdentityScope();
        bodyWeightDataBeanDaoConfig.clearIdentityScope();
        daySleepStatisticsBeanDaoConfig.clearIdentityScope();
        heartRateDataBeanDaoConfig.clearIdentityScope();
        sleepDataBeanDaoConfig.clearIdentityScope();
        sleepResultDataBeanDaoConfig.clearIdentityScope();
        sportModeDataBeanDaoConfig.clearIdentityScope();
        // Must list the same configs as the fields above; a table left out here keeps its cached
        // objects after clear().
        stepDataBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; repeated calls give the same instance, which
     * shares this session's cache for the table.
     */
    public MasGptDialogueBeanDao getMasGptDialogueBeanDao() {
        return masGptDialogueBeanDao;
    }

    public MasGptTodoBeanDao getMasGptTodoBeanDao() {
        return masGptTodoBeanDao;
    }

    public MenstrualCycleBeanDao getMenstrualCycleBeanDao() {
        return menstrualCycleBeanDao;
    }

    public MenstrualDayBeanDao getMenstrualDayBeanDao() {
        return menstrualDayBeanDao;
    }

    public SportDataBeanDao getSportDataBeanDao() {
        return sportDataBeanDao;
    }

    public SportStatisticsBeanDao getSportStatisticsBeanDao() {
        return sportStatisticsBeanDao;
    }

    /**
     * This DAO and the step-data DAO further down have separate configs and caches, so clearing or
     * loading through one does not touch the other's cached objects.
     */
    public AllHistoryStepBeanDao getAllHistoryStepBeanDao() {
        return allHistoryStepBeanDao;
    }

    public BloodGlucoseDataBeanDao getBloodGlucoseDataBeanDao() {
        return bloodGlucoseDataBeanDao;
    }

    public BloodOxygenDataBeanDao getBloodOxygenDataBeanDao() {
        return bloodOxygenDataBeanDao;
    }

    public BloodPressureDataBeanDao getBloodPressureDataBeanDao() {
        return bloodPressureDataBeanDao;
    }

    public BodyGirthDataBeanDao getBodyGirthDataBeanDao() {
        return bodyGirthDataBeanDao;
    }

    public BodyWeightDataBeanDao getBodyWeightDataBeanDao() {
        return bodyWeightDataBeanDao;
    }

    public DaySleepStatisticsBeanDao getDaySleepStatisticsBeanDao() {
        return daySleepStatisticsBeanDao;
    }

    public HeartRateDataBeanDao getHeartRateDataBeanDao() {
        return heartRateDataBeanDao;
    }

    public SleepDataBeanDao getSleepDataBeanDao() {
        return sleepDataBeanDao;
    }

    public SleepResultDataBeanDao getSleepResultDataBeanDao() {
        return sleepResultDataBeanDao;
    }

    public SportModeDataBeanDao getSportModeDataBeanDao() {
        return sportModeDataBeanDao;
    }

    /**
     * A new table needs the same steps as the others here: a config field and a DAO field, the
     * clone-and-scope pair, DAO creation with registerDao, a clear() line and a getter, plus
     * registerDaoClass and table create and drop calls in DaoMaster.
     */
    public StepDataBeanDao getStepDataBeanDao() {
        return stepDataBeanDao;
    }

}
