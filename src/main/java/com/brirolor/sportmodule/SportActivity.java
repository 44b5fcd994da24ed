/*
 * Runs one live workout session. After a countdown it registers itself on the bound
 * SportDataService, which then sends location, elapsed-time and step callbacks. Accepted location
 * fixes are added to track segments, which are drawn as polylines on the AMap view and summed into
 * the distance. Time ticks recompute the average speed, sample the chart series every 10 seconds
 * and save the record once the session is long enough. calculateDistanceData derives calories and
 * per-kilometre pace splits from the shared distance and duration fields. Ending either discards a
 * too-short session or saves it, adds it to the statistics row and opens the summary screen;
 * restoreSport reloads an unfinished record so tracking can resume.
 */
package com.brirolor.sportmodule;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.LatLngCoordinate;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.database.utils.JsonUtils;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.service.SportDataService;
import com.brirolor.sportmodule.utils.CountDownUtils;
import com.brirolor.sportmodule.utils.PathSmoothTool;
import com.brirolor.sportmodule.utils.PowerManagerUtil;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.LongPressedEndView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the service's listener once setLocationUpdateListener is called at the end of the
 * countdown, so no location, time or step callbacks arrive before then.
 */
public class SportActivity extends AppCompatActivity implements SportDataService.SportDataChangeListener {

    @BindView(R2.id.sport_unlock_img)
    ImageView unlockImg;
    @BindView(R2.id.sport_pause_img)
    ImageView pauseImg;
    @BindView(R2.id.pause_view_ll)
    LinearLayout pauseViewLl;
    @BindView(R2.id.sport_show_map_img)
    ImageView showMapTv;
    @BindView(R2.id.keep_screen_on_rl)
    RelativeLayout keepScreenOnRl;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.sport_control_ll)
    LinearLayout controlLl;
    @BindView(R2.id.sport_status_view)
    View statusView;
    @BindView(R2.id.sport_gps_status_img)
    ImageView gpsStatusImg;
    @BindView(R2.id.sport_hide_map_img)
    ImageView sportHideMapImg;
    @BindView(R2.id.sport_map_data_rl)
    RelativeLayout sportMapDataRl;
    @BindView(R2.id.sport_count_down_tv)
    TextView countDownTv;
    @BindView(R2.id.data_right_tv)
    TextView dataRightTv;
    @BindView(R2.id.data_right_des_tv)
    TextView dataRightDesTv;
    @BindView(R2.id.sport_bmap_view)
    MapView mMapView;
    @BindView(R2.id.sport_end_view)
    LongPressedEndView endView;
    @BindView(R2.id.sport_count_down_fl)
    FrameLayout countDownFl;
    @BindView(R2.id.sport_distance_tv)
    TextView distanceTv;
    @BindView(R2.id.sport_burned_tv)
    TextView burnedTv;
    @BindView(R2.id.sport_average_speed_tv)
    TextView sportAverageSpeedTv;
    @BindView(R2.id.sport_duration_tv)
    TextView durationTv;
    @BindView(R2.id.about_to_start_tv)
    TextView aboutToStart;
    @BindView(R2.id.sport_map_distance_tv)
    TextView sportMapDistanceTv;
    @BindView(R2.id.sport_map_duration_tv)
    TextView sportMapDurationTv;
    @BindView(R2.id.sport_map_average_speed_tv)
    TextView sportMapAverageSpeedTv;
    @BindView(R2.id.sport_map_burned_tv)
    TextView sportMapBurnedTv;
    @BindView(R2.id.sport_data_rl)
    RelativeLayout sportDataRl;
    @BindView(R2.id.gps_ll)
    LinearLayout gpsLl;
    @BindView(R2.id.gps_tv)
    TextView gpsTv;

    /**
     * Fetched only when sportMode is not 3, so it stays null for indoor running.
     */
    private AMap aMap = null;
    /**
     * Removed and re-added on every accepted point in addPathLine so that only one
     * current-position marker is on the map.
     */
    private Marker positionMarker;
    /**
     * Only used to switch camera-follow back on 5 seconds after the user stops moving the map;
     * removeCallbacksAndMessages(null) cancels that pending switch.
     */
    private Handler mHandler = new Handler();

    /**
     * Created with intensity 4 in onCreate for every mode except indoor running (3).
     */
    private PathSmoothTool mPathSmoothTool = null;
    /**
     * Formats startTime as a day string for the record's date and for every "...Date" field of the
     * statistics row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private UserInfoBean userInfo;
    private SportDataBean sportDataBean = null;
    private SportStatisticsBean statisticsBean = null;
    //是否是恢复运动
    private boolean isRestore = false;
    //运动开始时间
    private long startTime = 0;
    //运动持续时间
    private long duration = 0;
    //运动距离
    private double distance = 0;
    //运动轨迹
    private List<Polyline> trackPolylineList = new ArrayList<>();
    /**
     * Track segments in metres-space order; a new segment starts after a jump of more than 500 m.
     * Each segment is drawn as its own polyline and adds its own length to distance, so the gap
     * between segments is not counted. Saved as JSON in shared preferences while the session runs.
     */
    private List<List<LatLng>> sportPathList = new ArrayList<>();
    /**
     * Runs beside sportPathList with the reported speed for each point; this is what goes into the
     * database record and what restoreSport uses to recover the start and last points.
     */
    private List<List<SportPathLineBean>> pathLinePointList = new ArrayList<>();
    //步频
    private List<SportChartBean> cadenceList = new ArrayList<>();
    //步幅
    private List<SportDoubleChartBean> strideList = new ArrayList<>();
    //海拔
    private List<SportDoubleChartBean> climbList = new ArrayList<>();
    //配速
    private List<SportPaceBean> paceList = new ArrayList<>();
    //当前速度
    private List<SportDoubleChartBean> speedList = new ArrayList<>();
    //运动类型：走路、跑步、骑行、跑步机
    private int sportMode;
    //当前步数
    private int curStepCount = 0;
    /**
     * 当前海拔
     */
    private double mAltitude = 0;
    //平均速度（公里/小时）,最快速度
    private double averageSpeed, fastestSpeed;
    //上升总海拔
    private double totalClimb = 0;
    //起点、当前位置图标
    private Bitmap startBitmap, positionBitmap;
    //gps是否可用
    private boolean isGPSWork = false;
    //当前、上一个、起点经纬度
    private LatLng curLatLng, lastLatLng, startLatLng;
    //当前定位精度
    private float accuracy;
    //距离异常连续次数
    private int distanceFlag = 0;
    //上一次记录的海拔
    private Double lastAltitude;
    //配速时间点
    private long paceTime = 0;

    /**
     * While true, onLocationUpdate returns at once, so fixes during a pause neither extend the
     * track nor move lastLatLng.
     */
    private boolean isPause = false;
    //最快配速
    private double paceFastest = 0;
    //最慢配速
    private double paceSlowest = 0;
    //当前的速度
    private double curSpeed = 0;

    /**
     * Released in onDestroy.
     */
    private Unbinder mUnbinder;

    //判断距离是否异常
    private float maxFlag = 15.0f;

    //运动是否结束
    private boolean isSportEnd = false;

    /**
     * 保持屏幕常亮
     */
    private boolean isKeepScreenOn = false;

    /**
     * Set false by any camera change and back to true 5 s after the last change finishes;
     * addPathLine only recentres the map while it is true, so a user who pans is not pulled back
     * at once.
     */
    private boolean isMoveCamera = true;
    /**
     * Multiplier in calorie = weight (kg) × distance (km) × coefficient; chosen per sportMode in
     * onCreate.
     */
    private double calorieCoefficient;

    /**
     * Set asynchronously when binding completes; the countdown end, the click handlers and
     * onDestroy call it directly, so binding has to finish before any of them runs.
     */
    private SportDataService sportDataService;
    /**
     * Binding result handler; the cast works because the service returns its SportDataBinder from
     * onBind.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 服务和活动成功绑定
            // 拿到服务提供的中间人对象，通过中间人对象，我们可以实现活动和服务之间的通信。
            SportDataService.SportDataBinder binder = (SportDataService.SportDataBinder) service;
            // 获取到服务提供的实例
            sportDataService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // 服务和活动断开连接
        }
    };

    /**
     * Order matters here: the theme must be set before setContentView, views exist only after
     * ButterKnife.bind, and sportMode must be known before initView, the calorie switch, the
     * service binding and the map setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skin type 0 selects the dark theme. Any other value selects the light theme and, on API
        // 23 or later, asks for dark status-bar icons with the layout drawn under the status bar.
        if (SportConfigure.getInstance().getSkinType() == 0) {
            setTheme(R.style.SportAppTheme_Dark);
        } else {
            setTheme(R.style.SportAppTheme_Light);

            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        setContentView(R.layout.activity_sport);

        mUnbinder = ButterKnife.bind(this);
        //修改当前View状态栏的高度，给状态栏留出位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(this));
        // Because the layout can draw under the status bar, this spacer view is given exactly the
        // status-bar height so the content starts below it.
        statusView.setLayoutParams(params);

        // Marker icons: one for the start point, one for the current position (anchored at its
        // centre in addPathLine).
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        positionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_location);

        //保留地图当前状态
        mMapView.onCreate(savedInstanceState);

        userInfo = SportConfigure.getInstance().getUserInfo();
        // -1 means no record to restore. When an id is given but the query returns null, the
        // session falls back to a fresh start with the mode from the intent (default 0, walking).
        long restoreRecordId = getIntent().getLongExtra("restoreDataID", -1);
        if (restoreRecordId != -1) {
            sportDataBean = DataManagerFactory.getInstance().getSportDataManager().query(restoreRecordId);
            if (sportDataBean != null) {
                isRestore = true;
                restoreSport();
            } else {
                sportMode = getIntent().getIntExtra("sportMode", 0);
            }
        } else {
            sportMode = getIntent().getIntExtra("sportMode", 0);
        }
        // 0 walking uses 0.8214, 1 running and 3 indoor running use 1.036, and any other mode
        // (cycling) uses 0.6142. Example: a 60 kg runner over 5 km burns (int)(60 × 5 × 1.036) =
        // 310 kcal.
        switch (sportMode) {
            case 0:
                calorieCoefficient = 0.8214;
                break;
            case 1:
            case 3:
                calorieCoefficient = 1.036;
                break;
            default:
                calorieCoefficient = 0.6142;
                break;
        }

        // Only the first statistics row is used; when none exists a new one is made for the
        // current user and is first written on the final save.
        List<SportStatisticsBean> allList = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        if (allList != null && allList.size() > 0) {
            statisticsBean = allList.get(0);
        } else {
            statisticsBean = new SportStatisticsBean();
            statisticsBean.setUserId(SportConfigure.getInstance().getUserId());
        }

        initView();

        // Cancels notification id 1 before ending.
        endView.setOnEndListener(() -> {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(1);
            }
            endSport();
        });

        // The mode is passed on so the service can act on it; BIND_AUTO_CREATE starts the service
        // if it is not running yet.
        Intent intent = new Intent(this, SportDataService.class);
        intent.putExtra("sportMode", sportMode);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        //初始化地图
        if (sportMode != 3) {
            // Any camera movement turns following off and drops a pending re-enable; each finished
            // movement schedules a new one 5000 ms later, so following resumes only 5 s after the
            // last gesture.
            if (aMap == null) {
                aMap = mMapView.getMap();
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        isMoveCamera = false;
                        mHandler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isMoveCamera = true;
                            }
                        }, 5000);
                    }
                });
                setupMap();
            }

        }

        //倒计时
        CountDownUtils.startAnimation(countDownTv, new CountDownUtils.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                // Countdown finished: hide the overlay and only now attach as listener. A restored
                // session hands its saved duration and step count to the service so the timer and
                // steps carry on, and keeps the startTime read from the record; a new session
                // starts the service and takes the current time.
                countDownFl.setVisibility(View.GONE);
                //开始运动
                sportDataService.setLocationUpdateListener(SportActivity.this);
                if (isRestore) {
                    sportDataService.restoreSport(duration, curStepCount);
                } else {
                    sportDataService.sportStart();
                    startTime = System.currentTimeMillis();
                }
                //创建数据库数据
                if (sportDataBean == null) {
                    // Only reached for a new session, so startTime has already been set two lines
                    // earlier.
                    sportDataBean = new SportDataBean();
                    sportDataBean.setUserId(SportConfigure.getInstance().getUserId());
                    sportDataBean.setStartTime(startTime);
                }
            }

            @Override
            public void repeat() {

            }
        });

        if (sportMode != 3) {
            mPathSmoothTool = new PathSmoothTool();
            mPathSmoothTool.setIntensity(4);
        }

        // Read here but applied in onResume and on pause/continue clicks.
        isKeepScreenOn = (boolean) SportSpUtils.getData("share_name_keep_screen_on", false);
    }

    private void initView() {
        // Picks the title per mode; cycling also relabels the right-hand figure as average speed
        // and allows 25 m between fixes instead of 15.
        if (sportMode == 0) {
            titleTv.setText(R.string.text_walking);
        } else if (sportMode == 1) {
            titleTv.setText(R.string.text_run);
        } else if (sportMode == 2) {
            titleTv.setText(R.string.text_cycling);
            dataRightDesTv.setText(R.string.text_aver_speed);
            maxFlag = 25.0f;
        } else if (sportMode == 3) {
            titleTv.setText(R.string.text_indoor_running);
            // Indoor running has no map or GPS, so the map toggle and the GPS row are hidden.
            showMapTv.setVisibility(View.INVISIBLE);
            gpsLl.setVisibility(View.GONE);
        }
        SportTypefaceUtils.setNumTypeface(distanceTv, sportMapDistanceTv, durationTv, sportMapDurationTv, burnedTv,
                sportMapBurnedTv, sportAverageSpeedTv, sportMapAverageSpeedTv, dataRightTv, countDownTv);
        SportTypefaceUtils.setPingFangBold(titleTv, aboutToStart);
    }

    @Override
    public void onLocationUpdate(AMapLocation aMapLocation, boolean isFiltered, boolean isGPSWork) {
        if (isPause) {
            return;
        }
        this.isGPSWork = isGPSWork;
        curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        accuracy = aMapLocation.getAccuracy();
        if (isGPSWork && accuracy < 7.0) {
            mAltitude = aMapLocation.getAltitude();
        }
        // The icon is a view, so the change is posted to the UI thread: status -1 shows bad, 0
        // normal, anything else good.
        runOnUiThread(() -> {
            if (aMapLocation.getGpsAccuracyStatus() == -1) {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_bad);
            } else if (aMapLocation.getGpsAccuracyStatus() == 0) {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_normal);
            } else {
                gpsStatusImg.setImageResource(R.mipmap.icon_sport_gps_good);
            }
        });

        // fastestSpeed is the largest reported speed seen, even from fixes that are later
        // rejected.
        curSpeed = aMapLocation.getSpeed();
        fastestSpeed = Math.max(fastestSpeed, curSpeed);

        // First fix of a new session: opens the first segment in both track lists, places the
        // start and position markers and zooms to 18. On restore lastLatLng was already set from
        // the saved path, so this branch is skipped.
        if (lastLatLng == null) {
            List<LatLng> pathList = new ArrayList<>();
            pathList.add(curLatLng);
            sportPathList.add(pathList);
            List<SportPathLineBean> bean = new ArrayList<>();
            bean.add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), aMapLocation.getSpeed()));
            pathLinePointList.add(bean);
            lastLatLng = curLatLng;
            aMap.addMarker(SportUtils.getMarkerOptions(curLatLng, startBitmap));
            positionMarker = aMap.addMarker(SportUtils.getMarkerOptions(curLatLng, positionBitmap, 0.5f, 0.5f));
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, 18f, 0f, 0f)));
            isRestore = false;
        } else {
            // The jump threshold only grows: a speed above it raises it to speed + 5. Example:
            // threshold 15 and speed 18 give a new threshold of 23.
            if (maxFlag < curSpeed) {
                maxFlag = (float) (curSpeed + 5.0);
            }
            // Distance in metres from the last accepted point. distanceFlag counts consecutive
            // fixes farther than the threshold and goes back to 0 on a normal one.
            float dis = AMapUtils.calculateLineDistance(lastLatLng, curLatLng);
            if (dis > maxFlag) {
                distanceFlag++;
            } else {
                distanceFlag = 0;
            }
            // First fix after a restore: redraws the start marker and joins the point to the saved
            // track whatever the distance (addPathLine starts a new segment if it is over 500 m),
            // then recentres once.
            if (isRestore) {
                if (startLatLng != null) {
                    aMap.addMarker(SportUtils.getMarkerOptions(startLatLng, startBitmap));
                }
                addPathLine(aMapLocation, dis);
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, 18f, 0f, 0f)));
                isRestore = false;
            } else {
                // A fix is kept when it moved between 1 m and the threshold (so sub-metre jitter
                // is dropped), when the service did not filter it, or on the sixth consecutive
                // large jump, so a real change of place is accepted after a short delay.
                if ((dis >= 1 && dis <= maxFlag) || !isFiltered || distanceFlag > 5) {
                    addPathLine(aMapLocation, dis);
                }
            }
        }
    }

    /**
     * Adds curLatLng to the track, redraws all polylines, recomputes the total distance from the
     * segments, moves the position marker and calls calculateDistanceData; it always resets the
     * jump counter.
     */
    private void addPathLine(AMapLocation aMapLocation, double dis) {
        distanceFlag = 0;
        // A jump over 500 m starts a new segment in both lists. A last pathLinePointList segment
        // holding a single point is dropped first; sportPathList keeps its own last segment.
        if (dis > 500) {
            if (pathLinePointList.get(pathLinePointList.size() - 1).size() == 1) {
                pathLinePointList.remove(pathLinePointList.size() - 1);
            }
            List<LatLng> pathList = new ArrayList<>();
            pathList.add(curLatLng);
            sportPathList.add(pathList);
            List<SportPathLineBean> bean = new ArrayList<>();
            bean.add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), aMapLocation.getSpeed()));
            pathLinePointList.add(bean);
        } else {
            sportPathList.get(sportPathList.size() - 1).add(curLatLng);
            pathLinePointList.get(pathLinePointList.size() - 1).add(new SportPathLineBean(new LatLngCoordinate(curLatLng.latitude, curLatLng.longitude), aMapLocation.getSpeed()));
        }
        // Every polyline is removed and redrawn from all segments on each point, and distance is
        // rebuilt from zero as the sum of the segment lengths, so the work grows with the length
        // of the track.
        if (trackPolylineList.size() != 0) {
            for (Polyline polyline : trackPolylineList) {
                polyline.remove();
            }
            trackPolylineList.clear();
        }
        distance = 0;
        for (List<LatLng> list : sportPathList) {
            distance += SportUtils.getDistance(list);
            trackPolylineList.add(aMap.addPolyline(new PolylineOptions().addAll(list)
                    .color(getResources().getColor(R.color.poly_line)).width(15).useGradient(true)));
        }
        if (positionMarker != null) {
            positionMarker.remove();
        }
        positionMarker = aMap.addMarker(SportUtils.getMarkerOptions(curLatLng, positionBitmap, 0.5f, 0.5f));
        // Recentres while keeping the user's zoom, tilt and bearing, and only while following is
        // enabled.
        if (isMoveCamera) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, aMap.getCameraPosition().zoom,
                    aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)));
        }

        // Only accepted points move lastLatLng, so rejected fixes are always measured against the
        // last accepted point.
        lastLatLng = curLatLng;
        calculateDistanceData();
    }

    @Override
    public void onTimeUpdate(long duration) {
        this.duration = duration;
        durationTv.setText(SportUtils.formatDuration(duration));
        sportMapDurationTv.setText(SportUtils.formatDuration(duration));
        if (duration != 0) {
            averageSpeed = (distance / duration) * 3.6;
            sportAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
            //骑行时
            if (sportMode == 2) {
                dataRightTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
            }
            sportMapAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
        }
        // Every 10 seconds one point is added to each chart series: cumulative steps, stride as
        // metres per step, altitude when GPS is good, and current speed. Climb adds rises only:
        // altitudes 50 → 53 → 51 add 3 m in total.
        if (duration % 10 == 0) {
            cadenceList.add(new SportChartBean(duration, curStepCount));
            strideList.add(new SportDoubleChartBean(duration, curStepCount == 0 ? 0 : distance / curStepCount));
            if (isGPSWork && accuracy < 7.0) {
                if (lastAltitude == null) {
                    lastAltitude = mAltitude;
                } else {
                    if (mAltitude > lastAltitude) {
                        totalClimb = totalClimb + (mAltitude - lastAltitude);
                    }
                    lastAltitude = mAltitude;
                }
                climbList.add(new SportDoubleChartBean(duration, mAltitude));
            }
            speedList.add(new SportDoubleChartBean(duration, curSpeed));
            // Saves as it goes only past 50 m and 15 s, the same limits endSport uses to decide
            // whether a session can be kept.
            if (distance > 50 && duration > 15) {
                //保存数据
                saveData();
            }
        }
        // Every 180 seconds the screen is woken if it has turned off.
        if (duration % 180 == 0) {
            if (!PowerManagerUtil.getInstance().isScreenOn(SportActivity.this)) {
                PowerManagerUtil.getInstance().wakeUpScreen(SportActivity.this);
            }
        }
    }

    @Override
    public void onStepUpdate(int count) {
        curStepCount = count;
        if (sportMode == 3) {
            int height = 170;
            if (userInfo != null) {
                if (userInfo.getHeight() != 0) {
                    height = userInfo.getHeight();
                }
            }
            distance = curStepCount * ((height * 0.45) / 100);
            Log.e("aa", "indoor distance == " + distance);
        }
        runOnUiThread(() -> {
            // Cycling shows average speed in this field, so steps are written only for the other
            // modes.
            if (sportMode != 2) {
                dataRightTv.setText(String.valueOf(curStepCount));
            }
            if (sportMode == 3) {
                calculateDistanceData();
            }
        });
    }

    /**
     * Hides the built-in location, zoom and compass controls.
     */
    private void setupMap() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept on only when the setting is enabled and the session is not paused;
        // onPause always releases it.
        if (isKeepScreenOn && !isPause) {
            keepScreenOnRl.setKeepScreenOn(true);
        }

        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isKeepScreenOn) {
            keepScreenOnRl.setKeepScreenOn(false);
        }

        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs this forwarded to restore its own state in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the session can only be left through the
        // end control; other keys report unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before unbinding so the service stops calling into this finished
        // activity.
        mMapView.onDestroy();
        mUnbinder.unbind();
        sportDataService.setLocationUpdateListener(null);
        unbindService(mConnection);
        super.onDestroy();
    }

    @OnClick({R2.id.sport_pause_img, R2.id.sport_continue_img, R2.id.sport_lock_img,
            R2.id.sport_show_map_img, R2.id.sport_hide_map_img, R2.id.sport_count_down_fl,
            2518, R2.id.sport_unlock_img})
    public void onClick(View view) {
        int id = view.getId();
        // Pause stops location processing through isPause, releases keep-screen-on and pauses the
        // service; continue undoes each step in the same way.
        if (id == R.id.sport_pause_img) {
            isPause = true;
            if (isKeepScreenOn) {
                keepScreenOnRl.setKeepScreenOn(false);
            }
            pauseImg.setVisibility(View.INVISIBLE);
            pauseViewLl.setVisibility(View.VISIBLE);
            sportDataService.sportPause();
        } else if (id == R.id.sport_continue_img) {
            isPause = false;
            if (isKeepScreenOn) {
                keepScreenOnRl.setKeepScreenOn(true);
            }
            pauseImg.setVisibility(View.VISIBLE);
            pauseViewLl.setVisibility(View.GONE);
            sportDataService.sportContinue();
        } else if (id == R.id.sport_show_map_img) {
            sportDataRl.setVisibility(View.GONE);
            sportHideMapImg.setVisibility(View.VISIBLE);
            sportMapDataRl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
        } else if (id == R.id.sport_hide_map_img) {
            sportHideMapImg.setVisibility(View.GONE);
            sportDataRl.setVisibility(View.VISIBLE);
            sportMapDataRl.setVisibility(View.INVISIBLE);
            titleTv.setVisibility(View.VISIBLE);
        } else if (id == R.id.sport_lock_img) {
            controlLl.setVisibility(View.GONE);
            unlockImg.setVisibility(View.VISIBLE);
        } else if (id == R.id.sport_unlock_img) {
            unlockImg.setVisibility(View.GONE);
            controlLl.setVisibility(View.VISIBLE);
        }
    }

    //计算距离、卡路里、配速
    private void calculateDistanceData() {
        // Calories = weight (kg, default 50 when unknown or 0) × km × coefficient, truncated to an
        // int. The TextView holding it is later parsed by saveData.
        double disKm = distance / 1000;
        int weight = 50;
        if (userInfo != null) {
            if (userInfo.getWeight() != 0) {
                weight = userInfo.getWeight();
            }
        }
        final int burn = (int) (weight * disKm * calorieCoefficient);
        burnedTv.setText(String.valueOf(burn));
        sportMapBurnedTv.setText(String.valueOf(burn));
        int itemKm = (int) disKm;
        // A split is recorded when the whole-kilometre count passes the number of splits: its pace
        // in minutes is the time since the last split / 60. Example: km 1 reached at 330 s gives
        // 5.5 min and paceTime 330. Only one split is added per call; if several kilometres pass
        // at once, later calls add the rest.
        if (itemKm > paceList.size()) {
            double tempPace = (duration - paceTime) / 60d;
            // 0 marks "no split yet", so the first split sets both the fastest and slowest pace.
            if (paceFastest == 0) {
                paceFastest = tempPace;
                paceSlowest = tempPace;
            } else {
                paceFastest = Math.min(paceFastest, tempPace);
                paceSlowest = Math.max(paceSlowest, tempPace);
            }
            paceList.add(new SportPaceBean(duration, tempPace, itemKm, true));
            paceTime = duration;
            //当满5km、10km、21km、42km时，保存时间
            if (sportMode == 1 || sportMode == 3) {
                // For running and indoor running, the cumulative duration is stored when the 5th,
                // 10th, 21st and 42nd split are recorded; saveData compares these with the
                // personal bests.
                switch (paceList.size()) {
                    case 5:
                        sportDataBean.setDuration5Km(duration);
                        break;
                    case 10:
                        sportDataBean.setDuration10Km(duration);
                        break;
                    case 21:
                        sportDataBean.setDuration21Km(duration);
                        break;
                    case 42:
                        sportDataBean.setDuration42Km(duration);
                        break;
                }
            }
        }
        distanceTv.setText(SportUtils.getDecimalFormat("0.00").format(disKm));
        // The map panel is not shown for indoor running, so only the main distance is updated.
        if (sportMode != 3) {
            sportMapDistanceTv.setText(SportUtils.getDecimalFormat("0.00").format(disKm));
        }
    }

    /**
     * 结束运动
     */
    private void endSport() {
        // Sessions under 50 m or 15 s cannot be kept. The non-cancelable dialog forces a choice:
        // ending clears the restore keys and deletes the record if an autosave already gave it an
        // id; continuing resets the long-press end control.
        if (distance < 50 || duration < 15) {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.sport_can_not_save_msg)
                    .addAction(R.string.text_end, (dialog1, index) -> {
                        dialog1.dismiss();
                        isSportEnd = true;
                        SportSpUtils.clearShareData("share_name_restore_sport_id");
                        SportSpUtils.clearShareData("share_name_restore_path_list");
                        if (sportDataBean.getId() != null) {
                            DataManagerFactory.getInstance().getSportDataManager().deleteByKey(sportDataBean.getId());
                        }
                        finish();
                    })
                    .addAction(R.string.sport_continue, (dialog12, index) -> {
                        endView.reset();
                        dialog12.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // isSportEnd must be true before saveData, which then takes its final-save path:
            // statistics update and the summary screen. The restore keys are cleared afterwards so
            // the session is not offered for restore again.
            isSportEnd = true;
            //保存数据
            saveData();
            SportSpUtils.clearShareData("share_name_restore_sport_id");
            SportSpUtils.clearShareData("share_name_restore_path_list");
            //发布运动结束通告
            SportEndHelper.getInstance().notifySportEnd();
            finish();
        }
    }

    //恢复运动
    private void restoreSport() {
        // Copies the saved record back into the session fields. This runs from onCreate before
        // initView and before the countdown, so the mode, duration and step count are in place
        // when the service is resumed.
        sportMode = sportDataBean.getSportMode();
        startTime = sportDataBean.getStartTime();
        curStepCount = sportDataBean.getStep();
        totalClimb = sportDataBean.getClimb();
        distance = sportDataBean.getDistance();
        //运动轨迹点
        pathLinePointList = sportDataBean.getPathLinePointList();
        averageSpeed = sportDataBean.getSpeed();
        speedList = sportDataBean.getSpeedList();
        fastestSpeed = sportDataBean.getFastestSpeed();
        duration = sportDataBean.getDuration();
        cadenceList = sportDataBean.getCadenceList();
        strideList = sportDataBean.getStrideList();
        climbList = sportDataBean.getClimbList();
        paceList = sportDataBean.getPaceList();

        // Track segments come from the JSON saved in shared preferences, not from the record; an
        // empty list is used when none is stored.
        sportPathList = (List<List<LatLng>>) SportSpUtils.getShareData("share_name_restore_path_list", new TypeToken<List<List<LatLng>>>() {
        }.getType());
        if (sportPathList == null) {
            sportPathList = new ArrayList<>();
        }
        // The start point is the first point of the first segment and lastLatLng the last point of
        // the last segment; a non-null lastLatLng makes the next fix take the restore branch of
        // onLocationUpdate.
        if (pathLinePointList.size() > 0) {
            startLatLng = new LatLng(pathLinePointList.get(0).get(0).getLatLng().latitude,
                    pathLinePointList.get(0).get(0).getLatLng().longitude);
            LatLngCoordinate latLngCoordinate = pathLinePointList.get(pathLinePointList.size() - 1)
                    .get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng();
            lastLatLng = new LatLng(latLngCoordinate.latitude, latLngCoordinate.longitude);
        }

        // The stored pace list ends with the partial-kilometre entry that saveData adds, which is
        // dropped here. Example: 2300 m with entries km1, km2 and the partial entry: 2300 − 2 ×
        // 1000 = 300 > 0, so the last entry is removed.
        if (distance - (paceList.size() - 1) * 1000 > 0 || paceList.size() == 1) {
            paceList.remove(paceList.size() - 1);
        }
        // paceTime is rebuilt as the sum of the split paces in seconds, so the next split is timed
        // from the last full kilometre; the fastest and slowest paces are rebuilt from the same
        // splits.
        if (paceList.size() > 0) {
            for (int i = 0; i < paceList.size(); i++) {
                paceTime += Math.round(paceList.get(i).getPace() * 60);
                if (i == 0) {
                    paceFastest = paceList.get(i).getPace();
                    paceSlowest = paceList.get(i).getPace();
                } else {
                    paceFastest = Math.min(paceFastest, paceList.get(i).getPace());
                    paceSlowest = Math.max(paceSlowest, paceList.get(i).getPace());
                }
            }
        }
        onStepUpdate(curStepCount);
        sportAverageSpeedTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
        if (sportMode == 2) {
            dataRightTv.setText(SportUtils.getDecimalFormat("0.00").format(averageSpeed));
        }
        distanceTv.setText(SportUtils.getDecimalFormat("0.00").format(distance / 1000));
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The calorie value is read back from the displayed text, so it must hold the integer
        // written by calculateDistanceData.
        int burn = Integer.parseInt(burnedTv.getText().toString());
        sportDataBean.setUserId(SportConfigure.getInstance().getUserId());
        sportDataBean.setDate(dateFormat.format(startTime));
        sportDataBean.setMac("");
        sportDataBean.setIsEnd(isSportEnd);
        sportDataBean.setSportMode(sportMode);
        sportDataBean.setDistance(distance);
        sportDataBean.setStep(curStepCount);
        sportDataBean.setClimb(totalClimb);
        sportDataBean.setEndTime(System.currentTimeMillis());
        if (sportMode != 3) {
            // Start and end points are stored as "lat;lng" from the first stored point and the
            // last point of the last segment; indoor sessions set neither.
            if (pathLinePointList.get(0).size() > 0) {
                sportDataBean.setStartPoint(pathLinePointList.get(0).get(0).getLatLng().latitude + ";" +
                        pathLinePointList.get(0).get(0).getLatLng().longitude);
                sportDataBean.setEndPoint(pathLinePointList.get(pathLinePointList.size() - 1)
                        .get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng().latitude
                        + ";" + pathLinePointList.get(pathLinePointList.size() - 1)
                        .get(pathLinePointList.get(pathLinePointList.size() - 1).size() - 1).getLatLng().longitude);
            } else {
                sportDataBean.setStartPoint("");
                sportDataBean.setEndPoint("");
            }
        }

        //运动轨迹点
        sportDataBean.setPathLinePointList(pathLinePointList);
        sportDataBean.setCalorie(burn);
        sportDataBean.setSpeed(averageSpeed);
        // Pace in min/km = minutes / km: 1800 s over 5000 m gives 30 / 5 = 6.0. Cadence is steps
        // per minute (5400 steps in 1800 s gives 180) and stride is centimetres per step (5000 ×
        // 100 / 5400 = 92).
        sportDataBean.setPace((duration / 60d) / (distance / 1000d));
        sportDataBean.setAverageCadence((int) (curStepCount / (duration / 60f)));
        sportDataBean.setAverageStride(curStepCount == 0 ? 0 : (int) (distance * 100 / curStepCount));

        sportDataBean.setCadenceList(cadenceList);
        sportDataBean.setStrideList(strideList);
        sportDataBean.setClimbList(climbList);
        sportDataBean.setDuration(duration);
        sportDataBean.setFastestSpeed(fastestSpeed);

        // A copy is saved so the partial-kilometre entry never enters paceList itself and repeated
        // autosaves do not pile up. Example: 2300 m, two splits, paceTime 660, duration 820: (160
        // / 60) / 0.3 = 8.89 min/km. It counts toward the fastest and slowest pace only on the
        // final save.
        List<SportPaceBean> list = new ArrayList<>(paceList);
        if (list.size() == 0 || distance - list.size() * 1000 > 0) {
            double tempPace = ((duration - paceTime) / 60d) / ((distance - list.size() * 1000) / 1000d);
            if (isSportEnd) {
                if (paceFastest == 0) {
                    paceFastest = tempPace;
                    paceSlowest = tempPace;
                } else {
                    paceFastest = Math.min(paceFastest, tempPace);
                    paceSlowest = Math.max(paceSlowest, tempPace);
                }
            }
            list.add(new SportPaceBean(duration, tempPace, distance, false));
        }
        sportDataBean.setPaceFastest(paceFastest);
        sportDataBean.setPaceSlowest(paceSlowest);
        sportDataBean.setPaceList(list);
        sportDataBean.setSpeedList(speedList);
        if (sportMode != 3) {
            // All outdoor points from every segment are joined to store the bounding box of the
            // route.
            List<LatLng> lstLatLng = new ArrayList<>();
            for (List<LatLng> pathList : sportPathList) {
                lstLatLng.addAll(pathList);
            }
            LatLngBounds latLngBounds = getBounds(lstLatLng);
            if (latLngBounds != null) {
                sportDataBean.setNortheastLat(latLngBounds.northeast.latitude);
                sportDataBean.setNortheastLng(latLngBounds.northeast.longitude);
                sportDataBean.setSouthwestLat(latLngBounds.southwest.latitude);
                sportDataBean.setSouthwestLng(latLngBounds.southwest.longitude);
            }
        }
        // saveOrUpdate returns the record id. While the session runs, that id and the track JSON
        // go to shared preferences so an interrupted session can be restored; the final save
        // updates the statistics instead.
        long id = DataManagerFactory.getInstance().getSportDataManager().saveOrUpdate(sportDataBean);
        if (!isSportEnd) {
            SportSpUtils.saveData("share_name_restore_path_list", JsonUtils.toJson(sportPathList));
            SportSpUtils.saveData("share_name_restore_sport_id", id);
        } else {
            //更改统计表
            statisticsBean.setSportTimes(statisticsBean.getSportTimes() + 1);
            statisticsBean.setCalorie(statisticsBean.getCalorie() + burn);
            statisticsBean.setDistance(statisticsBean.getDistance() + distance);
            statisticsBean.setDuration(statisticsBean.getDuration() + duration);
            // Records use a strict comparison, so a tie keeps the earlier date. For fastest pace,
            // 0 means unset and a lower value wins.
            if (statisticsBean.getFarthestDistance() < distance) {
                statisticsBean.setFarthestDistance(distance);
                statisticsBean.setFarthestDistanceDate(dateFormat.format(startTime));
            }
            if (statisticsBean.getLongestDuration() < duration) {
                statisticsBean.setLongestDuration(duration);
                statisticsBean.setLongestDurationDate(dateFormat.format(startTime));
            }
            if (statisticsBean.getFastestSpeed() < averageSpeed) {
                statisticsBean.setFastestSpeed(averageSpeed);
                statisticsBean.setFastestSpeedDate(dateFormat.format(startTime));
            }
            if (statisticsBean.getFastestPace() == 0) {
                statisticsBean.setFastestPace(paceFastest);
                statisticsBean.setFastestPaceDate(dateFormat.format(startTime));
            } else {
                if (statisticsBean.getFastestPace() > paceFastest) {
                    statisticsBean.setFastestPace(paceFastest);
                    statisticsBean.setFastestPaceDate(dateFormat.format(startTime));
                }
            }
            // Adds the session to the totals and records of its own mode; isAdd is set true only
            // for cycling. Running and indoor running also update the shared 5/10/21/42 km bests.
            switch (sportMode) {
                case 0:
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setWalkingDistance(statisticsBean.getWalkingDistance() + distance);
                    statisticsBean.setWalkingTotalDuration(statisticsBean.getWalkingTotalDuration() + duration);
                    statisticsBean.setWalkingTotalComplete(statisticsBean.getWalkingTotalComplete() + 1);
                    statisticsBean.setWalkingLargestCalorie(Math.max(statisticsBean.getWalkingLargestCalorie(), burn));
                    if (statisticsBean.getWalkingFarthestDistance() < distance) {
                        statisticsBean.setWalkingFarthestDistance(distance);
                        statisticsBean.setWalkingFarthestDistanceDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getWalkingLongestDuration() < duration) {
                        statisticsBean.setWalkingLongestDuration(duration);
                        statisticsBean.setWalkingLongestDurationDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getWalkingFastestSpeed() < averageSpeed) {
                        statisticsBean.setWalkingFastestSpeed(averageSpeed);
                        statisticsBean.setWalkingFastestSpeedDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getWalkingFastestPace() == 0) {
                        statisticsBean.setWalkingFastestPace(paceFastest);
                        statisticsBean.setWalkingFastestPaceDate(dateFormat.format(startTime));
                    } else {
                        if (statisticsBean.getWalkingFastestPace() > paceFastest) {
                            statisticsBean.setWalkingFastestPace(paceFastest);
                            statisticsBean.setWalkingFastestPaceDate(dateFormat.format(startTime));
                        }
                    }
                    break;
                case 1:
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setRunDistance(statisticsBean.getRunDistance() + distance);
                    statisticsBean.setRunTotalDuration(statisticsBean.getRunTotalDuration() + duration);
                    statisticsBean.setRunTotalComplete(statisticsBean.getRunTotalComplete() + 1);
                    statisticsBean.setRunLargestCalorie(Math.max(statisticsBean.getRunLargestCalorie(), burn));
                    if (statisticsBean.getRunFarthestDistance() < distance) {
                        statisticsBean.setRunFarthestDistance(distance);
                        statisticsBean.setRunFarthestDistanceDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getRunLongestDuration() < duration) {
                        statisticsBean.setRunLongestDuration(duration);
                        statisticsBean.setRunLongestDurationDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getRunFastestSpeed() < averageSpeed) {
                        statisticsBean.setRunFastestSpeed(averageSpeed);
                        statisticsBean.setRunFastestSpeedDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getRunFastestPace() == 0) {
                        statisticsBean.setRunFastestPace(paceFastest);
                        statisticsBean.setRunFastestPaceDate(dateFormat.format(startTime));
                    } else {
                        if (statisticsBean.getRunFastestPace() > paceFastest) {
                            statisticsBean.setRunFastestPace(paceFastest);
                            statisticsBean.setRunFastestPaceDate(dateFormat.format(startTime));
                        }
                    }

                    // A kilometre best is stored when this session has that split and the stored
                    // best is unset (0) or slower.
                    if (sportDataBean.getDuration5Km() != 0 && (statisticsBean.getFastest5Km() == 0 || sportDataBean.getDuration5Km() < statisticsBean.getFastest5Km())) {
                        statisticsBean.setFastest5Km(sportDataBean.getDuration5Km());
                        statisticsBean.setFastest5KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration10Km() != 0 && (statisticsBean.getFastest10Km() == 0 || sportDataBean.getDuration10Km() < statisticsBean.getFastest10Km())) {
                        statisticsBean.setFastest10Km(sportDataBean.getDuration10Km());
                        statisticsBean.setFastest10KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration21Km() != 0 && (statisticsBean.getFastest21Km() == 0 || sportDataBean.getDuration21Km() < statisticsBean.getFastest21Km())) {
                        statisticsBean.setFastest21Km(sportDataBean.getDuration21Km());
                        statisticsBean.setFastest21KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration42Km() != 0 && (statisticsBean.getFastest42Km() == 0 || sportDataBean.getDuration42Km() < statisticsBean.getFastest42Km())) {
                        statisticsBean.setFastest42Km(sportDataBean.getDuration42Km());
                        statisticsBean.setFastest42KmDate(dateFormat.format(startTime));
                    }
                    break;
                case 2:
                    sportDataBean.setIsAdd(true);
                    statisticsBean.setCyclingDistance(statisticsBean.getCyclingDistance() + distance);
                    statisticsBean.setCyclingTotalDuration(statisticsBean.getCyclingTotalDuration() + duration);
                    statisticsBean.setCyclingTotalComplete(statisticsBean.getCyclingTotalComplete() + 1);
                    statisticsBean.setCyclingLargestCalorie(Math.max(statisticsBean.getCyclingLargestCalorie(), burn));
                    if (statisticsBean.getCyclingFarthestDistance() < distance) {
                        statisticsBean.setCyclingFarthestDistance(distance);
                        statisticsBean.setCyclingFarthestDistanceDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getCyclingLongestDuration() < duration) {
                        statisticsBean.setCyclingLongestDuration(duration);
                        statisticsBean.setCyclingLongestDurationDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getCyclingFastestSpeed() < averageSpeed) {
                        statisticsBean.setCyclingFastestSpeed(averageSpeed);
                        statisticsBean.setCyclingFastestSpeedDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getCyclingFastestPace() == 0) {
                        statisticsBean.setCyclingFastestPace(paceFastest);
                        statisticsBean.setCyclingFastestPaceDate(dateFormat.format(startTime));
                    } else {
                        if (statisticsBean.getCyclingFastestPace() > paceFastest) {
                            statisticsBean.setCyclingFastestPace(paceFastest);
                            statisticsBean.setCyclingFastestPaceDate(dateFormat.format(startTime));
                        }
                    }
                    break;
                case 3:
                    sportDataBean.setIsAdd(false);
                    statisticsBean.setIndoorDistance(statisticsBean.getIndoorDistance() + distance);
                    statisticsBean.setIndoorTotalDuration(statisticsBean.getIndoorTotalDuration() + duration);
                    statisticsBean.setIndoorTotalComplete(statisticsBean.getIndoorTotalComplete() + 1);
                    statisticsBean.setIndoorLargestCalorie(Math.max(statisticsBean.getIndoorLargestCalorie(), burn));
                    if (statisticsBean.getIndoorFarthestDistance() < distance) {
                        statisticsBean.setIndoorFarthestDistance(distance);
                        statisticsBean.setIndoorFarthestDistanceDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getIndoorLongestDuration() < duration) {
                        statisticsBean.setIndoorLongestDuration(duration);
                        statisticsBean.setIndoorLongestDurationDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getIndoorFastestSpeed() < averageSpeed) {
                        statisticsBean.setIndoorFastestSpeed(averageSpeed);
                        statisticsBean.setIndoorFastestSpeedDate(dateFormat.format(startTime));
                    }
                    if (statisticsBean.getIndoorFastestPace() == 0) {
                        statisticsBean.setIndoorFastestPace(paceFastest);
                        statisticsBean.setIndoorFastestPaceDate(dateFormat.format(startTime));
                    } else {
                        if (statisticsBean.getIndoorFastestPace() > paceFastest) {
                            statisticsBean.setIndoorFastestPace(paceFastest);
                            statisticsBean.setIndoorFastestPaceDate(dateFormat.format(startTime));
                        }
                    }

                    // Indoor running updates the same kilometre bests as outdoor running, using
                    // the same rule.
                    if (sportDataBean.getDuration5Km() != 0 && (statisticsBean.getFastest5Km() == 0 || sportDataBean.getDuration5Km() < statisticsBean.getFastest5Km())) {
                        statisticsBean.setFastest5Km(sportDataBean.getDuration5Km());
                        statisticsBean.setFastest5KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration10Km() != 0 && (statisticsBean.getFastest10Km() == 0 || sportDataBean.getDuration10Km() < statisticsBean.getFastest10Km())) {
                        statisticsBean.setFastest10Km(sportDataBean.getDuration10Km());
                        statisticsBean.setFastest10KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration21Km() != 0 && (statisticsBean.getFastest21Km() == 0 || sportDataBean.getDuration21Km() < statisticsBean.getFastest21Km())) {
                        statisticsBean.setFastest21Km(sportDataBean.getDuration21Km());
                        statisticsBean.setFastest21KmDate(dateFormat.format(startTime));
                    }
                    if (sportDataBean.getDuration42Km() != 0 && (statisticsBean.getFastest42Km() == 0 || sportDataBean.getDuration42Km() < statisticsBean.getFastest42Km())) {
                        statisticsBean.setFastest42Km(sportDataBean.getDuration42Km());
                        statisticsBean.setFastest42KmDate(dateFormat.format(startTime));
                    }
                    break;
            }
            // The finished record is also kept as JSON in shared preferences before the statistics
            // row is saved and the summary screen opens with the record id.
            SportSpUtils.saveJsonData("share_name_last_sport_data", sportDataBean);
            DataManagerFactory.getInstance().getSportStatisticsManager().saveOrUpdate(statisticsBean);
            //跳转运动结果分析界面
            Intent intent = new Intent(this, SportSummaryActivity.class);
            intent.putExtra("selectRecordId", id);
            startActivity(intent);
        }
    }

    private LatLngBounds getBounds(List<LatLng> pointList) {//方法实现说明：包含指定的经纬度集合的最小边界矩形
        // Called from saveData only for outdoor modes, with the points of all segments joined into
        // one list; each point widens the bounds.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointList == null) {
            return b.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            b.include(pointList.get(i));
        }
        return b.build();
    }
}
