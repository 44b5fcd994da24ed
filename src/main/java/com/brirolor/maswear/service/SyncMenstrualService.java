/*
 * Restores menstrual cycle history from the server one calendar year at a time, newest year first.
 * Each cycle whose start day is not stored locally is saved together with its daily records, and
 * the newest cycle's period and cycle lengths become the period settings when none are kept. A
 * start command begins at the current year, and SyncLocalData both builds the signed request for
 * that year and handles the reply. A non-empty year is stored, announced with
 * MenstrualEvent(true), and SyncLocalData is called again for the year before. An empty year or a
 * failed request posts MenstrualEvent(false) and stops the service one second later on its private
 * handler thread.
 */
package com.brirolor.maswear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.event.MenstrualEvent;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodTimeSetBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.PeriodHistoryBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SyncMenstrualService extends Service {
    /**
     * Handler on the service's own HandlerThread; it runs only the delayed stop.
     */
    private Handler handler;
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("syncLocalData");
        // The thread must run before getLooper can return its looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new backward walk starts with the current year on every start command.
        SyncLocalData(Calendar.getInstance().get(Calendar.YEAR));
        return super.onStartCommand(intent, flags, startId);
    }

    private void SyncLocalData(int year){
        Calendar calendar = Calendar.getInstance();
        // The range starts at the first moment of 1 January.
        calendar.set(year,0,1,0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        long startSecond = calendar.getTimeInMillis()/1000;
        calendar.set(year,11,31,23,0,0);
        // End of range: 31 December 23:00:00 plus 3600 - 60 + 59 = 3599 seconds.
        long endSecond = calendar.getTimeInMillis()/1000 + 3600 - 60 + 59;
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("device_mac", "");
        pubQueryMap.put("device_name", "");
        pubQueryMap.put("start_time", String.valueOf(startSecond));
        pubQueryMap.put("end_time", String.valueOf(endSecond));
        // Signed over all parameters put so far; the sign itself is added last.
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(pubQueryMap),
                result -> {
                    // The reply is a list of cycles itself; an empty list is what ends the walk on
                    // success.
                    if(result.size()>0){
                        // Each cycle was sent with the period settings, and the first year with
                        // data is the newest: its last cycle (oldest first) brings them back.
                        if (SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class) == null) {
                            PeriodHistoryBean last = result.get(result.size() - 1);
                            SpUtils.saveJsonData("last_period_info", new PeriodTimeSetBean(DateUtils.YYYY_MM_DD_DATA.format(last.getStartTime() * 1000L), last.getStageDays(), last.getCycleDays(), true));
                        }
                        for (int i=0;i<result.size();i++){
                            // The local lookup uses only the yyyy-MM-dd day of the cycle's start
                            // time, in seconds scaled by 1000, without the user id; a stored cycle
                            // on that day is skipped along with all its days.
                            MenstrualCycleBean menstrualCycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByStartDate(
                                    DateUtils.YYYY_MM_DD_DATA.format(result.get(i).getStartTime()*1000L)
                            );
                            if(menstrualCycleBean == null){
                                menstrualCycleBean = new MenstrualCycleBean();
                                menstrualCycleBean.setStartDate(DateUtils.YYYY_MM_DD_DATA.format(result.get(i).getStartTime()*1000L));
                                // Cycle length and period length are stored as strings of the
                                // server's numbers.
                                menstrualCycleBean.setMenstrualCycle(String.valueOf(result.get(i).getCycleDays()));
                                menstrualCycleBean.setMenstrualDays(String.valueOf(result.get(i).getStageDays()));
                                menstrualCycleBean.setUserId(userId);
                                menstrualCycleBean.setMac("");
                                menstrualCycleBean.setDeviceName("");
                                // The cycle is saved before its days, and getId is read afterwards
                                // so each day's dateId points at the cycle as it is after saving.
                                DataManagerFactory.getInstance().getMenstrualCycleBeanManager().saveOrUpdate(menstrualCycleBean);
                                for (PeriodDayBean periodDayBean : result.get(i).getHistory()){
                                    MenstrualDayBean menstrualDayBean = new MenstrualDayBean();
                                    // day_time is in seconds: getDate multiplies by 1000 to format
                                    // it, while setTimeSeconds stores the raw seconds, for example
                                    // 86400 stays 86400.
                                    menstrualDayBean.setDate(getDate(periodDayBean.getDay_time()));
                                    menstrualDayBean.setTimeSeconds(periodDayBean.getDay_time());
                                    menstrualDayBean.setBloodLevel(periodDayBean.getBlood());
                                    menstrualDayBean.setMoodLevel(periodDayBean.getMood());
                                    // The server's ache value becomes the pain level.
                                    menstrualDayBean.setPainLevel(periodDayBean.getAche());
                                    menstrualDayBean.setDateId(menstrualCycleBean.getId());
                                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(menstrualDayBean);
                                }
                            }
                        }
                        EventBus.getDefault().post(new MenstrualEvent(true));
                        LogUtils.e("有数据，年份----》"+year);
                        // Example: cycles in year Y and none in Y-1 give one true event, then the
                        // empty reply for Y-1 stops the service.
                        SyncLocalData(year-1);
                    }else {
                        // The stop runs 1000 ms later on the handler thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("停止，年份----》"+year);
                                EventBus.getDefault().post(new MenstrualEvent(false));
                                SyncMenstrualService.this.stopSelf();
                            }
                        },1000);
                    }
                },
                e -> {
                    // The cast reads the display message for the log; the same delayed stop
                    // follows.
                    ApiException exception = (ApiException) e;
                    LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("停止，年份----》"+year);
                            EventBus.getDefault().post(new MenstrualEvent(false));
                            SyncMenstrualService.this.stopSelf();
                        }
                    },1000);
                }
        );
    }


    private String getDate(long date) {
        return DateUtils.YYYY_MM_DD_DATA.format(date*1000);
    }

    @Override
    public void onDestroy() {
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only start commands drive the service.
        return null;
    }
}
