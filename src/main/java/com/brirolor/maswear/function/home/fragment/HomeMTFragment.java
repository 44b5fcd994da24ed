/*
 * Drives the home dashboard: today's step, distance and calorie totals with a goal ring, a weather
 * line, and two grids of feature cards whose content depends on the connected band's reported
 * features. Step totals come from the local database on the first query and afterwards from
 * TodayStepEvent posts, and are cached in todayStep so that unit changes can redraw them. Weather
 * flows from a one-shot location fix through reverse geocoding to a network request. The result is
 * cached in shared preferences, shown, and then pushed to the band by sendWeatherRun once the link
 * is idle. All delayed work runs on the main-looper handler, and the EventBus, sport-end and BLE
 * listeners registered in init are released in onDestroy.
 */
package com.brirolor.maswear.function.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment;
import com.brirolor.maswear.bean.WeatherBean;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.enums.DataStorageType;
import com.brirolor.maswear.event.DataSyncCompleteEvent;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.event.TodayStepEvent;
import com.brirolor.maswear.event.UnitChangeEvent;
import com.brirolor.maswear.function.device.BleScanActivity;
import com.brirolor.maswear.function.healthcare.activity.HealthCareActivity;
import com.brirolor.maswear.function.home.activity.DataStorageActivity;
import com.brirolor.maswear.function.home.activity.EditCardActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.brirolor.maswear.function.home.fragment.adapter.HomeBottomTabTwoAdapter;
import com.brirolor.maswear.function.home.fragment.adapter.SpaceItemDecoration;
import com.brirolor.maswear.function.home.fragment.newHistory.DoingsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.HealthMTHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.SleepAnalysisActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryGluActivity;
import com.brirolor.maswear.function.sport.SportRecordActivity;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.service.UpdateLevelDataService;
import com.brirolor.maswear.service.UploadDeviceDataService;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ScreenshotsUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.CircleProgressView;
import com.brirolor.maswear.view.dialog.ConnectStatesDialog;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the BLE connection listener, the pull-to-refresh listener and the sport-end listener
 * at once. Registration for all three happens in init and removal in onDestroy, so adding another
 * listener role needs both ends.
 */
public class HomeMTFragment extends BaseStatusBarFragment implements BleStateListener, SwipeRefreshLayout.OnRefreshListener, SportEndHelper.SportEndListener {
    @BindView(R.id.home_health_care_sl)
    ShadowLayout healthCareSl;
    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;
    @BindView(R.id.home_bottom_tab_two_recycler)
    RecyclerView bottomTabTwoRecycler;
    @BindView(R.id.home_target_set_img)
    ImageView homeTargetSetImg;
    @BindView(R.id.home_target_progress)
    CircleProgressView stepProgress;
    @BindView(R.id.fragment_home_target_num_tv)
    TextView targetNumTv;
    @BindView(R.id.home_today_step_tv)
    TextView todayStepTv;
    @BindView(R.id.home_today_distance_tv)
    TextView todayDistanceTv;
    @BindView(R.id.home_today_burned_tv)
    TextView todayBurnedTv;
    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherCityTempTv;
    @BindView(R.id.home_today_distance_unit_tv)
    MarqueeTextView todayDistanceUnitTv;
    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.home_share_area_ll)
    LinearLayout shareAreaLl;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Used as the Message.what that ChooserUtils posts back to handler when a goal is picked;
     * handleMessage matches on this value.
     */
    private final int SELECT_STEP_TARGET_CODE = 10002;
    private HomeBottomTabAdapter homeBottomTabAdapter;
    private HomeBottomTabTwoAdapter homeBottomTabTwoAdapter;
    /**
     * Last step count drawn, kept so onHiddenChanged can recompute the ring when the goal has
     * changed while the fragment was hidden.
     */
    private int currentStep;
    /**
     * MAC taken from a scanned QR code. It is held from connect until the bind-success or
     * connect-fail event, then cleared.
     */
    private String scanMac;

    /**
     * Request code for the QR scan result; onActivityResult parses scan text only for this code.
     */
    private final int REQUEST_SCAN_QRCODE = 10003;
    private ConnectStatesDialog connectStatesDialog;
    /**
     * Throttle flag for onRefresh, false for 5 seconds after a sync request is sent.
     */
    private boolean isRefreshTime = true;
    private LocationManager locationManager;
    /**
     * Time stamp taken on the first onResume; later resumes compare it against the current time.
     */
    private Date date;

    /**
     * Today's totals, null until queryData reads the database or a TodayStepEvent arrives. Once
     * set, queryData no longer reads steps from the database.
     */
    private TodayStepEvent todayStep = null;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_mt;
    }
    @Override
    protected void init() {

        // Single-threaded, so the geocoder lookups queued by the location listener and by
        // getAddress run one at a time in queue order.
        singleThreadPool = Executors.newSingleThreadExecutor();

        // These three registrations are undone in onDestroy; leaving out either side would keep
        // callbacks pointing at this fragment after it is gone.
        EventBus.getDefault().register(this);
        SportEndHelper.getInstance().registerListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        refreshLayout.setOnRefreshListener(this);

        bottomTabRecycler.setFocusable(false);
        bottomTabTwoRecycler.setFocusable(false);
        // Both card grids are built here, before queryData runs, because queryData calls
        // refreshData on both adapters.
        setBottomGrid();
        setBottomLine();
        // The goal defaults to 5000 when none has been saved; the string form is also the
        // preselected value in the goal chooser.
        strTargetValue = String.valueOf(SpUtils.getData("step_target", 5000));
        targetNumTv.setText(strTargetValue);

        // Goal choices run from 1000 to 20000 in steps of 1000, so chooser index i maps to (i + 1)
        // * 1000; for example, index 4 is 5000.
        itemTargetList.clear();
        for (int i = 1; i <= 20; i++) {
            itemTargetList.add((1000 * i) + "");
        }
        if (AppConfig.getInstance().isMetric()) {
            todayDistanceUnitTv.setText("km");
        } else {
            todayDistanceUnitTv.setText("miles");
        }

        // Step totals load 500 ms later through updateSelect on the main handler, not inline.
        handler.postDelayed(this::updateSelect, 500);

        if (!MBleManager.getInstance().isBluetoothEnabled()) {
            MBleManager.getInstance().enableBluetooth(mActivity);
        }

        getWeatherInfo();

        // In the K build the goal button is hidden, so the step goal cannot be changed from this
        // screen.
        if (Constants.isKApp){
            homeTargetSetImg.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 获取天气信息
     */
    private void getWeatherInfo() {
        // Cached weather, saved together with the time it was fetched and the city it was fetched
        // for.
        WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        // True once more than 12 hours have passed since the limit time; with a limit time of 0 it
        // is always true. Inside those 12 hours a stale cache is only shown here, never refetched.
        boolean isFirstGet = System.currentTimeMillis() - AppConfig.getInstance().getLimitTime() > 12 * 60 * 60 * 1000;
        if (isFirstGet) {
            //12小时之内只调用一次gps定位
            if (weatherBean == null || (System.currentTimeMillis() - weatherBean.getTimeMillis() > 60 * 60 * 1000)) {
                // A missing cache, or one older than one hour, starts a location fix that ends in
                // a fresh weather request; for example, a cache fetched 90 minutes earlier is
                // refetched.
                getLocation();
            } else {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
        } else {
            // With no cache inside the 12-hour window, nothing is shown.
            if (weatherBean != null) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the location permission request; a grant both starts the device search and
        // starts the weather location fix.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSearch();
                getLocation();
            }
        }
    }

    private void getLocation() {
        // Without fine location permission it returns silently, and the weather line stays empty
        // until the permission result path calls it again.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        // The network provider is preferred over GPS. If neither is enabled, no request is made
        // and no weather is fetched.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            locationProvider = null;
        }
        if (locationProvider != null) {
            // 1000 ms and 1 m are the minimum interval and distance. The listener removes itself
            // after the first fix, so only one location is ever used.
            locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
        }
    }

    /**
     * Handles the single location fix. It stops further updates, queues the city lookup and the
     * address upload on singleThreadPool, rounds the coordinates and schedules getWeatherRun.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Stopping updates here makes the fix one-shot; without it every further fix would
                // queue more geocoder work and reset the weather timer again.
                locationManager.removeUpdates(locationListener);
                String locationStr = "纬度为：" + location.getLatitude() + ",经度为：" + location.getLongitude();
                LogUtils.e("onLocationChanged: " + locationStr);
                Geocoder gc = new Geocoder(mActivity, Locale.getDefault());

                // Geocoder lookups block on I/O, so they run on the worker thread; cityName is
                // therefore written from that thread.
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Address> locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (locationList != null && locationList.size() > 0) {
                                // An empty locality sets cityName to an empty string, and
                                // getWeather then returns without making a request.
                                if (!TextUtils.isEmpty(locationList.get(0).getLocality())) {
                                    cityName =locationList.get(0).getLocality();
                                }else{
                                    cityName ="";
                                }
                                AppConfig.getInstance().setCityName(cityName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // getAddress is queued on the same single thread behind the city lookup, so it
                // runs after that lookup.
                getAddress(location);
                // Coordinates are rounded to one decimal place, so a longitude of 113.2644 becomes
                // "113.3"; these strings are the coordinates sent in the weather request.
                positionLon = Utils.getDecimalFormat("#.#").format(location.getLongitude());
                positionLat = Utils.getDecimalFormat("#.#").format(location.getLatitude());
                // Removing first keeps only one pending getWeatherRun. The 5-second delay gives
                // the queued city lookup time to finish before getWeather checks cityName.
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 5000);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.w("homeFragment onResume");
        // The first resume only records the time.
        if (date == null) {
            date = new Date();
        } else {
            Date currentDate = new Date();
            // The stored time is replaced and data requeried only when it lies later than now. On
            // an ordinary later resume nothing is reloaded here.
            if (date.compareTo(currentDate) > 0) {
                date = currentDate;
                queryData();
            }
        }
        // Card grid visibility follows the connection state on every resume.
        setItemVisibility();
    }

    private void setItemVisibility() {
        // The feature card grid is visible only while a device is connected.
        if (MBleManager.getInstance().isConnect()) {
            bottomTabRecycler.setVisibility(View.VISIBLE);
        } else {
            bottomTabRecycler.setVisibility(View.GONE);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the goal is reread and the ring is recomputed from
        // currentStep. For example, 3200 steps against a 5000 goal gives 64, and anything above
        // the goal is clamped to 100.
        if (!hidden) {
            setItemVisibility();
            int target = (int) SpUtils.getData("step_target", 5000);
            targetNumTv.setText("" + target);
            int progress = (int) ((currentStep * 100f) / target);
            if (progress > 100) {
                progress = 100;
            }
            stepProgress.setProgress(progress);
        }
    }
    ///////////////////////////////////////  获取天气信息 //////////////
    private ExecutorService singleThreadPool;
    /**
     * Reverse geocodes the fix to a full address line. Only when data storage is set to network
     * does it post the time in seconds, the coordinates and the address. An IOException is logged
     * and nothing is posted.
     */
    private void getAddress(final Location location) {
        final Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
        LogUtils.e("Geocoder.isPresent: " + Geocoder.isPresent());
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    LogUtils.e("address size: " + (addresses == null ? 0 : addresses.size()));
                    if (addresses != null && addresses.size() > 0) {
                        String address = addresses.get(0).getAddressLine(0);
                        if (AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK) {
                            // The time is the current milliseconds divided by 1000, so it is sent
                            // in whole seconds.
                            RequestUtils.postSelfPosition(System.currentTimeMillis() / 1000, location.getLatitude(), location.getLongitude(), address);
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e("getAddress Exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Rounded coordinates from the last fix. They are empty until a fix arrives, and getWeatherRun
     * does nothing while either one is empty.
     */
    private String positionLon = "";
    private String positionLat = "";
    /**
     * City shown in the weather line and sent with the weather to the band. It is written by the
     * geocoder thread and by cache reads.
     */
    private String cityName = "";

    /**
     * Last displayed day's weather; sendWeatherRun sends nothing while it is null.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;
    /**
     * Pushes the weather to the band. While the band is disconnected or the BLE link is not idle,
     * it reschedules itself every 15 seconds instead of writing.
     */
    private final Runnable sendWeatherRun = new Runnable() {
        @Override
        public void run() {
            if (weatherBean != null) {
                if (!MBleManager.getInstance().isConnect() || NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 15 * 1000);
                } else {
                    // Devices that support seven-day weather get the cached forecast list. If none
                    // is cached yet, getWeatherRun is triggered in 1 second to fetch one, and the
                    // day's weather below is still sent.
                    if (AppConfig.getInstance().getDeviceFun().isSupport7Weather()) {
                        if (AppConfig.getInstance().getNetWeatherBean() == null) { //如果设备支持7天天气，则重启获取7天天气
                            handler.removeCallbacks(getWeatherRun);
                            handler.postDelayed(getWeatherRun, 1000);
                        } else {
                            NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(AppConfig.getInstance().getNetWeatherBean().getList(), cityName));
                        }
                    }
                    // Devices with the new weather flag take the whole day object; other devices
                    // take individual fields.
                    if (AppConfig.getInstance().getDeviceFun().isSupportNewWeather()) { // 支持新的天气功能
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendNewWeatherInfo(weatherBean, cityName));
                    } else {
                        // The max is rounded up and the min down, so 21.3 to 27.6 is sent as 21
                        // and 28. Missing air pollution is sent as 0, and humidity is cut to its
                        // low byte: 65 stays 65, but 300 would become 44.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(
                                weatherBean.getDate(),
                                weatherBean.getWeatherCode(),
                                weatherBean.getAirPollution() != null ? (int) weatherBean.getAirPollution().getAir() : 0,
                                weatherBean.getTemperature(),
                                (int) Math.ceil(weatherBean.getTempMax()),
                                (int) Math.floor(weatherBean.getTempMin()),
                                0,
                                (byte) ((int) weatherBean.getHumidity() & 0xff), cityName));

                    }
                }
            }
        }
    };
    /**
     * Needs both rounded coordinates; without them it returns and is not rescheduled.
     */
    private final Runnable getWeatherRun = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(positionLon) || TextUtils.isEmpty(positionLat)) {
                return;
            }
            WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
            // Reuses the cache while it is under one hour old; otherwise getWeather requests fresh
            // data.
            if (weatherBean == null || System.currentTimeMillis() - weatherBean.getTimeMillis() > 60 * 60 * 1000) {
                getWeather(positionLon, positionLat);
            } else {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }

            // The seven-day forecast is fetched only while none is cached in AppConfig. On success
            // it is sent to the band at once if the device is idle, or after 10 seconds otherwise.
            // On failure this runnable retries in 60 seconds.
            if (AppConfig.getInstance().getDeviceFun().isSupport7Weather() && AppConfig.getInstance().getNetWeatherBean() == null) {
                Map<String, String> params = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
                params.put("lat", positionLat);
                params.put("lon", positionLon);
                params.put("city", cityName);
                // The signature is computed from the map after the app id, coordinates and city
                // are in it.
                params.put("sign", SignUtils.getSign(params, false, "YOUR_WEATHER_SIGN_SECRET"));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(params), result -> {
                    AppConfig.getInstance().setNetWeatherBean(result);
                    if (BleUtils.isDeviceIdle(false)) {
                        handler.removeCallbacks(sendWeatherRun);
                        handler.post(sendWeatherRun);

                    } else {
                        handler.removeCallbacks(sendWeatherRun);
                        handler.postDelayed(sendWeatherRun, 10 * 1000);

                    }
                }, e -> {
                    handler.removeCallbacks(getWeatherRun);
                    handler.postDelayed(getWeatherRun, 60 * 1000);

                });
            }
        }
    };

    /**
     * Also needs a city name; if any of the three values is empty, it returns without scheduling a
     * retry.
     */
    private void getWeather(String positionLon, String positionLat) {
        if (TextUtils.isEmpty(positionLon) || TextUtils.isEmpty(positionLat) || TextUtils.isEmpty(cityName)) {
            return;
        }
        // Stores the coordinates back; when called from getWeatherRun, these are the same values.
        this.positionLon = positionLon;
        this.positionLat = positionLat;
        Map<String, String> params = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
        params.put("lat", positionLat);
        params.put("lon", positionLon);
        params.put("city", cityName);
        params.put("sign", SignUtils.getSign(params, false, "YOUR_WEATHER_SIGN_SECRET"));
        // A limit time of 0 selects the current-weather request and leaves the limit time at 0.
        // Otherwise the other request is used, and a success sets the limit time to now, which
        // starts a new 12-hour window in getWeatherInfo.
        if (AppConfig.getInstance().getLimitTime() == 0L) {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getCurrentWeather(params), result -> {
                // The cache records the fetch time and city, so getWeatherInfo and getWeatherRun
                // can judge its one-hour age.
                SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, result));
                showWeatherInfo(result);
            }, e -> {
                // Failures retry after 60 seconds on this path and after 5 minutes on the other
                // path.
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 60 * 1000);

            });
        } else {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getWeather(params), result -> {
                AppConfig.getInstance().setLimitTime(System.currentTimeMillis());
                SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, result));
                showWeatherInfo(result);
            }, e -> {
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 5 * 60 * 1000);
            });
        }
    }

    /**
     * Null input is ignored. Otherwise it publishes the city and weather to AppConfig, draws the
     * icon and temperature range, and then schedules a refresh in three hours and an immediate
     * send to the band.
     */
    private void showWeatherInfo(NetWeatherBean.DayWeatherBean result) {
        if (result != null) {
            AppConfig.getInstance().setCityName(cityName);
            AppConfig.getInstance().setDayWeatherBean(result);
            weatherBean = result;
            int iconId;
            String icon = result.getIcon();
            // Each pair of icon codes that share the same two-digit prefix maps to one drawable;
            // any other code uses the default icon.
            switch (icon) {
                case "01d":
                case "01n":
                    iconId = R.mipmap.icon_weather_clear;
                    break;
                case "02d":
                case "02n":
                    iconId = R.mipmap.icon_weather_few_clouds;
                    break;
                case "03d":
                case "03n":
                    iconId = R.mipmap.icon_weather_scattered_clouds;
                    break;
                case "04d":
                case "04n":
                    iconId = R.mipmap.icon_weather_broken_clouds;
                    break;
                case "09d":
                case "09n":
                    iconId = R.mipmap.icon_weather_shower_rain;
                    break;
                case "10d":
                case "10n":
                    iconId = R.mipmap.icon_weather_rain;
                    break;
                case "11d":
                case "11n":
                    iconId = R.mipmap.icon_weather_thunderstorm;
                    break;
                case "13d":
                case "13n":
                    iconId = R.mipmap.icon_weather_snow;
                    break;
                case "50d":
                case "50n":
                    iconId = R.mipmap.icon_weather_mist;
                    break;
                default:
                    iconId = R.mipmap.icon_weather_default;
                    break;
            }
            weatherIconImg.setImageResource(iconId);
            // The min is floored and the max ceiled before any unit conversion.
            int minTemp = (int) Math.floor(result.getTempMin());
            int maxTemp = (int) Math.ceil(result.getTempMax());
            if (!AppConfig.getInstance().isCelsius()) {
                // The Fahrenheit conversion truncates toward zero: a floored 21 becomes 69.8 and
                // is shown as 69.
                minTemp = (int) (minTemp * 1.8 + 32);
                maxTemp = (int) (maxTemp * 1.8 + 32);
            }
            // Equal ends are spread by one degree, so a range that would read 20~20 is shown as
            // 19~20.
            if (maxTemp == minTemp) minTemp -= 1;
            String unit = AppConfig.getInstance().isCelsius() ? "℃" : "℉";
            weatherCityTempTv.setText(cityName + " " + minTemp + unit + "~" + maxTemp + unit);

            // The refresh timer resets each time weather is shown, so repeated calls leave only
            // one pending refresh, three hours ahead.
            handler.removeCallbacks(getWeatherRun);
            handler.postDelayed(getWeatherRun, 3 * 60 * 60 * 1000);
            handler.removeCallbacks(sendWeatherRun);
            handler.post(sendWeatherRun);
        }
    }

    ///////////////////////////////////////////////////////////////
    @OnClick({R.id.home_edit_card_tv, R.id.home_health_care_rl, R.id.home_scan_connect_img,
            R.id.home_share_img, R.id.home_target_set_img, R.id.today_sport_rl,R.id.home_weather_ll})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.home_edit_card_tv:
                // Request 1000 is handled in onActivityResult by rebuilding both card grids.
                startActivityForResult(new Intent(mActivity, EditCardActivity.class), 1000);
                break;
            case R.id.home_health_care_rl:
                // Health care needs network data storage; otherwise a dialog offers to open the
                // storage setting instead.
                if (AppConfig.getInstance().getDataStorageType() != DataStorageType.NETWORK) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_health_care_data_storage)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.go_set, (dialog, index) -> {
                                showActivity(DataStorageActivity.class);
                                dialog.dismiss();
                            }).create().show();
                } else {
                    showActivity(HealthCareActivity.class);
                }
                break;
            case R.id.home_scan_connect_img: {
                // Snapshots the whole rootView, saves it as my_qr_code.jpg under the app's
                // pictures folder, registers it with the media scanner and shares it through a
                // chooser. A null Uri shows an error toast instead.
                String path = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/MasWear/";
                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(rootView);
                // 保存到本地
                BitmapUtils.saveBitmap(bitmap, path, "my_qr_code", 100);
                MediaScannerConnection.scanFile(mActivity, new String[]{path + "my_qr_code.jpg"}, null, null);

                Uri imageUri = Utils.getUri(mActivity, path + "my_qr_code.jpg");
                if (imageUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // 设置分享图片
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // 设置分享列表的标题，并且每次都显示分享列表
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share_to_friend)));
                } else {
                    ToastTool.showNormalShort(mActivity, getString(R.string.text_error_msg));
                }
                break;
            }
            case R.id.home_share_img: {
                // The share image is a watermarked capture of shareAreaLl, written to the external
                // cache as share/share.jpg.
                String shareBitmapDir = mActivity.getExternalCacheDir() +File.separator+ "share";
                Bitmap areaBitmap = ScreenshotsUtils.getAreaBitmapWithWaterMark(mActivity,shareAreaLl,true);
                BitmapUtils.saveBitmap(areaBitmap, shareBitmapDir, "share", 100);
                File shareFile = new File(shareBitmapDir + File.separator + "share.jpg");
                LogUtils.i("shareFile: " + shareFile.getAbsolutePath());

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // From API 24 on, file Uris cannot be handed to other apps, so a FileProvider
                // content Uri with a read grant is used. Older versions share the file Uri
                // directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri shareUri = FileProvider.getUriForFile(mActivity, "com.brirolor.maswearpro.fileprovider", shareFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mActivity.getExternalCacheDir() + "/share/share.jpg")));
                }
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share)));

                break;
            }
            case R.id.today_sport_rl:
                showActivity(DoingsActivity.class);
                break;
            case R.id.home_target_set_img:
                // The goal chooser opens only when connected and the link is idle; a busy link
                // shows a syncing toast instead. The choice comes back to handler as
                // SELECT_STEP_TARGET_CODE.
                if (mActivity.isConnect()) {
                    if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    } else {
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text),
                                SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemTargetList ,AppConfig.getInstance().getSkinType());
                    }
                }
                break;
        }
    }

    /**
     * A connection already in progress blocks the search with a toast. When not connected, any
     * running scan is stopped before the scan screen opens; when connected, only a toast is shown.
     */
    private void startSearch() {
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
            return;
        }
        if (!MBleManager.getInstance().isConnect()) {
            if (MBleManager.getInstance().isScanning()) {
                MBleManager.getInstance().stopScan();
            }
            if (MBleManager.getInstance().isConnecting()) {
                MBleManager.getInstance().disconnect();
            }
            showActivity(BleScanActivity.class);
        } else {
            ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // -1 is the value of Activity.RESULT_OK.
         if (requestCode == REQUEST_SCAN_QRCODE) {
            if (-1 == resultCode && data != null) {
                String text = data.getStringExtra("scanResult");
                LogUtils.d("text = " + text);
                if (TextUtils.isEmpty(text)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                } else {
                    String deviceMac = null;
                    // Two QR formats are accepted. Text that starts with LE and is longer than 20
                    // characters yields the 17 characters at indices 3 to 19. Text that contains
                    // ?para= yields everything after that six-character marker. Anything else
                    // leaves deviceMac null and shows the wrong-code toast.
                    if (text.startsWith("LE") && text.length() > 20) { //LE开头的二维码取第3到20位作为mac
                        deviceMac = text.substring(3, 20);
                    } else if (text.contains("?para=")) { //链接中 ?para= 之后的部分作为mac
                        deviceMac = text.substring(text.indexOf("?para=") + 6);
                    }

                    LogUtils.e("deviceMac: " + deviceMac);
                    if (!TextUtils.isEmpty(deviceMac)) {
                        // Stored so that the bind-success handler can save it into DEVICE_INFO.
                        scanMac = deviceMac;
                        if (connectStatesDialog == null) {
                            initConnectStatesDialog();
                        }
                        connectStatesDialog.show();
                        // State 0 is shown while connecting; the event handlers later set 1 on
                        // bind success and 2 on connect failure.
                        connectStatesDialog.setConnectStates(0);
                        // Any scan or pending connection is stopped before connecting to the
                        // scanned address.
                        if (MBleManager.getInstance().isScanning()) {
                            MBleManager.getInstance().stopScan();
                        }
                        if (MBleManager.getInstance().isConnecting()) {
                            MBleManager.getInstance().disconnect();
                        }
                        MBleManager.getInstance().connect(deviceMac);
                    } else {
                        ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                    }
                }
            }
        } else if (requestCode == 1000) {
            // After the card editor returns, other subscribers are told to refresh their bottom
            // views, and both grids here are rebuilt from the saved order.
            EventBus.getDefault().post("event_refresh_home_bottom_view");
            setBottomGrid();
            setBottomLine();
        }
    }



    private void initConnectStatesDialog() {
        connectStatesDialog = new ConnectStatesDialog(mActivity);
    }

    /**
     * New device features change which cards are allowed, so both grids are rebuilt. The weather
     * is resent 15 seconds later, using the device's current weather support flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event) {
        setBottomGrid();
        setBottomLine();
        handler.removeCallbacks(sendWeatherRun);
        handler.postDelayed(sendWeatherRun, 15 * 1000);
    }

    /**
     * Builds the card grid, where the list order is the display order. Card 0 opens
     * HealthMTHistoryActivity with value 0, card 1 opens sleep, card 2 opens the sport record,
     * card 3 opens the history screen with value 1, and card 4 opens it with value 3.
     */
    public void setBottomGrid() {
        // The saved order comes from the card editor; null means no order was ever saved.
        List<Integer> funList = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        if (MBleManager.getInstance().isConnect()) {
            // The health-care panel shows only when connected, and never in the K build.
            healthCareSl.setVisibility(Constants.isKApp ? View.GONE : View.VISIBLE);
        } else {
            healthCareSl.setVisibility(View.GONE);
        }
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (funList != null) {//更新了数据 某些功能需要添加到卡片中
            if (deviceFunEvent != null) {
                // hrFun decides three cards: any non-zero value keeps card 0, values 2 and 4 keep
                // card 3, and values 3 and 4 keep card 4. For example, hrFun 2 keeps 0 and 3 and
                // removes 4. Newly allowed cards are appended at the end of the saved order.
                if (deviceFunEvent.getHrFun() != 0) {
                    if (!funList.contains(0)) {
                        funList.add(0);
                    }
                } else {
                    // The cast to Integer removes the value 0, not the element at index 0.
                    funList.remove((Integer) 0);
                }
                if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
                    if (!funList.contains(3)) {
                        funList.add(3);
                    }
                } else {
                    funList.remove((Integer) 3);
                }
                if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
                    if (!funList.contains(4)) {
                        funList.add(4);
                    }
                } else {
                    funList.remove((Integer) 4);
                }
            }
        } else {//第一次登入
            // Without a saved order, the list starts with sport and then sleep. The K build always
            // adds 0, 3 and 4; other builds add them by hrFun as above, and add nothing more when
            // no device features are known.
            funList = new ArrayList<>();
            funList.add(2);
            funList.add(1);
            if(Constants.isKApp) {
                funList.add(0);
                funList.add(3);
                funList.add(4);
            }
            if(!Constants.isKApp && deviceFunEvent != null) {
                if (deviceFunEvent.getHrFun() != 0) {
                    funList.add(0);
                }

                if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
                    funList.add(3);
                }
                if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
                    funList.add(4);
                }
            }
        }
        homeBottomTabAdapter = new HomeBottomTabAdapter(mActivity, R.layout.item_home_bottom_tab, funList);
        // Old decorations are removed before one is added, so the spacing does not stack up across
        // rebuilds.
        int count = bottomTabRecycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                bottomTabRecycler.removeItemDecorationAt(i);
            }
        }
        bottomTabRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(6)));
        bottomTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Clicks dispatch on the card id, not the position, so reordered cards keep their own
        // targets.
        homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            int type = homeBottomTabAdapter.getData().get(position);
            switch (type) {
                case 0:
                    Intent hrIntent = new Intent(mActivity, HealthMTHistoryActivity.class);
                    hrIntent.putExtra("value", HealthMTHistoryActivity.HISTORY_OF_HR);
                    hrIntent.putExtra("showMeasureRightImg",true);
                    mActivity.startActivity(hrIntent);

                    break;
                case 1:
                    // The sleep card opens the analysis screen when isIs5610AlgSleep is set, and
                    // otherwise opens the history screen with page 2.
                    if (deviceFunEvent != null && deviceFunEvent.isIs5610AlgSleep()) {
                        showActivity(SleepAnalysisActivity.class);
                    } else {
                        showActivity(HealthMTHistoryActivity.class, HealthMTHistoryActivity.HISTORY_OF_SLEEP);//睡眠历史
                    }
                    break;
                case 2:
                    showActivity(SportRecordActivity.class);//运动历史
                    break;
                case 3:
                    Intent bloodPressIntent = new Intent(mActivity, HealthMTHistoryActivity.class);
                    bloodPressIntent.putExtra("value", HealthMTHistoryActivity.HISTORY_OF_BP);
                    bloodPressIntent.putExtra("showMeasureRightImg",true);
                    mActivity.startActivity(bloodPressIntent);
                    break;
                case 4:
                    Intent bloodOxygenIntent = new Intent(mActivity, HealthMTHistoryActivity.class);
                    bloodOxygenIntent.putExtra("value", HealthMTHistoryActivity.HISTORY_OF_BO);
                    bloodOxygenIntent.putExtra("showMeasureRightImg",true);
                    mActivity.startActivity(bloodOxygenIntent);
                    break;
            }
        });
        bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        homeBottomTabAdapter.refreshData();
    }

    /**
     * The second grid holds only card 5, the glucose history. It is shown when connected to a
     * device that reports glucose records, never in the K build; otherwise its list is empty.
     */
    public void setBottomLine() {
        List<Integer> list = new ArrayList<>();
        if(!Constants.isKApp){
            boolean isConnect = MBleManager.getInstance().isConnect();
            boolean isGluRecord = isConnect && AppConfig.getInstance().getDeviceFun().isGluRecord();
            if (isConnect && isGluRecord) {
                list.add(5);
            }
        }
        homeBottomTabTwoAdapter = new HomeBottomTabTwoAdapter(mActivity, R.layout.item_home_bottom_tab_two, list);
        int count = bottomTabTwoRecycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                bottomTabTwoRecycler.removeItemDecorationAt(i);
            }
        }
        bottomTabTwoRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(6)));
        bottomTabTwoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeBottomTabTwoAdapter.setOnItemClickListener((adapter, view, position) -> {
            int type = homeBottomTabTwoAdapter.getData().get(position);
            switch (type) {
                case 5:
                    // The connection is checked again at click time.
                    if (mActivity.isConnect()) {
                        showActivity(HistoryGluActivity.class);
                    }
                    break;
            }
        });
        bottomTabTwoRecycler.setAdapter(homeBottomTabTwoAdapter);
        homeBottomTabTwoAdapter.refreshData();
    }
    /**
     * Goal currently selected, as text; it is also the preselected chooser entry.
     */
    private String strTargetValue;
    /**
     * Fixed list of 20 goal strings, filled in init.
     */
    private List<String> itemTargetList = new ArrayList<>();

    /**
     * Main-looper handler that runs every delayed runnable in this class and receives the goal
     * chooser result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                // msg.obj is the chosen index, and an index past the end of the list is ignored.
                // Index 9 gives 10000, which is shown, written to the band when connected, and
                // saved as step_target.
                int checkedPos = (Integer) msg.obj;
                if (checkedPos >= itemTargetList.size()) {
                    return;
                }
                strTargetValue = itemTargetList.get(checkedPos);
                targetNumTv.setText(strTargetValue);
                int targetData = Integer.parseInt(strTargetValue);
                if (mActivity.isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.setStepTarget(targetData));
                }
                SpUtils.saveData("step_target", targetData);
            }
        }
    };

    private void updateSelect() {
        queryData();
    }

    /**
     * Reads today's totals from the database only once, keyed by user id, today's date in
     * yyyy_MM_dd form and the saved device MAC. It always refreshes both card adapters.
     */
    private void queryData() {
        String currentDate = DateUtil.yyyy_MM_dd.format(new Date());
        // With no saved device, an empty MAC is used for the query.
        String mac = "";
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getMac()!=null) {
            LogUtils.e("getMac: "+deviceBean.getMac());
            mac = deviceBean.getMac();
        }
        //今天的步数数据
        if (todayStep == null) {
            StepDataBean todayStepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), currentDate, mac);
            int todaySteps = 0;
            int todayDistance = 0;
            int todayCalorie = 0;
            if (todayStepDataBean != null && todayStepDataBean.getHourData() != null && todayStepDataBean.getHourData().size() > 0) {
                List<StepHourData> hourDataList = todayStepDataBean.getHourData();
                // Sums the hourly records: three hours of 1200, 800 and 1000 steps give 3000.
                for (int i = 0; i < hourDataList.size(); i++) {
                    todaySteps += hourDataList.get(i).getStep();
                    todayDistance += hourDataList.get(i).getDistance();
                    todayCalorie += hourDataList.get(i).getCalorie();
                }
            }
            // Caching the totals stops later calls from reading the database again; TodayStepEvent
            // overwrites them.
            todayStep = new TodayStepEvent(todaySteps, todayDistance, todayCalorie);
            updateStepDataAndProgress(todaySteps, todayDistance, todayCalorie);
        }

        homeBottomTabAdapter.refreshData();
        homeBottomTabTwoAdapter.refreshData();

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
        }
        EventBus.getDefault().unregister(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * Ends the refresh spinner. A successful sync starts the level data service and reloads the
     * totals; the upload check runs either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        refreshLayout.setRefreshing(false);
        if (event.isSuccess()) {
            mActivity.startService(new Intent(mActivity, UpdateLevelDataService.class));
            queryData();
        }
        uploadData();
    }

    /**
     * Weather is rechecked only when a city name is already known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(cityName)) {
            getWeatherInfo();
        }
        uploadData();

    }

    /**
     * String events posted on EventBus choose the action by their exact text; unknown strings are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // Clears only the display and currentStep; todayStep keeps its old values.
        if ("event_clear_today_data".equals(event)) {
            stepProgress.setProgress(0);
            todayStepTv.setText("0");
            todayDistanceTv.setText("0.0");
            todayBurnedTv.setText("0.0");
            currentStep = 0;
            homeBottomTabAdapter.refreshData();
        } else if ("event_device_bind_success".equals(event)) {
            // The scanned MAC is saved only while the connect dialog is showing, that is, for a
            // connection started from a QR code. The bind post runs in every case.
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (bean == null) {
                    // A new entry hides the card grid, while an updated entry shows it.
                    bottomTabRecycler.setVisibility(View.GONE);
                    SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(scanMac, null, true));
                } else {
                    // The update flag is cleared when the stored MAC is missing or differs from
                    // the connected address. The entry is then rewritten with the scanned MAC, no
                    // name, and bound.
                    if (bean.getMac()==null ||!bean.getMac().equals(MBleManager.getInstance().getDeviceAddress()))
                        bean.setUpdate(false);
                    bean.setMac(scanMac);
                    bean.setName(null);
                    bean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", bean);
                    bottomTabRecycler.setVisibility(View.VISIBLE);
                }
                connectStatesDialog.setConnectStates(1);
                scanMac = null;
            }
            RequestUtils.postBindMac();
        } else if (event.equals("event_device_connect_fail")) {
            scanMac = null;
            if (connectStatesDialog != null) {
                connectStatesDialog.setConnectStates(2);
            }
        } else if (event.equals("event_get_weather_info")) {
            // The pending fetch and send are cancelled before restarting the weather flow, so no
            // duplicate timers remain.
            handler.removeCallbacks(getWeatherRun);
            handler.removeCallbacks(sendWeatherRun);
            getWeatherInfo();
        } else if (event.equals("event_unbind_device")) {
            setBottomGrid();
            setBottomLine();
        }
    }

    /**
     * Starts the upload service only when MainActivity.isNeedSync is set.
     */
    private void uploadData() {
        if (MainActivity.isNeedSync) {
            mActivity.startService(new Intent(mActivity, UploadDeviceDataService.class));
        }
    }

    /**
     * The latest totals from the device replace the cache and are redrawn, then saved under the
     * STEPS, DISTANCE and CALORIE keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayStepUpdate(TodayStepEvent event) {
        this.todayStep = event;
        updateStepDataAndProgress(event.getStep(), event.getDistance(), event.getCalorie());
        SpUtils.saveData(SHARE_SPORT_STEPS, event.getStep());
        SpUtils.saveData(SHARE_SPORT_DISTANCE, event.getDistance());
        SpUtils.saveData(SHARE_SPORT_CALORIE, event.getCalorie());
    }


    @Override
    public void onRefresh() {
        //如果极端操作，即下拉条一直出现，短时间内直接返回，5s最多生效一次
        AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        // A sync starts only when the 5-second throttle is open and the device is idle. The status
        // is set to today-data sync, a characteristic read is issued, the today-data command
        // follows 1 second later, and the throttle reopens after 5 seconds.
        if (isRefreshTime && BleUtils.isDeviceIdle()) {
            isRefreshTime = false;
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNC_TODAY_DATA);
            NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
            handler.postDelayed(() -> NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData()), 1000);
            handler.postDelayed(() -> isRefreshTime = true, 5000);
        }
        // The spinner is hidden after 500 ms whether or not a sync was started.
        handler.postDelayed(() -> refreshLayout.setRefreshing(false), 500);
        homeBottomTabAdapter.refreshData();
    }

    /**
     * Returns when the fragment is detached; the display updates run through runOnUiThread.
     */
    private void updateStepDataAndProgress(final int step, final int distance, final int calorie) {
        if (getActivity() == null) {
            return;
        }
        final int target = (int) SpUtils.getData("step_target", 5000);

        getActivity().runOnUiThread(() -> {
            currentStep = step;
            todayStepTv.setText(String.valueOf(step));
            // Distance is divided by 1000 for the km figure, so 2350 gives 2.35. In imperial units
            // it is also multiplied by 0.621, giving 1.459, which is shown as 1.46. Zero is shown
            // unformatted as 0.0.
            float itemDistance = distance / 1000f;
            if (itemDistance == 0) {
                todayDistanceTv.setText("" + itemDistance);
            } else {
                double tempValue = itemDistance;
                if (!AppConfig.getInstance().isMetric()) {
                    tempValue = tempValue * 0.621;
                }
                String text = AppConfig.getInstance().isMetric() ? StringUtils.formatStr("%.2f", (float) tempValue) : StringUtils.formatStr("%.2f", tempValue);
                todayDistanceTv.setText(text);
            }
            // Calories are divided by 1000 as well, so 85400 is shown as 85.40.
            float burned = calorie / 1000f;
            if (burned == 0) {
                todayBurnedTv.setText("" + burned);
            } else {
                todayBurnedTv.setText(StringUtils.formatStr("%.2f", burned));
            }
            // Same ring rule as in onHiddenChanged, clamped to 100; the goal was read before the
            // update was posted.
            int progress = (int) (((float) step * 100) / target);
            if (progress > 100) {
                progress = 100;
            }
            stepProgress.setProgress(progress);
        });
    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Each connection queues a glucose data send, which waits until the link is idle.
     */
    @Override
    public void onConnectSuccess() {
        handler.removeCallbacks(sendGluRun);
        handler.post(sendGluRun);
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {
        if (getActivity() == null) {
            return;
        }
        // A null view means the views are unbound, so nothing is touched.
        if (todayBurnedTv == null) {
            return;
        }
        // Pending weather sends are dropped on disconnect, and a camera-exit broadcast is sent.
        handler.removeCallbacks(sendWeatherRun);
        //断开连接时停止拍照功能
        MyApp.getApplication().sendBroadcast(new Intent("MasWear.com.simpleCamera.exitCamera_for_app_with_disconnect"));
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    @Override
    public void onSportEnd() {
        showLastSport();
    }

    private void showLastSport() {
        homeBottomTabAdapter.refreshData();
    }

    /**
     * Redraws the cached totals, the distance unit label, the cards and the cached weather in the
     * new units. With no weather cache, the weather line is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnitChange(UnitChangeEvent event) {
        if (todayStep != null) {
            updateStepDataAndProgress(todayStep.getStep(), todayStep.getDistance(), todayStep.getCalorie());
        }
        if (event.isMetric()) {
            todayDistanceUnitTv.setText("km");
        } else {
            todayDistanceUnitTv.setText("miles");
        }
        homeBottomTabAdapter.notifyDataSetChanged();
        WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        if (weatherBean != null) {
            showWeatherInfo(weatherBean.getWeatherBean());
        }
    }

    /**
     * Waits in 15-second steps for an idle link, then sends all stored glucose records for the
     * user when the device supports glucose sync. If it does not, the runnable stops without
     * rescheduling.
     */
    private final Runnable sendGluRun = new Runnable() {
        @Override
        public void run() {
            if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
                handler.removeCallbacks(sendGluRun);
                handler.postDelayed(sendGluRun, 15 * 1000);
            } else {
                if (AppConfig.getInstance().getDeviceFun().isGlsSync()) {
                    List<BloodGlucoseDataBean> glucoseDataBeanList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid());
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendGls(glucoseDataBeanList));
                    handler.removeCallbacks(sendGluRun);
                }
            }
        }
    };

    /**
     * Preference keys under which todayStepUpdate saves the latest totals.
     */
    public static String SHARE_SPORT_STEPS = "STEPS";
    public static String SHARE_SPORT_DISTANCE = "DISTANCE";
    public static String SHARE_SPORT_CALORIE = "CALORIE";

}
