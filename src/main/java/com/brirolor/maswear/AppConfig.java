/*
 * Holds app-wide settings and the latest device state in one lazily created object, reached
 * through getInstance. Many getters read their value from SpUtils on first use and cache it in a
 * field. When nothing is stored they fall back to a new default object, so later calls skip
 * storage. Setters differ: login, device settings, storage type, push flags and limit time are
 * written back to SpUtils, while the rest live only in memory for the life of the process. Setting
 * the battery posts an EventBus string so listeners can refresh. addLimitTime tracks call
 * timestamps to decide when to store a limit time.
 */
package com.brirolor.maswear;

import com.google.gson.reflect.TypeToken;
import com.brirolor.maswear.bean.UploadTimeBean;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.bean.DeviceBatteryBean;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.bean.QrInfoBean;
import com.brirolor.maswear.enums.DataStorageType;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.brirolor.maswear.function.device.bean.SupportQrTypeBean;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.network.bean.CheckOffBean;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.skin.SkinType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

public class AppConfig {
    /**
     * Filled by getInstance on its first call; because the constructor reads several persisted
     * values, that first call goes to SpUtils.
     */
    private static volatile AppConfig instance;
    //后台服务app特别关注设置
    private volatile Set<String> notificationAppPackageName;
    /**
     * Default package list used when no saved list exists; getCommonAppArr hands out this same
     * array, so a caller that writes into it changes the defaults used by later loads.
     */
    private final String[] commonAppArr = new String[]{
            // 短信应用
            "com.android.mms",
            "com.android.mms.service",
            "com.samsung.android.messaging",
            "com.google.android.apps.messaging",
            // 腾讯系列应用
            "com.tencent.mobileqq",
            "com.tencent.timTIM",
            "com.tencent.qqlite",
            "com.tencent.mm",
            // 国际通讯应用
            "com.skype.raider",
            "com.skype.rover",
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            // 其他常用社交应用
            "com.twitter.android",
            "jp.naver.line.android",
            "com.kakao.talk",
            "com.instagram.android"
    };
    private UUIDLoginBean loginInfo;
    /**
     * Created eagerly, so getDeviceFun returns a usable object unless setDeviceFun was given null.
     */
    private DeviceFunEvent deviceFun = new DeviceFunEvent();
    private DeviceSettingInfoBean deviceSettingInfo;
    private DeviceBatteryBean batteryBean;
    private QrInfoBean qrInfoBean;
    private String otaUniqueCode = "";
    private String otaProductCode = "";
    /**
     * Stays null until getDataStorageType first reads key_data_storage_type.
     */
    private DataStorageType dataStorageType;
    private NetWeatherBean netWeatherBean;
    private NetWeatherBean.DayWeatherBean dayWeatherBean;
    private String cityName;
    private AlarmBean alarmBean;
    /**
     * Both unit flags start true on every process start; nothing here saves or reloads them.
     */
    private boolean isMetric = true;
    private boolean isCelsius = true;
    private QrInfoBean acidQrInfoBean;
    private String productClientName = "";
    private String productClientDevice = "";
    private UploadTimeBean uploadTimeBean;
    /**
     * Nonzero once addLimitTime has seen 100 calls within an hour; while nonzero, addLimitTime
     * ignores calls. The constructor loads it from key_limit_time, defaulting to 0.
     */
    private long limitTime;
    /**
     * Sliding window of at most 100 timestamps used by addLimitTime.
     */
    private List<Long> limitList;
    private int show_tips;
    private boolean otaHasNewVersion = false;
    //是否为5610类型的ota升级
    private boolean is5610Type = false;
    //    是否为5610新升级
    private boolean is5610TypeAndDFU = false;

    public DrinkWaterBean getWaterBean() {
        return waterBean;
    }

    public void setWaterBean(DrinkWaterBean waterBean) {
        this.waterBean = waterBean;
    }

    /**
     * Public and also reachable through its accessors; the constructor always gives it a default
     * DrinkWaterBean, and nothing here saves it.
     */
    public DrinkWaterBean waterBean;

    public CheckOffBean getCheckOffBean() {
        return checkOffBean;
    }

    public void setCheckOffBean(CheckOffBean checkOffBean) {
        this.checkOffBean = checkOffBean;
    }

    private CheckOffBean checkOffBean;

    /**
     * The three push flags are loaded in the constructor with a default of false, and each setter
     * writes storage before updating its field.
     */
    private boolean isPushCallReminder;
    private boolean isPushIncomingInfo;
    private boolean isPushSMS;

    private SupportQrTypeBean supportQrTypeBean;
    private String firmwareName = "";
    private String firmwareVersion = "";

    public BpMonitBean getBpMonitBean() {
        return bpMonitBean;
    }

    public void setBpMonitBean(BpMonitBean bpMonitBean) {
        this.bpMonitBean = bpMonitBean;
    }

    private BpMonitBean bpMonitBean;


    private List<EventReminder> eventReminderList;

    private EventReminder editEventReminder;

    /**
     * Set to 26 and 3 by the constructor; the setters change them only in memory.
     */
    private int maxIndex;
    private int maxRingNum;


    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops a thread that waited on the lock from building a second one.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance; persisted flags are read here
     * once rather than on every getter call.
     */
    private AppConfig() {
        limitTime = (long) SpUtils.getData("key_limit_time", 0L);
        // Left null so that addLimitTime loads the saved list on its first call.
        limitList = null;
        waterBean = new DrinkWaterBean(0, 0, 15, 8, 22, 0x7f);
        isPushCallReminder = (boolean) SpUtils.getData("key_call_reminder", false);
        isPushIncomingInfo = (boolean) SpUtils.getData("key_show_incoming_call_info", false);
        isPushSMS = (boolean) SpUtils.getData("key_show_sms_info", false);

        maxIndex = 26;
        maxRingNum = 3;

    }

    //默认特别关注的app
    public Set<String> getNotificationAppPackageName() {
        // Built once: the set is filled from the saved list, or from commonAppArr when nothing is
        // saved, and later calls return the cached set.
        if (notificationAppPackageName == null) {
            synchronized (this) {
                if (this.notificationAppPackageName != null) {
                    return this.notificationAppPackageName;
                }
                // CopyOnWriteArraySet lets callers iterate while the set is changed, and
                // duplicates in a saved list collapse to one entry.
                Set<String> notificationAppPackageName = new CopyOnWriteArraySet<>();
                // One-time reset: the flag defaults to true, so the very first call clears any
                // saved list and stores false; after that, saved lists are kept.
                if ((boolean) SpUtils.getData("key_clear_notify_package", true)) {
                    SpUtils.saveData("key_clear_notify_package", false);
                    SpUtils.clearShareData("notification_app_list");
                }
                List<String> list = SpUtils.getShareData("notification_app_list", new TypeToken<List<String>>() {
                }.getType());
                // Null means nothing is saved, as right after the one-time reset, so the defaults
                // are used and nothing is written back.
                if (list == null) {
                    notificationAppPackageName.addAll(Arrays.asList(commonAppArr));
                } else {
                    notificationAppPackageName.addAll(list);
                    // Upgrades older saved lists: if the Android messaging package is present but
                    // one of the two other messaging packages from commonAppArr is missing, it is
                    // added to both the set and the list, and the list is saved again. For
                    // example, a saved list holding only com.android.mms ends with three entries
                    // and is written twice.
                    if (notificationAppPackageName.contains("com.android.mms") && !notificationAppPackageName.contains("com.samsung.android.messaging")) {
                        notificationAppPackageName.add("com.samsung.android.messaging");
                        list.add("com.samsung.android.messaging");
                        SpUtils.saveJsonData("notification_app_list", list);
                    }
                    if (notificationAppPackageName.contains("com.android.mms") && !notificationAppPackageName.contains("com.google.android.apps.messaging")) {
                        notificationAppPackageName.add("com.google.android.apps.messaging");
                        list.add("com.google.android.apps.messaging");
                        SpUtils.saveJsonData("notification_app_list", list);
                    }
                }
                this.notificationAppPackageName = notificationAppPackageName;
            }
        }
        return notificationAppPackageName;
    }

    /**
     * Replaces the cache without saving it; passing null makes the next get rebuild the set from
     * storage.
     */
    public void setNotificationAppPackageName(Set<String> notificationAppPackageName) {
        this.notificationAppPackageName = notificationAppPackageName;
    }

    public String[] getCommonAppArr() {
        return commonAppArr;
    }

    //登录信息
    public UUIDLoginBean getLoginInfo() {
        // Loads key_login_info on first use and falls back to an empty UUIDLoginBean, so this
        // getter always returns non-null.
        if (loginInfo == null) {
            loginInfo = SpUtils.getShareData("key_login_info", UUIDLoginBean.class);
            if (loginInfo == null) {
                loginInfo = new UUIDLoginBean();
            }
        }
        return loginInfo;
    }

    /**
     * A non-null login is saved together with the current time and a logged-in flag, and its uid
     * is passed to MyApp. Null only clears the cache, so the next get reloads the last saved login
     * rather than an empty one.
     */
    public void setLoginInfo(UUIDLoginBean loginInfo) {
        if (loginInfo != null) {
            SpUtils.saveJsonData("key_login_info", loginInfo);
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_is_login", true);
            MyApp.getApplication().updateUid(loginInfo.getUid());
        }
        this.loginInfo = loginInfo;
    }

    //功能管理
    public DeviceFunEvent getDeviceFun() {
        return deviceFun;
    }

    public void setDeviceFun(DeviceFunEvent deviceFun) {
        this.deviceFun = deviceFun;
    }

    //设备设置信息
    public DeviceSettingInfoBean getDeviceSettingInfo() {
        // Same lazy load as getLoginInfo, on device_setting_info; this getter always returns
        // non-null.
        if (deviceSettingInfo == null) {
            deviceSettingInfo = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
            if (deviceSettingInfo == null) {
                deviceSettingInfo = new DeviceSettingInfoBean();
            }
        }
        return deviceSettingInfo;
    }

    //皮肤类型
    public int getSkinType() {
        // The stored skin number defaults to 0 and is mapped to 1 for the two light skins and to 0
        // for every other skin.
        SkinType skinType = SkinType.valueOf((int) SpUtils.getData("skin_type", 0));
        if (skinType == SkinType.SKIN_LIST_LIGHT || skinType == SkinType.SKIN_CARD_LIGHT) {
            return 1;
        }
        return 0;
    }

    /**
     * Null is not saved and only drops the cache, so the next get reloads the last saved settings.
     */
    public void setDeviceSettingInfo(DeviceSettingInfoBean deviceSettingInfo) {
        if (deviceSettingInfo != null) {
            SpUtils.saveJsonData("device_setting_info", deviceSettingInfo);
        }
        this.deviceSettingInfo = deviceSettingInfo;
    }

    public void setBatteryBean(DeviceBatteryBean batteryBean) {
        // The field is set before the post, so a listener that reacts to
        // event_refresh_device_battery reads the new bean through getBatteryBean.
        this.batteryBean = batteryBean;
        EventBus.getDefault().post("event_refresh_device_battery");
    }

    public DeviceBatteryBean getBatteryBean() {
        return batteryBean;
    }


    public String getOtaUniqueCode() {
        return otaUniqueCode;
    }

    public void setOtaUniqueCode(String otaUniqueCode) {
        this.otaUniqueCode = otaUniqueCode;
    }

    public String getOtaProductCode() {
        return otaProductCode;
    }

    public void setOtaProductCode(String otaProductCode) {
        this.otaProductCode = otaProductCode;
    }

    public QrInfoBean getQrInfoBean() {
        return qrInfoBean;
    }

    public void setQrInfoBean(QrInfoBean qrInfoBean) {
        this.qrInfoBean = qrInfoBean;
    }

    public DataStorageType getDataStorageType() {
        if (dataStorageType == null) {
            // Cached after the first read, with 0 as the stored default.
            dataStorageType = DataStorageType.valueOf((int) SpUtils.getData("key_data_storage_type", 0));
        }
        return dataStorageType;
    }

    /**
     * Takes the raw int and stores both the enum and the int, keeping memory and storage in step.
     */
    public void setDataStorageType(int dataStorageType) {
        this.dataStorageType = DataStorageType.valueOf(dataStorageType);
        SpUtils.saveData("key_data_storage_type", dataStorageType);
    }

    public NetWeatherBean getNetWeatherBean() {
        // Unlike the other lazy getters there is no default object: this can return null, and
        // storage is read again on each call until a value is found. setNetWeatherBean does not
        // save.
        if (netWeatherBean == null) {
            netWeatherBean = SpUtils.getShareData("KEY_7_DAYS_WEATHER", NetWeatherBean.class);
        }
        return netWeatherBean;
    }

    public void setNetWeatherBean(NetWeatherBean netWeatherBean) {
        this.netWeatherBean = netWeatherBean;
    }

    public NetWeatherBean.DayWeatherBean getDayWeatherBean() {
        return dayWeatherBean;
    }

    public void setDayWeatherBean(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        this.dayWeatherBean = dayWeatherBean;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }

    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public boolean isCelsius() {
        return isCelsius;
    }

    public void setCelsius(boolean celsius) {
        isCelsius = celsius;
    }

    public QrInfoBean getAcidQrInfoBean() {
        return acidQrInfoBean;
    }

    public void setAcidQrInfoBean(QrInfoBean acidQrInfoBean) {
        this.acidQrInfoBean = acidQrInfoBean;
    }

    public String getProductClientName() {
        return productClientName;
    }

    public void setProductClientName(String productClientName) {
        this.productClientName = productClientName;
    }

    public String getProductClientDevice() {
        return productClientDevice;
    }

    public void setProductClientDevice(String productClientDevice) {
        this.productClientDevice = productClientDevice;
    }

    /**
     * Records one call time. Once 100 are held, if the first and last lie less than an hour apart,
     * this time becomes the stored limit and the window restarts; otherwise the oldest is dropped
     * so the window slides. For example, 100 calls spread over 40 minutes set limitTime to the
     * last call's time, while 100 calls over 2 hours leave 99 entries. The span check assumes
     * times arrive in increasing order.
     */
    public synchronized void addLimitTime(long time) {
        // Once a limit is recorded, calls are ignored until setLimitTime(0) clears it.
        if (limitTime != 0L) {
            return;
        }
        if (limitList == null) {
            limitList = SpUtils.getShareData("key_limit_list", new TypeToken<List<Long>>() {
            }.getType());
            if (limitList == null) {
                limitList = new ArrayList<>();
            }
        }
        limitList.add(time);
        if (limitList.size() == 100) {
            long time2 = limitList.get(limitList.size() - 1) - limitList.get(0);
            // 3600 * 1000L is one hour in milliseconds.
            if (time2 < 3600 * 1000L) {
                limitTime = time;
                SpUtils.saveData("key_limit_time", time);
                limitList = new ArrayList<>();
            } else {
                limitList.remove(0);
            }
        }
        // Saved after every counted call, including the reset to an empty list, so the window
        // survives a restart.
        SpUtils.saveJsonData("key_limit_list", limitList);
    }

    public long getLimitTime() {
        return limitTime;
    }

    /**
     * Passing 0 turns addLimitTime counting back on; the value is persisted either way.
     */
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        SpUtils.saveData("key_limit_time", limitTime);
    }

    public UploadTimeBean getUploadTimeBean() {
        // Lazy load from key_upload_time_record with an empty default; setUploadTimeBean keeps its
        // value in memory only.
        if (uploadTimeBean == null) {
            uploadTimeBean = SpUtils.getShareData("key_upload_time_record", UploadTimeBean.class);
            if (uploadTimeBean == null) {
                uploadTimeBean = new UploadTimeBean();
            }
        }
        return uploadTimeBean;
    }

    public void setUploadTimeBean(UploadTimeBean uploadTimeBean) {
        this.uploadTimeBean = uploadTimeBean;
    }

    public int getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(int show_tips) {
        this.show_tips = show_tips;
    }

    public boolean isIs5610TypeAndDFU() {
        return is5610TypeAndDFU;
    }

    public void setIs5610TypeAndDFU(boolean is5610TypeAndDFU) {
        this.is5610TypeAndDFU = is5610TypeAndDFU;
    }

    public boolean isIs5610Type() {
        return is5610Type;
    }

    public void setIs5610Type(boolean is5610Type) {
        this.is5610Type = is5610Type;
    }

    public boolean isOtaHasNewVersion() {
        return otaHasNewVersion;
    }

    public void setOtaHasNewVersion(boolean otaHasNewVersion) {
        this.otaHasNewVersion = otaHasNewVersion;
    }

    public boolean isPushCallReminder() {
        return isPushCallReminder;
    }

    public void setPushCallReminder(boolean pushCallReminder) {
        // Storage is written before the field, and the constructor reads the same key on the next
        // start.
        SpUtils.saveData("key_call_reminder", pushCallReminder);
        isPushCallReminder = pushCallReminder;
    }

    public boolean isPushIncomingInfo() {
        return isPushIncomingInfo;
    }

    public void setPushIncomingInfo(boolean pushIncomingInfo) {
        SpUtils.saveData("key_show_incoming_call_info", pushIncomingInfo);
        isPushIncomingInfo = pushIncomingInfo;
    }

    public boolean isPushSMS() {
        return isPushSMS;
    }

    public void setPushSMS(boolean pushSMS) {
        SpUtils.saveData("key_show_sms_info", pushSMS);
        isPushSMS = pushSMS;
    }

    public SupportQrTypeBean getSupportQrTypeBean() {
        return supportQrTypeBean;
    }

    public void setSupportQrTypeBean(SupportQrTypeBean supportQrTypeBean) {
        this.supportQrTypeBean = supportQrTypeBean;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public List<EventReminder> getEventReminderList() {
        // Loads event_reminder on first use and falls back to an empty list, so this getter always
        // returns non-null; setEventReminderList does not save.
        if (eventReminderList == null) {
            eventReminderList = SpUtils.getShareData("event_reminder", new TypeToken<List<EventReminder>>() {
            }.getType());
            if (eventReminderList == null) {
                eventReminderList = new ArrayList<>();
            }
        }
        return eventReminderList;
    }

    public void setEventReminderList(List<EventReminder> eventReminderList) {
        this.eventReminderList = eventReminderList;
    }

    public EventReminder getEditEventReminder() {
        return editEventReminder;
    }

    public void setEditEventReminder(EventReminder editEventReminder) {
        this.editEventReminder = editEventReminder;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public int getMaxRingNum() {
        return maxRingNum;
    }

    public void setMaxRingNum(int maxRingNum) {
        this.maxRingNum = maxRingNum;
    }

}
