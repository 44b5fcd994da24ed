/*
 * Plans and runs riding or walking navigation on a map, and can forward the spoken turn prompts to
 * a Bluetooth device. The user types a start and an end address; each edit fetches place
 * suggestions scoped to the city from the last location fix, and picking one stores its coordinate
 * in fromLatLng or toLatLng. Once both are set, rideNavi or walkNavi builds a fresh navigation
 * manager, searches a route and draws markers, a polyline and the distance and time panel.
 * Starting navigation goes through a popup and a per-round usage limit fetched from the server,
 * then hands control to the SDK view until its panel's exit calls stopNavi. naviType, the two
 * coordinates and the isSwap/isEditEnd flags are shared by the text watchers, click handlers and
 * route callbacks, so changing one path usually affects the others.
 */
package com.brirolor.maswear.function.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.adapter.NavigationAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.LimitListBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.KeyboardUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.navi.TencentRideNaviListener;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.CalcRouteResult;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.ride.RideNaviView;
import com.tencent.map.navi.ride.RideRouteSearchOptions;
import com.tencent.map.navi.ride.TencentRideNaviManager;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.map.navi.walk.TencentWalkNaviManager;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the map's LocationSource, which feeds location fixes into the map, and as a BLE
 * state listener so that losing the device during synced navigation ends it.
 */
public class NavigationActivity extends BaseActivity implements LocationSource, BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.ride_navi_fl)
    FrameLayout ride_navi_fl;
    @BindView(R.id.ride_navi_view)
    RideNaviView mRideNaviView;
    /**
     * Replaced by a new instance on every rideNavi call; startNavi and stopNavi use whichever
     * instance the latest route search created.
     */
    private TencentRideNaviManager mRideManager;

    @BindView(R.id.walk_navi_fl)
    FrameLayout walk_navi_fl;
    @BindView(R.id.walk_navi_view)
    WalkNaviView mWalkNaviView;
    /**
     * Replaced by a new instance on every walkNavi call, the same way as mRideManager.
     */
    private TencentWalkNaviManager mWalkManager;

    @BindView(R.id.navi_search_ll)
    LinearLayout search_ll;
    @BindView(R.id.address_start_ed)
    EditText startEt;
    @BindView(R.id.address_end_ed)
    EditText endEt;

    @BindView(R.id.navi_address_rv)
    RecyclerView recyclerView;
    private NavigationAdapter adapter;

    @BindView(R.id.recycler_ll)
    LinearLayout recycler_ll;
    @BindView(R.id.activity_navigation_rl)
    RelativeLayout navigationRl;

    @BindView(R.id.navi_info_ll)
    LinearLayout naviInfoLl;
    @BindView(R.id.navi_duration_tv)
    TextView durationTv;
    @BindView(R.id.navi_distance_tv)
    TextView distanceTv;

    @BindView(R.id.navi_cycle_ll)
    LinearLayout navi_cycle_ll;
    @BindView(R.id.navi_electric_ll)
    LinearLayout navi_electric_ll;
    @BindView(R.id.navi_step_ll)
    LinearLayout navi_step_ll;
    @BindView(R.id.navi_cycle_img)
    ImageView navi_cycle_img;
    @BindView(R.id.navi_electric_img)
    ImageView navi_electric_img;
    @BindView(R.id.navi_step_img)
    ImageView navi_step_img;
    @BindView(R.id.navi_cycle_tv)
    TextView navi_cycle_tv;
    @BindView(R.id.navi_electric_tv)
    TextView navi_electric_tv;
    @BindView(R.id.navi_step_tv)
    TextView navi_step_tv;

    private PopupWindow popupWindow;
    private UiSettings mapUiSetting;
    /**
     * Points at the map of whichever navi view is active; the mode buttons reassign it, so
     * markers, polylines and camera moves land on the visible view.
     */
    private TencentMap tencentMap;
    private TencentLocationManager mLocationClient = null;
    private TencentLocationRequest mLocationOption = null;
    /**
     * Supplied by the map through activate; the location listener forwards converted fixes to it
     * so the map can draw the user's position.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * City of the last fix, used to scope suggestion searches; stays null until the first
     * successful fix.
     */
    private String strCity;
    private LatLng myLatLng;
    private LatLng toLatLng;
    private LatLng fromLatLng;
    private String positionLon = "";
    private String positionLat = "";
    private int naviType = 0;//骑行: 0电动车, 1自行车; 步行: 2
    /**
     * True once both ends have been chosen, so switching mode re-runs the route search right away.
     */
    private boolean isSelectNavi = false;
    /**
     * Chosen in the start popup; when true, voice prompts are written to the device and a BLE
     * disconnect ends navigation.
     */
    private boolean isSyncDevice = false;
    /**
     * Set while turn-by-turn guidance is running; the back key is ignored while it is true.
     */
    private boolean isStartNavi = false;
    /**
     * Tells the shared suggestion list which field the picked item fills: true for the end field,
     * false for the start field.
     */
    private boolean isEditEnd = false;
    /**
     * Suppresses suggestion searches while the swap button rewrites both fields; it is cleared
     * again when the user taps either field.
     */
    private boolean isSwap = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void init() {
        // Registered here and removed in onDestroy, so onDisConnected can stop a synced
        // navigation.
        MBleManager.getInstance().addConnectStateListener(this);
        titleBar.setTitle("导航", ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);

        // The ride view's map is the initial target because the screen opens in the electric
        // riding mode selected at the end of init.
        tencentMap = mRideNaviView.getMap();

        startEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two characters are the minimum for a search; the length is of the raw text, so
                // two spaces pass here but suggestion then rejects them as blank.
                if (s.length() >= 2) {
                    isEditEnd = false;
                    if (!isSwap) {
                        suggestion(s.toString().trim());
                        recycler_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    recycler_ll.setVisibility(View.GONE);
                    fromLatLng = null;
                    if (naviInfoLl.getVisibility() == View.VISIBLE) {
                        naviInfoLl.setVisibility(View.GONE);
                    }
                }
            }
        });
        endEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2) {
                    // Mirrors the start watcher but marks the end field as the one being edited
                    // and clears toLatLng when it gets too short.
                    isEditEnd = true;
                    if (!isSwap) {
                        suggestion(s.toString().trim());
                        recycler_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    recycler_ll.setVisibility(View.GONE);
                    toLatLng = null;
                    if (naviInfoLl.getVisibility() == View.VISIBLE) {
                        naviInfoLl.setVisibility(View.GONE);
                    }
                }
            }
        });

        adapter = new NavigationAdapter(R.layout.item_navi_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnNavigationChangeListener(new NavigationAdapter.OnNavigationChangeListener() {
            @Override
            public void onNavigationChange(SuggestionResultObject.SuggestionData suggestionData) {
                // setText below re-fires the matching text watcher, which starts another search
                // and shows the list, so hiding the list must come after setText.
                if (isEditEnd) {
                    endEt.setText(suggestionData.title);
                    toLatLng = suggestionData.latLng;
                    recycler_ll.setVisibility(View.GONE);
                } else {
                    startEt.setText(suggestionData.title);
                    fromLatLng = suggestionData.latLng;
                    recycler_ll.setVisibility(View.GONE);
                }

                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes the keyboard after a pick so the map and route panel are not covered.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                // The route is only searched once both ends have coordinates; selecting the first
                // end alone just fills its field.
                if (toLatLng != null && fromLatLng != null) {
                    isSelectNavi = true;
                    if (naviType != 2) {//骑行
                        ride_navi_fl.setVisibility(View.VISIBLE);
                        // naviType 0 is sent to the SDK as ride type 1 and naviType 1 as type 0;
                        // every ride search in this class uses this mapping.
                        if (naviType == 0) {
                            rideNavi(1);
                        } else {
                            rideNavi(0);
                        }
                    } else {
                        walk_navi_fl.setVisibility(View.VISIBLE);
                        walkNavi();
                    }
                }
            }
        });

        // The limit list is fetched early so isStartNavi has it before the user presses start;
        // until it arrives, starts are not limited.
        getLimitList();
        getLocation();
        getClickNaviType(0);
    }

    private void getLocation() {
        // Only works if fine location permission was already granted; without it nothing is set up
        // and no fix ever arrives, leaving strCity null.
        if (ContextCompat.checkSelfPermission(NavigationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationClient = TencentLocationManager.getInstance(this, null);
        mLocationOption = TencentLocationRequest.create();
        //设置定位间隔(单位：毫秒）
        mLocationOption.setInterval(5000);
        //设置定位模式
        mLocationOption.setRequestLevel(3);
        mLocationOption.setAllowGPS(true);

        //地图UI相关设置
        mapUiSetting = tencentMap.getUiSettings();
        // Registering this activity as the location source makes the map call activate, which
        // requests updates again with the same listener.
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
        tencentMap.setLocationCompassHidden(true);
        tencentMap.setTrafficEnabled(true);
        mapUiSetting.setMyLocationButtonEnabled(true);
        // Called again on every mode switch so the newly targeted map also gets the location
        // source and a fresh fix.
        mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);
    }

    @OnClick({R.id.address_end_ed, R.id.address_start_ed, R.id.navi_start_tv, R.id.navi_cycle_ll,
            R.id.navi_electric_ll, R.id.navi_step_ll, R.id.navi_swap_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either field ends swap mode, so typing there starts suggestions again and
            // shows the cursor hidden by the swap.
            case R.id.address_start_ed:
                isSwap = false;
                startEt.setCursorVisible(true);
                break;
            case R.id.address_end_ed:
                isSwap = false;
                endEt.setCursorVisible(true);
                break;
            case R.id.navi_cycle_ll:
                // Bicycle mode is naviType 1, so an existing route is searched with SDK ride type
                // 0.
                tencentMap = mRideNaviView.getMap();
                getClickNaviType(1);
                getLocation();
                if (walk_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.GONE);
                    ride_navi_fl.setVisibility(View.VISIBLE);
                }
                if (isSelectNavi) {
                    rideNavi(0);
                }
                break;
            case R.id.navi_electric_ll:
                // Electric mode is naviType 0, so an existing route is searched with SDK ride type
                // 1.
                tencentMap = mRideNaviView.getMap();
                getClickNaviType(0);
                getLocation();
                if (walk_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.GONE);
                    ride_navi_fl.setVisibility(View.VISIBLE);
                }
                if (isSelectNavi) {
                    rideNavi(1);
                }
                break;
            case R.id.navi_step_ll:
                // Walking uses its own view and map, so tencentMap switches before getLocation and
                // walkNavi draw on it.
                tencentMap = mWalkNaviView.getMap();
                getClickNaviType(2);
                getLocation();
                // Each branch swaps the frames only when the other mode's frame is showing, so
                // pressing the current mode again keeps the layout.
                if (ride_navi_fl.getVisibility() == View.VISIBLE) {
                    walk_navi_fl.setVisibility(View.VISIBLE);
                    ride_navi_fl.setVisibility(View.GONE);
                }
                if (isSelectNavi) {
                    walkNavi();
                }
                break;
            case R.id.navi_start_tv:
                // Navigation does not start here; the popup chooses device sync and then checks
                // the usage limit.
                dialogSync();
                break;
            case R.id.navi_swap_img:
                String startAdr = startEt.getText().toString().trim();
                String endAdr = endEt.getText().toString().trim();
                // Coordinates are copied first because setText re-fires the watchers, and a field
                // set to "" nulls its coordinate before the assignments below run.
                LatLng fromLat = fromLatLng;
                LatLng toLat = toLatLng;
                // Set before any setText so the watchers skip the suggestion search while the
                // texts are exchanged.
                isSwap = true;
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                startEt.setCursorVisible(false);
                endEt.setCursorVisible(false);
                // With both ends filled, texts and coordinates trade places and the route is
                // searched again in the current mode.
                if (!TextUtils.isEmpty(startAdr) && !TextUtils.isEmpty(endAdr)) {
                    startEt.setText(endAdr);
                    endEt.setText(startAdr);
                    toLatLng = fromLat;
                    fromLatLng = toLat;
                    isSelectNavi = true;
                    if (naviType != 2) {//骑行
                        if (naviType == 0) {
                            rideNavi(1);
                        } else {
                            rideNavi(0);
                        }
                    } else {
                        walkNavi();
                    }
                } else {
                    // With one end filled, that address moves to the other field and the route is
                    // marked unselected; e.g. start "A", end "" gives start "", end "A", toLatLng
                    // = old fromLatLng, fromLatLng = null.
                    if (!TextUtils.isEmpty(startAdr) && TextUtils.isEmpty(endAdr)) {
                        startEt.setText("");
                        endEt.setText(startAdr);
                        toLatLng = fromLat;
                        fromLatLng = null;
                        isSelectNavi = false;
                    } else if (TextUtils.isEmpty(startAdr) && !TextUtils.isEmpty(endAdr)) {
                        startEt.setText(endAdr);
                        endEt.setText("");
                        fromLatLng = toLat;
                        toLatLng = null;
                        isSelectNavi = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否超过开始导航上限
     */
    private boolean isStartNavi() {
        // Both values are epoch seconds.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        int roundEndTime = (int) SpUtils.getData("key_navi_time", 0);
        if (naviLimit != null) {
            // No stored round or an expired one opens a new round ending at now + round_time and
            // allows the start; e.g. now 1000 and round_time 86400 store 87400.
            if (roundEndTime != 0) {
                // Inside an open round the start is allowed only while the server's total is below
                // limit_total; with total 3 and limit 3 the toast is shown and false is returned.
                if (roundEndTime > nowTime) {
                    if (naviLimit.getTotal() < naviLimit.getLimit_total()) {
                        return true;
                    }
                    ToastTool.showNormalShort(this, getString(R.string.today_navi_upper_limit_text));
                    return false;
                } else {
                    SpUtils.saveData("key_navi_time", nowTime + naviLimit.getRound_time());
                }
            } else {
                SpUtils.saveData("key_navi_time", nowTime + naviLimit.getRound_time());
            }
        }
        // Also reached when naviLimit is still null, so a missing or failed limit fetch never
        // blocks navigation.
        return true;
    }

    /**
     * 获得搜索结果
     */
    protected void suggestion(String referer) {
        TencentMapOptions mapOptions = new TencentMapOptions();
        mapOptions.setMapKey("YOUR_TENCENT_MAP_KEY");

        // Blank input, such as only spaces, hides the list instead of searching.
        if (referer.trim().length() == 0) {
            recycler_ll.setVisibility(View.GONE);
            return;
        }

        TencentSearch tencentSearch = new TencentSearch(this);
        // strCity comes from the last location fix and is null until one arrives.
        SuggestionParam suggestionParam = new SuggestionParam(referer, strCity);
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int arg0, BaseObject arg1) {
                // A null result hides the list; otherwise the old items are replaced by the new
                // ones without changing visibility, which the caller already set.
                if (arg1 == null) {
                    recycler_ll.setVisibility(View.GONE);
                    return;
                }
                adapter.getData().clear();
                SuggestionResultObject obj = (SuggestionResultObject) arg1;
                List<SuggestionResultObject.SuggestionData> datas = obj.data;
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
                Log.e("test", "suggestion:" + arg0);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                Log.e("test", "error code:" + arg0 + ", msg:" + arg1);
            }
        });

    }

    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

            // Fixes go to the map only with error 0 and after the map has called activate; the SDK
            // result is copied into a platform Location for the map listener.
            if (error == 0 && locationChangedListener != null) {
                Location location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                location.setAccuracy(tencentLocation.getAccuracy());

                locationChangedListener.onLocationChanged(location);
            }
            if (tencentLocation != null && error == 0) {
                LogUtils.e("aMapLocation 经度: " + tencentLocation.getLongitude() + " 纬度: " + tencentLocation.getLatitude() + " 地址: " + tencentLocation.getCity() + "    position: " + tencentLocation.getAddress());
                strCity = tencentLocation.getCity();
                // "#.#" keeps at most one decimal place, e.g. longitude 113.94 becomes "113.9".
                positionLon = Utils.getDecimalFormat("#.#").format(tencentLocation.getLongitude());
                positionLat = Utils.getDecimalFormat("#.#").format(tencentLocation.getLatitude());
                myLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                // A field whose text equals the my-location string takes the fresh fix as its
                // coordinate; the end field is checked first, so only it is updated when both
                // match.
                if (endEt.getText().toString().equals(getString(R.string.my_location_text))) {
                    toLatLng = myLatLng;
                } else if (startEt.getText().toString().equals(getString(R.string.my_location_text))) {
                    fromLatLng = myLatLng;
                }
            } else {
                LogUtils.e("location Error, ErrCode:" + error + ", errInfo:" + reason);
            }
            // Runs on success and failure alike, making each request a one-shot fix.
            mLocationClient.removeUpdates(mLocationListener);
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void onGnssInfoChanged(Object o) {

        }

        @Override
        public void onNmeaMsgChanged(String s) {

        }
    };

    /**
     * 骑行导航点击类型
     */
    private void getClickNaviType(int type) {
        // Every button is reset to the unselected look first, so exactly one is highlighted
        // afterwards.
        navi_electric_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_cycle_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_step_ll.setBackgroundResource(R.drawable.shape_gray19_corner22);
        navi_electric_img.setImageResource(R.mipmap.icon_navi_electric_unclick);
        navi_cycle_img.setImageResource(R.mipmap.icon_navi_cycle_unclick);
        navi_step_img.setImageResource(R.mipmap.icon_navi_step_unclick);
        navi_electric_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        navi_cycle_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        navi_step_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));

        // Only 0, 1 and 2 update naviType; any other value leaves naviType unchanged and all three
        // buttons unselected.
        switch (type) {
            case 0:
                naviType = type;
                navi_electric_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_electric_img.setImageResource(R.mipmap.icon_navi_electric_click);
                navi_electric_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                naviType = type;
                navi_cycle_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_cycle_img.setImageResource(R.mipmap.icon_navi_cycle_click);
                navi_cycle_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 2:
                naviType = type;
                navi_step_ll.setBackgroundResource(R.drawable.shape_green6_corner22);
                navi_step_img.setImageResource(R.mipmap.icon_navi_step_click);
                navi_step_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            default:
                break;
        }


    }

    /**
     * The parameter shadows the naviType field and holds the SDK ride type, which callers derive
     * from the field with 0 and 1 swapped.
     */
    private void rideNavi(int naviType) {
        mRideManager = new TencentRideNaviManager(this);
        mRideManager.setInternalTtsEnabled(true);
        // The view listener is added before the search so the SDK view follows this manager; the
        // class listener is added only when a search actually runs.
        mRideManager.addTencentNaviListener(mRideNaviView);
        RideRouteSearchOptions options = new RideRouteSearchOptions().type(naviType);
        // Without both ends there is no search, only a toast, and the new manager still replaces
        // the old one.
        if (fromLatLng != null && toLatLng != null) {
            NaviPoi startPoint = new NaviPoi(fromLatLng.latitude, fromLatLng.longitude);
            NaviPoi endPoint = new NaviPoi(toLatLng.latitude, toLatLng.longitude);
            mRideManager.addTencentNaviListener(rideNaviListener);
            try {
                mRideManager.searchRoute(startPoint, endPoint, options, new TencentRouteSearchCallback() {
                    @Override
                    public void onCalcRouteSuccess(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> arrayList) {
                        try {
                            // Old markers and polylines are cleared so only this result is drawn;
                            // the summary and markers use the first route in the list.
                            tencentMap.clearAllOverlays();
                            naviInfoLl.setVisibility(View.VISIBLE);
                            distanceTv.setText(String.valueOf(arrayList.get(0).getDistanceInfo()));
                            durationTv.setText(arrayList.get(0).getTime() + getString(R.string.minute));

                            addMarkerDestination(toLatLng.latitude, toLatLng.longitude);
                            addMarkerStart(fromLatLng.latitude, fromLatLng.longitude);
                            addRoutes(arrayList);
                            zoomToRoute(arrayList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCalcRouteFailure(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onRouteSearchFailure(int i, String s) {
                        ToastTool.showNormalLong(NavigationActivity.this, s);
                        if (naviInfoLl.getVisibility() == View.VISIBLE) {
                            naviInfoLl.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown by the search call itself are rethrown unchecked, unlike those
                // raised inside the success callback.
                throw new RuntimeException(e);
            }
        } else {
            ToastTool.showNormalShort(this, "请输入有效位置");
        }
    }

    /**
     * Same flow as rideNavi but with the walking manager and view and no route type option.
     */
    private void walkNavi() {
        mWalkManager = new TencentWalkNaviManager(this);
        mWalkManager.setInternalTtsEnabled(true);
        mWalkManager.addTencentNaviListener(mWalkNaviView);
        if (fromLatLng != null && toLatLng != null) {
            NaviPoi startPoint = new NaviPoi(fromLatLng.latitude, fromLatLng.longitude);
            NaviPoi endPoint = new NaviPoi(toLatLng.latitude, toLatLng.longitude);
            mWalkManager.addTencentNaviListener(walkNaviListener);
            try {
                mWalkManager.searchRoute(startPoint, endPoint, new TencentRouteSearchCallback() {
                    @Override
                    public void onCalcRouteSuccess(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> arrayList) {
                        try {
                            tencentMap.clearAllOverlays();
                            naviInfoLl.setVisibility(View.VISIBLE);
                            distanceTv.setText(String.valueOf(arrayList.get(0).getDistanceInfo()));
                            durationTv.setText(arrayList.get(0).getTime() + getString(R.string.minute));

                            addMarkerDestination(toLatLng.latitude, toLatLng.longitude);
                            addMarkerStart(fromLatLng.latitude, fromLatLng.longitude);
                            addRoutes(arrayList);
                            zoomToRoute(arrayList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCalcRouteFailure(CalcRouteResult calcRouteResult) {

                    }

                    @Override
                    public void onRouteSearchFailure(int i, String s) {
                        ToastTool.showNormalLong(NavigationActivity.this, s);
                        if (naviInfoLl.getVisibility() == View.VISIBLE) {
                            naviInfoLl.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            ToastTool.showNormalShort(this, "请输入有效位置");
        }
    }

    /**
     * 开始导航
     */
    public void startNavi() {
        // Needs the manager created by the last route search; initNaviView returns early if that
        // manager is null.
        initNaviView();
        search_ll.setVisibility(View.GONE);
        titleBar.gone();
        // The map's own location dot is turned off while the SDK guidance view tracks the user.
        tencentMap.setMyLocationEnabled(false);
        // From here the back key is consumed without finishing, so the panel's exit is the way out
        // of guidance.
        isStartNavi = true;
        if (naviType != 2) {
            mRideManager.setInternalTtsEnabled(true);
            mRideManager.addTencentNaviListener(mRideNaviView);
            try {
                // Start failures end guidance through stopNavi, so the search bar and title come
                // back if guidance never begins.
                mRideManager.startNavi(0);
            } catch (Exception e) {
                // 启动失败时结束导航
                stopNavi();
            }
        } else {
            mWalkManager.setInternalTtsEnabled(true);
            mWalkManager.addTencentNaviListener(mWalkNaviView);
            try {
                mWalkManager.startNavi(0);
            } catch (Exception e) {
                // 启动失败时结束导航
                stopNavi();
            }
        }
    }

    /**
     * 结束导航
     */
    public void stopNavi() {
        // The UI is restored before the null check, so with no manager the screen returns to
        // planning mode without stopping anything.
        search_ll.setVisibility(View.VISIBLE);
        tencentMap.setMyLocationEnabled(true);
        titleBar.visible();
        isStartNavi = false;
        if (naviType != 2) {
            if (mRideManager == null) {
                return;
            }
            mRideManager.stopNavi();
            clearNaviView();
            mRideManager.setInternalTtsEnabled(false);

            // The NotifyWriteUtils write of CommandUtils.setExitNav() is sent whether or not sync
            // was chosen in the popup.
            NotifyWriteUtils.getInstance().write(CommandUtils.setExitNav());
            mRideManager.removeTencentNaviListener(mRideNaviView);
            // The route is searched again with a new manager so the preview, markers and summary
            // reappear for the same ends.
            if (naviType == 0) {
                rideNavi(1);
            } else {
                rideNavi(0);
            }
        } else {
            if (mWalkManager == null) {
                return;
            }
            mWalkManager.stopNavi();
            clearNaviView();
            mWalkManager.setInternalTtsEnabled(false);
            NotifyWriteUtils.getInstance().write(CommandUtils.setExitNav());
            mWalkManager.removeTencentNaviListener(mWalkNaviView);
            // Walking mode ends the same way, rebuilding the walking route preview.
            walkNavi();
        }
    }

    private void initNaviView() {
        CarNaviInfoPanel infoPanel;
        if (naviType != 2) {
            if (mRideManager == null) {
                return;
            }
            mRideNaviView.setNaviPanelEnabled(true);
            // Enables and shows the SDK's info panel; its exit listener is attached at the end for
            // either mode.
            infoPanel = mRideNaviView.showNaviInfoPanel();
            CarNaviInfoPanel.NaviInfoPanelConfig config = new CarNaviInfoPanel.NaviInfoPanelConfig();
            infoPanel.setNaviInfoPanelConfig(config);
            config.setRerouteViewEnable(false);
        } else {
            if (mWalkManager == null) {
                return;
            }
            mWalkNaviView.setNaviPanelEnabled(true);
            infoPanel = mWalkNaviView.showNaviInfoPanel();
            CarNaviInfoPanel.NaviInfoPanelConfig config = new CarNaviInfoPanel.NaviInfoPanelConfig();
            infoPanel.setNaviInfoPanelConfig(config);
            config.setRerouteViewEnable(false);
        }
        // The panel's exit button ends guidance through onNaviInfoListener, which calls stopNavi.
        infoPanel.setOnNaviInfoListener(onNaviInfoListener);
    }

    private void clearNaviView() {
        if (naviType != 2) {
            // 清除所有
            mRideNaviView.clearAllRouteUI();
            tencentMap.clearAllOverlays();
            // 隐藏导航view
            mRideNaviView.setNaviPanelEnabled(false);
            mRideNaviView.hideNaviInfoPanel();
        } else {
            // 清除所有
            mWalkNaviView.clearAllRouteUI();
            tencentMap.clearAllOverlays();
            // 隐藏导航view
            mWalkNaviView.setNaviPanelEnabled(false);
            mWalkNaviView.hideNaviInfoPanel();
        }

    }

    private void addMarkerDestination(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the pin's tip marks
        // the destination.
        tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory
                .fromAsset("navi_marker_end.png")).anchor(0.5f, 1f));
    }

    private void addMarkerStart(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Uses the same bottom-centre anchor as the destination marker, with the start icon.
        tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory
                .fromAsset("navi_marker_start.png")).anchor(0.5f, 1f));
    }

    private void addRoutes(ArrayList<RouteData> routes) {
        // 显示主路线
        RouteData mainRouteData = routes.get(0);
        // The flat traffic index list is regrouped into items of traffic code, from index and to
        // index.
        ArrayList<TrafficItem> trafficItems = getTrafficItemsFromList(mainRouteData.getTrafficIndexList());
        int count = mainRouteData.getRoutePoints().size();
        int trafficLength = trafficItems.size();
        int[] colors = new int[count];
        int[] colorPositions = new int[count];

        int offset = 0;
        int pointIndex = 0;
        for (int i = 0; i < trafficLength; i++) {
            // 由路段点索引和路况数据填充路段颜色数组
            int sIndex = trafficItems.get(i).getFromIndex();
            if (sIndex >= pointIndex) {
                pointIndex = sIndex;
            }
            int eIndex = trafficItems.get(i).getToIndex();
            int color = getTrafficColorByCode(trafficItems.get(i).getTraffic());
            for (; pointIndex < eIndex || pointIndex == count - 1; pointIndex++) {
                colors[offset] = color;
                colorPositions[offset] = offset;
                offset++;
            }
            pointIndex = eIndex;
        }
        // The main route is drawn as one polyline over all its points, 15 px wide with direction
        // arrows and a single color, above lower z-index overlays.
        PolylineOptions mainLineOptions = new PolylineOptions()
                .addAll(mainRouteData.getRoutePoints())
                .width(15f)
                .arrow(true)
                .color(Color.parseColor("#00CAF8"))
                .zIndex(10);
        tencentMap.addPolyline(mainLineOptions);
    }

    private void zoomToRoute(RouteData routeData) {
        // Padding from dimension resources keeps the route clear of the search bar and summary
        // panel when the camera fits it.
        int leftPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_left);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_top);
        int rightPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_right);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_bottom);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds cover every point of the route, so the whole path fits on screen after the
        // padded camera move.
        builder.include(routeData.getRoutePoints());
        LatLngBounds latLngBounds = builder.build();
        // The padding is passed in left, right, top, bottom order, not the order in which it was
        // read.
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, leftPadding, rightPadding, topPadding, bottomPadding);
        tencentMap.moveCamera(update);
    }

    private void dialogSync() {
        @SuppressLint("InflateParams") final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_device_sync, null);
        // Created anew on each tap of the start button; the field keeps only the latest popup so
        // the buttons can dismiss it.
        popupWindow = new PopupWindow(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can receive touch and dismiss events from the
        // platform window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);//设置点击其他地方不消失
        // 监听消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal from any path undoes the 0.5 dimming applied below.
                backgroundAlpha(1f);
            }
        });
        //点击事件

        TextView cancelTv = layout.findViewById(R.id.cancel_tv);
        TextView syncTv = layout.findViewById(R.id.sync_tv);

        backgroundAlpha(0.5f);

        // Declining sync still starts navigation, just with isSyncDevice false so prompts are not
        // sent to the device.
        cancelTv.setOnClickListener(view -> {
            isSyncDevice = false;
            // The usage is reported only if the local round check allows the start; when it
            // refuses, the popup just closes.
            if (isStartNavi()) {
                postLimitTimes();
                startNavi();
                naviInfoLl.setVisibility(View.GONE);
            }
            popupWindow.dismiss();
        });

        // Same as cancel but with sync on, so onVoiceBroadcast writes each prompt to the device.
        syncTv.setOnClickListener(view -> {
            isSyncDevice = true;
            if (isStartNavi()) {
                postLimitTimes();
                startNavi();
                naviInfoLl.setVisibility(View.GONE);
            }
            popupWindow.dismiss();
        });
        //设置layout在PopupWindow中显示的位置
        popupWindow.showAtLocation(naviInfoLl, Gravity.BOTTOM, 0, QMUIDisplayHelper.dp2px(NavigationActivity.this, 16));
    }

    /**
     * 导航功能的次数限制信息
     */
    private LimitListBean naviLimit;

    public void getLimitList() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The sign is computed over the public parameters before it is itself added to the map.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getLimitList(map),
                limitListBeans -> {
                    if (limitListBeans != null) {
                        for (int i = 0; i < limitListBeans.size(); i++) {
                            // If several entries have func_id 4, the last one in the list wins.
                            if (limitListBeans.get(i).getFunc_id() == 4) {
                                naviLimit = limitListBeans.get(i);
                            }
                        }
                    }
                },
                throwable -> {
                });
    }

    /**
     * 上报次数
     */
    private void postLimitTimes() {
        Map<String, String> map = Constants.getPubQueryMap();
        // func_id is added before signing so the sign covers it.
        map.put("func_id", "4");
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLimitTimes(map), limitTimesBean -> {
            LogUtils.e("上报次数-----》" + JsonUtils.toJson(limitTimesBean));
            // The limit list is refetched after a report so the next isStartNavi check sees the
            // new total.
            getLimitList();
        }, throwable -> {
            // Errors are assumed to be ApiException; code "1002" shows the generic network error
            // string, others show the exception's display message.
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) { //网络异常
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * Called by the SDK info panel's exit button to end guidance.
     */
    private CarNaviInfoPanel.OnNaviInfoListener onNaviInfoListener = () -> stopNavi();

    /**
     * Mostly logs SDK events; the part that matters is onVoiceBroadcast, which forwards prompts to
     * the device during synced riding navigation.
     */
    private TencentRideNaviListener rideNaviListener = new TencentRideNaviListener() {
        @Override
        public void onDirectionUpdateBySensor(float v) {
            LogUtils.e("navigation-----方向------>" + v);
        }

        @Override
        public void onGpsWeakNotify() {

        }

        @Override
        public void onGpsStrongNotify() {

        }

        @Override
        public void onChangeRes(boolean b) {

        }

        @Override
        public void onStartNavi() {
            LogUtils.e("navigation----->start");
        }

        @Override
        public void onStopNavi() {
            LogUtils.e("navigation----->end");
        }

        @Override
        public void onArrivedDestination() {

        }

        @Override
        public void onGpsStatusChanged(boolean b) {

        }

        @Override
        public void onUpdateNavigationData(NavigationData navigationData) {

        }

        @Override
        public void onRecalculateRouteSuccess(ArrayList<RouteData> arrayList) {

        }

        @Override
        public void onUpdateCurrentRoute(RouteData routeData) {
            LogUtils.e("navigation-----RouteData------->" + JsonUtils.toJson(routeData.getSegments()));
            LogUtils.e("navigation-----RouteData---Lat---->" + routeData.getRoutePoints().size());
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {

        }

        @Override
        public void onGpsRssiChanged(int i) {
            LogUtils.e("navigation-----GPS------->" + i);
        }

        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            LogUtils.e("navigation-----naviTts------->" + naviTts.getText());
            // The prompt text is matched against localized phrases, first match winning: straight
            // 1, left 2, right 3, turn 4, else 0; text holding both the straight and left phrases
            // gets 1.
            if (isSyncDevice) {
                int type = 0;
                if (naviTts.getText().contains(getString(R.string.go_straight_text))) {
                    type = 1;
                } else if (naviTts.getText().contains(getString(R.string.to_the_left_text))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text2))) {
                    type = 2;
                } else if (naviTts.getText().contains(getString(R.string.to_the_right_text))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text2))) {
                    type = 3;
                } else if (naviTts.getText().contains(getString(R.string.make_a_turn_text))) {
                    type = 4;
                }
                // The full prompt text is sent with its type for every prompt, including those of
                // type 0.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendNav((byte) type, naviTts.getText()));
            }
            // The return value goes back to the SDK and is 0 whether or not the prompt was
            // forwarded.
            return 0;
        }
    };

    /**
     * Only onVoiceBroadcast does work here; the other walking callbacks are left empty.
     */
    private TencentWalkNaviListener walkNaviListener = new TencentWalkNaviListener() {
        @Override
        public void onStartNavi() {

        }

        @Override
        public void onStopNavi() {

        }

        @Override
        public void onArrivedDestination() {

        }

        @Override
        public void onGpsStatusChanged(boolean b) {

        }

        @Override
        public void onUpdateNavigationData(NavigationData navigationData) {

        }

        @Override
        public void onRecalculateRouteSuccess(ArrayList<RouteData> arrayList) {

        }

        @Override
        public void onUpdateCurrentRoute(RouteData routeData) {

        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {

        }

        @Override
        public void onGpsWeakNotify() {

        }

        @Override
        public void onGpsStrongNotify() {

        }

        @Override
        public void onGpsRssiChanged(int i) {

        }

        @Override
        public void onDirectionUpdateBySensor(float v) {

        }

        @Override
        public void onChangeRes(boolean b) {

        }

        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            LogUtils.e("navigation-----naviTts------->" + naviTts.getText());
            if (isSyncDevice) {
                int type = 0;
                // Same mapping as for riding, checking both left and both right phrase strings.
                if (naviTts.getText().contains(getString(R.string.go_straight_text))) {
                    type = 1;
                } else if (naviTts.getText().contains(getString(R.string.to_the_left_text))
                        || naviTts.getText().contains(getString(R.string.to_the_left_text2))) {
                    type = 2;
                } else if (naviTts.getText().contains(getString(R.string.to_the_right_text))
                        || naviTts.getText().contains(getString(R.string.to_the_right_text2))) {
                    type = 3;
                } else if (naviTts.getText().contains(getString(R.string.make_a_turn_text))) {
                    type = 4;
                }
                NotifyWriteUtils.getInstance().write(CommandUtils.sendNav((byte) type, naviTts.getText()));
            }
            return 0;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Both navi views exist in the layout, so each lifecycle step is passed to both whichever
        // mode is showing.
        if (mRideNaviView != null) {
            mRideNaviView.onStart();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRideNaviView != null) {
            mRideNaviView.onStop();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRideNaviView != null) {
            mRideNaviView.onResume();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRideNaviView != null) {
            mRideNaviView.onPause();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are destroyed, location updates removed and the BLE listener unregistered before
        // the base class is destroyed.
        if (mRideNaviView != null) {
            mRideNaviView.onDestroy();
        }
        if (mWalkNaviView != null) {
            mWalkNaviView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.removeUpdates(mLocationListener);
        }
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha from 0.0 to 1.0; 0.5 dims the screen behind the popup and 1 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // Uses the client and request built in getLocation, so getLocation has to run before the
        // map calls this method.
        int error = mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);
        // Codes 1, 2 and 3 are only logged with their own messages; any other value, including 0,
        // is not reported.
        switch (error) {
            case 1:
                LogUtils.e("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                LogUtils.e("AndroidManifest 中配置的 key 不正确");
                break;
            case 3:
                LogUtils.e("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * 获取路段数据
     */
    private ArrayList<TrafficItem> getTrafficItemsFromList(ArrayList<Integer> trafficIndexList) {
        ArrayList<TrafficItem> trafficItems = new ArrayList<>();

        // Each traffic item uses three consecutive entries: code, from index, to index; e.g. [0,
        // 0, 5, 2, 5, 9] gives (0, 0 to 5) and (2, 5 to 9). A size that is not a multiple of three
        // throws IndexOutOfBoundsException on the last partial group.
        for (int i = 0; i < trafficIndexList.size(); i+=3) {
            TrafficItem item = new TrafficItem();
            item.setTraffic(trafficIndexList.get(i));
            item.setFromIndex(trafficIndexList.get(i + 1));
            item.setToIndex(trafficIndexList.get(i + 2));
            trafficItems.add(item);
        }

        return trafficItems;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; it finishes only when guidance is not running, so the
        // panel's exit is the only way out during navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isStartNavi) {
                finish();
            }
            return true;
        }
        // Other keys return false here without calling the default handler.
        return false;
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {
        // Reacts only when sync was chosen and the manager confirms no connection; guidance is
        // stopped first so its exit cleanup runs before the screen closes.
        if (isSyncDevice && !MBleManager.getInstance().isConnect()) {
            stopNavi();
            finish();
            ToastTool.showNormalShort(this, getString(R.string.dis_device_hint_text));
        }
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onNotifySuccess(String notifySuccessUUID) {

    }

    @Override
    public void onNotifyFail(String notifyFailUUID) {

    }

    private int getTrafficColorByCode(int traffic) {
        int color;
        // Maps traffic codes 0 to 4 to fixed opaque ARGB colors; any other code gives opaque
        // white.
        switch (traffic) {
            case 0:
                color = 0xFF00CC66;
                break;
            case 1:
                color = 0xFFF5CC00;
                break;
            case 2:
                color = 0xFFF24854;
                break;
            case 3:
                color = 0xFF4E8CFF;
                break;
            case 4:
                color = 0xFF992529;
                break;
            default:
                color = 0xFFFFFFFF;
                break;
        }
        return color;
    }
}
