/*
 * Shows and edits the watch's sleep-monitoring setting, which is an on/off switch plus a start and
 * an end time. init takes the SleepSettingBean saved in AppConfig's device settings, or a new one
 * if none is saved, and fills the views from it. Each accepted change alters that one bean,
 * redraws the times and sends the whole bean to the device through NotifyWriteUtils. Every edit
 * first checks BleUtils.isDeviceIdle(): while the device is busy, the switch flips back and taps
 * on the time rows do nothing.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

public class SleepSettingFragment extends BaseHealthFragment {

    /**
     * Holds the bean that every handler here edits, and it is also what setSleepSettingBean hands
     * to the base class. It is null until init assigns it.
     */
    private SleepSettingBean sleepSettingBean;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_set_sleep_switch_cb)
    CheckBox sleepSwitchCb;
    @BindView(R.id.health_set_sleep_start_time_tv)
    TextView sleepStartTimeTv;
    @BindView(R.id.health_set_sleep_end_time_tv)
    TextView sleepEndTimeTv;

    @Override
    protected SleepSettingBean setSleepSettingBean() {
        return sleepSettingBean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_sleep;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setTitleBold(R.string.set_basic_sleep_monitoring, ContextCompat.getColor(getActivity(),R.color.black));//设置字体粗体
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setDividerShow();

        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        // With no saved sleep setting, a default-built bean is used, so the first display shows
        // whatever SleepSettingBean starts with.
        if (deviceSettingInfoBean.getSleepSettingBean() != null) {
            sleepSettingBean = deviceSettingInfoBean.getSleepSettingBean();
        } else {
            sleepSettingBean = new SleepSettingBean();
        }

        // Only a powerSwitch of 1 counts as on. The listener is attached after this call, so
        // filling the box at load time never sends a write.
        sleepSwitchCb.setChecked(sleepSettingBean.getPowerSwitch() == 1 ? true : false);
        sleepSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When the device is busy, the box is set back so the screen matches the bean, which
            // was not changed.
            if (BleUtils.isDeviceIdle()) {
                sleepSettingBean.setPowerSwitch(isChecked ? 1 : 0);
                setSleep();
            } else {
                //还原checkbox状态
                sleepSwitchCb.setChecked(!isChecked);
            }
        });

        setSleepSettingView();
    }

    @OnClick({R.id.health_set_sleep_end_time_rl, R.id.health_set_sleep_start_time_rl})
    public void onClick(View v) {
        // When the device is not idle, the click is ignored with no message.
        if (BleUtils.isDeviceIdle()) {
            switch (v.getId()) {
                case R.id.health_set_sleep_start_time_rl: {
                    // The picker opens at the current start time.
                    ChooserUtils.showDialog(getActivity(), getString(R.string.date_select_text), new TimeSelectBean(0, sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()), false, 1, new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {

                        @Override
                        public void onSelectTime(TimeSelectBean timeSelectBean) {

                            // Rejects a start time equal to the end time. For example, with the
                            // end at 07:00, picking 07:00 shows a toast and leaves the bean alone.
                            // Only equality is checked, so a range such as 22:00–07:00 is
                            // accepted.
                            if (timeSelectBean.getHour() == sleepSettingBean.getEndHour() && timeSelectBean.getMinutes() == sleepSettingBean.getEndMinute()) {
                                ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                            } else {
                                sleepSettingBean.setStartHour(timeSelectBean.getHour());
                                sleepSettingBean.setStartMinute(timeSelectBean.getMinutes());
                                setSleepSettingView();
                                setSleep();
                            }
                        }
                    });
                    break;
                }
                case R.id.health_set_sleep_end_time_rl: {
                    ChooserUtils.showDialog(getActivity(), getString(R.string.date_select_text), new TimeSelectBean(0, sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()), false, 1, new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {
                        @Override
                        public void onSelectTime(TimeSelectBean timeSelectBean) {
                            // This mirrors the start-time check: the new end time must differ from
                            // the current start time.
                            if (timeSelectBean.getHour() == sleepSettingBean.getStartHour() && timeSelectBean.getMinutes() == sleepSettingBean.getStartMinute()) {
                                ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                            } else {
                                sleepSettingBean.setEndHour(timeSelectBean.getHour());
                                sleepSettingBean.setEndMinute(timeSelectBean.getMinutes());
                                setSleepSettingView();
                                setSleep();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 设置睡眠
     */
    private void setSleep() {
        // Idle is checked again because the picker callback can run after the device has become
        // busy. In that case the bean and the view keep the new time, but nothing is sent.
        if (BleUtils.isDeviceIdle()) {
            // The tip dialog is shown before each write. This method never hides it.
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(sleepSettingBean));
        }
    }

    /**
     * 睡眠设置界面的显示
     */
    private void setSleepSettingView() {
        // Both times are always shown in 24-hour form, unlike BpMonitAdapter, which follows the
        // device's 24-hour setting.
        sleepStartTimeTv.setText(DateShowUtils.show24Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()));
        sleepEndTimeTv.setText(DateShowUtils.show24Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()));
    }
}
