/*
 * Shows and edits the drink-water reminder settings of a connected device and sends every change
 * to it over BLE. init loads the stored DrinkWaterBean (or a fresh one), builds the hour list,
 * wires the two switches and the repeat bottom sheet, then fills the views. Each edit (main
 * switch, lunch-break switch, interval, start or end hour, weekday mask) updates drinkBean and
 * calls setDrinkWater, which encodes the whole bean with CommandUtils and writes it through
 * NotifyWriteUtils. Edits are refused while BleUtils reports the device as not idle. The same bean
 * is handed to the base class through setDrinkWaterBean.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.utils.AlarmRepeatUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.RepeatUtils;
import com.brirolor.maswear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 喝水提醒设置
 */
public class DrinkWaterSettingFragment extends BaseHealthFragment {
    /**
     * Filled by DrinkWaterSettingFragment_ViewBinding; these view fields are null before binding
     * and after unbind.
     */
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_set_cb_switch)
    CheckBox drinkSwitchCb;
    @BindView(R.id.health_set_cb_no_disturbing)
    CheckBox drinkNoDisturCb;
    @BindView(R.id.health_set_item_drinkwater_time_tv)
    TextView drinkTimeTv;
    @BindView(R.id.health_set_drinkwater_start_time)
    TextView drinkStartTimeTv;
    @BindView(R.id.health_set_drinkwater_end_time)
    TextView drinkEndTimeTv;
    @BindView(R.id.health_set_drinkwater_report_tv)
    TextView drinkReportTv;
    /**
     * 设置显示24小时制
     */
    public boolean isHour24 = true;
    /**
     * One label per hour in hour order, so index equals hour 0–23 and a picker position can be
     * stored directly as the start or end hour.
     */
    private List<String> itemHourTime = new ArrayList<>();
    /**
     * Interval choices in minutes, rebuilt each time the interval picker opens; the picker
     * callback returns an index into this list.
     */
    private List<String> itemDrinkDatas = new ArrayList<>();
    /**
     * The single settings object edited by every control and sent whole to the device; it is never
     * null after init.
     */
    private DrinkWaterBean drinkBean;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_drinkwater;
    }


    @Override
    protected void init() {
        super.init();
        titleBar.setTitleBold(R.string.tv_drink_water_text, ContextCompat.getColor(getActivity(), R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setDividerShow();

        // Falls back to a new bean when nothing is stored, so the listeners and
        // setDrinkSettingView can read it without null checks.
        drinkBean = AppConfig.getInstance().getWaterBean();
        drinkBean = drinkBean == null ? new DrinkWaterBean() : drinkBean;
        // Copies the bean into the views and reads the 24-hour flag from the device settings,
        // before the hour list is built and the switches' listeners are attached.
        setDrinkSettingView();

        //初始化小时时间
        for (int j = 0; j < 24; j++) {
            // In 12-hour form hour 0 becomes "12:00 AM", 12 becomes "12:00 PM" and 13 becomes
            // "01:00 PM"; either way the list holds 24 entries in hour order.
            if (isHour24) {
                itemHourTime.add(StringUtils.formatStr("%02d:00", j));
            } else {
                if (j == 0)
                    itemHourTime.add(StringUtils.formatStr("%02d:00 AM", (j + 12)));
                else if (j < 12)
                    itemHourTime.add(StringUtils.formatStr("%02d:00 AM", j));
                else if (j == 12)
                    itemHourTime.add(StringUtils.formatStr("%02d:00 PM", j));
                else
                    itemHourTime.add(StringUtils.formatStr("%02d:00 PM", j - 12));
            }
        }

        // 是否开启喝水提醒
        drinkSwitchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While the device is busy the box is flipped back and nothing is sent, so the
                // shown state keeps matching the bean.
                if (!BleUtils.isDeviceIdle()) {
                    drinkSwitchCb.setChecked(!isChecked);
                } else {
                    drinkBean.setSwitchCtr(isChecked ? 1 : 0);
                    //设置喝水参数到设备
                    setDrinkWater();
                }
            }
        });
        // 午休免打扰
        drinkNoDisturCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same busy check and revert as the main switch; the lunch-break flag is stored as
                // 1 or 0.
                if (!BleUtils.isDeviceIdle()) {
                    drinkNoDisturCb.setChecked(!isChecked);
                } else {
                    drinkBean.setLunchBreak(isChecked ? 1 : 0);
                    //设置喝水参数到设备
                    setDrinkWater();
                }
            }
        });

        // The sheet must exist before onClick can show it for the repeat row.
        initBottomDialog();
    }

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Pending weekday bitmask edited in the sheet: Monday 0x01 through Saturday 0x20, Sunday 0x40,
     * all seven days 0x7f; it is copied into drinkBean only on confirm.
     */
    private int repeat;
    private CheckBox everydayCb;
    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;
    private View repeatView;

    /**
     * Builds the non-cancelable repeat sheet once; all day boxes and both buttons share
     * repeatClickListener.
     */
    private void initBottomDialog() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);
        repeatView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_repeat, null);
        everydayCb = repeatView.findViewById(R.id.select_repeat_everyday_cb);
        sundayCb = repeatView.findViewById(R.id.select_repeat_sunday_cb);
        mondayCb = repeatView.findViewById(R.id.select_repeat_monday_cb);
        tuesdayCb = repeatView.findViewById(R.id.select_repeat_tuesday_cb);
        wednesdayCb = repeatView.findViewById(R.id.select_repeat_wednesday_cb);
        thursdayCb = repeatView.findViewById(R.id.select_repeat_thursday_cb);
        fridayCb = repeatView.findViewById(R.id.select_repeat_friday_cb);
        saturdayCb = repeatView.findViewById(R.id.select_repeat_saturday_cb);
        bottomSheetDialog.setContentView(repeatView);
        // Clears the background of the sheet's container so the inflated layout's own background
        // shows through.
        View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        everydayCb.setOnClickListener(repeatClickListener);
        sundayCb.setOnClickListener(repeatClickListener);
        mondayCb.setOnClickListener(repeatClickListener);
        tuesdayCb.setOnClickListener(repeatClickListener);
        wednesdayCb.setOnClickListener(repeatClickListener);
        thursdayCb.setOnClickListener(repeatClickListener);
        fridayCb.setOnClickListener(repeatClickListener);
        saturdayCb.setOnClickListener(repeatClickListener);
        repeatView.findViewById(R.id.select_repeat_cancel_tv).setOnClickListener(repeatClickListener);
        repeatView.findViewById(R.id.select_repeat_confirm_tv).setOnClickListener(repeatClickListener);
    }

    /**
     * Handles cancel, confirm and the eight boxes in one place. Cancel only hides the sheet and
     * leaves drinkBean unchanged; confirm stores the pending mask, updates the label and sends the
     * bean.
     */
    private final View.OnClickListener repeatClickListener = view -> {
        if (view.getId() == R.id.select_repeat_cancel_tv) {
            bottomSheetDialog.dismiss();
        } else if (view.getId() == R.id.select_repeat_confirm_tv) {
            bottomSheetDialog.dismiss();
            drinkBean.setRepeat(repeat);
            drinkReportTv.setText(AlarmRepeatUtils.getRepeatStr(getActivity(), drinkBean.getRepeat()));
            setDrinkWater();
        } else {
            switch (view.getId()) {
                case R.id.select_repeat_everyday_cb:
                    if (everydayCb.isChecked()) {
                        // Every day sets all seven bits and copies its state to each day box;
                        // unchecking it clears the mask to 0.
                        repeat = 0x7f;
                    } else {
                        repeat = 0;
                    }
                    sundayCb.setChecked(everydayCb.isChecked());
                    mondayCb.setChecked(everydayCb.isChecked());
                    tuesdayCb.setChecked(everydayCb.isChecked());
                    wednesdayCb.setChecked(everydayCb.isChecked());
                    thursdayCb.setChecked(everydayCb.isChecked());
                    fridayCb.setChecked(everydayCb.isChecked());
                    saturdayCb.setChecked(everydayCb.isChecked());
                    break;
                case R.id.select_repeat_sunday_cb:
                    if (sundayCb.isChecked()) {
                        // Each day box adds or subtracts its own bit, which relies on the box
                        // state and the bit agreeing; checking Monday and then Friday from 0 gives
                        // 0x01 + 0x10 = 0x11.
                        repeat += 0x40;
                    } else {
                        repeat -= 0x40;
                    }
                    break;
                case R.id.select_repeat_monday_cb:
                    if (mondayCb.isChecked()) {
                        repeat += 0x01;
                    } else {
                        repeat -= 0x01;
                    }
                    break;
                case R.id.select_repeat_tuesday_cb:
                    if (tuesdayCb.isChecked()) {
                        repeat += 0x02;
                    } else {
                        repeat -= 0x02;
                    }
                    break;
                case R.id.select_repeat_wednesday_cb:
                    if (wednesdayCb.isChecked()) {
                        repeat += 0x04;
                    } else {
                        repeat -= 0x04;
                    }
                    break;
                case R.id.select_repeat_thursday_cb:
                    if (thursdayCb.isChecked()) {
                        repeat += 0x08;
                    } else {
                        repeat -= 0x08;
                    }
                    break;
                case R.id.select_repeat_friday_cb:
                    if (fridayCb.isChecked()) {
                        repeat += 0x10;
                    } else {
                        repeat -= 0x10;
                    }
                    break;
                case R.id.select_repeat_saturday_cb:
                    if (saturdayCb.isChecked()) {
                        repeat += 0x20;
                    } else {
                        repeat -= 0x20;
                    }
                    break;
            }
            // Every day shows as checked only when all seven day bits are set.
            everydayCb.setChecked(repeat == 0x7f);
        }
    };


    @OnClick({R.id.health_set_rl_drink_time,
            R.id.health_set_rl_drink_start_time,
            R.id.health_set_rl_drink_end_time,
            R.id.health_set_rl_drink_repeat_time})
    public void onClick(View view) {
        // Every row is ignored while the device is busy.
        if (!BleUtils.isDeviceIdle()) return;
        switch (view.getId()) {
            case R.id.health_set_rl_drink_time:
                //选择喝水间隔
                itemDrinkDatas.clear();
                // Offers 15 to 180 minutes in steps of 15; the current interval is passed as the
                // preselected text.
                for (int i = 1; i <= 12; i++) {
                    itemDrinkDatas.add("" + i * 15);
                }
                ChooserUtils.showSingleDialog(getActivity(), getResources().getString(R.string.tv_drink_water_time),
                        drinkBean.getTime() + "", itemDrinkDatas, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                            @Override
                            public void onSingleSelect(Integer integer) {
                                // The callback index picks the label, which is parsed back into
                                // minutes before storing.
                                drinkBean.setTime(Integer.parseInt(itemDrinkDatas.get(integer)));
                                drinkTimeTv.setText(itemDrinkDatas.get(integer) + getString(R.string.minutes_text));
                                //设置喝水参数到设备
                                setDrinkWater();
                            }
                        });
                break;
            // Start and end pickers preselect the current hour in the same format as the labels,
            // and store the chosen index as the hour.
            case R.id.health_set_rl_drink_start_time:
                //选择开始时间
                ChooserUtils.showSingleDialog(getActivity(), getResources().getString(R.string.date_select_text),
                        isHour24 ? StringUtils.formatStr("%02d:00", drinkBean.getStartTime()) : convert24To12(drinkBean.getStartTime())
                        , itemHourTime, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                            @Override
                            public void onSingleSelect(Integer integer) {
                                // 选中位置即为小时
                                drinkBean.setStartTime(integer);
                                drinkStartTimeTv.setText(itemHourTime.get(integer));
                                //设置喝水参数到设备
                                setDrinkWater();
                            }
                        });
                break;
            case R.id.health_set_rl_drink_end_time:
                //选择结束时间
                ChooserUtils.showSingleDialog(getActivity(), getResources().getString(R.string.date_select_text),
                        isHour24 ? StringUtils.formatStr("%02d:00", drinkBean.getEndTime()) : convert24To12(drinkBean.getEndTime())
                        , itemHourTime, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                            @Override
                            public void onSingleSelect(Integer integer) {
                                // 选中位置即为小时
                                drinkBean.setEndTime(integer);
                                drinkEndTimeTv.setText(itemHourTime.get(integer));
                                //设置喝水参数到设备
                                setDrinkWater();
                            }
                        });
                break;
            case R.id.health_set_rl_drink_repeat_time:
                // Opens the prepared sheet with the pending mask and the day boxes taken from the
                // stored mask.
                repeat = drinkBean.getRepeat();
                mondayCb.setChecked((repeat & 0x01) != 0);
                tuesdayCb.setChecked((repeat & 0x02) != 0);
                wednesdayCb.setChecked((repeat & 0x04) != 0);
                thursdayCb.setChecked((repeat & 0x08) != 0);
                fridayCb.setChecked((repeat & 0x10) != 0);
                saturdayCb.setChecked((repeat & 0x20) != 0);
                sundayCb.setChecked((repeat & 0x40) != 0);
                everydayCb.setChecked(repeat == 0x7f);
                bottomSheetDialog.show();
                break;
        }

    }

    private void setDrinkSettingView() {
        // Taken from the device settings: 1 means 24-hour labels, any other value means 12-hour
        // labels through convert24To12.
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        drinkNoDisturCb.setChecked(drinkBean.getLunchBreak() == 1);
        drinkSwitchCb.setChecked(drinkBean.getSwitchCtr() == 1);//显示取值
        // The interval label is the minute count followed by a localized unit.
        drinkTimeTv.setText(drinkBean.getTime() + getResources().getString(R.string.minutes_text));
        drinkStartTimeTv.setText(isHour24 ? StringUtils.formatStr("%02d:00", drinkBean.getStartTime()) : convert24To12(drinkBean.getStartTime()));
        drinkEndTimeTv.setText(isHour24 ? StringUtils.formatStr("%02d:00", drinkBean.getEndTime()) : convert24To12(drinkBean.getEndTime()));
        initReport();
    }

    /**
     * Fills the repeat label from the stored mask with RepeatUtils, Monday 0x01 as the boxes.
     */
    private void initReport() {
        String str = RepeatUtils.getHryRepeat(getActivity(), drinkBean.getRepeat());
        drinkReportTv.setText(str);
    }

    /**
     * Formats a 0–23 hour for 12-hour display: 0 gives "12:00 AM", 9 gives "09:00 AM", 12 gives
     * "12:00 PM", 15 gives "03:00 PM".
     */
    private String convert24To12(int hour) {
        int toHour;
        String time;
        if (hour == 0) {
            toHour = hour + 12;
            time = toHour + ":00 AM";
        } else if (hour < 12) {
            toHour = hour;
            time = toHour < 10 ? "0" + hour : hour + "";
            time += ":00 AM";
        } else if (hour == 12) {
            toHour = hour;
            time = toHour + ":00 PM";
        } else {
            toHour = hour - 12;
            time = toHour < 10 ? "0" + toHour : toHour + "";
            time += ":00 PM";
        }
        return time;
    }

    private void setDrinkWater() {
        // The base class's tip dialog is shown on every call; the command is written only when the
        // device is idle and always encodes the whole bean, not just the changed field.
        tipDialog.show();
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.settingDrinkWater(drinkBean));
        }
    }

    @Override
    protected DrinkWaterBean setDrinkWaterBean() {
        return drinkBean;
    }

}
