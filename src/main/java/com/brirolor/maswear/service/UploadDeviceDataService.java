/*
 * Sends the health data that the watch sync stored for network storage (StorageType 2) to the
 * server, so that the history screens in cloud mode find it there. HomeMTFragment starts it after a
 * sync. Each kind goes up in one signed POST with authcode, device_mac, device_name and "data", a
 * JSON array of readings, each with its time as epoch seconds (insertTime): steps
 * (health/step/upload: one reading per hour with step, calorie, distance in metres), heart rate
 * (health/hr/upload: bmp), blood pressure (health/bp/upload: systolic, diastolic), blood oxygen
 * (health/bo/upload: spo) and glucose (health/glu/upload: status, gluValues). Heart rate,
 * pressure, oxygen and glucose rows go up while their IsUpdate flag is false and are marked on
 * success. Step rows share that flag with the level count (UpdateLevelDataService), so steps go up
 * from the day of the last step upload (key_step_upload_date) on, that day included, because a
 * day's steps grow until it ends. A start while a run is going is dropped; the service stops
 * itself when every call has answered.
 */
package com.brirolor.maswear.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class UploadDeviceDataService extends Service {
    public static final String KEY_STEP_UPLOAD_DATE = "key_step_upload_date";

    private boolean isUploading = false;
    /**
     * Calls sent in this run that have not answered yet.
     */
    private int pending = 0;
    private String authcode;
    private String mac;
    private String deviceName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isUploading) {
            isUploading = true;
            uploadData();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(authcode) || deviceBean == null || TextUtils.isEmpty(deviceBean.getMac())) {
            finishRun();
            return;
        }
        mac = deviceBean.getMac();
        deviceName = deviceBean.getName() == null ? "" : deviceBean.getName();
        pending = 1;
        uploadSteps(uid);
        uploadHeartRate(uid);
        uploadBloodPressure(uid);
        uploadBloodOxygen(uid);
        uploadGlucose(uid);
        callDone();
    }

    private void uploadSteps(String uid) {
        String fromDate = (String) SpUtils.getData(KEY_STEP_UPLOAD_DATE, "");
        List<StepDataBean> days = DataManagerFactory.getInstance().getStepManager().queryBuilder()
                .where(StepDataBeanDao.Properties.UserId.eq(uid), StepDataBeanDao.Properties.Mac.eq(mac),
                        StepDataBeanDao.Properties.StorageType.eq(2), StepDataBeanDao.Properties.Date.ge(fromDate))
                .orderAsc(StepDataBeanDao.Properties.Date).list();
        List<Map<String, Object>> data = new ArrayList<>();
        for (StepDataBean day : days) {
            if (day.getHourData() == null) {
                continue;
            }
            for (StepHourData hour : day.getHourData()) {
                Map<String, Object> reading = reading(day.getDate(), hour.getTime() * 3600L);
                reading.put("step", hour.getStep());
                reading.put("calorie", hour.getCalorie());
                reading.put("distance", hour.getDistance());
                data.add(reading);
            }
        }
        if (data.isEmpty()) {
            return;
        }
        String lastDate = days.get(days.size() - 1).getDate();
        send(NetWorkManager.getRequest().postHealthStepUpload(signedMap(data)),
                () -> SpUtils.saveData(KEY_STEP_UPLOAD_DATE, lastDate));
    }

    private void uploadHeartRate(String uid) {
        List<HeartRateDataBean> days = DataManagerFactory.getInstance().getHeartRateManager().queryBuilder()
                .where(HeartRateDataBeanDao.Properties.UserId.eq(uid), HeartRateDataBeanDao.Properties.Mac.eq(mac),
                        HeartRateDataBeanDao.Properties.IsUpdate.eq(false), HeartRateDataBeanDao.Properties.StorageType.eq(2)).list();
        List<Map<String, Object>> data = new ArrayList<>();
        for (HeartRateDataBean day : days) {
            if (day.getHrDataList() == null) {
                continue;
            }
            for (HeartRateData hr : day.getHrDataList()) {
                Map<String, Object> reading = reading(day.getDate(), hr.getTimeSeconds());
                reading.put("bmp", hr.getHeartRate());
                data.add(reading);
            }
        }
        if (data.isEmpty()) {
            return;
        }
        send(NetWorkManager.getRequest().postHealthHrUpload(signedMap(data)), () -> {
            for (HeartRateDataBean day : days) {
                day.setIsUpdate(true);
            }
            DataManagerFactory.getInstance().getHeartRateManager().update(days);
        });
    }

    private void uploadBloodPressure(String uid) {
        List<BloodPressureDataBean> days = DataManagerFactory.getInstance().getBloodPressureManager().queryBuilder()
                .where(BloodPressureDataBeanDao.Properties.UserId.eq(uid), BloodPressureDataBeanDao.Properties.Mac.eq(mac),
                        BloodPressureDataBeanDao.Properties.IsUpdate.eq(false), BloodPressureDataBeanDao.Properties.StorageType.eq(2)).list();
        List<Map<String, Object>> data = new ArrayList<>();
        for (BloodPressureDataBean day : days) {
            if (day.getBpDataList() == null) {
                continue;
            }
            for (BloodPressureData bp : day.getBpDataList()) {
                Map<String, Object> reading = reading(day.getDate(), bp.getTimeSeconds());
                reading.put("systolic", bp.getBpH());
                reading.put("diastolic", bp.getBpL());
                data.add(reading);
            }
        }
        if (data.isEmpty()) {
            return;
        }
        send(NetWorkManager.getRequest().postHealthBpUpload(signedMap(data)), () -> {
            for (BloodPressureDataBean day : days) {
                day.setIsUpdate(true);
            }
            DataManagerFactory.getInstance().getBloodPressureManager().update(days);
        });
    }

    private void uploadBloodOxygen(String uid) {
        List<BloodOxygenDataBean> days = DataManagerFactory.getInstance().getBloodOxygenManager().queryNotUpload(uid, mac);
        List<Map<String, Object>> data = new ArrayList<>();
        if (days != null) {
            for (BloodOxygenDataBean day : days) {
                if (day.getBoDataList() == null) {
                    continue;
                }
                for (BloodOxygenData bo : day.getBoDataList()) {
                    Map<String, Object> reading = reading(day.getDate(), bo.getTimeSeconds());
                    reading.put("spo", bo.getBloodOxygen());
                    data.add(reading);
                }
            }
        }
        if (data.isEmpty()) {
            return;
        }
        send(NetWorkManager.getRequest().postHealthBoUpload(signedMap(data)), () -> {
            for (BloodOxygenDataBean day : days) {
                day.setIsUpdate(true);
            }
            DataManagerFactory.getInstance().getBloodOxygenManager().update(days);
        });
    }

    /**
     * Glucose readings keep their date as "yyyy/MM/dd" and their time as seconds of that day.
     */
    private void uploadGlucose(String uid) {
        List<BloodGlucoseDataBean> beans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryNotUpload(uid);
        if (beans == null || beans.isEmpty()) {
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (BloodGlucoseDataBean bean : beans) {
            Map<String, Object> reading = reading(bean.getDate().replace("/", "-"), bean.getTimeSeconds());
            reading.put("status", bean.getStatus());
            reading.put("gluValues", bean.getGluValues());
            data.add(reading);
        }
        send(NetWorkManager.getRequest().postHealthGluUpload(signedMap(data)), () -> {
            for (BloodGlucoseDataBean bean : beans) {
                bean.setIsUpdate(true);
            }
            DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().update(beans);
        });
    }

    /**
     * A reading's map with its insertTime: the "yyyy-MM-dd" day's local midnight plus secondsOfDay.
     */
    private Map<String, Object> reading(String date, long secondsOfDay) {
        Map<String, Object> reading = new LinkedHashMap<>();
        long midnight = 0;
        try {
            midnight = DateUtil.yyyy_MM_dd.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        reading.put("insertTime", midnight + secondsOfDay);
        return reading;
    }

    private Map<String, String> signedMap(List<Map<String, Object>> data) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("device_name", deviceName);
        map.put("data", JsonUtils.toJson(data));
        map.put("sign", SignUtils.getSign(map, true));
        return map;
    }

    /**
     * Sends one upload; onSuccess marks what went up. Either answer counts the call as done.
     */
    private void send(Observable<Object> call, Runnable onSuccess) {
        pending++;
        NetWorkManager.toSubscribe(call, result -> {
            onSuccess.run();
            callDone();
        }, e -> callDone());
    }

    private void callDone() {
        pending--;
        if (pending <= 0) {
            finishRun();
        }
    }

    private void finishRun() {
        isUploading = false;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
