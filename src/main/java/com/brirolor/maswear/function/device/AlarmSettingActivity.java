/*
 * Lets the user create or edit one alarm in the shared AlarmBean from AppConfig, sends the whole
 * alarm table to the device, and closes once the device confirms. init reads the "value" extra to
 * choose add or edit, then loads or creates the Alarm. It fills the hour and minute wheels, in
 * 24-hour form or as 12-hour with an AM/PM wheel, and prepares the bottom-sheet views for repeat
 * days, ring and prompt type. The sheets only change the pending fields repeat, ring and ringMode.
 * The title-bar confirm copies them into alarm and writes the table with CommandUtils.setAlarm,
 * and receiveSetResult handles the device's reply event.
 */
package com.brirolor.maswear.function.device;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.function.device.utils.AlarmRepeatUtils;
import com.brirolor.maswear.utils.JsonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemScrollListener;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmSettingActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.alarm_setting_hour_loop)
    LoopView hourLoop;
    @BindView(R.id.alarm_setting_minute_loop)
    LoopView minuteLoop;
    @BindView(R.id.lv_type)
    LoopView lv_type;
    @BindView(R.id.alarm_setting_delete_tv)
    TextView deleteTv;
    @BindView(R.id.alarm_setting_repetition_tv)
    TextView repeatTv;
    @BindView(R.id.alarm_setting_text_alarm_ring_tv)
    TextView ringTv;
    @BindView(R.id.alarm_setting_prompt_type_tv)
    TextView promptTypeTv;
    @BindView(R.id.alarm_setting_text_alarm_ring_rl)
    RelativeLayout alarm_setting_text_alarm_ring_rl;
    @BindView(R.id.alarm_setting_prompt_type_rl)
    RelativeLayout alarm_setting_prompt_type_rl;
    /**
     * One sheet dialog shared by the repeat picker and the ring/type picker; its content view is
     * set again before every show.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View repeatView;
    private CheckBox everydayCb;
    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;
    private View ringAndTypeView;
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;

    /**
     * Pending weekday bit mask edited by the repeat sheet: Monday 0x01, Tuesday 0x02, Wednesday
     * 0x04, Thursday 0x08, Friday 0x10, Saturday 0x20, Sunday 0x40, all seven 0x7f. That sheet's
     * confirm copies it into confirmedRepeat.
     */
    private int repeat;
    /**
     * Repeat mask accepted by the repeat sheet's confirm; copied into alarm only when the
     * title-bar confirm button saves.
     */
    private int confirmedRepeat;
    /**
     * Pending zero-based ring index; it is copied into alarm only when the title-bar confirm
     * button saves.
     */
    private int ring;
    /**
     * Pending prompt type, read by getPromptTypeStr as 0 ring only, 1 vibrate only, any other
     * value ring and vibrate.
     */
    private int ringMode;
    /**
     * Alarm being edited: a new one at the current time when adding, otherwise the entry read from
     * the shared alarm list at "alarmIndex".
     */
    private AlarmBean.Alarm alarm;
    /**
     * Non-cancelable loading dialog shown while a write is pending; dismissed in receiveSetResult
     * or when a duplicate new alarm is rejected.
     */
    private QMUITipDialog tipDialog;
    /**
     * One label per device ring, filled in initRingAndTypeView; empty when the ring count is zero
     * or less.
     */
    private List<String> ringList = new ArrayList<>();
    /**
     * Prompt labels in the same order as ringMode values 0, 1, 2.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Set in init from the device's 24-hour setting (1 means 24-hour); decides the hour wheel's
     * items and how its position is turned back into an hour on save.
     */
    public boolean isHour24 = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_setting;
    }

    /**
     * An intent extra "value" of 0 means add a new alarm, and any other value means edit the alarm
     * at the "alarmIndex" extra. Order matters: isHour24 and alarm must be set before the wheels
     * are filled. ringAndTypeView must be inflated before initRingAndTypeView runs.
     */
    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //管理新增的还是修改的闹钟
        int add = getIntent().getIntExtra("value", 0);
        titleBar.setTitleBold(R.string.text_alarm_setting, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.color_green_6));
        // Does nothing unless BleUtils.isDeviceIdle(). Otherwise it shows the loading dialog and
        // copies index, hour, minute, ring and ringMode into alarm, then writes the whole table.
        titleBar.setRightBtnCallback(v -> {
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                // A new alarm takes the lowest index not in use, e.g. stored indices 0 and 2 give
                // index 1.
                if (add == 0) {
                    int index = 0;
                    while (AppConfig.getInstance().getAlarmBean().getAlarmList().get(index) != null) index++;
                    alarm.setIndex(index);
                } else {
                    int i = getIntent().getIntExtra("alarmIndex", 0);
                    alarm.setIndex(i);
                }
                // In 12-hour mode wheel position p shows hour p+1. With PM, position 11 (12 PM)
                // stores 12 and any other position stores p+13, so PM at position 2 (shown "03")
                // stores 15. With AM, position 11 (12 AM) stores 0 and any other position stores
                // p+1.
                if (!isHour24) {
                    if (lv_type.getSelectedItem() == 1) {
                        if (hourLoop.getSelectedItem() == 11) {
                            alarm.setHour(12);
                        } else {
                            alarm.setHour(hourLoop.getSelectedItem() + 1 + 12);
                        }
                    } else {
                        if (hourLoop.getSelectedItem() == 11) {
                            alarm.setHour(0);
                        } else {
                            alarm.setHour(hourLoop.getSelectedItem() + 1);
                        }
                    }
                } else {
                    // In 24-hour mode the wheel position is the hour itself, 0 to 23.
                    alarm.setHour(hourLoop.getSelectedItem());
                }
                alarm.setMinute(minuteLoop.getSelectedItem());
                alarm.setRing(ring);
                alarm.setRingMode(ringMode);
                alarm.setRepeat(confirmedRepeat);
                AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                // Only new alarms are checked against the stored list; on a match the dialog
                // closes, a toast is shown and nothing is sent.
                if (add == 0 && AlarmRepeatUtils.isRepeat(alarm, alarmBean.getAlarmList())) {
                    tipDialog.dismiss();
                    ToastTool.showNormalLong(this, getString(R.string.repeat_alarm));
                    return;
                }
                // Stores the alarm under its index and sets the count to the list size before
                // sending the full table; success or failure arrives later through
                // receiveSetResult.
                alarmBean.getAlarmList().put(alarm.getIndex(), alarm);
                alarmBean.setCurrentNum(alarmBean.getAlarmList().size());
                NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
            }
        });
        titleBar.setDividerShow();
        // Registration is needed for receiveSetResult and is undone in onDestroy.
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        if (add == 0) {
            Calendar cal = Calendar.getInstance();
            // A new alarm starts at the current hour and minute, and the delete button is hidden
            // because there is no stored entry yet.
            alarm = new AlarmBean.Alarm(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            deleteTv.setVisibility(View.GONE);
        } else {
            // When editing, ring and ringMode are seeded from the stored alarm so the pickers open
            // at its values; when adding they stay 0.
            int i = getIntent().getIntExtra("alarmIndex", 0);
            alarm = AppConfig.getInstance().getAlarmBean().getAlarmList().get(i);
            ring = alarm.getRing();
            ringMode = alarm.getRingMode();
        }
        repeat = alarm.getRepeat();
        confirmedRepeat = repeat;
        repeatTv.setText(AlarmRepeatUtils.getRepeatStr(this, alarm.getRepeat()));
        // The ring label is one-based: ring index 0 is shown as ring 1.
        ringTv.setText(getString(R.string.text_ring) + (alarm.getRing() + 1));
        promptTypeTv.setText(getPromptTypeStr(alarm.getRingMode()));
        hourLoop.setDividerColor(Color.TRANSPARENT);
        hourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_14));
        hourLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.color_black_4));
        minuteLoop.setDividerColor(Color.TRANSPARENT);
        minuteLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_14));
        minuteLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.color_black_4));
        List<String> hourList = new ArrayList<>();
        List<String> hourList2 = new ArrayList<>();
        // hourList gets "00" to "23"; in 12-hour mode hourList2 gets "01" to "12" from the first
        // twelve passes.
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
            if (!isHour24) {
                if (i < 12) {
                    hourList2.add(String.format("%02d", i + 1));
                }
            }
        }
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) minuteList.add(String.format("%02d", i));
        List<String> typeList1 = new ArrayList<>();
        typeList1.add("AM");
        typeList1.add("PM");

        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        // Must stay in ringMode order so the wheel index matches getPromptTypeStr.
        typeList.add(getString(R.string.text_ring_only));
        typeList.add(getString(R.string.text_vibrate_only));
        typeList.add(getString(R.string.text_ring_and_vibrate));

        if (isHour24) {
            hourLoop.setItems(hourList);
            hourLoop.setCurrentPosition(alarm.getHour());
            lv_type.setVisibility(View.GONE);
        } else {
            hourLoop.setItems(hourList2);
            lv_type.setItems(typeList1);
            //24小时制转换为12小时制
            int a;
            // Converts 24-hour to 12-hour: 13 to 23 become 1 to 11, 0 becomes 12, and 1 to 12 stay
            // as they are. The wheel position is a-1, and AM/PM follows hour < 12. Hour 0 gives
            // position 11 with AM, and hour 12 gives position 11 with PM; the save path maps both
            // back to 0 and 12.
            if (alarm.getHour() > 12) {
                a = alarm.getHour() - 12;
            } else {
                if (alarm.getHour() == 0) {
                    a = 12;
                } else {
                    a = alarm.getHour();
                }
            }
            hourLoop.setCurrentPosition(a - 1);
            lv_type.setCurrentPosition(alarm.getHour() < 12 ? 0 : 1);
            lv_type.setVisibility(View.VISIBLE);
        }

        // The listener only logs; the chosen hour is read from getSelectedItem when saving.
        hourLoop.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrolling(LoopView loopView, int direction, int currentTranslate, int relativeY) {
            }

            @Override
            public void onItemScrollStateChanged(LoopView loopView, int currentPassItem, int direction, int currentTranslate, int relativeY) {
                LogUtils.i("currentPassItem=" + currentPassItem);
            }
        });

        minuteLoop.setItems(minuteList);
        minuteLoop.setCurrentPosition(alarm.getMinute());
        // Both sheet contents are inflated once here and reused on every open.
        repeatView = getLayoutInflater().inflate(R.layout.dialog_select_repeat, null);
        initRepeatView();
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        initRingAndTypeView();
        // Not cancelable, so the sheet closes only through its own cancel or confirm buttons.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
    }

    @OnClick({R.id.alarm_setting_delete_tv, R.id.alarm_setting_repetition_rl, R.id.alarm_setting_text_alarm_ring_rl,
            R.id.alarm_setting_prompt_type_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_setting_delete_tv: // 删除
                // Delete is shown only when editing. It removes the entry keyed by alarm's index,
                // lowers the count by one and writes the table; the activity closes only after a
                // successful reply.
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                    alarmBean.getAlarmList().remove(alarm.getIndex());
                    alarmBean.setCurrentNum(alarmBean.getCurrentNum() - 1);
                    LogUtils.d("delete: " + alarm.getIndex() + JsonUtils.toJson(alarmBean));
                    NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
                }
                break;
            case R.id.alarm_setting_repetition_rl: // 重复
                bottomSheetDialog.setContentView(repeatView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.alarm_setting_text_alarm_ring_rl: // 闹钟铃声
                // The ring and prompt sheets share ringTypeLoop, so its items, start position and
                // listener are replaced on each open. The wheel then writes to ring or ringMode
                // depending on which row was tapped.
                ringTypeTitleTv.setText(R.string.text_alarm_ring);
                ringTypeLoop.setItems(ringList);
                ringTypeLoop.setCurrentPosition(ring);
                ringTypeLoop.setListener(index -> ring = index);
                bottomSheetDialog.setContentView(ringAndTypeView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.alarm_setting_prompt_type_rl: // 提示方式
                ringTypeTitleTv.setText(R.string.text_prompt_type);
                ringTypeLoop.setItems(typeList);
                ringTypeLoop.setCurrentPosition(ringMode);
                ringTypeLoop.setListener(index -> ringMode = index);
                bottomSheetDialog.setContentView(ringAndTypeView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    /**
     * Caches the repeat sheet's checkboxes, ticks the days in repeat (the boxes then follow it),
     * and routes them and its cancel/confirm buttons to repeatClickListener; must run after
     * repeatView is inflated and repeat is set.
     */
    private void initRepeatView() {
        everydayCb = repeatView.findViewById(R.id.select_repeat_everyday_cb);
        sundayCb = repeatView.findViewById(R.id.select_repeat_sunday_cb);
        mondayCb = repeatView.findViewById(R.id.select_repeat_monday_cb);
        tuesdayCb = repeatView.findViewById(R.id.select_repeat_tuesday_cb);
        wednesdayCb = repeatView.findViewById(R.id.select_repeat_wednesday_cb);
        thursdayCb = repeatView.findViewById(R.id.select_repeat_thursday_cb);
        fridayCb = repeatView.findViewById(R.id.select_repeat_friday_cb);
        saturdayCb = repeatView.findViewById(R.id.select_repeat_saturday_cb);
        everydayCb.setChecked(repeat == 0x7f);
        mondayCb.setChecked((repeat & 0x01) != 0);
        tuesdayCb.setChecked((repeat & 0x02) != 0);
        wednesdayCb.setChecked((repeat & 0x04) != 0);
        thursdayCb.setChecked((repeat & 0x08) != 0);
        fridayCb.setChecked((repeat & 0x10) != 0);
        saturdayCb.setChecked((repeat & 0x20) != 0);
        sundayCb.setChecked((repeat & 0x40) != 0);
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
     * The click has already toggled the box, so isChecked is the new state: checked adds that
     * day's bit and unchecked subtracts it. Starting from 0x00, ticking Monday gives 0x01, ticking
     * Friday gives 0x11, and unticking Monday gives 0x10. Cancel closes without touching alarm,
     * while confirm copies repeat into confirmedRepeat and refreshes the label.
     */
    private final View.OnClickListener repeatClickListener = view -> {
        int id = view.getId();
        if (id == R.id.select_repeat_cancel_tv) {
            bottomSheetDialog.dismiss();
        } else if (id == R.id.select_repeat_confirm_tv) {
            confirmedRepeat = repeat;
            repeatTv.setText(AlarmRepeatUtils.getRepeatStr(this, confirmedRepeat));
            bottomSheetDialog.dismiss();
        } else {
            switch (view.getId()) {
                case R.id.select_repeat_everyday_cb:
                    // Everyday sets all seven bits (0x7f) or clears them (0x00) and copies its own
                    // state to the seven day boxes.
                    repeat = everydayCb.isChecked() ? 0x7f : 0x00;
                    everydayCb.setChecked(everydayCb.isChecked());
                    sundayCb.setChecked(everydayCb.isChecked());
                    mondayCb.setChecked(everydayCb.isChecked());
                    tuesdayCb.setChecked(everydayCb.isChecked());
                    wednesdayCb.setChecked(everydayCb.isChecked());
                    thursdayCb.setChecked(everydayCb.isChecked());
                    fridayCb.setChecked(everydayCb.isChecked());
                    saturdayCb.setChecked(everydayCb.isChecked());
                    break;
                case R.id.select_repeat_sunday_cb:
                    repeat = sundayCb.isChecked() ? (repeat += 0x40) : (repeat -= 0x40);
                    break;
                case R.id.select_repeat_monday_cb:
                    repeat = mondayCb.isChecked() ? (repeat += 0x01) : (repeat -= 0x01);
                    break;
                case R.id.select_repeat_tuesday_cb:
                    repeat = tuesdayCb.isChecked() ? (repeat += 0x02) : (repeat -= 0x02);
                    break;
                case R.id.select_repeat_wednesday_cb:
                    repeat = wednesdayCb.isChecked() ? (repeat += 0x04) : (repeat -= 0x04);
                    break;
                case R.id.select_repeat_thursday_cb:
                    repeat = thursdayCb.isChecked() ? (repeat += 0x08) : (repeat -= 0x08);
                    break;
                case R.id.select_repeat_friday_cb:
                    repeat = fridayCb.isChecked() ? (repeat += 0x10) : (repeat -= 0x10);
                    break;
                case R.id.select_repeat_saturday_cb:
                    repeat = saturdayCb.isChecked() ? (repeat += 0x20) : (repeat -= 0x20);
                    break;
            }
            // After any day click the everyday box shows checked only when all seven bits are set.
            everydayCb.setChecked(repeat == 0x7f);
        }
    };

    /**
     * Cancel restores ring and ringMode from alarm, discarding wheel moves; confirm only refreshes
     * the two labels, leaving the values pending until the title-bar confirm.
     */
    private void initRingAndTypeView() {
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.normal_textColor_light));
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(view -> {
            ring = alarm.getRing();
            ringMode = alarm.getRingMode();
            bottomSheetDialog.dismiss();
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(view -> {
            ringTv.setText(getString(R.string.text_ring) + (ring + 1));
            promptTypeTv.setText(getPromptTypeStr(ringMode));
            bottomSheetDialog.dismiss();
        });
        //查询铃声表,铃声数量
        ringList.clear();
        // A ring count of zero or less hides both the ring row and the prompt-type row, so neither
        // sheet can be opened; otherwise labels from 1 to the count are built.
        if (AppConfig.getInstance().getAlarmBean().getRingNum() <= 0) {
            alarm_setting_text_alarm_ring_rl.setVisibility(View.GONE);
            alarm_setting_prompt_type_rl.setVisibility(View.GONE);
        } else {
            alarm_setting_text_alarm_ring_rl.setVisibility(View.VISIBLE);
            alarm_setting_prompt_type_rl.setVisibility(View.VISIBLE);
            for (int i = 0; i < AppConfig.getInstance().getAlarmBean().getRingNum(); i++) {
                ringList.add(getString(R.string.text_ring) + (i + 1));
            }
        }

    }

    /**
     * Any value other than 0 or 1 falls through to ring and vibrate.
     */
    private String getPromptTypeStr(int promptType) {
        if (promptType == 0) {
            return getString(R.string.text_ring_only);
        } else if (promptType == 1) {
            return getString(R.string.text_vibrate_only);
        }
        return getString(R.string.text_ring_and_vibrate);
    }

    /**
     * Runs on the main thread and handles only alarm events. Success shows a toast,
     * returns RESULT_OK and finishes; failure shows a toast and keeps the screen open for another
     * try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent event) {
        if (event.getKey() == CommandUtils.KEY_ALARM) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so no event reaches a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
