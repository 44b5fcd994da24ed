/*
 * Gives one place to reach the per-table data managers. A single process-wide instance builds each
 * manager lazily on first request, from the matching DAO in DaoManager's shared session, and
 * returns that same object on later calls. The clear methods at the end work through these
 * getters, so clearing a table also creates its manager if it did not exist yet. Callers should go
 * through getInstance(), because any other factory object keeps its own separate cache of
 * managers.
 */
package com.brirolor.database.manager;

import com.brirolor.database.manager.benmanager.AllHistoryStepManager;
import com.brirolor.database.manager.benmanager.BloodGlucoseDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodOxygenDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodPressureDataBeanManager;
import com.brirolor.database.manager.benmanager.BodyGirthDataBeanManager;
import com.brirolor.database.manager.benmanager.BodyWeightDataBeanManager;
import com.brirolor.database.manager.benmanager.DaySleepStatisticsBeanManager;
import com.brirolor.database.manager.benmanager.HeartRateDataBeanManager;
import com.brirolor.database.manager.benmanager.MasGptDialogueManager;
import com.brirolor.database.manager.benmanager.MasGptTodoManager;
import com.brirolor.database.manager.benmanager.MenstrualCycleBeanManager;
import com.brirolor.database.manager.benmanager.MenstrualDayBeanManager;
import com.brirolor.database.manager.benmanager.SleepDataBeanManager;
import com.brirolor.database.manager.benmanager.SleepResultDataBeanManager;
import com.brirolor.database.manager.benmanager.SportDataManager;
import com.brirolor.database.manager.benmanager.SportModeDataBeanManager;
import com.brirolor.database.manager.benmanager.SportStatisticsManager;
import com.brirolor.database.manager.benmanager.StepDataBeanManager;

public class DataManagerFactory {
    /**
     * Holds the shared instance. It is null until the first getInstance() call and is never reset
     * afterwards.
     */
    private static DataManagerFactory mInstance = null;

    /**
     * Uses double-checked creation. The outer null test skips the lock once the instance exists.
     * The inner test, made under the class lock, stops two threads that both saw null from each
     * building a factory.
     */
    public static DataManagerFactory getInstance() {
        if (mInstance == null) {
            synchronized (DataManagerFactory.class) {
                if (mInstance == null) {
                    mInstance = new DataManagerFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each field caches one manager per table. It starts null, is filled by its getter on first
     * use and is never cleared, so the manager keeps the DAO it was built with for the life of the
     * factory.
     */
    private SportDataManager sportDataManager;
    private SportStatisticsManager sportStatisticsManager;
    private StepDataBeanManager stepManager;
    private SleepDataBeanManager sleepManager;
    private SportModeDataBeanManager sportModeDataBeanManager;
    private HeartRateDataBeanManager heartRateDataBeanManager;
    private BloodPressureDataBeanManager bloodPressureBeanManager;
    private BloodOxygenDataBeanManager bloodOxygenBeanManager;
    private BloodGlucoseDataBeanManager bloodGlucoseDataBeanManager;
    private SleepResultDataBeanManager sleepResultDataBeanManager;
    private AllHistoryStepManager allHistoryStepManager;
    private MasGptTodoManager masGptTodoManager;
    private MasGptDialogueManager masGptDialogueManager;
    private MenstrualCycleBeanManager menstrualCycleBeanManager;
    private MenstrualDayBeanManager menstrualDayBeanManager;
    private BodyWeightDataBeanManager bodyWeightDataBeanManager;
    private BodyGirthDataBeanManager bodyGirthDataBeanManager;
    private DaySleepStatisticsBeanManager daySleepStatisticsBeanManager;
    /**
     * The method is synchronized on the factory, so concurrent first calls build only one manager.
     * If DaoManager's getDaoSession() returns null, the chained call throws NullPointerException
     * before anything is cached, and the next call tries again.
     */
    public synchronized SportDataManager getSportDataManager() {
        if (sportDataManager == null) {
            sportDataManager = new SportDataManager(DaoManager.getInstance().getDaoSession().getSportDataBeanDao());
        }
        return sportDataManager;
    }
    public synchronized SportStatisticsManager getSportStatisticsManager() {
        if (sportStatisticsManager == null) {
            sportStatisticsManager = new SportStatisticsManager(DaoManager.getInstance().getDaoSession().getSportStatisticsBeanDao());
        }
        return sportStatisticsManager;
    }
    public synchronized StepDataBeanManager getStepManager() {
        if (stepManager == null) {
            stepManager = new StepDataBeanManager(DaoManager.getInstance().getDaoSession().getStepDataBeanDao());
        }
        return stepManager;
    }


    public synchronized SleepDataBeanManager getSleepManager() {
        if (sleepManager == null) {
            sleepManager = new SleepDataBeanManager(DaoManager.getInstance().getDaoSession().getSleepDataBeanDao());
        }
        return sleepManager;
    }

    public synchronized SportModeDataBeanManager getSportModeManager() {
        if (sportModeDataBeanManager == null) {
            sportModeDataBeanManager = new SportModeDataBeanManager(DaoManager.getInstance().getDaoSession().getSportModeDataBeanDao());
        }
        return sportModeDataBeanManager;
    }

    public synchronized HeartRateDataBeanManager getHeartRateManager() {
        if (heartRateDataBeanManager == null) {
            heartRateDataBeanManager = new HeartRateDataBeanManager(DaoManager.getInstance().getDaoSession().getHeartRateDataBeanDao());
        }
        return heartRateDataBeanManager;
    }

    public synchronized BloodPressureDataBeanManager getBloodPressureManager() {
        if (bloodPressureBeanManager == null) {
            bloodPressureBeanManager = new BloodPressureDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodPressureDataBeanDao());
        }
        return bloodPressureBeanManager;
    }

    public synchronized BloodOxygenDataBeanManager getBloodOxygenManager() {
        if (bloodOxygenBeanManager == null) {
            bloodOxygenBeanManager = new BloodOxygenDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodOxygenDataBeanDao());
        }
        return bloodOxygenBeanManager;
    }

    public synchronized BloodGlucoseDataBeanManager getBloodGlucoseDataBeanManager() {
        if (bloodGlucoseDataBeanManager == null) {
            bloodGlucoseDataBeanManager = new BloodGlucoseDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodGlucoseDataBeanDao());
        }
        return bloodGlucoseDataBeanManager;
    }

    public synchronized SleepResultDataBeanManager getSleepResultManager() {
        if (sleepResultDataBeanManager == null) {
            sleepResultDataBeanManager = new SleepResultDataBeanManager(DaoManager.getInstance().getDaoSession().getSleepResultDataBeanDao());
        }
        return sleepResultDataBeanManager;
    }

    /**
     * This table is emptied by clearAllData. Neither clearDeviceData nor the date-range clear
     * touches it.
     */
    public synchronized AllHistoryStepManager getAllHistoryStepManager() {
        if (allHistoryStepManager == null) {
            allHistoryStepManager = new AllHistoryStepManager(DaoManager.getInstance().getDaoSession().getAllHistoryStepBeanDao());
        }
        return allHistoryStepManager;
    }

    public synchronized MasGptTodoManager getMasGptTodoManager() {
        if (masGptTodoManager == null) {
            masGptTodoManager = new MasGptTodoManager(DaoManager.getInstance().getDaoSession().getMasGptTodoBeanDao());
        }
        return masGptTodoManager;
    }

    public synchronized MasGptDialogueManager getMasGptDialogueManager() {
        if (masGptDialogueManager == null) {
            masGptDialogueManager = new MasGptDialogueManager(DaoManager.getInstance().getDaoSession().getMasGptDialogueBeanDao());
        }
        return masGptDialogueManager;
    }

    public synchronized MenstrualCycleBeanManager getMenstrualCycleBeanManager() {
        if (menstrualCycleBeanManager == null) {
            menstrualCycleBeanManager = new MenstrualCycleBeanManager(DaoManager.getInstance().getDaoSession().getMenstrualCycleBeanDao());
        }
        return menstrualCycleBeanManager;
    }

    public synchronized MenstrualDayBeanManager getMenstrualDayBeanManager() {
        if (menstrualDayBeanManager == null) {
            menstrualDayBeanManager = new MenstrualDayBeanManager(DaoManager.getInstance().getDaoSession().getMenstrualDayBeanDao());
        }
        return menstrualDayBeanManager;
    }

    public synchronized BodyWeightDataBeanManager getBodyWeightDataBeanManager() {
        if (bodyWeightDataBeanManager == null) {
            bodyWeightDataBeanManager = new BodyWeightDataBeanManager(DaoManager.getInstance().getDaoSession().getBodyWeightDataBeanDao());
        }
        return bodyWeightDataBeanManager;
    }
    public synchronized BodyGirthDataBeanManager getBodyGirthDataBeanManager(){
        if (bodyGirthDataBeanManager == null) {
            bodyGirthDataBeanManager=new BodyGirthDataBeanManager(DaoManager.getInstance().getDaoSession().getBodyGirthDataBeanDao());
        }
        return bodyGirthDataBeanManager;
    }

    /**
     * This table is cleared by clearAllData and by the date-range deletion in
     * clearTodayDeviceData. clearDeviceData leaves it alone.
     */
    public synchronized DaySleepStatisticsBeanManager getDaySleepStatisticsBeanManager(){
        if (daySleepStatisticsBeanManager == null) {
            daySleepStatisticsBeanManager=new DaySleepStatisticsBeanManager(DaoManager.getInstance().getDaoSession().getDaySleepStatisticsBeanDao());
        }
        return daySleepStatisticsBeanManager;
    }
    //删除全部数据
    public void clearAllData() {
        // The deletes run one after another with no transaction in this method. If one deleteAll
        // throws, the tables earlier in the list are already empty and the later ones keep their
        // rows. Each getter call may also build its manager first, so the first clear after
        // start-up creates any managers not yet requested.
        getSportDataManager().deleteAll();
        getSportStatisticsManager().deleteAll();
        getStepManager().deleteAll();
        getSleepManager().deleteAll();
        getSportModeManager().deleteAll();
        getHeartRateManager().deleteAll();
        getBloodPressureManager().deleteAll();
        getBloodOxygenManager().deleteAll();
        getSleepResultManager().deleteAll();
        getAllHistoryStepManager().deleteAll();
        getMasGptTodoManager().deleteAll();
        getMasGptDialogueManager().deleteAll();
        getMenstrualCycleBeanManager().deleteAll();
        getMenstrualDayBeanManager().deleteAll();
        getBodyWeightDataBeanManager().deleteAll();
        getBloodGlucoseDataBeanManager().deleteAll();
        getBodyGirthDataBeanManager().deleteAll();
        getDaySleepStatisticsBeanManager().deleteAll();

    }
    /**
     * 删除设备所有数据
     */
    public void clearDeviceData () {
        // Clears the tables that hold health readings: steps, sleep records, heart rate, blood
        // pressure, blood oxygen, sleep results and sport mode data. Sport records and statistics,
        // GPT to-dos and dialogues, and menstrual and body weight data stay in place. As in
        // clearAllData, a throwing call stops the deletes after it.
        getStepManager().deleteAll();
        getSleepManager().deleteAll();
        getHeartRateManager().deleteAll();
        getBloodPressureManager().deleteAll();
        getBloodOxygenManager().deleteAll();
        getSleepResultManager().deleteAll();
        getSportModeManager().deleteAll();
    }
    /**
     * Both bounds go unchanged to every manager's deleteByDate. Their format, and whether the
     * range includes its ends, are therefore set by each manager and must suit all eight tables.
     * Compared with clearDeviceData, this also clears day sleep statistics inside the range.
     */
    public void clearTodayDeviceData (String startTime ,String endTime) {
        // The order decides what is already removed if a later call fails. For example, if the
        // heart rate deletion throws, the step, blood oxygen and blood pressure rows in the range
        // are gone, while the sleep, sleep result, day sleep statistics and sport mode rows
        // remain.
        getStepManager().deleteByDate(startTime,endTime);
        getBloodOxygenManager().deleteByDate(startTime,endTime);
        getBloodPressureManager().deleteByDate(startTime,endTime);
        getHeartRateManager().deleteByDate(startTime,endTime);
        getSleepManager().deleteByDate(startTime,endTime);
        getSleepResultManager().deleteByDate(startTime,endTime);
        getDaySleepStatisticsBeanManager().deleteByDate(startTime,endTime);
        getSportModeManager().deleteByDate(startTime,endTime);


    }
    /**
     * 删除运动表数据
     */
    public void clearSportData(){
        // Clears the sport records and their statistics together, the same two tables that
        // clearAllData empties first. Health readings, GPT data and menstrual and body data are
        // kept.
        getSportDataManager().deleteAll();
        getSportStatisticsManager().deleteAll();
    }
}
