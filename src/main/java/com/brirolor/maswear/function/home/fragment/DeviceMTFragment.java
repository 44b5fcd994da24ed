/*
 * Runs the device tab for a paired wearable. It shows binding, connection and battery state plus
 * quick setting toggles, and turns taps into BLE commands written through NotifyWriteUtils. Most
 * commands go out only when BleUtils.isDeviceIdle() holds, and many open a non-cancelable loading
 * tip that closes when the matching EventBus result (DeviceSettingEvent, WeatherSetEvent) arrives
 * or the device disconnects. Device state is shared through AppConfig and the "DEVICE_INFO"
 * preference: setConnect re-reads them to redraw the header, and EventBus string events plus
 * BleStateListener callbacks trigger those redraws. init must run before any other handler,
 * because it registers for events and builds the adapter, dialogs and tip dialog they all use;
 * onDestroy undoes those registrations.
 */
package com.brirolor.maswear.function.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DeviceLanguageUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.event.ReadDeviceNameEvent;
import com.brirolor.maswear.event.WeatherSetEvent;
import com.brirolor.maswear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.brirolor.maswear.function.contact.ContactActivity;
import com.brirolor.maswear.function.device.AlarmActivity;
import com.brirolor.maswear.function.device.BasicRepetitionPeriodActivity;
import com.brirolor.maswear.function.device.BleScanActivity;
import com.brirolor.maswear.function.device.DNDRaiseActivity;
import com.brirolor.maswear.function.device.Device5610OtaActivity;
import com.brirolor.maswear.function.device.DeviceOtaActivity;
import com.brirolor.maswear.function.device.DialActivity;
import com.brirolor.maswear.function.device.FunctionUsageTutorialActivity;
import com.brirolor.maswear.function.device.HealthNewSettingActivity;
import com.brirolor.maswear.function.device.NotificationAppMTActivity;
import com.brirolor.maswear.function.device.OtaTestActivity;
import com.brirolor.maswear.function.device.PowerSavingActivity;
import com.brirolor.maswear.function.device.ScanCodeActivity;
import com.brirolor.maswear.function.device.bpwreminder.BpwAEventReminderSettingActivity;
import com.brirolor.maswear.function.device.bpwreminder.BpwEventReminderActivity;
import com.brirolor.maswear.function.device.nfc.activity.NfcActivity;
import com.brirolor.maswear.function.home.fragment.adapter.DeviceFunctionAdapter;
import com.brirolor.maswear.function.home.fragment.bean.DeviceFunBean;
import com.brirolor.maswear.function.home.fragment.bean.DeviceFunction;
import com.brirolor.maswear.function.qrcode.strqr.DeviceQrCodeStrActivity;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.CustomHeartSedentary;
import com.brirolor.maswear.view.dialog.ConnectStatesDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class DeviceMTFragment extends BaseStatusBarFragment implements PermissionCallback , BleStateListener, CustomHeartSedentary.IOnHeartSedentaryListener {
    /**
     * Serves as the Message.what code for the language chooser and is also passed to ChooserUtils
     * with this fragment's handler, so the chosen position comes back through handleMessage under
     * this code.
     */
    private final int SELECT_LANGUAGE_CODE = 1004;
    /**
     * Request code for ScanCodeActivity; onActivityResult acts on the scanned text only when this
     * code comes back with RESULT_OK.
     */
    private final int REQUEST_SCAN_QRCODE = 1005;
    /**
     * Message.what posted 2500 ms after a find-device write; handling it clears isFindBracelet so
     * the command can be sent again.
     */
    private final int FIND_BRACELET_TIMEOUT = 1007;
    @BindView(R.id.fragment_device_bind_rl)
    RelativeLayout bindRl;
    @BindView(R.id.device_fragment_ll)
    LinearLayout device_fragment_ll;
    @BindView(R.id.fragment_device_bind_text_ll)
    LinearLayout bindTextLl;
    @BindView(R.id.fragment_device_info_ll)
    LinearLayout deviceInfoLl;
    @BindView(R.id.fragment_device_info_img)
    ImageView deviceInfoImg;
    @BindView(R.id.fragment_device_profile_img)
    ImageView profileImg;
    @BindView(R.id.fragment_device_disconnect_add_rl)
    ShadowLayout addRl;
    @BindView(R.id.fragment_device_battery_img)
    ImageView batteryImg;
    @BindView(R.id.fragment_device_name_mac_tv)
    TextView deviceNameMacTv;
    @BindView(R.id.fragment_device_states_img)
    ImageView deviceStatesImg;
    @BindView(R.id.fragment_device_states_tv)
    TextView deviceStatesTv;
    @BindView(R.id.fragment_device_function_recycler)
    RecyclerView functionRecycler;
    @BindView(R.id.fragment_device_profile_ll)
    ShadowLayout profileSl;
    @BindView(R.id.layout_device_wearing_ll)
    ShadowLayout layoutDeviceWearingLl;

    /**
     * Replaced by every requestPermission call; onRequestPermissionsResult forwards to it and
     * onPermissionsDenied reads its permission info, so both depend on a request having been made
     * first.
     */
    private YCPermissionRequester ycPermissionRequester = null; //请求权限的工具类
    private DeviceFunctionAdapter functionAdapter;
    /**
     * Guards against stacking find-device writes: set on the tap, then cleared by the timeout
     * message or by any connect, notify or disconnect callback below.
     */
    private boolean isFindBracelet = false;
    /**
     * Bottom sheet that holds profileView with the profile wheel; built once in init and reused on
     * every profile tap.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View profileView;
    private LoopView profileLoop;
    private TextView profileTitleTv;
    /**
     * When true, the next onResume clears it and opens the camera screen, but only if CAMERA is
     * granted by then.
     */
    private boolean isGoCamera = false;
    /**
     * Address parsed from the last scanned QR code; written into DEVICE_INFO on bind success and
     * cleared on bind success or connect failure.
     */
    private String scanMac;

    /**
     * Options shown by the language chooser, rebuilt each time it opens; handleMessage looks up
     * the chosen position in this list, so the list must not change between showing the dialog and
     * the choice.
     */
    private final List<String> itemMoreSettingData = new ArrayList<>();

    /**
     * Pending language code: -1 means none. It is set when the command is written and is copied
     * into AppConfig only when a successful key-1 DeviceSettingEvent arrives, then reset to -1.
     */
    private int languageCode = -1;


    @BindView(R.id.fragment_device_hour_system_img) //24小时制
            ImageView hourSystemImg;
    @BindView(R.id.fragment_device_hour_system_tv) //24小时制
            TextView hourSystemTv;

    @BindView(R.id.fragment_device_profile_tv)
            TextView profileTv;

    @BindView(R.id.fragment_device_wearing_img) //戴戒
            ImageView wearingImg;
    @BindView(R.id.fragment_device_wearing_tv) //戴戒
            TextView wearingTv;

    @BindView(R.id.customHeartSedentary)
    CustomHeartSedentary customHeartSedentary;

    @BindView(R.id.bottom_setting_layout)
    View healthAutoLy;

    @BindView(R.id.iv_rotation)
    ImageView ivRotation;

    /**
     * Expanded state of the inline health panel; flipped on each tap of the health row when the
     * settings screen is not opened instead.
     */
    private boolean isOpenSet;


    /**
     * Full language names from the string array; a name's index here is the code sent to the
     * device and the value kept as getLanguage, which the chooser uses to find the preselected
     * name.
     */
    private List<String> languageList;

    /**
     * Created on the first QR scan only, so every reader checks it for null first.
     */
    private ConnectStatesDialog connectStatesDialog;
    /**
     * Created near the end of init and shared by every command that waits for a result; it cannot
     * be cancelled by the user, so only code paths that dismiss it can close it.
     */
    private QMUITipDialog tipDialog;


    /**
     * Bound to the main looper, so the timeout and chooser messages are handled on the UI thread,
     * where the shared list and views can be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == FIND_BRACELET_TIMEOUT) {
                isFindBracelet = false;
            } else if (msg.what == SELECT_LANGUAGE_CODE) {
                // The chooser carries the selected position in msg.obj as a boxed int.
                int selectIndex = (int) msg.obj;
                String languageName = itemMoreSettingData.get(selectIndex);
                // When the device is busy the choice is dropped: no command is written and neither
                // the auto flag nor languageCode changes.
                if (BleUtils.isDeviceIdle()) {
                    if (languageName.equals(getString(R.string.text_follow_system))) {
                        SpUtils.saveData("key_language_auto",true);
                        // Follow-system mode stores the auto flag and derives the code from the
                        // phone's current language, so the device gets whatever code
                        // DeviceLanguageUtils maps that language to.
                        languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                    } else {
                        SpUtils.saveData("key_language_auto",false);
                        // Maps the displayed name back to its position in the full array, so a
                        // name at index 3 of R.array.language_arr sends code 3 even when the shown
                        // list is shorter.
                        languageCode = languageList.indexOf(languageName);
                    }
                    // The code stays in languageCode until settingResult sees key 1; a failed
                    // result leaves the stored language unchanged.
                    NotifyWriteUtils.getInstance().write(CommandUtils.setLanguage(languageCode));
                }
            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_device_mt;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroy; without this none of the @Subscribe handlers
        // below receive events.
        EventBus.getDefault().register(this);
        // Adds this fragment as a BleStateListener so the connect and disconnect callbacks below
        // fire; onDestroy removes it.
        MBleManager.getInstance().addConnectStateListener(this);
        customHeartSedentary.setOnHeartSedentaryListener(this);
        // Arrays.asList returns a fixed-size list over the resource array; it is only read, never
        // resized.
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_arr));
        functionAdapter = new DeviceFunctionAdapter(R.layout.item_device_function);
        // One listener for the whole grid that dispatches on the bean's DeviceFunction rather than
        // on position, because the list's contents change with connection state and supported
        // features.
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceFunBean item = functionAdapter.getData().get(position);
            switch (item.getFunction()) {
                case FIND_DEVICE: //查找设备
                    if (BleUtils.isDeviceIdle()) {
                        if (!isFindBracelet) {
                            isFindBracelet = true;
                            // Arms the 2500 ms timeout before writing, so the flag is released
                            // even if no callback ever arrives.
                            handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT,2500);
                            NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                        }
                    }
                    break;
                case SYNC_TIME: //同步时间
                    if (BleUtils.isDeviceIdle()) {
                        // The spinner stays up until a result event or a disconnect dismisses it.
                        tipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendSystemTime());
                    }
                    break;
                case PUSH_WEATHER: //推送天气
                    if (BleUtils.isDeviceIdle()) {
                        // Without fine location the click does nothing but toast; the return
                        // leaves the lambda and no weather is sent.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ToastTool.showNormalShort(mActivity, getString(R.string.permission_no_location_title));
                            return;
                        }
                        NetWeatherBean.DayWeatherBean dayWeatherBean = AppConfig.getInstance().getDayWeatherBean();
                        // No cached day weather: the posted string event asks for a fetch, and the
                        // user has to tap again once data exists.
                        if (dayWeatherBean == null) {
                            ToastTool.showNormalShort(mActivity, getString(R.string.getting_weather_waite));
                            EventBus.getDefault().post("event_get_weather_info");
                        } else {
                            tipDialog.show();
                            // Devices with 7-day support also get the full forecast list when one
                            // is cached, sent before and in addition to the single-day packet
                            // below.
                            if (AppConfig.getInstance().getDeviceFun().isSupport7Weather() && AppConfig.getInstance().getNetWeatherBean()!=null){//7天天气
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(AppConfig.getInstance().getNetWeatherBean().getList(), AppConfig.getInstance().getCityName()));
                            }
                            if (AppConfig.getInstance().getDeviceFun().isSupportNewWeather()) { //true 新协议
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendNewWeatherInfo(dayWeatherBean, AppConfig.getInstance().getCityName()));
                            } else {
                                // Legacy packet: a null air-pollution block sends 0, the high is
                                // rounded up and the low rounded down, so 25.2 and 14.8 go out as
                                // 26 and 14. Humidity is cut to its low byte, so 65.0 becomes 65
                                // while 300 would wrap to 44. The 0 argument is passed as is.
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(
                                        dayWeatherBean.getDate(),
                                        dayWeatherBean.getWeatherCode(),
                                        dayWeatherBean.getAirPollution() != null ? (int) dayWeatherBean.getAirPollution().getAir() : 0,
                                        dayWeatherBean.getTemperature(),
                                        (int) Math.ceil(dayWeatherBean.getTempMax()),
                                        (int) Math.floor(dayWeatherBean.getTempMin()),
                                        0,
                                        (byte) ((int) dayWeatherBean.getHumidity() & 0xFF),
                                        AppConfig.getInstance().getCityName()
                                ));
                            }
                        }
                    }
                    break;
                case RESTORE_FACTORY: //恢复出厂
                    // Shown regardless of idle state; the popup's confirm button does its own idle
                    // check.
                    dialogRestoreOTA();
                    break;
                case CONTACT: //通讯录
                    if (BleUtils.isDeviceIdle()){
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            // Contacts open directly only when READ_CONTACTS is already granted.
                            showActivity(ContactActivity.class);
                        } else { //没有权限
                            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setTitle(getString(R.string.hint_text))
                                    .setMessage(getString(R.string.permission_no_contact_msg))
                                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                        // When a rationale is due, the runtime prompt is shown
                                        // again with request code 1003, which
                                        // onRequestPermissionsResult turns into opening
                                        // ContactActivity once granted; otherwise the user is sent
                                        // to the app's system settings page to grant it there.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
                                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1003);
                                        } else {
                                            Intent mIntent = new Intent();
                                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                            mIntent.setData(uri);
                                            startActivity(mIntent);
                                        }
                                        dialog1.dismiss();
                                    }).create();
                            // Non-cancelable, so the user must pick one of the two actions.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                    break;

                case DIAL: //表盘库
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(DialActivity.class);
                    }
                    break;

                case NFC: //NFC
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(NfcActivity.class);
                    }
                    break;

                case REMOTE_PHOTO: //远程拍照
                    if (BleUtils.isDeviceIdle()) {
                        requestCameraPermission(true);
                    }
                    break;

                case ALARM_SETTING: //闹钟设置
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(AlarmActivity.class);
                    }
                    break;

                case WALLET: //钱包
                    // Opens without an idle check, unlike most entries.
                    showActivity(DeviceQrCodeStrActivity.class);
                    break;

                case LANGUAGE_SETTING: //语言设置
                    if (BleUtils.isDeviceIdle()) {
                        // Cleared first so repeated opens do not append duplicate options.
                        itemMoreSettingData.clear();
                        if (AppConfig.getInstance().getDeviceSettingInfo()!=null){
                            // "Follow system" is offered only when the phone's language maps to a
                            // code the device reports as supported, and it then sits at index 0.
                            if (DeviceLanguageUtils.isSupportLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()))) {
                                itemMoreSettingData.add(getString(R.string.text_follow_system));
                            }
                            itemMoreSettingData.addAll(AppConfig.getInstance().getDeviceSettingInfo().getLanguageList());
                        }else {
                            // Without device setting info a fixed three-name fallback list is
                            // shown.
                            itemMoreSettingData.add(getString(R.string.set_format_language_en));
                            itemMoreSettingData.add(getString(R.string.text_simple_chinese));
                            itemMoreSettingData.add(getString(R.string.text_traditional_chinese));
                        }
                        // Preselection defaults to the first option; the auto flag, which reads
                        // true when never saved, selects "follow system", otherwise the stored
                        // code's name is used when it lies inside the array.
                        String languageName = itemMoreSettingData.get(0);
                            if ((boolean) SpUtils.getData("key_language_auto",true)) {
                                languageName = getString(R.string.text_follow_system);
                            } else if (AppConfig.getInstance().getDeviceSettingInfo().getLanguage() < languageList.size()) {
                                languageName = languageList.get(AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
                            }

                        // The result comes back to handler as a SELECT_LANGUAGE_CODE message
                        // carrying the chosen index.
                        ChooserUtils.showSingleDialog(mActivity, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, languageName, itemMoreSettingData,1);
                    }
                    break;


                case RAISE_TO_WAKE: //抬手亮屏
                    if (BleUtils.isDeviceIdle()) {
                        Intent activityRaise = new Intent(mActivity, DNDRaiseActivity.class);
                        // DNDRaiseActivity serves two settings; the "value" extra selects
                        // raise-to-wake (0) or do-not-disturb (1), with the title passed as a
                        // resource id.
                        activityRaise.putExtra("title",R.string.set_basic_hand_bright);
                        activityRaise.putExtra("value",0);
                        startActivity(activityRaise);
                    }
                    break;

                case DND:
                    if (BleUtils.isDeviceIdle()) {
                        Intent activityDnd = new Intent(mActivity, DNDRaiseActivity.class);
                        activityDnd.putExtra("title",R.string.disturb_mode_text);
                        activityDnd.putExtra("value",1);
                        startActivity(activityDnd);
                    }
                    break;

                case POWER_SAVING: //省电模式
                    showActivity(PowerSavingActivity.class);
                    break;

                case OTA: //OTA
                    if (BleUtils.isDeviceIdle()) {
                        // DeviceOtaActivity opens only when both isOTA and isIs5610TypeAndDFU are
                        // false; either flag being true selects Device5610OtaActivity.
                        showActivity(!AppConfig.getInstance().getDeviceFun().isOTA() && !AppConfig.getInstance().isIs5610TypeAndDFU() ? DeviceOtaActivity.class : Device5610OtaActivity.class);
                    }
                    break;
            }
        });
        // Three columns, so the function entries wrap into rows of three.
        functionRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        functionRecycler.setAdapter(functionAdapter);
        // Fills the grid from the current connection and feature state; setDeviceFunction rebuilds
        // it later when features arrive.
        functionAdapter.getData().addAll(getDeviceFunctionList());
        functionAdapter.notifyDataSetChanged();

        // Inflated without a parent because it becomes the bottom sheet's content below.
        profileView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        initProfileView();
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setContentView(profileView);
        // Clears the sheet container's background so only the inflated layout's own background
        // shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Draws the header from saved state right away, before any BLE callback arrives.
        setConnect();
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // The tip cannot be closed by back or outside taps; result handlers, timeouts and
        // disconnects dismiss it.
        tipDialog.setCancelable(false);
        if (Constants.isKApp) {
            // INVISIBLE rather than GONE keeps the card's space, so the neighbouring layout does
            // not shift.
            layoutDeviceWearingLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a fresh popup each time with factory reset and firmware update choices, dimming the
     * window while it is shown and restoring it on dismiss. Confirm acts only when the device is
     * idle, and it either writes the reset command or opens the firmware screen.
     */
    private  void dialogRestoreOTA(){
        View view = getLayoutInflater().inflate(R.layout.dialog_restore_ota, null);
        PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        //设置点击外部可关闭PopupWindow
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable, outside-touchable and the background drawable set above let a tap outside
        // close the popup.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        //显示PopupWindow
        popWindow.showAtLocation(device_fragment_ll, Gravity.CENTER, 0, 0);
        // Any way the popup closes, whether by cancel, confirm or an outside tap, restores full
        // window alpha here.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity to half opacity once the popup is on screen.
        backgroundAlpha(0.5f);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        RadioButton rb_restore = view.findViewById(R.id.rb_restore);
        RadioButton rb_update = view.findViewById(R.id.rb_update);
        // The update option becomes visible only when the device reports isOTA; otherwise it keeps
        // its layout visibility.
        if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().isOTA()){
            rb_update.setVisibility(View.VISIBLE);
        }
        TextView cancel = view.findViewById(R.id.text_cancel);
        TextView confirm = view.findViewById(R.id.text_confirm);
        cancel.setOnClickListener(v -> {
            popWindow.dismiss();
        });
        confirm.setOnClickListener(v -> {
            // While the device is busy, confirm does nothing and the popup stays open.
            if (BleUtils.isDeviceIdle()){
                if (radioGroup.getCheckedRadioButtonId()==rb_restore.getId()){
                    // The reset is sent only when connected; the spinner closes itself after 13000
                    // ms rather than waiting for a result event.
                    if (MBleManager.getInstance().isConnect()){
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendRestoreFactory());
                        tipDialog.show();
                        handler.postDelayed(()->{
                            tipDialog.dismiss();
                        },13000);
                    }
                }else {
                    // Any choice other than reset goes to firmware update, with the screen picked
                    // by the same two flags as the OTA grid entry.
                    showActivity(!AppConfig.getInstance().getDeviceFun().isOTA() && !AppConfig.getInstance().isIs5610TypeAndDFU() ? DeviceOtaActivity.class : Device5610OtaActivity.class);
                }
                popWindow.dismiss();
            }

        });

    }

    /**
     * 功能描述：设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment, so the dimming
        // also covers the toolbar and other fragments.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * Sets up the ring-profile wheel inside the bottom sheet; confirm writes the selected index
     * only when idle and always closes the sheet.
     */
    private void initProfileView() {
        profileTitleTv = profileView.findViewById(R.id.select_ring_type_title_tv);
        profileTitleTv.setText(R.string.text_device_profile);
        profileLoop = profileView.findViewById(R.id.select_ring_type_loop);
        profileLoop.setDividerColor(Color.TRANSPARENT);
        profileLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
        profileLoop.setOuterTextColor(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));
        profileView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        profileView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                // The wheel index 0 to 3 is sent as the profile code; settingResult key 19 later
                // stores the same index, so the wheel must not move before the result arrives.
                NotifyWriteUtils.getInstance().write(CommandUtils.setProfile(profileLoop.getSelectedItem()));
            }
            // The sheet closes even when the device was busy and nothing was sent.
            bottomSheetDialog.dismiss();
        });
        // This order fixes the codes 0 mute, 1 ring, 2 vibrate, 3 ring and vibrate, which must
        // match the switch in setProfile.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.text_mute));
        strings.add(getString(R.string.text_ring_only));
        strings.add(getString(R.string.text_vibrate_only));
        strings.add(getString(R.string.text_ring_and_vibrate));
        profileLoop.setItems(strings);
    }


    /**
     * Redraws the cached settings: setting24Hour equal to 1 shows 24-hour and anything else
     * 12-hour; wearing equal to 2 shows right hand and anything else left hand. It then refreshes
     * the profile card and the heart and sedentary view.
     */
    private void setSettingStates() {
        int hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        hourSystemImg.setImageResource(hour == 1 ? R.mipmap.icon_24_hour : R.mipmap.icon_12_hour);
        hourSystemTv.setText(hour == 1 ? R.string.setting_time_24 : R.string.setting_time_12);

        int wearing = AppConfig.getInstance().getDeviceSettingInfo().getWearing();
        wearingImg.setImageResource(wearing == 2 ? R.mipmap.icon_wearing_right : R.mipmap.icon_wearing_left);
        wearingTv.setText(getString(wearing == 2 ? R.string.set_basic_right_hand : R.string.set_basic_left_hand));

        setProfile();

        customHeartSedentary.loadData();
    }


    /**
     * Profile values outside 0 to 3 match no case, so the card keeps whatever icon and text it
     * showed before.
     */
    private void setProfile() {
        int profile = AppConfig.getInstance().getDeviceSettingInfo().getProfile();
        switch (profile) {
            case 0:
                profileImg.setImageResource(R.mipmap.icon_device_profile_mute);
                profileTv.setText(R.string.text_mute);
                break;
            case 1:
                profileImg.setImageResource(R.mipmap.icon_device_profile_ring);
                profileTv.setText(R.string.text_ring_only);
                break;
            case 2:
                profileImg.setImageResource(R.mipmap.icon_device_profile_vibrate);
                profileTv.setText(R.string.text_vibrate_only);
                break;
            case 3:
                profileImg.setImageResource(R.mipmap.icon_device_profile_ring_and_vibrate);
                profileTv.setText(R.string.text_ring_and_vibrate);
                break;
        }

    }

    /**
     * Redraws the header from the saved DEVICE_INFO and the live connection, with three outcomes:
     * no saved device, saved but unbound, or bound and either connected or disconnected.
     */
    private void setConnect() {
        if (!isAdded()) return;
        // Posted to the UI thread, so it can be called from BLE callbacks and delayed runnables on
        // any thread.
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            // No saved device: the header becomes a tappable add prompt.
            if (deviceBean == null) { //未绑定
                bindRl.setClickable(true);
                bindTextLl.setVisibility(View.VISIBLE);
                deviceInfoLl.setVisibility(View.GONE);
                deviceInfoImg.setImageResource(R.mipmap.icon_device_info_add);
                return;
            }
            if (deviceBean.isBind()) { //已绑定
                bindTextLl.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);
                bindRl.setClickable(false);
                String deviceName = deviceBean.getName();
                String deviceMac = deviceBean.getMac();
                String newDeviceMac = "";
                // Long addresses show their last five characters, so "AA:BB:CC:DD:EE:FF" becomes
                // "EE:FF"; shorter saved values fall back to the live connection's address, or to
                // an empty string when not connected.
                if (deviceMac.length() > 5) {
                    newDeviceMac = deviceMac.substring(deviceMac.length() - 5);
                } else {
                    if (MBleManager.getInstance().isConnect()) {
                        newDeviceMac = MBleManager.getInstance().getDeviceAddress().substring(MBleManager.getInstance().getDeviceAddress().length() - 5);
                    }
                }
                if (deviceName == null) {
                    deviceName = "";
                }
                // The K-app build shows the full saved address, others the short suffix.
                deviceNameMacTv.setText(String.format("%s | %s", deviceName.trim(), Constants.isKApp ? deviceMac : newDeviceMac));
                if (MBleManager.getInstance().isConnect()) { //已经连接
                    addRl.setVisibility(View.GONE);
                    batteryImg.setVisibility(View.VISIBLE);
                    setDeviceBattery();
                    // The default device drawable is both the Glide placeholder and the size the
                    // custom thumbnail is scaled to.
                    final Drawable errorDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.img_device);
                    IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
                    // A saved custom picture with a thumbnail URL replaces the default image;
                    // otherwise the default drawable is shown.
                    if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
                        Glide.with(deviceInfoImg).setDefaultRequestOptions(RequestOptions.placeholderOf(errorDrawable).override(errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight())).load(idPicBean.getThumb()).into(deviceInfoImg);
                    } else {
                        deviceInfoImg.setImageDrawable(errorDrawable);
                    }
                    deviceStatesImg.setImageResource(R.mipmap.icon_device_connected);
                    deviceStatesTv.setText(R.string.text_bracelet_connect);
                    // An empty saved name falls back to the name reported by the live connection.
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = MBleManager.getInstance().getDeviceName();
                    }
                    // An empty name, or one equal to the address, triggers a GATT read;
                    // onReadDeviceName fills in the name later, and until then only the address
                    // part is shown.
                    if (TextUtils.isEmpty(deviceName) || deviceName.equalsIgnoreCase(deviceMac)) {
                        // Read the name from the Generic Access service's Device Name characteristic
                        NotifyWriteUtils.getInstance().read("00001800-0000-1000-8000-00805F9B34FB", "00002a00-0000-1000-8000-00805F9B34FB");
                        deviceNameMacTv.setText(String.format("| %s", !Constants.isKApp ? newDeviceMac : deviceMac));
                    } else {
                        // The resolved name is persisted only when the saved one is empty, so a
                        // name already stored is not overwritten here.
                        if (TextUtils.isEmpty(deviceBean.getName())) {
                            deviceBean.setName(deviceName);
                            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                        }
                        deviceNameMacTv.setText(String.format("%s | %s", deviceName.trim(), !Constants.isKApp ? newDeviceMac : deviceMac));
                    }
                } else {
                    addRl.setVisibility(View.VISIBLE);
                    deviceInfoImg.setImageResource(R.mipmap.icon_device_info_add);
                    deviceStatesImg.setImageResource(R.mipmap.icon_device_disconnect);
                    batteryImg.setVisibility(View.GONE);
                    deviceStatesTv.setText(R.string.device_state_disconnect);
                }
                // Posted only for bound devices, after the header is drawn, so listeners see the
                // updated state.
                EventBus.getDefault().post("event_change_bind_status");
            } else {
                // A saved but unbound device is drawn the same way as having no device.
                bindRl.setClickable(true);
                bindTextLl.setVisibility(View.VISIBLE);
                deviceInfoLl.setVisibility(View.GONE);
                deviceInfoImg.setImageResource(R.mipmap.icon_device_info_add);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check, so the camera opens at most once per set, and not
        // at all if CAMERA is still denied.
        if (isGoCamera) {
            isGoCamera = false;
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showActivity(BaseCameraTakePhotoActivity.class);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadDeviceName(ReadDeviceNameEvent event) {
        // Uses the live connection address, shortened to its last five characters except in the
        // K-app, and saves the name into DEVICE_INFO so later setConnect calls use it.
        String mac = MBleManager.getInstance().getDeviceAddress();
        deviceNameMacTv.setText(String.format("%s | %s", event.getDeviceName().trim(), !Constants.isKApp ? mac.substring(mac.length() - 5) : mac));
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceBean.setName(event.getDeviceName());
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
        }
    }


    /**
     * Handles all tap targets in the layout by view id; several actions need an idle device and
     * most open screens or write single toggle commands.
     */
    @OnClick({R.id.fragment_device_scan_img,
            R.id.fragment_device_bind_rl,
            R.id.fragment_device_disconnect_add_rl,
            R.id.fragment_device_profile_ll,
            R.id.fragment_event_reminder_rl,
            R.id.fragment_device_notification_rl,
            R.id.fragment_device_unbind_tv,
            R.id.fragment_device_hour_system_ll,
            R.id.fragment_device_health_setting_rl,
            R.id.fragment_device_wearing_ll,
            R.id.fragment_device_ota_test_rl,
            R.id.fragment_device_keep_alive_rl,
            R.id.fragment_device_dial_test_rl,
            R.id.rl_bp_use,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_device_health_setting_rl: //健康设置
                // For MT builds with an idle device the full settings screen opens; in any other
                // case, including an MT build while busy, the inline panel is toggled instead.
                if (MyApp.getApplication().isMT() && BleUtils.isDeviceIdle()) {
                    showActivity(HealthNewSettingActivity.class);
                    break;
                }
                if (isOpenSet){
                    isOpenSet = false;
                    // The arrow turns to 90 when collapsed and -90 when expanded.
                    ivRotation.setRotation(90);
                    customHeartSedentary.setVisibility(View.GONE);
                }else {
                    isOpenSet = true;
                    ivRotation.setRotation(-90);
                    customHeartSedentary.setVisibility(View.VISIBLE);
                }
                // Redraws the container after the child's visibility change.
                healthAutoLy.postInvalidate();
                break;

            case R.id.fragment_device_scan_img: //扫码连接
                // Scanning is refused while connected, and only a toast is shown.
                if (MBleManager.getInstance().isConnect()) {
                    ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                    return;
                }
                boolean result = false;
                String tipMsg = getString(R.string.permission_no_scan_connect);
                // Needs both CAMERA and fine location; on API 31 and later BLUETOOTH_CONNECT is
                // also checked, and the hint text changes to match.
                result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= 31) {
                    tipMsg = getString(R.string.permission_no_scan_connect12);
                    if (result) {
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            result = false;
                        }
                    }
                }
                if (result) {
                    startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                } else {
                    // When a permission is missing the dialog only links to the app's settings
                    // page; no runtime prompt is shown here.
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(getString(R.string.permission_not_obtained))
                            .setMessage(tipMsg)
                            .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                            .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                Intent mIntent = new Intent();
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                mIntent.setData(uri);
                                startActivity(mIntent);
                                dialog1.dismiss();
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;

            case R.id.fragment_device_bind_rl: //绑定手环
                // false: opens the scan screen only when not connected, without a toast.
                checkScanPermission(false);
                break;

            case R.id.fragment_device_disconnect_add_rl: //断开时，添加
                // true: goes through startSearch, which toasts when already connected.
                checkScanPermission(true);
                break;

            case R.id.fragment_event_reminder_rl: //事件提醒
                if (BleUtils.isDeviceIdle()) {
                    // isInstantMsg picks between the two reminder screens.
                    showActivity(AppConfig.getInstance().getDeviceFun().isInstantMsg() ?
                            BpwAEventReminderSettingActivity.class :
                            BpwEventReminderActivity.class);
                }
                break;

            case R.id.fragment_device_profile_ll: //多音设置
                if (BleUtils.isDeviceIdle()) {
                    // Preselects the wheel with the stored profile, so confirming without
                    // scrolling resends the current value.
                    profileLoop.setCurrentPosition(AppConfig.getInstance().getDeviceSettingInfo().getProfile());
                    bottomSheetDialog.show();
                }
                break;

            case R.id.fragment_device_notification_rl: //通知
                showActivity(NotificationAppMTActivity.class);
                break;

            case R.id.fragment_device_unbind_tv:
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.unbind_device_text)
                        .addAction(R.string.cancenl, (dialog1, index) -> {
                            dialog1.dismiss();
                        })
                        .addAction(R.string.text_confirm, (dialog1, index) -> {
                            tipDialog.show();
                            // Deletes today's stored device data for the logged-in user, with the
                            // date formatted by DateUtil.yyyy_MM_dd.
                            DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyy_MM_dd.format(new Date()));
                            SpUtils.clearShareData("last_heart_rate");
                            SpUtils.clearShareData("last_blood_pressure");
                            SpUtils.clearShareData("last_blood_oxygen");
                            SpUtils.clearShareData("key_sf_ota_info");
                            SpUtils.clearShareData("event_reminder");
                            // The saved record is kept with its address and name but marked
                            // unbound with an empty bind code, so setConnect shows the add prompt
                            // afterwards.
                            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                            if (deviceBean != null) {
                                deviceBean.setBind(false);
                                deviceBean.setBindCode("");
                                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                            }
                            LogUtils.w("isConnect: " + MBleManager.getInstance().isConnect());
                            // When connected the unbind command is written; otherwise the manager
                            // is told to disconnect right away.
                            if (MBleManager.getInstance().isConnect()) {
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendUnbindDevice());
                            } else {
                                MBleManager.getInstance().disconnect();
                            }
                            // The saved classic Bluetooth address is unpaired through
                            // BluetoothDevice's removeBond, which is not part of the public SDK
                            // and so is looked up by reflection; any failure is only printed and
                            // unbinding continues.
                            String btMac = (String) SpUtils.getData("key_bt_mac", "");
                            LogUtils.d("btMac: " + btMac);
                            if (!TextUtils.isEmpty(btMac)) {

                                try {
                                    BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btMac);
                                    Method method = BluetoothDevice.class.getMethod("removeBond");
                                    method.invoke(btDevice);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // After 3000 ms the manager disconnects, listeners get the unbind
                            // event, the header is redrawn and the spinner closes; the unbind
                            // write queued above is issued before this runs.
                            handler.postDelayed(()->{
                                ToastTool.showNormalLong(mActivity, R.string.text_unbind_bluetooth_3);
                                MBleManager.getInstance().disconnect();
                                EventBus.getDefault().post("event_unbind_device");
                                setConnect();
                                tipDialog.dismiss();
                            },3000);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.show();
                break;

            case R.id.fragment_device_hour_system_ll: //24小时制
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    // Sends the opposite of the stored setting: 1 becomes 0 and anything else
                    // becomes 1. The stored value changes only when settingResult key 13 reports
                    // success.
                    int send24HourFormat = 1;
                    if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
                        send24HourFormat = 0;
                    }
                    NotifyWriteUtils.getInstance().write(CommandUtils.set24Hour(send24HourFormat));
                }
                break;

            case R.id.fragment_device_wearing_ll: //戴戒设置
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    int sendWearing = 1;
                    // Stored 2 sends 1 and any other value sends 2; settingResult key 10 flips the
                    // stored value on success.
                    if (AppConfig.getInstance().getDeviceSettingInfo().getWearing() != 2) {
                        sendWearing = 2;
                    }
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendWearing(sendWearing));
                }
                break;


            case R.id.fragment_device_ota_test_rl: //OTA升级测试
                if (BleUtils.isDeviceIdle()) {
                    showActivity(OtaTestActivity.class);
                }
                break;

            case R.id.fragment_device_keep_alive_rl: //保持存活
                // Opens an in-app web page with the phone's system language and Utils.getSysCode()
                // appended as query parameters.
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title),"https://app.example/web/runset/index?lang="+ PhoneDeviceUtil.getSystemLanguage()+ "&sys_code="+ Utils.getSysCode());
                break;

            case R.id.fragment_device_dial_test_rl: //测试
                if (BleUtils.isDeviceIdle()) {
                    showActivity(DialActivity.class);
                }
                break;

            case R.id.rl_bp_use:
                showActivity(FunctionUsageTutorialActivity.class);
                break;
        }
    }

    /**
     * Needs fine location, and on API 31 and later also BLUETOOTH_SCAN then BLUETOOTH_CONNECT,
     * each checked only if the previous one passed. With all granted it stops any running scan,
     * drops a pending connection and opens the scan screen; without them it shows a dialog that
     * requests the permissions or opens settings.
     */
    private void checkScanPermission(boolean isScanAndConnectDevice) {
        boolean result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 31) {
            if (result) {
                result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                if (result) {
                    result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
        if (result) {
            if (isScanAndConnectDevice) {
                // true takes the startSearch path, which toasts when already connected.
                startSearch(isScanAndConnectDevice);
            } else {
                // The false path repeats startSearch's steps but does nothing at all when already
                // connected.
                if (!MBleManager.getInstance().isConnect()) {
                    if (MBleManager.getInstance().isScanning()) {
                        MBleManager.getInstance().stopScan();
                    }
                    if (MBleManager.getInstance().isConnecting()) {
                        MBleManager.getInstance().disconnect();
                    }
                    showActivity(BleScanActivity.class);
                }
            }
        } else {
            String tipMsg = getString(R.string.permission_no_location_msg);
            if (Build.VERSION.SDK_INT >= 31) {
                tipMsg = getString(R.string.dialog_msg_permission_ble_android12);
            }
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.permission_not_obtained))
                    .setMessage(tipMsg)
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        // With a rationale due, the runtime prompt is shown again; otherwise the
                        // system will not prompt, so the settings page is opened instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            if (Build.VERSION.SDK_INT >= 31) {
                                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                            }
                            // Request code 1001 is not 1003, so when the first result is granted
                            // onRequestPermissionsResult hands it to ycPermissionRequester if one
                            // exists.
                            requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                            mIntent.setData(uri);
                            startActivity(mIntent);
                        }
                        dialog1.dismiss();
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * With true the connecting check is skipped. Otherwise a running scan is stopped and a pending
     * connection dropped before the scan screen opens, so it starts clean; when already connected
     * only a toast is shown.
     */
    private void startSearch(boolean isScanAndConnectDevice) {
        if (!isScanAndConnectDevice && MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
        } else {
            if (!MBleManager.getInstance().isConnect()) { //未连接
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
    }


    /**
     * Builds the grid entries: find device, sync time, DND, language, weather and factory reset
     * always appear. Camera (when isTakePhoto), alarm, contacts and the watch-face gallery (when
     * isSupportWatchFaceSet) appear only while connected.
     */
    private List<DeviceFunBean> getDeviceFunctionList() {
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        List<DeviceFunBean> data = new ArrayList<>();
        data.add(new DeviceFunBean(DeviceFunction.FIND_DEVICE, getString(R.string.tv_setting_find_device)));
        data.add(new DeviceFunBean(DeviceFunction.SYNC_TIME, getString(R.string.text_sync_time)));
        data.add(new DeviceFunBean(DeviceFunction.DND, getString(R.string.disturb_mode_text)));

        // Connection is checked first, so the feature flag is read only while connected.
        if (MBleManager.getInstance().isConnect() && deviceFunEvent.isTakePhoto()) {
            data.add(new DeviceFunBean(DeviceFunction.REMOTE_PHOTO, getString(R.string.text_remote_control_camera)));
        }
        if (MBleManager.getInstance().isConnect() ) {
            data.add(new DeviceFunBean(DeviceFunction.ALARM_SETTING, getString(R.string.text_alarm_setting)));
        }
        if (MBleManager.getInstance().isConnect() ) {
            data.add(new DeviceFunBean(DeviceFunction.CONTACT, getString(R.string.text_phone_book)));
        }
        data.add(new DeviceFunBean(DeviceFunction.LANGUAGE_SETTING, getString(R.string.text_device_language)));
        data.add(new DeviceFunBean(DeviceFunction.PUSH_WEATHER, getString(R.string.text_push_weather)));

        data.add(new DeviceFunBean(DeviceFunction.RESTORE_FACTORY, getString(R.string.tv_setting_restore_factory)));

        if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet()) {
            data.add(new DeviceFunBean(DeviceFunction.DIAL, getString(R.string.text_dial_gallery)));
        }
        return data;
    }

    /**
     * Runs when the device reports its features: redraws the header, shows the profile card only
     * if supported, and rebuilds the grid from scratch so entries tied to connection or features
     * appear or vanish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFunction(DeviceFunEvent deviceFun) {
        setConnect();
        // The profile card is hidden entirely when the device does not support profile setting.
        profileSl.setVisibility(deviceFun.isSupportProfileSetting() ? View.VISIBLE : View.GONE);
        functionAdapter.getData().clear();
        functionAdapter.getData().addAll(getDeviceFunctionList());
        functionAdapter.notifyDataSetChanged();
        customHeartSedentary.refreshUi();

        int hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        hourSystemImg.setImageResource(hour == 1 ? R.mipmap.icon_24_hour : R.mipmap.icon_12_hour);
        hourSystemTv.setText(hour == 1 ? R.string.setting_time_24 : R.string.setting_time_12);
    }

    /**
     * Routes setting results by key: language, time format, wearing hand, profile, and system
     * time; any other key goes to the heart and sedentary view. Each known key closes the spinner
     * and toasts success or failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {

        // Outside MT builds every result is ignored, including those that would reach
        // customHeartSedentary.
        if (!MyApp.getApplication().isMT()) return;
        if (event.getKey() == CommandUtils.KEY_LANGUAGE) { //语言
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            // The pending code is committed only on success and then reset, so a later result
            // without a pending choice cannot overwrite the stored language.
            if (event.isSuccess() && languageCode != -1) {
                AppConfig.getInstance().getDeviceSettingInfo().setLanguage(languageCode);
                languageCode = -1;
            }
        } else if (event.getKey() == CommandUtils.KEY_24_HOUR) { //24小时制
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (event.isSuccess()) {
                // The command sent the opposite of the stored value, so on success the stored
                // value is flipped to match: 1 becomes 0 and anything else becomes 1.
                int hour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ? 0 : 1;
                AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(hour24);
                hourSystemImg.setImageResource(hour24 == 1 ? R.mipmap.icon_24_hour : R.mipmap.icon_12_hour);
                hourSystemTv.setText(hour24 == 1 ? R.string.setting_time_24 : R.string.setting_time_12);
                // Reloads the heart and sedentary view, which may show times in the current
                // format.
                customHeartSedentary.loadData();
            }
        } else if (event.getKey() == CommandUtils.KEY_WEARING) { //戴戒
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (event.isSuccess()) {
                // Mirrors the toggle that was sent: stored 2 becomes 1, and anything else becomes
                // 2.
                int wearing = AppConfig.getInstance().getDeviceSettingInfo().getWearing() == 2 ? 1 : 2;
                AppConfig.getInstance().getDeviceSettingInfo().setWearing(wearing);
                wearingImg.setImageResource(wearing == 2 ? R.mipmap.icon_wearing_right : R.mipmap.icon_wearing_left);
                wearingTv.setText(getString(wearing == 2 ? R.string.set_basic_right_hand : R.string.set_basic_left_hand));
            }
        } else if (event.getKey() == CommandUtils.KEY_SYSTEM_TIME) {
            // Acts only while the spinner is showing, so results for this key that no tap here was
            // waiting for stay silent.
            if (!tipDialog.isShowing()) return;
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        } else if (event.getKey() == CommandUtils.KEY_PROFILE) { //情景模式
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (event.isSuccess()) {
                // Stores the wheel's current index as the profile, the same index that was sent,
                // then redraws the card.
                AppConfig.getInstance().getDeviceSettingInfo().setProfile(profileLoop.getSelectedItem());
                setProfile();
            }
        } else {
            // Unrecognised keys are forwarded so the heart and sedentary view can handle its own
            // settings.
            customHeartSedentary.settingResult(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weatherSetResult(WeatherSetEvent event) {
        // Ignores weather results while no spinner is showing, so sends started elsewhere do not
        // toast here.
        if (!tipDialog.isShowing()) return;
        tipDialog.dismiss();
        ToastTool.showNormalShort(mActivity, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
    }

    @Override
    public void onDestroy() {
        // Closes the tip so it does not outlive the fragment, then drops both registrations made
        // in init before the base class cleans up.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }


    @Override
    public void onStartConnect() {
        // A new connection attempt releases the find-device guard.
        isFindBracelet = false;
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {
        // A completed connection also releases the find-device guard.
        isFindBracelet = false;
    }

    @Override
    public void onDisConnected() {
        // A disconnect closes both dialogs, since no result can arrive for them, and redraws the
        // header as disconnected.
        if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
            connectStatesDialog.dismiss();
        }
        if (tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        isFindBracelet = false;
        setConnect();
    }

    @Override
    public void onNotifySuccess(String uuid) {
        // A notify success also releases the find-device guard.
        isFindBracelet = false;
    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    /**
     * Skips work while the battery icon is hidden, which setConnect does when disconnected, and
     * does nothing until both features and a battery reading are cached.
     */
    private void setDeviceBattery() {
        if (batteryImg.getVisibility() != View.VISIBLE){
            return;
        }
        if (AppConfig.getInstance().getDeviceFun()!=null && AppConfig.getInstance().getBatteryBean()!=null){
            int battery = AppConfig.getInstance().getBatteryBean().getBattery();
            // Maps the percentage to six icons: 85 and above is 6, 70 to 84 is 5, 50 to 69 is 4,
            // 30 to 49 is 3, 10 to 29 is 2, and anything lower, including negative values, is 1.
            if (battery > 84) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_6);
            } else if (battery > 69) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_5);
            } else if (battery > 49) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_4);
            } else if (battery > 29) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_3);
            } else if (battery > 9) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_2);
            } else {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_1);
            }
        }
    }

    /**
     * Handles two results: a scanned QR code, from which an address is parsed and a connection
     * started, and the repetition period chosen for the sedentary reminder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                String scanResult = data.getStringExtra("scanResult");
                if (TextUtils.isEmpty(scanResult)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                    return;
                }
                String deviceMac = null;
                // Texts starting with "LE" and longer than 20 characters take the 17 characters
                // from index 3 to 19, the length of a colon-separated Bluetooth address.
                if (scanResult.startsWith("LE") && scanResult.length() > 20) { //原有格式
                    deviceMac = scanResult.substring(3, 20);
                } else {
                    if (scanResult.contains("?para=")) {
                        // Otherwise everything after "?para=" is taken; the +6 skips that marker,
                        // so "x?para=ABC" yields "ABC". A text matching neither form leaves
                        // deviceMac null.
                        deviceMac = scanResult.substring(scanResult.indexOf("?para=") + 6);
                    }
                }
                LogUtils.e("deviceMac: " + deviceMac);
                if (TextUtils.isEmpty(deviceMac)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                    return;
                }
                // Remembered so onDeviceBindSuccess can store this address when binding completes.
                scanMac = deviceMac;
                if (connectStatesDialog == null) {
                    initConnectStatesDialog();
                }
                connectStatesDialog.show();
                // The dialog's state is set to 0 when the attempt starts; bind success later sets
                // 1 and failure sets 2.
                connectStatesDialog.setConnectStates(0);
                // Any running scan or pending connection is stopped first so the new attempt
                // starts clean.
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                // The manager scans for this address and connects; the outcome arrives as the
                // string events handled in onDeviceBindSuccess.
                MBleManager.getInstance().connectWithScan(deviceMac);
            }
        } else if (requestCode == CustomHeartSedentary.REQUEST_SEDENTARY_CYCLE && resultCode== Activity.RESULT_OK) {
             // 0xFE is the default when the extra is missing.
             byte mRepeat = data.getByteExtra("repeat",(byte)0xFE);
            customHeartSedentary.setSedentaryData(mRepeat);
        }
    }

    private void initConnectStatesDialog() {
        connectStatesDialog = new ConnectStatesDialog(mActivity);
    }

    /**
     * Handles plain string events: bind success, connect failure, settings redraw, battery
     * refresh, custom picture change and sedentary reminder. Ahead of the home tab (priority 1),
     * so a QR bind's DEVICE_INFO is saved before the home tab reports the bind to the account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onDeviceBindSuccess(String event) {
        if ("event_device_bind_success".equals(event)) {
            // DEVICE_INFO is written only while the connect dialog is showing, that is, for a bind
            // started from a QR scan here.
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean == null) {
                    SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(scanMac, null, true));
                } else {
                    // The update flag is cleared when no address was saved or the saved one
                    // differs from the connected device's address.
                    if (deviceBean.getMac() == null || !deviceBean.getMac().equals(MBleManager.getInstance().getDeviceAddress())) {
                        deviceBean.setUpdate(false);
                    }
                    deviceBean.setMac(scanMac);
                    // The name is cleared so the next setConnect reads it fresh from the device.
                    deviceBean.setName(null);
                    deviceBean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                }
                connectStatesDialog.setConnectStates(1);
                scanMac = null;
            }
            // The header is redrawn after 1000 ms on every bind success, whether or not a scan
            // started it.
            handler.postDelayed(() -> {
                setConnect();
            }, 1000);
        } else if (event.equals("event_device_connect_fail")) {
            // Clearing scanMac means a late bind-success event will not store the failed address.
            scanMac = null;
            if (connectStatesDialog != null) {
                connectStatesDialog.setConnectStates(2);
            }
        } else if (event.equals("set_setting_states")) {
            setSettingStates();
        } else if (event.equals("event_refresh_device_battery")) {
            setDeviceBattery();
        } else if ("event_custom_id_pic_update".equals(event)) {
            final Drawable errorDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.img_device);
            IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
            // Reloads the custom picture using the default device drawable as placeholder and
            // size.
            Glide.with(deviceInfoImg).setDefaultRequestOptions(RequestOptions.placeholderOf(errorDrawable).override(errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight())).load(idPicBean.getThumb()).into(deviceInfoImg);
        }else if ("event_sedentary_reminder".equals(event)){
            customHeartSedentary.setSedentarySettingView();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and nothing happens when it is denied. Code 1003
        // opens contacts; any other code is handed to ycPermissionRequester when one exists.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            if (requestCode==1003){
                showActivity(ContactActivity.class);
            }else if (ycPermissionRequester != null) {
                ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
            }
        }
    }

    @Override
    public void onHeartSedentary(int key, Object data) {
        // This key opens the repetition-period picker with the current byte; it returns under
        // the same request code to onActivityResult.
        if (key == CustomHeartSedentary.REQUEST_SEDENTARY_CYCLE){
            Intent intent = new Intent(getContext(), BasicRepetitionPeriodActivity.class);
            intent.putExtra("value",(byte) data);
            startActivityForResult(intent, CustomHeartSedentary.REQUEST_SEDENTARY_CYCLE);
        }
    }

    /**
     * 请求拍照
     */
    public void requestCameraPermission(boolean readExternalStorage) {
        // On API 28 and lower camera plus write-storage are requested; on newer APIs camera plus
        // read-storage, or camera alone when readExternalStorage is false, which is how the retry
        // in onPermissionsDenied drops storage.
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        if (Build.VERSION.SDK_INT <= 28) {
            String permissionWriteStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;//写SD卡
            String permissionCamera = Manifest.permission.CAMERA;
            requestPermissionInfo.setPermissionArr(new String[]{permissionCamera, permissionWriteStorage});
        } else {
            if (readExternalStorage) {
                String permissionReadStorage = Manifest.permission.READ_EXTERNAL_STORAGE; //读SD卡
                String permissionCamera = Manifest.permission.CAMERA;
                requestPermissionInfo.setPermissionArr(new String[]{permissionCamera, permissionReadStorage});
            } else {
                String permissionCamera = Manifest.permission.CAMERA;
                requestPermissionInfo.setPermissionArr(new String[]{permissionCamera});
            }
        }
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));//权限请求标题
        requestPermissionInfo.setPermissionMessage(getString(R.string.take_photo_message));//权限请求消息
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));//权限请求的取消按钮文字
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));//权限请求的确定按钮文字
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));//【被永久拒绝权限时，需要再提示一次】提示用户必须要打开权限的提示消息
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));//【被永久拒绝权限时，需要再提示一次】提示用户必须要打开权限的按钮文字
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));//【被永久拒绝权限时，需要再提示一次】提示用户必须要打开权限的取消按钮文字
        // The "again" texts set above are what onPermissionsDenied checks before running the
        // never-ask-again handling.
        requestPermission(requestPermissionInfo);
    }


    /**
     * 请求权限
     */
    public void requestPermission(RequestPermissionInfo permissionInfo) {
        if (permissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        // Each call replaces the previous requester, so callbacks and later lookups refer to the
        // latest request.
        ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        ycPermissionRequester.requestPermission(this, this);   //请求权限
    }

    @Override
    public void onGetAllPermission() {
        // Called once every requested permission is granted; opens the camera screen.
        showActivity(BaseCameraTakePhotoActivity.class);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If read-storage was among the denied permissions, the request is repeated with camera
        // only, so remote photo can work without storage access.
        boolean deniednextstep = false;

        for (String permission : perms) {
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                deniednextstep = true;
                LogUtils.i("拒绝了READ_EXTERNAL_STORAGE权限");
                break;
            }
        }

        if (deniednextstep) {
            requestCameraPermission(false);
            return;
        }


        // Otherwise the never-ask-again check runs only when a follow-up message was configured,
        // as requestCameraPermission always does.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
    }

}
