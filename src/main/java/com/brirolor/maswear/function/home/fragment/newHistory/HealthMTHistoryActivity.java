/*
 * Shows the history screen for one health metric at a time: heart rate, blood pressure, blood
 * oxygen or sleep, each in its own fragment swapped into one container, while step history and one
 * sleep variant are handed to other activities. The starting metric comes from the launching
 * intent, and a popup list lets the user switch; its entries depend on the hrFun value the device
 * reports. The field type drives the title, the fragment shown, the calendar request and where the
 * calendar result goes. healthType and healthIndex remember the last choice other than steps, so
 * onResume can restore it. Device capability changes arrive on the main thread through EventBus
 * and rebuild the popup list.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.home.activity.BoMeasureActivity;
import com.brirolor.maswear.function.home.activity.BpMeasureActivity;
import com.brirolor.maswear.function.home.activity.HrMeasureActivity;
import com.brirolor.maswear.function.home.fragment.dial.adapter.PreviewTitleSelectAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryOfBoMTFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryOfBpMTFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.HistoryOfHrMTFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.fragment.NewHistoryOfSleepFragment;
import com.brirolor.maswear.utils.DateUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史(多数据)
 */
public class HealthMTHistoryActivity extends BaseActivity {

    /**
     * Request code for CalenderChoiceActivity; onActivityResult ignores any result not tagged with
     * it.
     */
    private final int REQUEST_CALENDAR = 1000;

    /**
     * 心率
     */
    public static final int HISTORY_OF_HR = 0;
    /**
     * 血压
     */
    public static final int HISTORY_OF_BP = 1;
    /**
     * 睡眠
     */
    public static final int HISTORY_OF_SLEEP = 2;
    /**
     * 血氧
     */
    public static final int HISTORY_OF_BO = 3;
    /**
     *  运动
     */
    public static final int HISTORY_OF_ACTIVITY = 4;

    @BindView(R.id.health_history_title_tv)
    MarqueeTextView titleTv;
    @BindView(R.id.health_history_toggle_img)
    ImageView historyToggleImg;
    @BindView(R.id.health_history_measure_img)
    ImageView measureImg;

    /**
     * Each fragment is created once in init, and the same instance goes back into the container on
     * every switch; the calendar click reads its mode and selected date.
     */
    private HistoryOfHrMTFragment hrFragment;
    private NewHistoryOfSleepFragment sleepFragment;
    private HistoryOfBpMTFragment bpFragment;
    private HistoryOfBoMTFragment boFragment;

    /**
     * Last selected metric other than steps; onResume copies it back into type.
     */
    private int healthType = 0;

    /**
     * Position of healthType's label in selectList, or -1 when that label is absent; onResume
     * applies it to the adapter again.
     */
    private int healthIndex = 0;

    private PreviewTitleSelectAdapter titleSelectAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private QMUIPopup qmuiPopup;

    /**
     * Metric currently shown, one of the HISTORY_OF_ constants; it starts equal to the intent's
     * "value" extra and changes on popup clicks.
     */
    private int type = 0;
    /**
     * Passed on to the measure activity when the measure icon is tapped; defaults to true when the
     * extra is missing.
     */
    private boolean showMeasureRightImg = true;
    /**
     * When false the measure icon stays hidden, because setTitleAndFragment only makes it visible
     * if this is true.
     */
    private boolean showRightImg = true;
    /**
     * Labels shown in the popup, in display order; setSelectIndex and the click listener both look
     * entries up by label.
     */
    private List<String> selectList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_history;
    }

    @Override
    protected void init() {
        // Lays content under the status bar with dark status icons, only on API 23 and up, where
        // the light status bar flag exists.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Paired with the unregister in onDestroy; onDeviceFunUpdate receives nothing without this
        // registration.
        EventBus.getDefault().register(this);
        // The fragments must exist before setTitleAndFragment below, which puts one of them in the
        // container.
        hrFragment = new HistoryOfHrMTFragment();
        sleepFragment = new NewHistoryOfSleepFragment();
        bpFragment = new HistoryOfBpMTFragment();
        boFragment = new HistoryOfBoMTFragment();

        // Read before setTitleAndFragment runs, since that method checks this flag before showing
        // the icon.
        showRightImg = getIntent().getBooleanExtra("showRightImg", true);
        if (!showRightImg) {
            measureImg.setVisibility(View.GONE);
        }
        showMeasureRightImg = getIntent().getBooleanExtra("showMeasureRightImg", true);
        // A missing extra gives HISTORY_OF_HR. If the value is HISTORY_OF_ACTIVITY,
        // setTitleAndFragment hands off to DoingsActivity and finishes this activity during init.
        type = healthType = getIntent().getIntExtra("value", HISTORY_OF_HR);
        setTitleAndFragment();

        selectList.clear();
        // Without device function info the list stays empty. Otherwise steps and sleep are always
        // listed; hrFun 0 drops heart rate, 2 or 4 adds blood pressure, and 3 or 4 adds blood
        // oxygen. For example, hrFun 4 yields steps, heart rate, blood pressure, sleep and blood
        // oxygen, while hrFun 1 yields steps, heart rate and sleep.
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (deviceFunEvent != null) {
            selectList.add(getString(R.string.text_step_num));
            if (deviceFunEvent.getHrFun() != 0) {
                selectList.add(getString(R.string.home_tab_hr));
            }
            if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
                selectList.add(getString(R.string.home_tab_blood));
            }
            selectList.add(getString(R.string.home_tab_sleep));
            if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
                selectList.add(getString(R.string.ox_text));
            }
        }

        //设置悬浮布局内容
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, type,selectList);

        //悬浮布局的点击事件监听
        itemClickListener = (parent, view, position, id) -> {
            // A tapped label is mapped back to a type by string comparison, so every label added
            // to selectList needs a branch here; an unmatched label leaves type as it was.
            String select = (String) titleSelectAdapter.getItem(position);
            if (select.equals(getString(R.string.text_step_num))) {
                type = HISTORY_OF_ACTIVITY;
            } else if (select.equals(getString(R.string.home_tab_hr))) {
                type = HISTORY_OF_HR;
            } else if (select.equals(getString(R.string.home_tab_blood))) {
                type = HISTORY_OF_BP;
            } else if (select.equals(getString(R.string.home_tab_sleep))) {
                type = HISTORY_OF_SLEEP;
            } else if (select.equals(getString(R.string.ox_text))) {
                type = HISTORY_OF_BO;
            }
            // Highlights the tapped row at once; for choices other than steps, setSelectIndex
            // below sets the highlight again from the label's position.
            titleSelectAdapter.setSelectIndex(position);
            setTitleAndFragment();
            historyToggleImg.setRotation(0);
            // Steps are not remembered as healthType, so onResume falls back to the last health
            // metric.
            if (type != HISTORY_OF_ACTIVITY) {
                healthType = type;
                setSelectIndex();
            }
            if (qmuiPopup != null) {
                qmuiPopup.dismiss();
            }
        };
        // Must run after the adapter exists, because setSelectIndex writes to it; this aligns the
        // highlighted row with the initial type.
        setSelectIndex();
    }

    /**
     * Finds the popup position of the current type's label by searching selectList. A type outside
     * the five constants keeps index 0, and a label missing from the list yields -1; for example,
     * HISTORY_OF_BP on a device with hrFun 1 gives -1. The result goes into healthIndex as well as
     * the adapter.
     */
    private void setSelectIndex() {
        int index = 0;
        if (type == HISTORY_OF_ACTIVITY) {
            index = selectList.indexOf(getString(R.string.text_step_num));
        } else if (type == HISTORY_OF_HR) {
            index = selectList.indexOf(getString(R.string.home_tab_hr));
        } else if (type == HISTORY_OF_BP) {
            index = selectList.indexOf(getString(R.string.home_tab_blood));
        } else if (type == HISTORY_OF_SLEEP) {
            index = selectList.indexOf(getString(R.string.home_tab_sleep));
        } else if (type == HISTORY_OF_BO) {
            index = selectList.indexOf(getString(R.string.ox_text));
        }
        healthIndex = index;
        titleSelectAdapter.setSelectIndex(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the last health metric, undoing a step selection, and highlights its popup row
        // again; the fragment in the container is not changed here.
        type = healthType;
        titleSelectAdapter.setSelectIndex(healthIndex);
    }

    @OnClick({R.id.health_history_back_img, R.id.health_history_calendar_img, R.id.health_history_toggle_img, R.id.health_history_measure_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_history_back_img:
                ActivityCollectorUtils.removeActivity(this);
                finish();
                break;
            case R.id.health_history_calendar_img:
                Intent intent = new Intent(HealthMTHistoryActivity.this, CalenderChoiceActivity.class);
                // Stays empty for the step type or for a mode outside 0 to 3, and is sent that
                // way.
                String checkedDate = "";
                switch (type) {
                    case HISTORY_OF_HR:
                        // Mode 0 sends the selected day, 1 the Sunday of the selected date's week,
                        // and 2 and 3 the date in month and year formats.
                        switch (hrFragment.getMode()) {
                            case 0:
                                checkedDate = DateUtil.yyyy_MM_dd.format(hrFragment.getSelectDate());
                                break;
                            case 1:
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(hrFragment.getSelectDate());
                                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                checkedDate = DateUtil.yyyy_MM_dd.format(calendar.getTime());
                                break;
                            case 2:
                                checkedDate = DateUtil.yyyyMMSmp.format(hrFragment.getSelectDate());
                                break;
                            case 3:
                                checkedDate = DateUtil.yyyySmp.format(hrFragment.getSelectDate());
                                break;
                        }
                        // Fragment modes 0 to 3 become calendarType 1 to 4; for example, week mode
                        // 1 is sent as 2.
                        intent.putExtra("calendarType", hrFragment.getMode() + 1);
                        break;
                    case HISTORY_OF_BP:
                        // Same date encoding as the heart rate branch, using the blood pressure
                        // fragment.
                        switch (bpFragment.getMode()) {
                            case 0:
                                checkedDate = DateUtil.yyyy_MM_dd.format(bpFragment.getSelectDate());
                                break;
                            case 1:
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(bpFragment.getSelectDate());
                                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                checkedDate = DateUtil.yyyy_MM_dd.format(calendar.getTime());
                                break;
                            case 2:
                                checkedDate = DateUtil.yyyyMMSmp.format(bpFragment.getSelectDate());
                                break;
                            case 3:
                                checkedDate = DateUtil.yyyySmp.format(bpFragment.getSelectDate());
                                break;
                        }
                        intent.putExtra("calendarType", bpFragment.getMode() + 1);
                        break;
                    case HISTORY_OF_BO:
                        // Same date encoding again, for the blood oxygen fragment.
                        switch (boFragment.getMode()) {
                            case 0:
                                checkedDate = DateUtil.yyyy_MM_dd.format(boFragment.getSelectDate());
                                break;
                            case 1:
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(boFragment.getSelectDate());
                                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                checkedDate = DateUtil.yyyy_MM_dd.format(calendar.getTime());
                                break;
                            case 2:
                                checkedDate = DateUtil.yyyyMMSmp.format(boFragment.getSelectDate());
                                break;
                            case 3:
                                checkedDate = DateUtil.yyyySmp.format(boFragment.getSelectDate());
                                break;
                        }
                        intent.putExtra("calendarType", boFragment.getMode() + 1);
                        break;
                    case HISTORY_OF_SLEEP:
                        // Sleep supplies its own date string and mode, and its mode is passed
                        // without the +1 offset used above.
                        checkedDate = sleepFragment.getCheckedDate();
                        intent.putExtra("isSleepHistory", true);
                        intent.putExtra("calendarType", sleepFragment.getMode());
                        break;
                }
                LogUtils.w("start checkedDate: " + checkedDate);
                intent.putExtra("checkedDate", checkedDate);
                // The choice comes back in onActivityResult, which routes it by the type current
                // at that moment.
                startActivityForResult(intent, REQUEST_CALENDAR);
                break;
            case R.id.health_history_toggle_img:
                // The arrow points up while the popup is open; onDismiss and the item listener
                // both set it back to 0.
                historyToggleImg.setRotation(180);
                // Built on the first tap and reused after that; it holds titleSelectAdapter, so
                // later setDataList calls change what it shows.
                if (qmuiPopup == null) {
                    qmuiPopup = QMUIPopups.listPopup(this,
                            QMUIDisplayHelper.dp2px(this, 200),
                            QMUIDisplayHelper.dp2px(this, 300),
                            titleSelectAdapter,
                            itemClickListener)
                            .dimAmount(0.6f)
                            .arrow(false)
                            .animStyle(3)
                            .preferredDirection(0)
                            .shadow(true)
                            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                            .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                            .onDismiss(() -> historyToggleImg.setRotation(0));
                }
                qmuiPopup.show(titleTv);
                break;
            case R.id.health_history_measure_img:
                // Taps do nothing unless BleUtils reports the device idle, and steps and sleep
                // have no measure screen.
                if (BleUtils.isDeviceIdle()) {
                    switch (type) {
                        case HISTORY_OF_ACTIVITY:
                            break;
                        case HISTORY_OF_HR:
                            // Passes along showMeasureRightImg as read from the launching intent.
                            showActivity(HrMeasureActivity.class, showMeasureRightImg);
                            break;
                        case HISTORY_OF_BP:
                            showActivity(BpMeasureActivity.class, showMeasureRightImg);
                            break;
                        case HISTORY_OF_BO:
                            showActivity(BoMeasureActivity.class, showMeasureRightImg);
                            break;
                        case HISTORY_OF_SLEEP:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and null data are ignored. The step type has no
        // branch, so its result is dropped.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CALENDAR && data != null) {
            switch (type) {
                case HISTORY_OF_HR:
                    hrFragment.onCalendarSelect(data);
                    break;
                case HISTORY_OF_BP:
                    bpFragment.onCalendarSelect(data);
                    break;
                case HISTORY_OF_BO:
                    boFragment.onCalendarSelect(data);
                    break;
                case HISTORY_OF_SLEEP:
                    sleepFragment.onCalendarSelect(data);
                    break;
            }
        }
    }

    /**
     * Applies type to the screen: it swaps the matching fragment into health_history_container_ll
     * and sets the title and measure icon. Steps leave this activity for their own screen and
     * finish it, and so does sleep on devices where isIs5610AlgSleep is true.
     */
    private void setTitleAndFragment() {
        switch (type) {
            case HISTORY_OF_ACTIVITY:
                // Step history is shown by DoingsActivity, so this screen deregisters from the
                // collector and closes.
                showActivity(DoingsActivity.class);
                ActivityCollectorUtils.removeActivity(this);
                finish();
                break;
            case HISTORY_OF_HR:
                titleTv.setText(R.string.home_tab_hr);
                // Only made visible here; when showRightImg is false, the GONE set in init stays.
                if (showRightImg) {
                    measureImg.setVisibility(View.VISIBLE);
                    measureImg.setImageResource(R.mipmap.icon_history_hr_go_measure);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, hrFragment).commit();
                break;
            case HISTORY_OF_BP:
                titleTv.setText(R.string.home_tab_blood);
                if (showRightImg) {
                    measureImg.setVisibility(View.VISIBLE);
                    measureImg.setImageResource(R.mipmap.icon_history_bp_go_measure);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, bpFragment).commit();
                break;
            case HISTORY_OF_BO:
                titleTv.setText(R.string.ox_text);
                if (showRightImg) {
                    measureImg.setVisibility(View.VISIBLE);
                    measureImg.setImageResource(R.mipmap.icon_history_bo_go_measure);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, boFragment).commit();
                break;
            case HISTORY_OF_SLEEP:
                if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().isIs5610AlgSleep()) {
                    showActivity(SleepAnalysisActivity.class);
                    finish();
                } else {
                    titleTv.setText(R.string.home_tab_sleep);
                    // Sleep never shows the measure icon, even when showRightImg is true.
                    measureImg.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, sleepFragment).commit();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the list and the adapter are only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFunUpdate(DeviceFunEvent deviceFunEvent) {
        if (deviceFunEvent == null) return;
        if (selectList == null) selectList = new ArrayList<>();
        // Rebuilt with the same hrFun rules as init, but with sleep placed before blood pressure,
        // so hrFun 4 gives steps, heart rate, sleep, blood pressure and blood oxygen. healthIndex
        // and the highlighted row are recomputed afterwards.
        selectList.clear();
        selectList.add(getString(R.string.text_step_num));
        if (deviceFunEvent.getHrFun() != 0) {
            selectList.add(getString(R.string.home_tab_hr));
        }
        selectList.add(getString(R.string.home_tab_sleep));
        if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
            selectList.add(getString(R.string.home_tab_blood));
        }
        if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
            selectList.add(getString(R.string.ox_text));
        }
        titleSelectAdapter.setDataList(selectList);
        setSelectIndex();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
