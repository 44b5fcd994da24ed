/*
 * Pulls weight, BMI and body fat history from the server one calendar year at a time, newest year
 * first, and inserts into the local database each day that is not stored yet. onStartCommand
 * starts at the current year. SyncLocalData builds that year's time range and getWeightHistory
 * sends the signed request. A non-empty year is saved, announced with BodySyncEvent(true, 0), and
 * followed by the previous year. An empty year or a failed request ends the chain with
 * BodySyncEvent(false, 0) and stopSelf, run one second later on the service's own handler thread.
 */
package com.brirolor.maswear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.event.BodySyncEvent;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SyncBodyWeightService extends Service {
    /**
     * Handler on the private HandlerThread; used only for the delayed end-of-sync task.
     */
    private Handler handler;
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("syncLocalData");
        // Started first, because getLooper returns null until the thread is alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command launches a new walk from the current year.
        SyncLocalData(Calendar.getInstance().get(Calendar.YEAR));
        return super.onStartCommand(intent, flags, startId);
    }

    private void SyncLocalData(int year){
        Calendar calendar = Calendar.getInstance();
        // The start is 00:00:00 on 1 January of the year.
        calendar.set(year,0,1,0,0,0);
        long startSecond = calendar.getTimeInMillis()/1000;
        // The end is 23:59:59 on 31 December of the year.
        calendar.set(year,11,31,23,59,59);
        long endSecond = calendar.getTimeInMillis()/1000;
        // Empty device MAC and name go into both the query and the saved rows.
        getWeightHistory(AppConfig.getInstance().getLoginInfo().getUid(),
                "", "", startSecond, endSecond,year);
    }

    private void getWeightHistory(String userId,String deviceId, String deviceName, long startTime, long endTime,int year) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("device_mac", deviceId);
        pubQueryMap.put("device_name", deviceName);
        pubQueryMap.put("start_time", String.valueOf(startTime));
        pubQueryMap.put("end_time", String.valueOf(endTime));
        // The signature is computed over the map as it stands, then added; parameters must all be
        // in place before this call.
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryWeight(pubQueryMap),
                result -> {
                    // Only a year with at least one record continues the walk; the first empty
                    // year ends it.
                    if(result.getData().size()>0){
                        for (int i=0; i < result.getData().size();i++){
                            // Lookup key is the user plus the yyyy-MM-dd day of insert_time
                            // (seconds times 1000); an existing local day is never overwritten.
                            BodyWeightDataBean bodyWeightDataBean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(
                                    userId, DateUtils.YYYY_MM_DD_DATA.format(result.getData().get(i).getInsert_time()*1000L)
                            );
                            if(bodyWeightDataBean == null){
                                bodyWeightDataBean = new BodyWeightDataBean();
                                // The value stored through setTimeSeconds is in milliseconds,
                                // insert_time multiplied by 1000.
                                bodyWeightDataBean.setTimeSeconds(result.getData().get(i).getInsert_time()*1000L);
                                bodyWeightDataBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(result.getData().get(i).getInsert_time()*1000L));
                                bodyWeightDataBean.setUserId(userId);
                                bodyWeightDataBean.setMac(deviceId);
                                bodyWeightDataBean.setDeviceName(deviceName);
                                bodyWeightDataBean.setWeight(result.getData().get(i).getWeight());
                                bodyWeightDataBean.setBMI(result.getData().get(i).getBmi());
                                // fat_rate from the server is stored as body fat.
                                bodyWeightDataBean.setBodyFat(result.getData().get(i).getFat_rate());
                                DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(bodyWeightDataBean);
                            }
                        }
                        EventBus.getDefault().post(new BodySyncEvent(true,0));
                        LogUtils.e("有数据，年份----》"+year);
                        // Example: starting in year Y with data in Y only, Y-1 is requested next;
                        // its empty reply triggers the stop.
                        SyncLocalData(year-1);
                    }else{
                        // Ends one second later on the handler thread with a false event and
                        // stopSelf.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("停止，年份----》"+year);
                                EventBus.getDefault().post(new BodySyncEvent(false,0));
                                SyncBodyWeightService.this.stopSelf();
                            }
                        },1000);
                    }
                },
                e -> {
                    // The cast sits inside the try, so an error that is not an ApiException lands
                    // in the catch; that branch only prints the stack trace and posts no stop.
                    try {
                        ApiException exception = (ApiException) e;
                        LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("停止，年份----》"+year);
                                EventBus.getDefault().post(new BodySyncEvent(false,0));
                                SyncBodyWeightService.this.stopSelf();
                            }
                        },1000);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
        );
    }


    private String getDate(long date) {
        return DateUtils.YYYY_MM_DD_DATA.format(date*1000);
    }

    @Override
    public void onDestroy() {
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; the service is driven only by start commands.
        return null;
    }
}
