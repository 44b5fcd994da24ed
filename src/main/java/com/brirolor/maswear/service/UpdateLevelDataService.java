/*
 * Rolls newly recorded steps into a cumulative per-user total, picks a level from a cached level
 * list, saves it locally and posts it to the server. A start command runs updateData only when no
 * upload is in progress and more than four hours have passed since the last recorded run.
 * updateData sums hourly step entries not yet counted for the saved device, plus walking-type
 * sport sessions not yet counted. It marks them as counted and adds the sum to the stored total.
 * Before every return and in both network callbacks, isUploading is set back to false so the next
 * start command can run again.
 */
package com.brirolor.maswear.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.LevelInfoBean;
import com.brirolor.maswear.observerModule.LevelUpdateHelper;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;

import java.util.List;
import java.util.Map;

public class UpdateLevelDataService extends Service {
    /**
     * Guards against overlapping runs; it stays true from the start of updateData until the upload
     * reply or an early exit.
     */
    private boolean isUploading = false;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!isUploading) {
            // 4 * 3600 * 1000 = 14,400,000 ms. The time is saved before updateData runs, so a run
            // that exits early or fails still delays the next one by four hours.
            if(System.currentTimeMillis() - AppConfig.getInstance().getUploadTimeBean().getLevelData() > 4 * 3600*1000){
                isUploading = true;
                AppConfig.getInstance().getUploadTimeBean().setLevelData(System.currentTimeMillis());
                updateData();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateData(){
        // Without a logged-in uid there is nothing to count, so the flag is cleared and nothing is
        // stored.
        if(AppConfig.getInstance().getLoginInfo().getUid() == null){
            isUploading = false;
            return;
        }
        AllHistoryStepBean allHistoryStepBean = DataManagerFactory.getInstance().getAllHistoryStepManager().query(AppConfig.getInstance().getLoginInfo().getUid());
        // The first run for a user starts from a fresh bean whose steps are then added to.
        if(allHistoryStepBean == null) {
            allHistoryStepBean = new AllHistoryStepBean();
            allHistoryStepBean.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
            allHistoryStepBean.setIsSync(false);
        }
        String mUserId = AppConfig.getInstance().getLoginInfo().getUid();
        boolean needUpdata = false;
        int steps = 0;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO",DeviceBean.class);
        // Counting needs the saved device's MAC; without it, nothing is counted or uploaded.
        if(deviceBean!=null&&deviceBean.getMac()!=null){
            // Step days not yet marked updated for this user and device.
            List<StepDataBean> stepDataBeanList = DataManagerFactory.getInstance().getStepManager().queryNotUpdate(mUserId,deviceBean.getMac());
            if(stepDataBeanList!=null){
                int currentYearStep = 0;
                for (StepDataBean stepDataBean:stepDataBeanList){
                    if(stepDataBean.getHourData()!=null&&stepDataBean.getHourData().size()>0){
                        for (StepHourData stepHourData:stepDataBean.getHourData()){
                            // The add flag on each hourly entry keeps a step from being counted
                            // twice, even if its day is read again.
                            if(!stepHourData.isAdd()){
                                currentYearStep += stepHourData.getStep();
                                stepHourData.setAdd(true);
                            }
                        }
                    }
                    // Every returned day is marked updated, including days with no hourly data.
                    stepDataBean.setIsUpdate(true);
                }
                DataManagerFactory.getInstance().getStepManager().update(stepDataBeanList);
                // A non-null list alone sets needUpdata, even when it is empty and adds zero
                // steps.
                needUpdata = true;
                steps = currentYearStep;
            }

            List<SportDataBean> allSportDataBeanList = DataManagerFactory.getInstance().getSportDataManager().queryNotAdd(AppConfig.getInstance().getLoginInfo().getUid());
            if(allSportDataBeanList!=null&&allSportDataBeanList.size()>0){
                int currentYearStep = 0;
                for (SportDataBean sportDataBean:allSportDataBeanList){
                    // Only sport modes 0, 1 and 3 add steps and are marked added; sessions in
                    // other modes stay unmarked, though the whole list is still written back.
                    if(sportDataBean.getSportMode() == 0 ||
                            sportDataBean.getSportMode() == 1 ||
                            sportDataBean.getSportMode() == 3){
                        currentYearStep +=sportDataBean.getStep();
                        sportDataBean.setIsAdd(true);
                    }
                }
                DataManagerFactory.getInstance().getSportDataManager().update(allSportDataBeanList);
                needUpdata = true;
                steps +=currentYearStep;
            }
            // Local rows are already marked as counted at this point, so they are not counted
            // again even if the upload below fails.
            if(needUpdata){
                int levelId = 1;
                String levelName = "";
                // The level list is read from shared preferences; if it is missing, level 1 with
                // an empty name is used.
                List<LevelInfoBean> levelInfoBeans = (List<LevelInfoBean>) SpUtils.getShareData("sport_level_list",new TypeToken<List<LevelInfoBean>>(){}.getType());
                // The current level is the first one whose required step count is not reached yet
                if(levelInfoBeans!=null) {
                    for (int i = 0; i < levelInfoBeans.size(); i++) {
                        // Example: need_step values 1000 and 5000 with a total of 3000 select the
                        // second entry. If the total reaches every need_step, no entry matches and
                        // the defaults stay.
                        if (allHistoryStepBean.getSteps() + steps < levelInfoBeans.get(i).getNeed_step()) {
                            levelId = levelInfoBeans.get(i).getId();
                            levelName = levelInfoBeans.get(i).getLevel_name();
                            break;
                        }
                    }
                }
                allHistoryStepBean.setLevelId(String.valueOf(levelId));
                allHistoryStepBean.setLevelName(levelName);
                // The stored total grows by this run's steps, and that cumulative value is what is
                // sent as step_total.
                allHistoryStepBean.setSteps(allHistoryStepBean.getSteps()+steps);
                DataManagerFactory.getInstance().getAllHistoryStepManager().saveOrUpdate(allHistoryStepBean);
                // Listeners are notified right after the local save, before the server has
                // answered.
                LevelUpdateHelper.getInstance().notifyLevelUpdate();
                Map<String, String> pubQueryMap = Constants.getPubQueryMap();
                pubQueryMap.put("level_id", String.valueOf(levelId));
                pubQueryMap.put("level_name", levelName);
                pubQueryMap.put("step_total", String.valueOf(allHistoryStepBean.getSteps()));
                String sign = SignUtils.getSign(pubQueryMap, true);
                pubQueryMap.put("sign", sign);
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLevelData(pubQueryMap), result -> {
                            // Success and failure both only clear the guard; nothing is retried.
                            isUploading = false;

                        },
                        e -> {
                            isUploading = false;
                        }
                );
            }else {
                isUploading = false;
            }
        } else {
            isUploading = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
