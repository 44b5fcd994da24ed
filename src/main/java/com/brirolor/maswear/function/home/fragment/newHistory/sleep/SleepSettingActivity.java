/*
 * Lets the user switch the watch's sleep setting on or off and set its bed and wake times.
 * initData loads the stored SleepSettingBean from AppConfig, or a fresh one. The checkbox and the
 * bottom-sheet time picker edit that bean in memory, and setSleep sends it over BLE while a
 * loading dialog blocks the screen. The result arrives later as a DeviceSettingEvent on the main
 * thread; only then is the dialog closed and, on success, the bean saved back into AppConfig.
 * EventBus registration in init and removal in onDestroy tie that exchange to the activity's life.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.view.PlanPickerView;
import com.brirolor.maswear.view.dialog.CustomBottomSheetDialog;
import com.brirolor.maswear.view.dialog.DialogHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepSettingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_isOpen)
    CheckBox cbIsOpen;
    @BindView(R.id.tv_goToBed)
    TextView tv_goToBed;
    @BindView(R.id.tv_getUp)
    TextView tv_getUp;
    /**
     * Working copy of the setting; every control edits it and setSleep sends the whole bean.
     */
    private SleepSettingBean sleepSettingBean;
    CustomBottomSheetDialog bottomSheetDialog;
    PlanPickerView npvHour;
    PlanPickerView npvMin;
    TextView tv_title;
    private boolean isGetUp;//true:起床,false:入睡
    /**
     * Picker indices equal hour and minute values because both lists begin at 00. The plain fields
     * hold the last confirmed choice and start at the stored times, while the Temp fields follow the wheels until
     * the sure button commits them.
     */
    private int getUpHourIndex;
    private int getUpHourIndexTemp;
    private int getUpMinIndex;
    private int getUpMinIndexTemp;
    private int goToBedHourIndex;
    private int goToBedHourIndexTemp;
    private int goToBedMinIndex;
    private int goToBedMinIndexTemp;
    private QMUITipDialog tipDialog;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_setting;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.sleep_settings, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
        // Non-cancelable loading dialog shown during each write; it is closed by settingResult or
        // onDestroy.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        EventBus.getDefault().register(this);

        initData();
    }

    private void initData() {
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfoBean.getSleepSettingBean() != null) {
            sleepSettingBean = deviceSettingInfoBean.getSleepSettingBean();
        } else {
            sleepSettingBean = new SleepSettingBean();
        }
        // The checked state is set before the listener is attached, so showing the stored value
        // does not send a command.
        cbIsOpen.setChecked(sleepSettingBean.getPowerSwitch() == 1);
        cbIsOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A toggle is applied and sent only when BleUtils reports the device idle.
            if (BleUtils.isDeviceIdle()) {
                sleepSettingBean.setPowerSwitch(isChecked ? 1 : 0);
                setSleep();
            } else {
                // device busy: revert the toggle
                cbIsOpen.setChecked(!isChecked);
            }
        });
        tv_goToBed.setText(DateShowUtils.show24Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()));
        tv_getUp.setText(DateShowUtils.show24Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()));
        getUpHourIndex = getUpHourIndexTemp = sleepSettingBean.getEndHour();
        getUpMinIndex = getUpMinIndexTemp = sleepSettingBean.getEndMinute();
        goToBedHourIndex = goToBedHourIndexTemp = sleepSettingBean.getStartHour();
        goToBedMinIndex = goToBedMinIndexTemp = sleepSettingBean.getStartMinute();

    }

    /**
     * Idle is checked again because the sure button also calls this method. When the device is
     * busy nothing is sent, and the changed bean stays in memory until the next write.
     */
    private void setSleep() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(sleepSettingBean));
        }
    }

    @OnClick({R.id.ll_getUp, R.id.ll_goToBed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_getUp:
                showSleepDialog(true);
                break;
            case R.id.ll_goToBed:
                showSleepDialog(false);
                break;
            default:
                break;
        }
    }

    private void showSleepDialog(boolean isGetUp) {
        // The dialog and its wheels are built once and reused. Only the first call fills them with
        // 24 hours and 60 minutes and sets five visible rows.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = DialogHelper.getBottomSheetDialog(this, R.layout.dialog_set_sleep_time);
            npvHour = bottomSheetDialog.findViewById(R.id.npv_hour);
            npvMin = bottomSheetDialog.findViewById(R.id.npv_min);
            tv_title = bottomSheetDialog.findViewById(R.id.tv_title);
            npvHour.setDisplayedValuesAndPickedIndex(getHourArr(), 0, true);
            npvMin.setDisplayedValuesAndPickedIndex(getMinArr(), 0, true);
            npvHour.setShowCount(5);
            npvMin.setShowCount(5);
            bottomSheetDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
        // The sure and value listeners are replaced on every call so that their closures use this
        // call's isGetUp. This routes input to either the wake (end) fields or the bed (start)
        // fields.
        bottomSheetDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGetUp) {
                    getUpHourIndex = getUpHourIndexTemp;
                    getUpMinIndex = getUpMinIndexTemp;
                    // Wake time is stored as the bean's end hour and minute, and bed time as its
                    // start.
                    sleepSettingBean.setEndHour(getUpHourIndex);
                    sleepSettingBean.setEndMinute(getUpMinIndex);
                    tv_getUp.setText(getHourArr()[getUpHourIndex] + ":" + getMinArr()[getUpMinIndex]);
                } else {
                    goToBedHourIndex = goToBedHourIndexTemp;
                    goToBedMinIndex = goToBedMinIndexTemp;
                    sleepSettingBean.setStartHour(goToBedHourIndex);
                    sleepSettingBean.setStartMinute(goToBedMinIndex);
                    tv_goToBed.setText(getHourArr()[goToBedHourIndex] + ":" + getMinArr()[goToBedMinIndex]);
                }
                // Sends the whole bean, including the unchanged switch and the other time.
                setSleep();
                bottomSheetDialog.dismiss();
            }
        });

        npvHour.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                LogUtils.i("oldVal=" + oldVal + "  newVal=" + newVal);
                if (isGetUp) {
                    getUpHourIndexTemp = newVal;
                } else {
                    goToBedHourIndexTemp = newVal;
                }
            }
        });
        npvMin.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                LogUtils.i("oldVal=" + oldVal + "  newVal=" + newVal);
                if (isGetUp) {
                    getUpMinIndexTemp = newVal;
                } else {
                    goToBedMinIndexTemp = newVal;
                }
            }
        });
        if (!isGetUp) {
            tv_title.setText(getString(R.string.go_to_bed));
        } else {
            tv_title.setText(getString(R.string.get_up));
        }
        // The wheels reopen on the last confirmed index for the chosen time.
        if (isGetUp) {
            npvHour.setPickedIndexRelativeToRaw(getUpHourIndex);
            npvMin.setPickedIndexRelativeToRaw(getUpMinIndex);
        } else {
            npvHour.setPickedIndexRelativeToRaw(goToBedHourIndex);
            npvMin.setPickedIndexRelativeToRaw(goToBedMinIndex);
        }
        bottomSheetDialog.show();
    }

    /**
     * Fixed list of 24 entries, "00" to "23", so index i reads as hour i.
     */
    private String[] getHourArr() {
        String[] hourArr = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23"};
        return hourArr;
    }

    /**
     * Builds "00" to "59" on each call; for example, i = 5 gives "05".
     */
    private String[] getMinArr() {
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mlist.add(String.format("%02d", i));
        }
        return mlist.toArray(new String[mlist.size()]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only events with this key are handled here; any other event is ignored and leaves the
        // loading dialog showing.
        if (event.getKey() == CommandUtils.KEY_SLEEP_SETTING) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                // The saved setting changes only here, so a failed write leaves AppConfig with the
                // previous values.
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                deviceSettingInfoBean.setSleepSettingBean(sleepSettingBean);
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            } else {
                // The refused code selects a separate failure message; every other code shows the
                // general one.
                if (event.getCode() == CommandUtils.STATUS_REFUSED){
                    ToastTool.showNormalShort(this, R.string.sleep_switch_set_fail);
                }else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops late results from reaching a destroyed activity, and the
        // loading dialog is closed so its window is not left behind.
        EventBus.getDefault().unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
