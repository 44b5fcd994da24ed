/*
 * Shows and edits one of two watch settings, picked by the "value" intent extra: raise-to-wake
 * when it is 0, do-not-disturb otherwise. init loads the saved state from AppConfig into a
 * DNDRaiseBean whose start and end times are minutes since midnight. The switch and the two time
 * rows edit that bean. Every edit goes through setDNDRaise, which shows a blocking loading dialog
 * and writes a command to the device. The dialog closes, and the new values are saved back into
 * AppConfig, only when settingResult receives the matching DeviceSettingEvent over EventBus.
 */
package com.brirolor.maswear.function.device;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.DNDRaiseBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备勿扰和抬手亮屏
 */
public class DNDRaiseActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.dnd_raise_switch_cb)
    CheckBox switchCb;
    @BindView(R.id.dnd_raise_start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.dnd_raise_end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.dnd_raise_switch_img)
    ImageView switchImg;
    @BindView(R.id.dnd_raise_start_time_img)
    ImageView startTimeImg;
    @BindView(R.id.dnd_raise_time_ll)
    LinearLayout timeLl;
    /**
     * Message codes that tell handler whether a picked time replaces the start or the end of the
     * range; the same codes go to both pickers.
     */
    private final int SELECT_START_TIME_CODE = 0;
    private final int SELECT_END_TIME_CODE = 1;

    private BottomSheetDialog bottomSheetDialog;
    private QMUITipDialog tipDialog;
    /**
     * Working copy of the switch and time range, with times in minutes since midnight, so 22:30 is
     * stored as 1350. It is edited before the device replies and is written into AppConfig only on
     * a successful reply.
     */
    private DNDRaiseBean dndRaiseBean;

    /**
     * Taken from the "value" extra in init; any value other than 0 is handled as do-not-disturb.
     */
    private int fun = 0; // 当前的功能  0-抬腕亮屏 1-勿扰

    /**
     * Follows the device's 24-hour setting and decides both how times are shown and which picker
     * opens.
     */
    public boolean isHour24 = true;

    /**
     * Item lists for the 12-hour wheels: hours "01" to "12", minutes "00" to "59", and "am"/"pm".
     * They are filled once in init and searched by text in bottom12Time.
     */
    private List<String> hour = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();
    /**
     * Position in amList for the time being edited: 0 selects "am" and 1 selects "pm".
     */
    private int isAM;
    private int skinType = 0;

    // 使用Handler回调获取选择的内容
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A start equal to the current end, or below an end equal to the start, is rejected
            // with a toast and the bean is left alone. Otherwise hour*60+minute is stored (7:05
            // becomes 425), the labels are refreshed and the new range is sent at once.
            if (msg.what == SELECT_START_TIME_CODE) {
                // 开始时间
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                if (timeSelectBean.getHour() == (dndRaiseBean.getEndTime() / 60) &&
                        timeSelectBean.getMinutes() == (dndRaiseBean.getEndTime() % 60)) {
                    ToastTool.showNormalLong(DNDRaiseActivity.this, getString(R.string.same_start_end_time));
                } else {
                    dndRaiseBean.setStartTime(timeSelectBean.getHour() * 60 + timeSelectBean.getMinutes());
                    setTimeShow();
                    setDNDRaise();
                }
            } else if (msg.what == SELECT_END_TIME_CODE) {
                // 结束时间
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                if (timeSelectBean.getHour() == (dndRaiseBean.getStartTime() / 60) &&
                        timeSelectBean.getMinutes() == (dndRaiseBean.getStartTime() % 60)) {
                    ToastTool.showNormalLong(DNDRaiseActivity.this, getString(R.string.same_start_end_time));
                } else {
                    dndRaiseBean.setEndTime(timeSelectBean.getHour() * 60 + timeSelectBean.getMinutes());
                    setTimeShow();
                    setDNDRaise();
                }
            }
        }
    };

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // The light-status-bar flag exists only from API 23, so older versions keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The title comes from the "title" extra and falls back to the raise-to-wake string when
        // the extra is absent.
        int titleRes = getIntent().getIntExtra("title", R.string.set_basic_hand_bright);
        titleBar.setTitleBold(titleRes, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        fun = getIntent().getIntExtra("value", 0);
        // Pairs with the unregister in onDestroy; without it settingResult never runs and the
        // loading dialog never closes.
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the user waits for the device reply; only settingResult dismisses it.
        tipDialog.setCancelable(false);
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("am");
        amList.add("pm");
        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable, so the sheet closes only through its cancel or confirm buttons.
        bottomSheetDialog.setCancelable(false);

        // For raise-to-wake the bean starts from the saved switch state. The time range is loaded,
        // and the time rows stay visible, only when the device reports support for raise-to-wake
        // times.
        if (fun == 0) {
            dndRaiseBean = new DNDRaiseBean(AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
            if (!AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                timeLl.setVisibility(View.GONE);
            } else {
                dndRaiseBean.setStartTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeStartTime());
                dndRaiseBean.setEndTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeEndTime());
            }
            switchImg.setImageResource(R.mipmap.icon_raise_to_wake_switch);
            startTimeImg.setImageResource(R.mipmap.icon_raise_to_wake_start_time);
        } else {
            // For do-not-disturb the saved bean is read from AppConfig, and it may be null.
            dndRaiseBean = AppConfig.getInstance().getDeviceSettingInfo().getDndBean();
        }
        // With no saved bean a fresh DNDRaiseBean is used, and the switch and time labels keep
        // their layout defaults.
        if (dndRaiseBean != null) {
            switchCb.setChecked(dndRaiseBean.getPowerSwitch() == 1);
            setTimeShow();
        } else {
            dndRaiseBean = new DNDRaiseBean();
        }
    }

    /**
     * Renders both times from minutes since midnight. In 24-hour mode 1350 shows as "22:30".
     * Otherwise the hour, the minute and a flag that is 1 when the hour is 12 or above go to
     * DateShowUtils.show12Time.
     */
    private void setTimeShow() {
        if (isHour24) {
            startTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60));
            endTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60));
        } else {
            startTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60, dndRaiseBean.getStartTime()/60>=12?1:0));
            endTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60, dndRaiseBean.getEndTime()/60>=12?1:0));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dnd_raise;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Runs before the layout is set so the theme reaches the inflated views. skinType 0 picks
        // the dark card theme, and the value is also passed to the 24-hour picker.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @OnClick({R.id.dnd_raise_switch_cb, R.id.dnd_raise_start_time_rl, R.id.dnd_raise_end_time_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dnd_raise_switch_cb:
                // The checkbox has already toggled when this runs. If the device is busy it is
                // flipped back, so the screen matches the unchanged bean, and nothing is sent.
                if (BleUtils.isDeviceIdle()) {
                    dndRaiseBean.setPowerSwitch(switchCb.isChecked() ? 1 : 0);
                    setDNDRaise();
                } else {
                    switchCb.setChecked(!switchCb.isChecked());
                }
                break;
            case R.id.dnd_raise_start_time_rl:
                // 24-hour mode opens ChooserUtils with the current start time preselected; 12-hour
                // mode opens the bottom sheet. Both report back through handler with
                // SELECT_START_TIME_CODE.
                if (isHour24) {
                    if(dndRaiseBean == null){
                        return;
                    }
                    ChooserUtils.showDialog(DNDRaiseActivity.this, getString(R.string.date_select_text),
                            SELECT_START_TIME_CODE, handler, new TimeSelectBean(0, dndRaiseBean.getStartTime() / 60,
                                    dndRaiseBean.getStartTime() % 60),false,skinType);
                } else {
                    if(dndRaiseBean == null){
                        return;
                    }
                    bottom12Time(dndRaiseBean.getStartTime() / 60,dndRaiseBean.getStartTime() % 60,SELECT_START_TIME_CODE);
                }
                break;
            case R.id.dnd_raise_end_time_rl:
                // Same as the start row, but preselects the end time and replaces it.
                if (isHour24) {
                    if(dndRaiseBean == null){
                        return;
                    }
                    ChooserUtils.showDialog(DNDRaiseActivity.this, getString(R.string.date_select_text),
                            SELECT_END_TIME_CODE, handler, new TimeSelectBean(0, dndRaiseBean.getEndTime() / 60,
                                    dndRaiseBean.getEndTime() % 60),false,skinType);
                } else {
                    if(dndRaiseBean == null){
                        return;
                    }
                    bottom12Time(dndRaiseBean.getEndTime() / 60,dndRaiseBean.getEndTime() % 60,SELECT_END_TIME_CODE);
                }
                break;
        }
    }

    /**
     * Builds the 12-hour picker into the shared bottomSheetDialog and preselects the given 24-hour
     * time. On confirm it converts the choice back to 24-hour and posts it to handler with which
     * as the message code.
     */
    private void bottom12Time(int hourOfDay, int minute, int which) {
        View dailog = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoopView = dailog.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = dailog.findViewById(R.id.min_loop_view);
        LoopView amPmLoopView = dailog.findViewById(R.id.morning_afternoon);
        TextView titleNameTv = dailog.findViewById(R.id.title_name);
        TextView cancelBtnTv = dailog.findViewById(R.id.cancel_btn);
        TextView confirmBtnTv = dailog.findViewById(R.id.confirm_btn);
        titleNameTv.setText(R.string.date_select_text);

        hourLoopView.setItems(hour);
        minLoopView.setItems(min);
        amPmLoopView.setItems(amList);

        // 12:xx counts as pm
        if (hourOfDay >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }

        // Maps the 24-hour hour onto the 1–12 wheel: 0 becomes 12 (am), 13 becomes 1 (pm), and 12
        // stays 12 (pm), found at index 11 of hour.
        if (hourOfDay == 0)
            hourOfDay = hourOfDay + 12;
        else if (hourOfDay > 12) {
            hourOfDay = hourOfDay - 12;
        }

        // Wheel positions are found by matching zero-padded text; for example, minute 5 becomes
        // "05" at index 5.
        int selectHour = hour.indexOf(String.format("%02d", hourOfDay));
        int selectMin = min.indexOf(String.format("%02d", minute));

        hourLoopView.setCurrentPosition(selectHour);
        minLoopView.setCurrentPosition(selectMin);
        amPmLoopView.setCurrentPosition(isAM);

        cancelBtnTv.setOnClickListener(v -> bottomSheetDialog.dismiss());

        confirmBtnTv.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            int selectedHour = Integer.parseInt(hour.get(hourLoopView.getSelectedItem()));
            int selectedMin = Integer.parseInt(min.get(minLoopView.getSelectedItem()));
            // convert the 12-hour selection back to 24-hour
            if (amPmLoopView.getSelectedItem() == 1) {
                if (selectedHour < 12)
                    selectedHour = selectedHour + 12;
            } else {
                if (selectedHour == 12)
                    selectedHour = 0;
            }
            // The result goes through handler rather than being applied here, so the same
            // equal-start-and-end check as the 24-hour picker applies.
            Message message = new Message();
            message.obj = new TimeSelectBean(amPmLoopView.getSelectedItem(), selectedHour, selectedMin);
            message.what = which;
            handler.sendMessage(message);
        });

        bottomSheetDialog.setContentView(dailog);
        // Clears the background of the Material bottom-sheet container so the inflated layout's
        // own background shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * Sends the whole current bean, not only the changed field. Raise-to-wake includes the time
     * range only on devices that support it, and do-not-disturb sends the bean as a whole. The
     * loading dialog stays up until settingResult sees a reply.
     */
    private void setDNDRaise() {
        tipDialog.show();
        if (fun == 0) {
            if (AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.raiseToWake(dndRaiseBean.getPowerSwitch(),
                        dndRaiseBean.getStartTime(),dndRaiseBean.getEndTime()));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.raiseToWake(dndRaiseBean.getPowerSwitch()));
            }
        } else {
            NotifyWriteUtils.getInstance().write(CommandUtils.setDND(dndRaiseBean));
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no later event reaches its dialogs or
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // 监听是否设置成功
        if (event.getKey() == CommandUtils.KEY_DND || event.getKey() == CommandUtils.KEY_RAISE_TO_WAKE) {
            tipDialog.dismiss();
            // On success the bean's values go into AppConfig, so the next init shows them. On
            // failure AppConfig keeps the old values while the bean and the screen keep the edit.
            if (event.isSuccess()) {
                ToastTool.showNormalShort(DNDRaiseActivity.this, R.string.setting_success_text);
                if (fun == 0) {
                    AppConfig.getInstance().getDeviceSettingInfo().setHandBright(dndRaiseBean.getPowerSwitch());
                    if (AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                        AppConfig.getInstance().getDeviceSettingInfo().setRaiseToWakeStartTime(dndRaiseBean.getStartTime());
                        AppConfig.getInstance().getDeviceSettingInfo().setRaiseToWakeEndTime(dndRaiseBean.getEndTime());
                    }
                } else {
                    AppConfig.getInstance().getDeviceSettingInfo().setDndBean(dndRaiseBean);
                }
            } else {
                ToastTool.showNormalShort(DNDRaiseActivity.this, R.string.setting_fail_text);
            }
        }
    }
}
