/*
 * Shows and edits the device's sedentary reminder: on/off and do-not-disturb switches, the idle
 * time before a reminder, a start and end hour, and the days it repeats on. init loads the
 * SedentaryRemindBean from the app-wide device settings, or a new one when none is stored, and
 * fills the views. Every change checks that the BLE device is idle, then updates the bean,
 * refreshes the views and sends the whole bean through setSedentary. Repeat days are picked in
 * BasicRepetitionPeriodActivity and come back through onActivityResult. The bean is also given to
 * the base class through setSedentaryRemindBean.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.app.Activity;
import android.content.Intent;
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
import com.brirolor.maswear.ble.bean.SedentaryRemindBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.utils.RepeatUtils;
import com.brirolor.maswear.function.device.BasicRepetitionPeriodActivity;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class SedentarySettingFragment extends BaseHealthFragment {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_set_sedentary_switch_cb)
    CheckBox sedentarySwitchCb;
    @BindView(R.id.health_set_sedentary_time_tv)
    TextView sedentaryTimeTv;
    @BindView(R.id.health_set_sedentary_start_time_tv)
    TextView sedentaryStartTimeTv;
    @BindView(R.id.health_set_sedentary_end_time_tv)
    TextView sedentaryEndTimeTv;
    @BindView(R.id.health_set_sedentary_cycle_tv)
    TextView sedentaryCycleTv;
    @BindView(R.id.health_set_sedentary_dnd_cb)
    CheckBox dndCb;
    /**
     * The one settings object that all controls edit and that setSedentary sends whole.
     */
    private SedentaryRemindBean sedentaryRemindBean;
    /**
     * Request code that ties the repeat picker's result back to this fragment.
     */
    private static final int REQUEST_SEDENTARY_CYCLE = 100;

    /**
     * Hour labels from 00:00 to 23:00. Each entry's index equals its hour, which lets the hour
     * pickers use the chosen position directly as the hour.
     */
    private final List<String> itemHourTime = new ArrayList<>();
    /**
     * Choices for the reminder-time dialog, rebuilt each time the dialog opens.
     */
    private final List<String> itemDataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_sedentary;
    }

    @Override
    protected void init() {
        super.init();

        titleBar.setTitleBold(R.string.health_setting_sedentary, ContextCompat.getColor(getActivity(), R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setDividerShow();

        // Builds the 24 labels, so i = 7 gives 07:00 at index 7.
        for (int i = 0; i < 24; i++) {
            itemHourTime.add(StringUtils.formatStr("%02d:00", i));
        }

        DeviceSettingInfoBean deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfo.getSedentaryRemindBean() != null) {
            sedentaryRemindBean = deviceSettingInfo.getSedentaryRemindBean();
        } else {
            sedentaryRemindBean = new SedentaryRemindBean();
        }

        // Stored states are applied before the listeners are attached.
        sedentarySwitchCb.setChecked(sedentaryRemindBean.getPowerSwitch() == 1);
        sedentarySwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignores state changes made while the box is not pressed, such as those set from
            // code.
            if (!buttonView.isPressed()) return;
            // If the device is busy the tick is undone instead of being stored.
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setPowerSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                sedentarySwitchCb.setChecked(!isChecked);
            }
        });

        // Do-not-disturb follows the same pattern as the main switch and is sent as part of the
        // same bean.
        dndCb.setChecked(sedentaryRemindBean.getDndSwitch() == 1);
        dndCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setDndSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                dndCb.setChecked(!isChecked);
            }
        });

        setSedentarySettingView();
    }

    @OnClick({R.id.health_set_sedentary_time_rl, R.id.health_set_sedentary_start_time_rl,
            R.id.health_set_sedentary_end_time_rl, R.id.health_set_sedentary_cycle_rl})
    public void onClick(View view) {
        // No picker opens while the device is busy.
        if (!BleUtils.isDeviceIdle()) return;
        switch (view.getId()) {
            case R.id.health_set_sedentary_time_rl:
                itemDataList.clear();
                // 30 minutes is offered only when the device reports support for it, so list
                // positions differ between devices. The callback therefore parses the chosen
                // string rather than treating the position as a value: with 30 present, position 0
                // means 30; without it, position 0 means 45.
                if (AppConfig.getInstance().getDeviceFun().isSupportSedentary30()) {
                    itemDataList.add("30");
                }
                itemDataList.add("45");
                itemDataList.add("60");
                itemDataList.add("75");
                itemDataList.add("90");
                itemDataList.add("105");
                itemDataList.add("120");
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.tv_sedentary_time), sedentaryRemindBean.getTime() + "", itemDataList, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                    @Override
                    public void onSingleSelect(Integer position) {
                        sedentaryRemindBean.setTime(Integer.parseInt(itemDataList.get(position)));
                        setSedentarySettingView();
                        setSedentary();
                    }
                });
                break;
            case R.id.health_set_sedentary_start_time_rl:
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.date_select_text),
                        StringUtils.formatStr("%02d:00", sedentaryRemindBean.getStartHour()), itemHourTime, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                            @Override
                            public void onSingleSelect(Integer position) {
                                // Because the list index equals the hour, position 9 is 09:00 and
                                // is stored as start hour 9. It is refused with a toast when it
                                // equals the end hour.
                                if (position == sedentaryRemindBean.getEndHour()) {
                                    ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                                } else {
                                    sedentaryRemindBean.setStartHour(position);
                                    setSedentarySettingView();
                                    setSedentary();
                                }
                            }
                        });
                break;
            case R.id.health_set_sedentary_end_time_rl:
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.date_select_text),
                        StringUtils.formatStr("%02d:00", sedentaryRemindBean.getEndHour()), itemHourTime, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                            @Override
                            public void onSingleSelect(Integer position) {
                                // Same rule for the end: it may not equal the start hour.
                                if (position == sedentaryRemindBean.getStartHour()) {
                                    ToastTool.showNormalLong(getActivity(), getString(R.string.same_start_end_time));
                                } else {
                                    sedentaryRemindBean.setEndHour(position);
                                    setSedentarySettingView();
                                    setSedentary();
                                }
                            }
                        });
                break;
            case R.id.health_set_sedentary_cycle_rl:
                Intent intent = new Intent(getActivity(), BasicRepetitionPeriodActivity.class);
                // Passes the current repeat value to the picker; the result arrives in
                // onActivityResult.
                intent.putExtra("value", sedentaryRemindBean.getRepeat());
                startActivityForResult(intent, REQUEST_SEDENTARY_CYCLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_SEDENTARY_CYCLE == requestCode && Activity.RESULT_OK == resultCode) {
            // Takes the returned repeat byte, falling back to the default given here when the
            // extra is missing. It then refreshes only the cycle text before sending.
            sedentaryRemindBean.setRepeat(data.getByteExtra("repeat", (byte) 0xfe));
            setSedentaryCycle();
            setSedentary();
        }
    }

    /**
     * Refreshes every text view, including the repeat summary through setSedentaryCycle; the
     * switches are left as they are.
     */
    private void setSedentarySettingView() {
        sedentaryStartTimeTv.setText(StringUtils.formatStr("%02d:00", sedentaryRemindBean.getStartHour()));
        sedentaryEndTimeTv.setText(StringUtils.formatStr("%02d:00", sedentaryRemindBean.getEndHour()));
        sedentaryTimeTv.setText(sedentaryRemindBean.getTime() + getString(R.string.minutes_text));
        setSedentaryCycle();
    }

    private void setSedentaryCycle() {
        // The text comes from RepeatUtils.getRepeat for the current repeat value.
        sedentaryCycleTv.setText(RepeatUtils.getRepeat(getActivity(), sedentaryRemindBean.getRepeat()));
    }

    /**
     * Writes only when the device is idle, showing the tip dialog first; the full bean is sent
     * each time.
     */
    private void setSedentary() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSedentaryRemind(sedentaryRemindBean));
        }
    }

    @Override
    protected SedentaryRemindBean setSedentaryRemindBean() {
        return sedentaryRemindBean;
    }
}
