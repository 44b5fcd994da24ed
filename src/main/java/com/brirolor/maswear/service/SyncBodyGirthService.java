/*
 * Downloads body girth history from the server one calendar year at a time and copies into the
 * local database each day that has no stored record yet. A start command begins with the current
 * year. SyncLocalData turns a year into a range of seconds, and getGirthHistory sends the signed
 * request. Each non-empty reply is stored, announced with a BodySyncEvent carrying true, and
 * followed by a request for the year before. The walk therefore moves backwards until a year comes
 * back empty or the request fails; either way a false event is posted and the service stops itself
 * one second later on its own handler thread.
 */
package com.brirolor.maswear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.brirolor.database.bean.health.BodyGirthDataBean;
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

public class SyncBodyGirthService extends Service {
    /**
     * Handler bound to the service's private HandlerThread; only the delayed stop tasks run on it.
     */
    private Handler handler;
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("syncLocalData");
        // The thread must be started before its looper is taken, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command begins a fresh backward walk from the current year.
        SyncLocalData(Calendar.getInstance().get(Calendar.YEAR));
        return super.onStartCommand(intent, flags, startId);
    }

    private void SyncLocalData(int year){
        Calendar calendar = Calendar.getInstance();
        // The time of day is set as well, so the range starts on 1 January at 00:00:00.
        calendar.set(year,0,1,0,0,0);
        long startSecond = calendar.getTimeInMillis()/1000;
        calendar.set(year,11,31,23,0,0);
        // The end is 31 December 23:00:00 plus 3600 - 60 + 59 = 3599 seconds, i.e. 23:59:59.
        long endSecond = calendar.getTimeInMillis()/1000 + 3600 - 60 + 59;
        // Device MAC and name are passed empty, so both the request and every stored row carry no
        // device.
        getGirthHistory(AppConfig.getInstance().getLoginInfo().getUid(),
                "", "", startSecond, endSecond,year);
    }

    private void getGirthHistory(String userId, String deviceId, String deviceName, long startTime, long endTime, int year) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("device_mac", deviceId);
        pubQueryMap.put("device_name", deviceName);
        pubQueryMap.put("start_time", String.valueOf(startTime));
        pubQueryMap.put("end_time", String.valueOf(endTime));
        // The sign covers only the parameters already in the map and is put last; a parameter
        // added after this line would not be part of it.
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryGirth(pubQueryMap),
                result -> {
                    // An empty list is the only way the walk ends on success, so one year without
                    // records stops the sync even if older years hold data.
                    if(result.getData().size() > 0){
                        for (int i=0; i < result.getData().size();i++){
                            // Server records are matched to local ones by user and by the
                            // yyyy-MM-dd day of insert_time, which is in seconds and scaled to
                            // milliseconds for formatting; a day already stored locally is left
                            // unchanged.
                            BodyGirthDataBean bodyGirthDataBean = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryByDate(
                                    userId, DateUtils.YYYY_MM_DD_DATA.format(result.getData().get(i).getInsert_time()*1000L)
                            );
                            if(bodyGirthDataBean == null){
                                bodyGirthDataBean = new BodyGirthDataBean();
                                bodyGirthDataBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(result.getData().get(i).getInsert_time()*1000L));
                                // setTimeSeconds receives milliseconds here: an insert_time of
                                // 1000 is stored as 1000000.
                                bodyGirthDataBean.setTimeSeconds(result.getData().get(i).getInsert_time()*1000L);
                                bodyGirthDataBean.setUserId(userId);
                                bodyGirthDataBean.setMac(deviceId);
                                bodyGirthDataBean.setDeviceName(deviceName);
                                bodyGirthDataBean.setWaist(result.getData().get(i).getWaist());
                                // Server fields map to local ones under different names: bust to
                                // chest, hip to buttocks, shank to calf.
                                bodyGirthDataBean.setChest(result.getData().get(i).getBust());
                                bodyGirthDataBean.setButtocks(result.getData().get(i).getHip());
                                bodyGirthDataBean.setArm(result.getData().get(i).getArm());
                                bodyGirthDataBean.setThigh(result.getData().get(i).getThigh());
                                bodyGirthDataBean.setCalf(result.getData().get(i).getShank());
                                DataManagerFactory.getInstance().getBodyGirthDataBeanManager().saveOrUpdate(bodyGirthDataBean);
                            }
                        }
                        EventBus.getDefault().post(new BodySyncEvent(true,1));
                        LogUtils.e("有数据，年份----》"+year);
                        // Example: records in year Y and Y-1 but none in Y-2 give two true events,
                        // then the empty reply for Y-2 runs the stop path.
                        SyncLocalData(year-1);
                    }else {
                        // The stop is delayed by 1000 ms on the handler thread instead of running
                        // inside this callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("停止，年份----》"+year);
                                EventBus.getDefault().post(new BodySyncEvent(false,1));
                                SyncBodyGirthService.this.stopSelf();
                            }
                        },1000);
                    }
                },
                e -> {
                    // The error is cast to ApiException to read its display message, then it takes
                    // the same delayed stop path as an empty year.
                    ApiException exception = (ApiException) e;
                    LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("停止，年份----》"+year);
                            EventBus.getDefault().post(new BodySyncEvent(false,1));
                            SyncBodyGirthService.this.stopSelf();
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
        // Binding is not supported; the service runs only through start commands.
        return null;
    }
}
