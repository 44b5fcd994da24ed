/*
 * Custom LinearLayout panel that edits a watch's automatic heart-rate and blood-oxygen measurement
 * windows, its sedentary reminder, its drink-water reminder and the step target, and sends each
 * change to the device over BLE. A row click opens a chooser: either a ChooserUtils dialog or one
 * of this class's bottom-sheet 12-hour pickers. The chooser posts a Message to the main-thread
 * handler. The handler case picked by Message.what checks the choice, updates the matching bean,
 * redraws the row and writes a command through NotifyWriteUtils. The beans are loaded from
 * AppConfig in loadData and are saved back only when the host passes a successful
 * DeviceSettingEvent to settingResult. The host must also call refreshUi to show the sections the
 * device supports, and onDestroy to remove the BLE listener that the constructor registers.
 */
package com.brirolor.maswear.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.BoAutoTestBean;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.bean.HrAutoTestBean;
import com.brirolor.maswear.ble.bean.SedentaryRemindBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.function.device.utils.AlarmRepeatUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.RepeatUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 心跳和久坐
 */
public class CustomHeartSedentary extends LinearLayout implements View.OnClickListener, BleStateListener {
    public static final String START_ACTIVITY_EXTRA_TITLE_NAME = "title";
    public static final String START_ACTIVITY_EXTRA_VALUE_NAME = "value";
    /**
     * Request code handed to the listener, together with the current sedentary repeat value, when
     * the sedentary cycle row is clicked; setSedentaryData is the public way to apply a new repeat
     * value.
     */
    public static final int REQUEST_SEDENTARY_CYCLE = 100;
    /**
     * Message.what codes for the blood-oxygen pickers; they share one handler with codes 0 to 8
     * below and the literal codes 9 to 11 used for the drink reminder, so every code must stay
     * distinct.
     */
    private static final int SELECT_BO_END_TIME_CODE = 15;
    private static final int SELECT_BO_START_TIME_CODE = 14;
    /**
     * Shared option list that onClick rebuilds for the heart-rate cycle, sedentary duration and
     * oxygen cycle choosers; the handler turns the chosen index back into a value through this
     * list, so it must still hold the list of the dialog that produced the result.
     */
    private final List<String> itemDataList = new ArrayList<>();
    /**
     * Step targets 1000 to 20000 in steps of 1000, filled only when Constants.isKApp is set; when
     * it is empty the step-target handler case returns because any index is out of range.
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Labels "00:00" to "23:00" whose index equals the hour, so the 24-hour sedentary chooser's
     * selected index can be stored directly as the start or end hour.
     */
    private final List<String> itemHourTime = new ArrayList<>();

    /**
     * Value shown and preselected in the step chooser; loadData replaces it with the saved
     * "step_target" preference, which defaults to 5000.
     */
    private String strTargetValue = "5000";
    // 是否为24小时性模式
    public boolean isHour24 = true;
    /**
     * Message.what codes: each chooser receives one together with the handler and posts its result
     * back under that code.
     */
    private final int SELECT_HR_START_TIME_CODE = 0, SELECT_HR_END_TIME_CODE = 1,
            SELECT_HR_CYCLE_CODE = 2, SELECT_SEDENTARY_TIME_CODE = 3,
            SELECT_SEDENTARY_START_TIME_CODE = 4, SELECT_SEDENTARY_END_TIME_CODE = 5,
            SELECT_SLEEP_START_TIME_CODE = 6, SELECT_SLEEP_END_TIME_CODE = 7,
            SELECT_STEP_TARGET_CODE = 8;
    private final int SELECT_BO_CYCLE_CODE = 16;

    private Activity context;
    // 心率主动相面板
    private CheckBox hrSwitchCb;
    private RelativeLayout hrStartTime;
    private RelativeLayout hrEndTime;
    private RelativeLayout hrCycle;
    // 久坐提醒控制面板
    private CheckBox sedentarySwitchCb;
    private RelativeLayout sedTime;
    private RelativeLayout sedStartTime;
    private RelativeLayout sedEndTime;
    private RelativeLayout sedCycle;
    // 免打扰面板
    private CheckBox dndCb;
    private RelativeLayout stepTargetRl;
    private TextView stepTargetTv;
    // 久坐设置控制面板
    private LinearLayout sedentarySettingLl;
    private LinearLayout ll_drink_view;
    private TextView hrStartTimeTv;
    private TextView hrEndTimeTv;
    private TextView hrCycleTv;
    private TextView sedentaryStartTimeTv;
    private TextView sedentaryEndTimeTv;
    private TextView sedentaryTimeTv;
    private TextView sedentaryCycleTv;
    /**
     * Wheel items for the 12-hour pickers: hour holds "01" to "12", min holds "00" to "59", amList
     * holds "am" and "pm"; the pickers find the start positions by "%02d" strings, so the formats
     * here must match.
     */
    private List<String> hour = new ArrayList<>();
    private List<String> hour12 = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();
    /**
     * Optional host callback; it is checked for null before use, so leaving it unset only disables
     * the sedentary cycle row.
     */
    private IOnHeartSedentaryListener iOnHeartSedentaryListener;
    // UI
    private CheckBox cb_no_disturbing, cb_sedentary_switch;
    private TextView item_tv_sedentary_time, item_tv_sedentary_start_time, item_tv_sedentary_end_time;
    private TextView tv_report_value;
    private RelativeLayout rl_drink_time, rl_drink_start_time, rl_drink_end_time, rl_drink_repeat_time;
    private LinearLayout bloodLayout;

    private CheckBox bloodCb;
    private RelativeLayout bloodStartTimeRl;
    private TextView bloodStartTimeTv;
    private RelativeLayout bloodEndTimeRl;
    private TextView bloodEndTimeTv;
    private RelativeLayout bloodRepeatTimeRl;
    private TextView bloodRepeatTimeTv;

    /**
     * 重复
     */
    private CheckBox everydayCb;// 127
    private CheckBox sundayCb;// 64
    private CheckBox mondayCb; // 1
    private CheckBox tuesdayCb;// 2
    private CheckBox wednesdayCb;// 4
    private CheckBox thursdayCb;// 8
    private CheckBox fridayCb;// 16
    private CheckBox saturdayCb;// 32
    /**
     * Day mask edited in the repeat sheet: Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday
     * 16, Saturday 32, Sunday 64, and 127 for all seven days. loadData seeds it from drinkBean; it
     * is copied into the bean only on confirm, so cancelling leaves the bean untouched but keeps
     * the edited mask for the next opening.
     */
    private int repeat;

    /**
     * 时间选择
     */
    private List<String> itemSedentaryDatas = new ArrayList<>();
    /**
     * Twenty-four drink-reminder start/end labels whose index equals the hour; in 12-hour mode
     * they are built in the same form that convert24To12 returns, so the current value can be
     * preselected by its label.
     */
    private List<String> itemSedentaryTime = new ArrayList<>();
    /**
     * Loading spinner shown by setHr and setBlood; settingResult, onDisConnected and onDestroy
     * dismiss it.
     */
    private QMUITipDialog tipDialog;
    private HrAutoTestBean hrAutoBean;
    private BoAutoTestBean boAutoBean;
    private SedentaryRemindBean sedentaryRemindBean;
    private SleepSettingBean sleepSettingBean;
    /**
     * One sheet reused for the repeat dialog and both 12-hour pickers; each opening replaces its
     * content through setContentView. Because it is not cancelable, only the cancel or confirm
     * buttons close it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Picker period index, 0 for the "am" entry and 1 for the "pm" entry of amList; it is set each
     * time a 12-hour picker opens.
     */
    private int isAM;
    /**
     * Working copy of the drink reminder that the UI edits and sends; AppConfig gets it back
     * through setWaterBean only after a successful key-33 result.
     */
    private DrinkWaterBean drinkBean = new DrinkWaterBean();
    /**
     * Handles every control in the repeat sheet. Cancel only closes the sheet. Confirm stores the
     * mask in drinkBean, shows its text and sends it through confirm. Day and every-day boxes edit
     * repeat in place.
     */
    private final View.OnClickListener repeatClickListener = view -> {
        if (view.getId() == R.id.select_repeat_cancel_tv) {
            bottomSheetDialog.dismiss();
            return;
        }
        if (view.getId() == R.id.select_repeat_confirm_tv) {
            bottomSheetDialog.dismiss();
            drinkBean.setRepeat(repeat);
            tv_report_value.setText(AlarmRepeatUtils.getRepeatStr(context, drinkBean.getRepeat()));
            confirm();
            return;
        }
        switch (view.getId()) {
            case R.id.select_repeat_everyday_cb:
                // The every-day box sets the whole mask to 127 or 0 and copies its own state onto
                // every day box, so the mask and the boxes agree again.
                repeat = everydayCb.isChecked() ? 127 : 0;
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
                if (sundayCb.isChecked()) {
                    // Adding or removing a bit assumes the box state before the click matched the
                    // mask. For example, from 0, checking Monday gives 1, checking Wednesday then
                    // gives 5, and unchecking Monday leaves 4.
                    repeat += 64;
                } else {
                    repeat -= 64;
                }
                break;
            case R.id.select_repeat_monday_cb:
                if (mondayCb.isChecked()) {
                    repeat += 1;
                } else {
                    repeat -= 1;
                }
                break;
            case R.id.select_repeat_tuesday_cb:
                if (tuesdayCb.isChecked()) {
                    repeat += 2;
                } else {
                    repeat -= 2;
                }
                break;
            case R.id.select_repeat_wednesday_cb:
                if (wednesdayCb.isChecked()) {
                    repeat += 4;
                } else {
                    repeat -= 4;
                }
                break;
            case R.id.select_repeat_thursday_cb:
                if (thursdayCb.isChecked()) {
                    repeat += 8;
                } else {
                    repeat -= 8;
                }
                break;
            case R.id.select_repeat_friday_cb:
                if (fridayCb.isChecked()) {
                    repeat += 16;
                } else {
                    repeat -= 16;
                }
                break;
            case R.id.select_repeat_saturday_cb:
                if (saturdayCb.isChecked()) {
                    repeat += 32;
                } else {
                    repeat -= 32;
                }
                break;
        }
        // Keeps the every-day box in step with the mask: it becomes checked only when all seven
        // bits add up to 127, for example when the last missing day is checked.
        everydayCb.setChecked(repeat == 127);
    };

    /**
     * Runs on the main looper, so choices made in dialog callbacks update views on the UI thread.
     * Each case casts msg.obj to the type its chooser posts: a TimeSelectBean for heart-rate and
     * oxygen times, and an int index or hour for the others.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HR_START_TIME_CODE://心率主动测量设置选择结果
                    TimeSelectBean startTime = (TimeSelectBean) msg.obj;
                    // A window whose start equals its end in both hour and minute is refused. For
                    // example, picking 08:00 as the start while the end is 08:00 only shows a
                    // toast; the bean is not changed and nothing is sent.
                    if (startTime.getHour() == hrAutoBean.getEndHour() && startTime.getMinutes() == hrAutoBean.getEndMinute()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        hrAutoBean.setStartHour(startTime.getHour());
                        hrAutoBean.setStartMinute(startTime.getMinutes());
                        setHrSettingView();
                        // The bean is changed before setHr, so when the device is busy the new
                        // time shows on screen although no command was written.
                        setHr();
                    }
                    break;
                case SELECT_HR_END_TIME_CODE:
                    TimeSelectBean endTime = (TimeSelectBean) msg.obj;
                    if (endTime.getHour() == hrAutoBean.getStartHour() && endTime.getMinutes() == hrAutoBean.getStartMinute()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        hrAutoBean.setEndHour(endTime.getHour());
                        hrAutoBean.setEndMinute(endTime.getMinutes());
                        setHrSettingView();
                        setHr();
                    }
                    break;
                case SELECT_HR_CYCLE_CODE:
                    int cycleIndex = (int) msg.obj;
                    // The index is turned into minutes through itemDataList. For example, in the K
                    // app the list is 10, 20, 30, 60, 90, 120, so index 3 stores a 60-minute
                    // cycle.
                    hrAutoBean.setRepeatCycle(Integer.parseInt(itemDataList.get(cycleIndex)));
                    setHrSettingView();
                    setHr();
                    break;
                case SELECT_SEDENTARY_TIME_CODE:// 久坐时间设置选择结果回调
                    int sedentaryTimeIndex = (int) msg.obj;
                    // The index refers to the duration list built by the sedentary time click, for
                    // example 45 to 120 in steps of 15, with 30 added first when the device
                    // supports it.
                    sedentaryRemindBean.setTime(Integer.parseInt(itemDataList.get(sedentaryTimeIndex)));
                    setSedentarySettingView();
                    setSedentary();
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE:
                    int sedentaryStartTimeIndex = (int) msg.obj;
                    // The value is an hour, either an itemHourTime index or the hour from the
                    // single-wheel 12-hour picker. Only hours are compared because this reminder's
                    // times are always shown with minute 0.
                    if (sedentaryStartTimeIndex == sedentaryRemindBean.getEndHour()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        sedentaryRemindBean.setStartHour(sedentaryStartTimeIndex);
                        setSedentarySettingView();
                        setSedentary();
                    }
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:
                    int sedentaryEndTimeIndex = (int) msg.obj;
                    if (sedentaryEndTimeIndex == sedentaryRemindBean.getStartHour()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        sedentaryRemindBean.setEndHour(sedentaryEndTimeIndex);
                        setSedentarySettingView();
                        setSedentary();
                    }
                    break;
                case SELECT_STEP_TARGET_CODE:
                    int index = (int) msg.obj;
                    // Guards against an empty or short itemTargetList, for example outside the K
                    // app.
                    if (index >= itemTargetList.size()) {
                        return;
                    }
                    strTargetValue = itemTargetList.get(index);
                    stepTargetTv.setText(strTargetValue);
                    int targetValue = Integer.parseInt(strTargetValue);
                    // The command is written only while connected, but the preference is saved
                    // either way, so the next loadData shows the chosen target.
                    if (isConnectForNull()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.setStepTarget(targetValue));
                    }
                    SpUtils.saveData("step_target", targetValue);
                    break;
                case 9://喝水提醒
                    int waterIndex = (int) msg.obj;
                    // Index into itemSedentaryDatas, which holds 15 to 180 in steps of 15: index 3
                    // gives "60", which is stored as 60 minutes. The text is set here directly,
                    // and confirm sends the whole bean.
                    drinkBean.setTime(Integer.parseInt(itemSedentaryDatas.get(waterIndex)));
                    item_tv_sedentary_time.setText(itemSedentaryDatas.get(waterIndex) + context.getString(R.string.minutes_text));

                    confirm();
                    break;
                case 10://喝水提醒
                    int indexStart = (int) msg.obj;

                    // A start equal to the end hour is pushed one hour later, wrapping 24 to 0,
                    // instead of being refused. For example, with the end at 22, picking 22 stores
                    // 23; with the end at 23, picking 23 stores 0.
                    if (indexStart == drinkBean.getEndTime()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                        indexStart++;
                        if (indexStart == 24) {
                            indexStart = 0;
                        }
                        drinkBean.setStartTime(indexStart);
                    } else {
                        drinkBean.setStartTime(indexStart);
                    }
                    setDrinkSettingView();
                    confirm();
                    break;
                case 11://喝水提醒
                    int indexEnd = (int) msg.obj;

                    // An end equal to the start hour is pulled one hour earlier, wrapping -1 to
                    // 23. For example, with the start at 0, picking 0 stores 23.
                    if (indexEnd == drinkBean.getStartTime()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                        indexEnd--;
                        if (indexEnd == -1) {
                            indexEnd = 23;
                        }
                        drinkBean.setEndTime(indexEnd);
                    } else {
                        drinkBean.setEndTime(indexEnd);
                    }
                    setDrinkSettingView();
                    confirm();
                    break;
                case SELECT_BO_CYCLE_CODE:
                    int boCycleIndex = (int) msg.obj;
                    // Same index-to-minutes lookup as the heart-rate cycle, using the list that
                    // the oxygen cycle click built.
                    boAutoBean.setRepeatCycle(Integer.parseInt(itemDataList.get(boCycleIndex)));
                    setBloodData();
                    setBlood();
                    break;
                case SELECT_BO_START_TIME_CODE://血氧设置选择结果
                    TimeSelectBean bostartTime = (TimeSelectBean) msg.obj;
                    // Same equal start-and-end rule as for heart rate, applied to the oxygen
                    // window.
                    if (bostartTime.getHour() == boAutoBean.getEndHour() && bostartTime.getMinutes() == boAutoBean.getEndMinute()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        boAutoBean.setStartHour(bostartTime.getHour());
                        boAutoBean.setStartMinute(bostartTime.getMinutes());
                        setBloodData();
                        setBlood();
                    }
                    break;
                case SELECT_BO_END_TIME_CODE:
                    TimeSelectBean boendTime = (TimeSelectBean) msg.obj;
                    if (boendTime.getHour() == boAutoBean.getStartHour() && boendTime.getMinutes() == boAutoBean.getStartMinute()) {
                        ToastTool.showNormalLong(context, context.getString(R.string.same_start_end_time));
                    } else {
                        boAutoBean.setEndHour(boendTime.getHour());
                        boAutoBean.setEndMinute(boendTime.getMinutes());
                        setBloodData();
                        setBlood();
                    }
                    break;
            }
        }
    };


    /**
     * Code construction goes through the three-argument constructor with no attributes and default
     * style 0.
     */
    public CustomHeartSedentary(Context context) {
        this(context, null);
    }

    public CustomHeartSedentary(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are looked up right after inflation, before any listener is attached. The repeat sheet
     * is inflated once with no parent and kept in repeatView, so its checkbox states last between
     * openings. The BLE listener added here is removed in onDestroy. loadData runs last because it
     * writes into the views found above.
     */
    public CustomHeartSedentary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        inflate(context, R.layout.custom_heart_sedentary, this);
        hrSwitchCb = findViewById(R.id.health_setting_hr_switch_cb);
        hrStartTime = findViewById(R.id.health_setting_hr_start_time_rl);
        hrEndTime = findViewById(R.id.health_setting_hr_end_time_rl);
        hrCycle = findViewById(R.id.health_setting_hr_cycle_rl);
        sedentarySwitchCb = findViewById(R.id.health_setting_sedentary_switch_cb);
        sedTime = findViewById(R.id.health_setting_sedentary_time_rl);
        sedStartTime = findViewById(R.id.health_setting_sedentary_start_time_rl);
        sedEndTime = findViewById(R.id.health_setting_sedentary_end_time_rl);
        sedCycle = findViewById(R.id.health_setting_sedentary_cycle_rl);
        dndCb = findViewById(R.id.health_setting_sedentary_dnd_cb);
        stepTargetRl = findViewById(R.id.health_setting_step_target_rl);
        stepTargetTv = findViewById(R.id.health_setting_target_tv);
        sedentarySettingLl = findViewById(R.id.health_setting_sedentary_setting_ll);
        ll_drink_view = findViewById(R.id.ll_drink_water_view);

        hrStartTimeTv = findViewById(R.id.health_setting_hr_start_time_tv);
        hrEndTimeTv = findViewById(R.id.health_setting_hr_end_time_tv);
        hrCycleTv = findViewById(R.id.health_setting_hr_cycle_tv);
        sedentaryStartTimeTv = findViewById(R.id.health_setting_sedentary_start_time_tv);
        sedentaryEndTimeTv = findViewById(R.id.health_setting_sedentary_end_time_tv);
        sedentaryTimeTv = findViewById(R.id.health_setting_sedentary_time_tv);
        sedentaryCycleTv = findViewById(R.id.health_setting_sedentary_cycle_tv);

        // UI
        cb_no_disturbing = findViewById(R.id.cb_no_disturbing);
        cb_sedentary_switch = findViewById(R.id.cb_sedentary_switch);
        item_tv_sedentary_time = findViewById(R.id.item_tv_sedentary_time);
        item_tv_sedentary_start_time = findViewById(R.id.item_tv_sedentary_start_time);
        item_tv_sedentary_end_time = findViewById(R.id.item_tv_sedentary_end_time);
        tv_report_value = findViewById(R.id.tv_report_value);
        rl_drink_time = findViewById(R.id.rl_drink_time);
        rl_drink_start_time = findViewById(R.id.rl_drink_start_time);
        rl_drink_end_time = findViewById(R.id.rl_drink_end_time);
        rl_drink_repeat_time = findViewById(R.id.rl_drink_repeat_time);
        bloodLayout = findViewById(R.id.ll_blood);

        bloodCb = findViewById(R.id.health_setting_bo_switch_cb);
        bloodStartTimeRl = findViewById(R.id.health_setting_bo_start_time_rl);
        bloodStartTimeTv = findViewById(R.id.health_setting_bo_start_time_tv);
        bloodEndTimeRl = findViewById(R.id.health_setting_bo_end_time_rl);
        bloodEndTimeTv = findViewById(R.id.health_setting_bo_end_time_tv);
        bloodRepeatTimeRl = findViewById(R.id.health_setting_bo_cycle_rl);
        bloodRepeatTimeTv = findViewById(R.id.health_setting_bo_cycle_tv);


        // Built here and reused each time the drink repeat row is opened; repeatClickListener
        // reaches its checkboxes through the fields set below.
        repeatView = inflate(context, R.layout.dialog_select_repeat, null);

        everydayCb = repeatView.findViewById(R.id.select_repeat_everyday_cb);
        sundayCb = repeatView.findViewById(R.id.select_repeat_sunday_cb);
        mondayCb = repeatView.findViewById(R.id.select_repeat_monday_cb);
        tuesdayCb = repeatView.findViewById(R.id.select_repeat_tuesday_cb);
        wednesdayCb = repeatView.findViewById(R.id.select_repeat_wednesday_cb);
        thursdayCb = repeatView.findViewById(R.id.select_repeat_thursday_cb);
        fridayCb = repeatView.findViewById(R.id.select_repeat_friday_cb);
        saturdayCb = repeatView.findViewById(R.id.select_repeat_saturday_cb);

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

        hrStartTime.setOnClickListener(this);
        hrEndTime.setOnClickListener(this);
        hrCycle.setOnClickListener(this);

        bloodStartTimeRl.setOnClickListener(this);
        bloodEndTimeRl.setOnClickListener(this);
        bloodRepeatTimeRl.setOnClickListener(this);

        sedTime.setOnClickListener(this);
        sedStartTime.setOnClickListener(this);
        sedEndTime.setOnClickListener(this);
        sedCycle.setOnClickListener(this);
        stepTargetRl.setOnClickListener(this);

        // UI
        rl_drink_time.setOnClickListener(this);
        rl_drink_start_time.setOnClickListener(this);
        rl_drink_end_time.setOnClickListener(this);
        rl_drink_repeat_time.setOnClickListener(this);
        // The spinner can be cancelled by the user, so a lost BLE reply does not leave the screen
        // blocked.
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(true);
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;

        MBleManager.getInstance().addConnectStateListener(this);

        // getContext() is the same context stored above; setting the sheet non-cancelable makes
        // the picker buttons the only way to close it.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setCancelable(false);
        loadData();

    }

    private View repeatView;

    /**
     * Applies a repeat value chosen elsewhere: it stores the byte in the local sedentary bean,
     * refreshes only the cycle text, then writes the sedentary command if the device is idle.
     * AppConfig is updated later, when settingResult receives key 12 with success.
     */
    public void setSedentaryData(byte res) {
        sedentaryRemindBean.setRepeat(res);
        setSedentaryCycle(); // UI更新
        setSedentary(); // 通知蓝牙
    }

    public void setOnHeartSedentaryListener(IOnHeartSedentaryListener iOnHeartSedentaryListener) {
        this.iOnHeartSedentaryListener = iOnHeartSedentaryListener;
    }

    /**
     * Fills the picker lists, takes each bean from the stored device settings (or a default
     * instance), attaches the switch listeners and copies the drink reminder into drinkBean. It
     * appends to the list fields without clearing most of them, and it expects the views to be
     * bound already.
     */
    public void loadData() {
        for (int i = 0; i < 24; i++) {
            itemHourTime.add(StringUtils.formatStr("%02d", i) + ":00");
            if (i < 12) {
                hour12.add(StringUtils.formatStr("%02d", i + 1) + ":00");
            }
        }
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }

        amList.clear();
        amList.add("am");
        amList.add("pm");
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
        // Each missing stored bean falls back to a default-constructed one, so the handler and
        // click code can read the bean fields after this runs.
        if (info.getHrAutoTestBean() != null) {
            hrAutoBean = info.getHrAutoTestBean();
        } else {
            hrAutoBean = new HrAutoTestBean();
        }

        if (info.getBoAutoTestBean() != null) {
            boAutoBean = info.getBoAutoTestBean();
        } else {
            boAutoBean = new BoAutoTestBean();
        }

        if (info.getSedentaryRemindBean() != null) {
            sedentaryRemindBean = info.getSedentaryRemindBean();
        } else {
            sedentaryRemindBean = new SedentaryRemindBean();
        }

        if (info.getSleepSettingBean() != null) {
            sleepSettingBean = info.getSleepSettingBean();
        } else {
            sleepSettingBean = new SleepSettingBean();
        }
        // The step-target row exists only in the K app; elsewhere it is hidden and itemTargetList
        // stays empty.
        if (Constants.isKApp) {
            stepTargetRl.setVisibility(View.VISIBLE);
            strTargetValue = String.valueOf(SpUtils.getData("step_target", 5000));
            stepTargetTv.setText(strTargetValue);
            itemTargetList.clear();
            for (int i = 1; i <= 20; i++) {
                itemTargetList.add((1000 * i) + "");
            }
        } else {
            stepTargetRl.setVisibility(View.GONE);
        }

        hrSwitchCb.setChecked(hrAutoBean.getPowerSwitch() == 1);
        // The isPressed check ignores programmatic setChecked calls, such as those in
        // setSedentarySettingView, so redrawing never resends a setting. When the device is busy
        // the box is flipped back to its previous state.
        hrSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            if (BleUtils.isDeviceIdle()) {
                hrAutoBean.setPowerSwitch(isChecked ? 1 : 0);
                setHr();
            } else {
                hrSwitchCb.setChecked(!isChecked);
            }
        });
        setHrSettingView();

        // Uses a click listener instead of a checked-change listener, so setChecked in
        // setBloodData cannot trigger it. When the device is busy the box is restored to its
        // previous state.
        bloodCb.setOnClickListener(v -> {
            if (boAutoBean == null) {
                return;
            }
            int isChecked = bloodCb.isChecked() ? 1 : 0;
            if (BleUtils.isDeviceIdle()) {
                boAutoBean.setPowerSwitch(isChecked);
                setBlood();
            } else {
                bloodCb.setChecked(!(isChecked == 1));
            }
        });
        setBloodData();

        sedentarySwitchCb.setChecked(sedentaryRemindBean.getPowerSwitch() == 1);
        sedentarySwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setPowerSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                sedentarySwitchCb.setChecked(!isChecked);
            }
        });
        // Do-not-disturb is stored in the sedentary bean, so toggling it resends the whole
        // sedentary setting.
        dndCb.setChecked(sedentaryRemindBean.getDndSwitch() == 1);
        dndCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setDndSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                dndCb.setChecked(!isChecked);
            }
        });
        setSedentarySettingView();
        // UI


        DrinkWaterBean waterBean = AppConfig.getInstance().getWaterBean();
        // Fields are copied one by one into the separate drinkBean object, so edits stay local
        // until setWaterBean runs on a successful result.
        drinkBean.setSwitchCtr(waterBean.getSwitchCtr());
        drinkBean.setLunchBreak(waterBean.getLunchBreak());
        drinkBean.setTime(waterBean.getTime());
        drinkBean.setStartTime(waterBean.getStartTime());
        drinkBean.setEndTime(waterBean.getEndTime());
        drinkBean.setRepeat(waterBean.getRepeat());

        // Seeds the repeat-sheet mask from the stored reminder, so the day arithmetic starts from
        // the saved value.
        this.repeat = drinkBean.getRepeat();
        everydayCb.setChecked(repeat == 127);
        sundayCb.setChecked((repeat & 64) != 0);
        mondayCb.setChecked((repeat & 1) != 0);
        tuesdayCb.setChecked((repeat & 2) != 0);
        wednesdayCb.setChecked((repeat & 4) != 0);
        thursdayCb.setChecked((repeat & 8) != 0);
        fridayCb.setChecked((repeat & 16) != 0);
        saturdayCb.setChecked((repeat & 32) != 0);

        // UI
        for (int i = 0; i < 24; i++) {
            // In 12-hour mode the labels are built like this: 0 gives "12:00 AM", 5 gives "05:00
            // AM", 12 gives "12:00 PM" and 17 gives "05:00 PM".
            if (isHour24) {
                itemSedentaryTime.add(StringUtils.formatStr("%02d", i) + ":00");
            } else {
                if (i == 0) {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d", i + 12) + ":00 AM");
                } else if (i < 12) {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d", i) + ":00 AM");
                } else if (i == 12) {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d", i) + ":00 PM");
                } else {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d", i - 12) + ":00 PM");
                }
            }
        }
        // These two switches only change the bean; nothing is sent until the next confirm, which
        // also reads both boxes again.
        cb_no_disturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) {
                    return;
                }
                drinkBean.setLunchBreak(b ? 1 : 0);
            }
        });
        cb_sedentary_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) {
                    return;
                }

                drinkBean.setSwitchCtr(b ? 1 : 0);
            }
        });
        setDrinkSettingView();
    }

    /**
     * Redraws the drink section from drinkBean: switches, interval in minutes, start and end as
     * "HH:00" or in 12-hour form, then the repeat text.
     */
    private void setDrinkSettingView() {
        cb_no_disturbing.setChecked(drinkBean.getLunchBreak() == 1);
        cb_sedentary_switch.setChecked(drinkBean.getSwitchCtr() == 1);
        item_tv_sedentary_time.setText(drinkBean.getTime() + context.getString(R.string.minutes_text));

        item_tv_sedentary_start_time.setText(isHour24 ? StringUtils.formatStr("%02d", drinkBean.getStartTime()) + ":00" : convert24To12(drinkBean.getStartTime()));
        item_tv_sedentary_end_time.setText(isHour24 ? StringUtils.formatStr("%02d", drinkBean.getEndTime()) + ":00" : convert24To12(drinkBean.getEndTime()));
        initReport();
    }

    /**
     * Shows the repeat mask text built by RepeatUtils, Monday 0x01 as the boxes.
     */
    private void initReport() {
        String repeatStr = RepeatUtils.getHryRepeat(context, drinkBean.getRepeat());
        tv_report_value.setText(repeatStr);

    }

    /**
     * Writes the full heart-rate setting only when BleUtils reports the device idle, and shows the
     * spinner until settingResult or a disconnect dismisses it. When the device is busy nothing is
     * shown or sent.
     */
    private void setHr() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoTestSetting(hrAutoBean));
        }
    }

    private void setBlood() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendBoAutoTestSetting(boAutoBean));
        }
    }

    /**
     * In 12-hour mode the pm flag given to show12Time is 1 only for hours above 12.
     */
    private void setHrSettingView() {
        if (isHour24) {
            hrStartTimeTv.setText(DateShowUtils.show24Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()));
            hrEndTimeTv.setText(DateShowUtils.show24Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()));
        } else {
            hrStartTimeTv.setText(DateShowUtils.show12Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute(), hrAutoBean.getStartHour() >= 12 ? 1 : 0));
            hrEndTimeTv.setText(DateShowUtils.show12Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute(), hrAutoBean.getEndHour() >= 12 ? 1 : 0));
        }
        hrCycleTv.setText(hrAutoBean.getRepeatCycle() + context.getString(R.string.minutes_text));
    }

    /**
     * Redraws the oxygen switch, window and cycle; it returns early while boAutoBean is null.
     */
    private void setBloodData() {
        if (boAutoBean == null) {
            return;
        }
        bloodCb.setChecked(boAutoBean.getPowerSwitch() == 1);

        if (isHour24) {
            bloodStartTimeTv.setText(DateShowUtils.show24Time(boAutoBean.getStartHour(), boAutoBean.getStartMinute()));
            bloodEndTimeTv.setText(DateShowUtils.show24Time(boAutoBean.getEndHour(), boAutoBean.getEndMinute()));
        } else {
            bloodStartTimeTv.setText(DateShowUtils.show12Time(boAutoBean.getStartHour(), boAutoBean.getStartMinute(), boAutoBean.getStartHour() >= 12 ? 1 : 0));
            bloodEndTimeTv.setText(DateShowUtils.show12Time(boAutoBean.getEndHour(), boAutoBean.getEndMinute(), boAutoBean.getEndHour() >= 12 ? 1 : 0));
        }
        bloodRepeatTimeTv.setText(boAutoBean.getRepeatCycle() + context.getString(R.string.minutes_text));
    }

    /**
     * Sends the whole sedentary bean when the device is idle; unlike setHr it shows no spinner,
     * although the key-12 result still dismisses it.
     */
    private void setSedentary() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSedentaryRemind(sedentaryRemindBean));
        }
    }

    /**
     * Shows the sedentary bean stored in AppConfig, if there is one. setSedentaryCycle then always
     * rewrites the cycle text from the local bean, so that line reflects local edits even when
     * nothing is stored.
     */
    public void setSedentarySettingView() {
        SedentaryRemindBean sedentaryBean = AppConfig.getInstance().getDeviceSettingInfo().getSedentaryRemindBean();
        if (sedentaryBean != null) {
            // 更新UI -> 久坐实体
            sedentarySwitchCb.setChecked(sedentaryBean.getPowerSwitch() == 1);

            if (isHour24) {
                sedentaryStartTimeTv.setText(DateShowUtils.show24Time(sedentaryBean.getStartHour(), 0));
                sedentaryEndTimeTv.setText(DateShowUtils.show24Time(sedentaryBean.getEndHour(), 0));
            } else {
                sedentaryStartTimeTv.setText(DateShowUtils.show12Time(sedentaryBean.getStartHour(), 0, sedentaryBean.getStartHour() >= 12 ? 1 : 0));
                sedentaryEndTimeTv.setText(DateShowUtils.show12Time(sedentaryBean.getEndHour(), 0, sedentaryBean.getEndHour() >= 12 ? 1 : 0));
            }
            sedentaryTimeTv.setText(sedentaryBean.getTime() + context.getString(R.string.minutes_text));
            sedentaryCycleTv.setText(RepeatUtils.getRepeat(context, sedentaryBean.getRepeat()));
        }
        setSedentaryCycle();
    }

    /**
     * Cycle text comes from RepeatUtils.getRepeat applied to the local bean's repeat value.
     */
    private void setSedentaryCycle() {
        sedentaryCycleTv.setText(RepeatUtils.getRepeat(context, sedentaryRemindBean.getRepeat()));
    }

    /**
     * Returns the connection state from MBleManager; callers use it to decide whether a command
     * can be written.
     */
    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    /**
     * Opens the chooser for the clicked row. The first if/else chain covers heart rate, sedentary,
     * step and drink rows; the oxygen rows are tested in separate ifs after it, and each chooser
     * carries the code that its handler case expects.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.health_setting_hr_start_time_rl) {
            if (isHour24) {
                if (hrAutoBean == null) {
                    return;
                }
                ChooserUtils.showDialog(context, context.getString(R.string.date_select_text), SELECT_HR_START_TIME_CODE, handler,
                        new TimeSelectBean(0, hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()), false, 1);
            } else {
                if (hrAutoBean == null) {
                    return;
                }
                bottom12Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute(), SELECT_HR_START_TIME_CODE);
            }
        } else if (view.getId() == R.id.health_setting_hr_end_time_rl) {
            if (isHour24) {
                if (hrAutoBean == null) {
                    return;
                }
                ChooserUtils.showDialog(context, context.getString(R.string.date_select_text), SELECT_HR_END_TIME_CODE, handler,
                        new TimeSelectBean(0, hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()), false, 1);
            } else {
                if (hrAutoBean == null) {
                    return;
                }
                bottom12Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute(), SELECT_HR_END_TIME_CODE);
            }
        } else if (view.getId() == R.id.health_setting_hr_cycle_rl) {
            // The K app adds 10-, 20- and 30-minute intervals before the 60, 90 and 120 options
            // that every build offers.
            itemDataList.clear();
            if (Constants.isKApp) {
                itemDataList.add("10");
                itemDataList.add("20");
                itemDataList.add("30");

            }
            itemDataList.add("60");
            itemDataList.add("90");
            itemDataList.add("120");
            ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), SELECT_HR_CYCLE_CODE, handler,
                    hrAutoBean.getRepeatCycle() + "", itemDataList, 1);
        } else if (view.getId() == R.id.health_setting_sedentary_time_rl) {
            itemDataList.clear();
            // Durations run from 45 to 120 minutes in steps of 15, with 30 first only when the
            // device reports support for it.
            if (AppConfig.getInstance().getDeviceFun().isSupportSedentary30()) {
                itemDataList.add("30");
            }
            itemDataList.add("45");
            itemDataList.add("60");
            itemDataList.add("75");
            itemDataList.add("90");
            itemDataList.add("105");
            itemDataList.add("120");
            ChooserUtils.showSingleDialog(context, context.getString(R.string.tv_sedentary_time), SELECT_SEDENTARY_TIME_CODE, handler,
                    sedentaryRemindBean.getTime() + "", itemDataList, 1);
        } else if (view.getId() == R.id.health_setting_sedentary_start_time_rl) {
            if (isHour24) {
                if (sedentaryRemindBean == null) {
                    return;
                }
                // The current value is preselected by its "HH:00" label in itemHourTime.
                ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler,
                        StringUtils.formatStr("%02d", sedentaryRemindBean.getStartHour()) + ":00", itemHourTime, 1);
            } else {
                if (hrAutoBean == null) {
                    return;
                }
                bottom12Time(sedentaryRemindBean.getStartHour(), SELECT_SEDENTARY_START_TIME_CODE);
            }
        } else if (view.getId() == R.id.health_setting_sedentary_end_time_rl) {
            if (isHour24) {
                if (sedentaryRemindBean == null) {
                    return;
                }
                ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler,
                        StringUtils.formatStr("%02d", sedentaryRemindBean.getEndHour()) + ":00", itemHourTime, 1);
            } else {
                if (hrAutoBean == null) {
                    return;
                }
                bottom12Time(sedentaryRemindBean.getEndHour(), SELECT_SEDENTARY_END_TIME_CODE);
            }
        } else if (view.getId() == R.id.health_setting_sedentary_cycle_rl) {
            // The cycle row does not pick anything itself; it passes the current repeat value to
            // the host under REQUEST_SEDENTARY_CYCLE.
            if (iOnHeartSedentaryListener != null) {
                iOnHeartSedentaryListener.onHeartSedentary(REQUEST_SEDENTARY_CYCLE, sedentaryRemindBean.getRepeat());
            }
        } else if (view.getId() == R.id.health_setting_step_target_rl) {
            // The step chooser opens only while the data status is IDLE; otherwise a toast says
            // the device is busy syncing.
            if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                ChooserUtils.showSingleDialog(context, context.getString(R.string.step_target_text), SELECT_STEP_TARGET_CODE, handler,
                        strTargetValue, itemTargetList, AppConfig.getInstance().getSkinType());
            } else {
                ToastTool.showNormalShort(context, context.getString(R.string.device_synchronous_text));
            }
        } else if (view.getId() == R.id.rl_drink_time) {
            itemSedentaryDatas.clear();
            // Builds twelve interval options, 15, 30 and so on up to 180 minutes, which handler
            // case 9 indexes into.
            for (int i = 1; i <= 12; i++) {
                itemSedentaryDatas.add(i * 15 + "");
            }
            ChooserUtils.showSingleDialog(context, context.getString(R.string.tv_drink_water_time), 9, handler,
                    drinkBean.getTime() + "", itemSedentaryDatas, AppConfig.getInstance().getSkinType());
        } else if (view.getId() == R.id.rl_drink_start_time) {
            ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), 10, handler,
                    isHour24 ? StringUtils.formatStr("%02d", drinkBean.getStartTime()) + ":00" : convert24To12(drinkBean.getStartTime()), itemSedentaryTime, AppConfig.getInstance().getSkinType());
        } else if (view.getId() == R.id.rl_drink_end_time) {
            ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), 11, handler,
                    isHour24 ? StringUtils.formatStr("%02d", drinkBean.getEndTime()) + ":00" : convert24To12(drinkBean.getEndTime()), itemSedentaryTime, AppConfig.getInstance().getSkinType());
        } else if (view.getId() == R.id.rl_drink_repeat_time) {
            // Shows the shared repeat sheet; its checkboxes still hold their last states and the
            // mask held in repeat.
            bottomSheetDialog.setContentView(repeatView);
            // Makes the bottom-sheet container transparent, so only the inflated layout's own
            // background shows.
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            bottomSheetDialog.show();
        }

        // Oxygen rows return early while boAutoBean is null; otherwise they pick times and cycle
        // the same way the heart-rate rows do.
        if (view.getId() == R.id.health_setting_bo_start_time_rl) {
            if (boAutoBean == null) {
                return;
            }
            if (isHour24) {
                ChooserUtils.showDialog(context, context.getString(R.string.date_select_text), SELECT_BO_START_TIME_CODE, handler,
                        new TimeSelectBean(0, boAutoBean.getStartHour(), boAutoBean.getStartMinute()), false, 1);
            } else {
                bottom12Time(boAutoBean.getStartHour(), boAutoBean.getStartMinute(), SELECT_BO_START_TIME_CODE);
            }
        }
        if (view.getId() == R.id.health_setting_bo_end_time_rl) {
            if (boAutoBean == null) {
                return;
            }
            if (isHour24) {

                ChooserUtils.showDialog(context, context.getString(R.string.date_select_text), SELECT_BO_END_TIME_CODE, handler,
                        new TimeSelectBean(0, boAutoBean.getEndHour(), boAutoBean.getEndMinute()), false, 1);
            } else {
                bottom12Time(boAutoBean.getEndHour(), boAutoBean.getEndMinute(), SELECT_BO_END_TIME_CODE);
            }
        }

        if (view.getId() == R.id.health_setting_bo_cycle_rl) {
            if (boAutoBean == null) {
                return;
            }
            itemDataList.clear();
            if (Constants.isKApp) {
                itemDataList.add("10");
                itemDataList.add("20");
                itemDataList.add("30");

            }
            itemDataList.add("60");
            itemDataList.add("90");
            itemDataList.add("120");
            ChooserUtils.showSingleDialog(context, context.getString(R.string.date_select_text), SELECT_BO_CYCLE_CODE, handler,
                    boAutoBean.getRepeatCycle() + "", itemDataList, 1);
        }
    }

    /**
     * Single-wheel hour picker with an am/pm wheel for the 12-hour sedentary times. It posts the
     * chosen hour in 0 to 23 form as an Integer, which handler cases 4 and 5 read as an int.
     */
    private void bottom12Time(int startHour, int messageId) {

        View inflate = View.inflate(context, R.layout.bottom_single_time_select_view, null);
        LoopView hour = inflate.findViewById(R.id.hour_loop_view);
        LoopView period = inflate.findViewById(R.id.morning_afternoon);

        TextView title_name = inflate.findViewById(R.id.title_name);
        TextView cancelTv = inflate.findViewById(R.id.cancel_btn);
        TextView confirmTv = inflate.findViewById(R.id.confirm_btn);
        title_name.setText(R.string.date_select_text);

        hour.setItems(this.hour);
        period.setItems(this.amList);

        // Turns a 24-hour value into wheel positions. For example, 15 selects "pm" and "03"
        // (position 2), and 0 becomes 12 with "am".
        if (startHour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        if (startHour == 0) {
            startHour += 12;
        } else if (startHour > 12) {
            startHour = startHour - 12;
        }
        hour.setCurrentPosition(this.hour.indexOf(String.format("%02d", startHour)));
        period.setCurrentPosition(isAM);
        cancelTv.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();
        });
        confirmTv.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Turns the wheels back into 24-hour form. For example, "03" with pm gives 15, and
            // "12" with am gives 0.
            int hours = Integer.parseInt(this.hour.get(hour.getSelectedItem()));
            int isAM = period.getSelectedItem();
            if (isAM == 1) {
                if (hours < 12) {
                    hours += 12;
                }
            } else {
                if (hours == 12) {
                    hours = 0;
                }
            }
            Message message = new Message();
            message.obj = hours;
            message.what = messageId;
            handler.sendMessage(message);
        });
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * Same picker with an added minute wheel, used for the heart-rate and oxygen windows; it posts
     * a TimeSelectBean, which the matching handler cases cast back.
     */
    private void bottom12Time(int startHour, int startMin, int messageId) {
        View inflate = View.inflate(context, R.layout.bottom_time_select_view, null);
        LoopView hour = inflate.findViewById(R.id.hour_loop_view);
        LoopView min = inflate.findViewById(R.id.min_loop_view);
        LoopView period = inflate.findViewById(R.id.morning_afternoon);

        TextView title_name = inflate.findViewById(R.id.title_name);
        TextView cancelTv = inflate.findViewById(R.id.cancel_btn);
        TextView confirmTv = inflate.findViewById(R.id.confirm_btn);
        title_name.setText(R.string.date_select_text);

        hour.setItems(this.hour);
        min.setItems(this.min);
        period.setItems(this.amList);

        if (startHour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        if (startHour == 0) {
            startHour += 12;
        } else if (startHour > 12) {
            startHour = startHour - 12;
        }
        int i = this.hour.indexOf(String.format("%02d", startHour));
        // The minute wheel is positioned by its "%02d" label. For example, 21:30 opens at "09",
        // "30" and "pm".
        int index = this.min.indexOf(String.format("%02d", startMin));
        hour.setCurrentPosition(i);
        min.setCurrentPosition(index);
        period.setCurrentPosition(isAM);
        cancelTv.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        confirmTv.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            int hours = Integer.parseInt(this.hour.get(hour.getSelectedItem()));
            int mins = Integer.parseInt(this.min.get(min.getSelectedItem()));
            int isAM = period.getSelectedItem();
            if (isAM == 1) {
                if (hours < 12) {
                    hours += 12;
                }
            } else {
                if (hours == 12) {
                    hours = 0;
                }
            }
            // The bean carries the period index together with the converted 24-hour hour and the
            // minute.
            TimeSelectBean selectBean = new TimeSelectBean(period.getSelectedItem(), hours, mins);
            Message message = new Message();
            message.obj = selectBean;
            message.what = messageId;
            handler.sendMessage(message);
        });
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * 设置结果回调
     */
    public void settingResult(DeviceSettingEvent setEvent) {
        // Called by the host with device replies. It always dismisses the spinner first, then, for
        // the matching key, stores the edited bean in AppConfig on success or shows a failure
        // toast.
        tipDialog.dismiss();
        // Stores the local sedentary bean. A refused failure shows the
        // sleep_switch_set_fail message instead of the general failure message.
        if (setEvent.getKey() == CommandUtils.KEY_SEDENTARY) {
            if (setEvent.isSuccess()) {
                ToastTool.showNormalShort(context, R.string.setting_success_text);
                DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
                info.setSedentaryRemindBean(sedentaryRemindBean);
                AppConfig.getInstance().setDeviceSettingInfo(info);
            } else {
                if (setEvent.getCode() == CommandUtils.STATUS_REFUSED) {
                    ToastTool.showNormalShort(context, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort(context, R.string.setting_fail_text);
                }
            }
        } else if (setEvent.getKey() == CommandUtils.KEY_HR_AUTO_TEST) {
            // Stores the heart-rate bean in the device setting info.
            if (setEvent.isSuccess()) {
                ToastTool.showNormalShort(context, R.string.setting_success_text);
                DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
                info.setHrAutoTestBean(hrAutoBean);
                AppConfig.getInstance().setDeviceSettingInfo(info);
            } else {
                ToastTool.showNormalShort(context, R.string.setting_fail_text);
            }
        } else if (setEvent.getKey() == CommandUtils.KEY_SLEEP_SETTING) {
            // Stores sleepSettingBean, which this class loads but never edits.
            if (setEvent.isSuccess()) {
                ToastTool.showNormalShort(context, R.string.setting_success_text);
                DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
                info.setSleepSettingBean(sleepSettingBean);
                AppConfig.getInstance().setDeviceSettingInfo(info);
            } else {
                if (setEvent.getCode() == CommandUtils.STATUS_REFUSED) {
                    ToastTool.showNormalShort(context, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort(context, R.string.setting_fail_text);
                }
            }
        } else if (setEvent.getKey() == CommandUtils.KEY_HEALTH_REMIND) {
            // Saves drinkBean as the water bean and, when connected, asks the device for
            // its drink reminder again.
            if (setEvent.isSuccess()) {
                AppConfig.getInstance().setWaterBean(drinkBean);
                ToastTool.showNormalShort(context, R.string.setting_success_text);
                if (isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestDrinkReminder());
                }
            } else {
                ToastTool.showNormalShort(context, R.string.setting_fail_text);
            }
        }

        // 血氧设置回调
        if (setEvent.getKey() == CommandUtils.KEY_BO_AUTO_TEST) {
            // This key is tested outside the else-if chain; on success it stores the oxygen bean.
            if (setEvent.isSuccess()) {
                ToastTool.showNormalShort(context, R.string.setting_success_text);
                DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
                info.setBoAutoTestBean(boAutoBean);
                AppConfig.getInstance().setDeviceSettingInfo(info);
            } else {
                ToastTool.showNormalShort(context, R.string.setting_fail_text);
            }
        }
    }

    /**
     * Required by BleStateListener; only a disconnect needs handling here.
     */
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    /**
     * Dismisses the spinner on disconnect, so it does not stay on screen waiting for a reply.
     */
    @Override
    public void onDisConnected() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void onNotifyFail(String mac) {

    }

    /**
     * View never calls this itself, so the host must. It removes the connection listener added in
     * the constructor and closes the spinner.
     */
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Shows the sedentary section and the oxygen section only when the device functions report
     * support for them.
     */
    public void refreshUi() {
        sedentarySettingLl.setVisibility(AppConfig.getInstance().getDeviceFun().isHaveSedentary() ? View.VISIBLE : View.GONE);
        bloodLayout.setVisibility(!AppConfig.getInstance().getDeviceFun().isSupportBloodTest() ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies both drink switches from their checkboxes into the bean, writes the drink setting
     * when the device is idle, then asks for the reminder when connected.
     */
    private void confirm() {
        drinkBean.setLunchBreak(cb_no_disturbing.isChecked() ? 1 : 0);
        drinkBean.setSwitchCtr(cb_sedentary_switch.isChecked() ? 1 : 0);
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.settingDrinkWater(drinkBean));
        }
        if (isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestDrinkReminder());
        }
    }

    /**
     * Builds the 12-hour hour label used by the drink rows. For example, 0 gives "12:00 AM", 9
     * gives "09:00 AM", 12 gives "12:00 PM" and 17 gives "05:00 PM", the same strings as in
     * itemSedentaryTime.
     */
    private String convert24To12(int time24) {
        String txt = "";

        if (time24 == 0) {
            txt = time24 + 12 + ":00 AM";
        } else if (time24 < 12) {
            txt = (time24 < 10 ? "0" + time24 : time24) + ":00 AM";
        } else if (time24 == 12) {// 12
            txt = time24 + ":00 PM";
        } else {
            time24 -= 12;
            txt = (time24 < 10 ? "0" + time24 : time24) + ":00 PM";
        }
        return txt;
    }

    /**
     * Host callback that receives a request code and a value; it is used for
     * REQUEST_SEDENTARY_CYCLE with the current sedentary repeat value.
     */
    public interface IOnHeartSedentaryListener {
        void onHeartSedentary(int requestCode, Object o);
    }
}
