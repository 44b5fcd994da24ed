/*
 * Shows and edits the device's automatic heart-rate test settings: an on/off switch, a start and
 * end time and a repeat interval in minutes. init takes the HrAutoTestBean from the app-wide
 * device settings, or a new one when none is stored, and fills the views from it. Each edit first
 * checks that the BLE device is idle. It then updates the bean, refreshes the text views through
 * setHrSettingView and sends the whole bean to the device through setHr. The same bean is handed
 * to the base class through setHrAutoTestBean.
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
import com.brirolor.maswear.ble.bean.HrAutoTestBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class HrSettingFragment extends BaseHealthFragment {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_set_hr_switch_cb)
    CheckBox hrSwitchCb;
    @BindView(R.id.health_set_hr_start_time_tv)
    TextView hrStartTimeTv;
    @BindView(R.id.health_set_hr_end_time_tv)
    TextView hrEndTimeTv;
    @BindView(R.id.health_set_hr_cycle_tv)
    TextView hrCycleTv;

    /**
     * The one settings object that every control edits and that setHr sends; it is never null
     * after init.
     */
    private HrAutoTestBean hrAutoBean;
    /**
     * Choices for the repeat-interval dialog. They are rebuilt each time the dialog opens and read
     * again in the callback to turn the picked position back into a number.
     */
    private final List<String> itemDataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_hr;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setTitleBold(R.string.health_setting_hr, ContextCompat.getColor(getActivity(), R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setDividerShow();

        DeviceSettingInfoBean deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
        // Falls back to a default bean so the views below always have something to show.
        if (deviceSettingInfo.getHrAutoTestBean() != null) {
            hrAutoBean = deviceSettingInfo.getHrAutoTestBean();
        } else {
            hrAutoBean = new HrAutoTestBean();
        }

        // The box is ticked before the listener is attached, so restoring the stored state sends
        // no command.
        hrSwitchCb.setChecked(hrAutoBean.getPowerSwitch() == 1);
        hrSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // While the device is busy the change is undone instead of being stored.
            if (BleUtils.isDeviceIdle()) {
                hrAutoBean.setPowerSwitch(isChecked ? 1 : 0);
                setHr();
            } else {
                hrSwitchCb.setChecked(!isChecked);
            }
        });
        setHrSettingView();
    }

    @OnClick({R.id.health_set_hr_start_time_rl, R.id.health_set_hr_end_time_rl, R.id.health_set_hr_cycle_rl})
    public void onClick(View view) {
        // No picker opens while the device is busy, so an edit can only start when a write is
        // possible.
        if (!BleUtils.isDeviceIdle()) return;
        switch (view.getId()) {
            case R.id.health_set_hr_start_time_rl:
                ChooserUtils.showDialog(getActivity(), getString(R.string.date_select_text),
                        new TimeSelectBean(0, hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()), false, 1,
                        new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {
                            @Override
                            public void onSelectTime(TimeSelectBean timeSelectBean) {
                                // A start time equal to the end time is refused with a toast and
                                // leaves the bean unchanged. For example, with the end at 22:30,
                                // picking 22:30 is rejected while 22:29 is accepted.
                                if (timeSelectBean.getHour() == hrAutoBean.getEndHour()
                                        && timeSelectBean.getMinutes() == hrAutoBean.getEndMinute()) {
                                    ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                                } else {
                                    hrAutoBean.setStartHour(timeSelectBean.getHour());
                                    hrAutoBean.setStartMinute(timeSelectBean.getMinutes());
                                    setHrSettingView();
                                    setHr();
                                }
                            }
                        });
                break;
            case R.id.health_set_hr_end_time_rl:
                ChooserUtils.showDialog(getActivity(), getString(R.string.date_select_text),
                        new TimeSelectBean(0, hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()), false, 1,
                        new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {
                            @Override
                            public void onSelectTime(TimeSelectBean timeSelectBean) {
                                // Mirror of the start check: the end may not equal the current
                                // start time.
                                if (timeSelectBean.getHour() == hrAutoBean.getStartHour()
                                        && timeSelectBean.getMinutes() == hrAutoBean.getStartMinute()) {
                                    ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                                } else {
                                    hrAutoBean.setEndHour(timeSelectBean.getHour());
                                    hrAutoBean.setEndMinute(timeSelectBean.getMinutes());
                                    setHrSettingView();
                                    setHr();
                                }
                            }
                        });
                break;
            case R.id.health_set_hr_cycle_rl:
                itemDataList.clear();
                itemDataList.add("60");
                itemDataList.add("90");
                itemDataList.add("120");
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.date_select_text), "" + hrAutoBean.getRepeatCycle(), itemDataList, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                    @Override
                    public void onSingleSelect(Integer position) {
                        // The position indexes the list built above, so position 1 gives 90
                        // minutes; an interval chosen here is always 60, 90 or 120.
                        hrAutoBean.setRepeatCycle(Integer.parseInt(itemDataList.get(position)));
                        setHrSettingView();
                        setHr();
                    }
                });
                break;
        }
    }

    /**
     * Gives the base class the bean being edited.
     */
    @Override
    protected HrAutoTestBean setHrAutoTestBean() {
        return hrAutoBean;
    }

    /**
     * Rewrites all three text views from the bean, so a cycle of 90 shows as 90 followed by the
     * minutes label; the switch is not touched here.
     */
    private void setHrSettingView() {
        hrStartTimeTv.setText(DateShowUtils.show24Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()));
        hrEndTimeTv.setText(DateShowUtils.show24Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()));
        hrCycleTv.setText(hrAutoBean.getRepeatCycle() + getString(R.string.minutes_text));
    }

    /**
     * Sends only when the device is idle, and shows the tip dialog before the write. Every call
     * sends the full bean, not just the field that changed.
     */
    private void setHr() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoTestSetting(hrAutoBean));
        }
    }
}
