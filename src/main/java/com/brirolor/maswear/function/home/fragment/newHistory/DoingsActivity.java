/*
 * Shows step history for a day, week or month, taken either from the local step database or from
 * server chart and history requests, depending on the configured storage type. init configures the
 * bar chart, units, loading dialog and hourly list adapter, then draws the current period through
 * setChartModeAndUpdate, which dispatches on mode to a local updater or a network fetcher. The
 * left and right arrows shift selectDate by a day, seven days or a month. The right arrow only
 * works while canNext is true, and every updater recomputes canNext for the period it shows. A
 * popup of health labels maps the chosen label to a type constant and opens the matching history
 * screen. Several paths share hourStepList, and each clears it before refilling the list adapter.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.home.fragment.dial.adapter.PreviewTitleSelectAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.DoingsStepAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.StepChartBean;
import com.brirolor.maswear.network.bean.StepHistoryBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.HistoryData2Utils;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.CircleProgressView;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.ListViewForScrollView;
import com.ys.module.view.MarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the selected period in mode and selectDate. The views below are filled by whichever day,
 * week or month path ran last.
 */
public class DoingsActivity extends BaseActivity {
    @BindView(R.id.distance_unit_text)
    TextView distanceUnitText;
    @BindView(R.id.history_distance_unit_text)
    TextView distanceUnitText2;
   
    /**
     * Every updater recomputes this: it is true when the shown period ends before the current
     * date. onClick ignores the right arrow while it is false.
     */
    private boolean canNext = false; //有更近一天的数据
    @BindView(R.id.history_bp_date_tv)
    TextView dateTv;
    
    @BindView(R.id.right_data_iv)
    ImageView rightDataIv;
    @BindView(R.id.history_bp_indicator_rg)
    RadioGroup rgIndicator;
    /**
     * 0 is day, 1 is week and 2 is month. The same value is the index of the radio button checked
     * in setChange, and mode + 1 is sent to the calendar screen as calendarType.
     */
    private int mode = 0; //默认day模式
    /**
     * Read once in init. A value of 2 sends every refresh to the network request methods; any
     * other value reads the local database.
     */
    private int localOrCloud = 0; //默认本地模式
    /**
     * Passed as the index argument to HistoryData2Utils.getStepHistoryList by both the week and
     * month local updaters.
     */
    private int weekIndex = 0;
    private int monthIndex = 0;

    @BindView(R.id.left_data_iv)
    ImageView leftDataIv;
    @BindView(R.id.history_step_chart)
    BarChart stepChart;
    
    @BindView(R.id.history_step_cpv)
    CircleProgressView stepCpv;
    @BindView(R.id.history_day_view)
    ListViewForScrollView dayList;
    
    @BindView(R.id.history_day_ll)
    LinearLayout dayLl;
    @BindView(R.id.history_today_ll)
    LinearLayout todayLl;

    @BindView(R.id.history_step_tv)
    TextView todayStepTv;
    @BindView(R.id.history_distance_tv)
    TextView distanceTv;
    @BindView(R.id.history_burned_tv)
    TextView burnedTv;
    @BindView(R.id.target_tv)
    TextView targetTv;
    
    /**
     * Anchor date for the arrow buttons. setChange resets it to now, and a date picked on the
     * calendar screen replaces it.
     */
    private Date selectDate;
    private DoingsStepAdapter mAdapter;
    private boolean isMetric = true;
    private QMUITipDialog mTipDialog;
    
    /**
     * Shared buffer for the hourly list. updateDayValue, getHourData and getDayHistoryList clear
     * and refill it, and the week and month updaters clear it too.
     */
    private List<StepHourData> hourStepList = new ArrayList<>();
    /**
     * Holds the last non-null server chart response, stored by getStepChart before it routes that
     * response to the day, week or month renderer.
     */
    private StepChartBean stepChartBean;
    
    private DeviceBean deviceBean;
    /**
     * Filled lazily by getWeekInvisibleDataSet and reused on every week redraw, so the weekday
     * labels are built only once.
     */
    private BarDataSet weekInvisibleDataSet;
    @BindView(R.id.health_history_title_tv)
    MarqueeTextView titleTv;
    @BindView(R.id.health_history_toggle_img)
    ImageView historyToggleImg;
    private QMUIPopup qmuiPopup;
    private PreviewTitleSelectAdapter titleSelectAdapter;
    private List<String> selectList = new ArrayList<>();
    /**
     * Position of the current type's label in selectList. It is -1 when that label is absent,
     * because it comes from List.indexOf.
     */
    private int healthIndex = 0;
    /**
     * Type codes for the popup entries. The click listener chooses one by matching label text, and
     * goToOtherHealth switches on it.
     */
    public static final int HISTORY_OF_HR = 0;
    public static final int HISTORY_OF_BP = 1;
    public static final int HISTORY_OF_SLEEP = 2;
    public static final int HISTORY_OF_BO = 3;
    public static final int HISTORY_OF_ACTIVITY= 4;
    /**
     * Starts as the step type. onResume resets it to this value whenever the activity comes back
     * to the foreground.
     */
    private int type = HISTORY_OF_ACTIVITY;
    private DeviceFunEvent deviceFun;
    /**
     * Built in init because it captures titleSelectAdapter. It is handed to the popup the first
     * time the toggle is pressed.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doings;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // On Android M and later, lets content draw under the status bar and requests dark status
        // bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        // May be null. Every use of its MAC address falls back to an empty string.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        selectDate = new Date();
        
        // The chart is configured before the first setChartModeAndUpdate call below, which
        // replaces the axis formatter and label count for the chosen mode.
        setBarChart();
        isMetric = AppConfig.getInstance().isMetric();
        if(isMetric){
            distanceUnitText.setText(getString(R.string.text_distance_km));
            distanceUnitText2.setText(getString(R.string.text_km_brackets));
        }else{
            distanceUnitText.setText(getString(R.string.text_distance_miles));
            distanceUnitText2.setText("("+getString(R.string.text_miles)+")");
        }

        // A loading dialog that cannot be cancelled. Both network requests show it and dismiss it
        // on success and on error.
        mTipDialog = new QMUITipDialog.Builder(DoingsActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // The adapter must exist before setChartModeAndUpdate runs, because the day path ends with
        // mAdapter.updateData.
        mAdapter = new DoingsStepAdapter(this);
        dayList.setAdapter(mAdapter);
        // Passing null draws mode 0 for the current date.
        setChartModeAndUpdate(null);
        titleTv.setText(R.string.text_step_num);

        //切换
        selectList.clear();
        // Builds the popup labels from getHrFun. Steps and sleep are always added; heart rate when
        // the value is non-zero; blood when it is 2 or 4; oxygen when it is 3 or 4. For example, 4
        // gives steps, hr, blood, sleep, oxygen. If deviceFun is null the list stays empty.
        deviceFun = AppConfig.getInstance().getDeviceFun();
        if (deviceFun!=null){
            selectList.add(getString(R.string.text_step_num));
            if (deviceFun.getHrFun()!=0) {
                selectList.add(getString(R.string.home_tab_hr));
            }
            if (deviceFun.getHrFun()==2 || deviceFun.getHrFun()==4) {
                selectList.add(getString(R.string.home_tab_blood));
            }
        
            selectList.add(getString(R.string.home_tab_sleep));
        
            if (deviceFun.getHrFun()==3 || deviceFun.getHrFun()==4) {
                selectList.add(getString(R.string.ox_text));
            }
        }
        
        titleSelectAdapter = new PreviewTitleSelectAdapter(DoingsActivity.this, type,
                selectList);
        // Maps the tapped label back to a type by comparing it with the resource strings. A label
        // that matches none of them leaves type unchanged.
        itemClickListener = (parent, view, position, id) -> {
            String dataItem = (String) titleSelectAdapter.getItem(position);
            if (dataItem.equals(getString(R.string.text_step_num))) {
                type=HISTORY_OF_ACTIVITY;
            }else if (dataItem.equals(getString(R.string.home_tab_hr))) {
                type=HISTORY_OF_HR;
            }else if (dataItem.equals(getString(R.string.home_tab_blood))) {
                type=HISTORY_OF_BP;
            }else if (dataItem.equals(getString(R.string.home_tab_sleep))) {
                type=HISTORY_OF_SLEEP;
            }else if (dataItem.equals(getString(R.string.ox_text))) {
                type=HISTORY_OF_BO;
            }

            titleSelectAdapter.setSelectIndex(position);
            historyToggleImg.setRotation(0);
            // The adapter highlight is updated only for other health types. goToOtherHealth then
            // starts that screen, and this activity is passed to
            // ActivityCollectorUtils.removeActivity.
            if(type!=HISTORY_OF_ACTIVITY){
                setSelectIndex();
            }
        
            if (qmuiPopup != null) {
                qmuiPopup.dismiss();
            }
            goToOtherHealth();
            ActivityCollectorUtils.removeActivity(DoingsActivity.this);
        };
        
        // Highlights the steps label on first display, since type is still HISTORY_OF_ACTIVITY
        // here.
        setSelectIndex();
    
    }
    
    /**
     * Finds the current type's label in selectList and highlights it. If the device lacks that
     * function, the index is -1 and is passed straight to the adapter.
     */
    private void setSelectIndex() {
        if (type==HISTORY_OF_ACTIVITY){
            healthIndex = selectList.indexOf(getString(R.string.text_step_num));
        } else if(type==HISTORY_OF_HR){
            healthIndex = selectList.indexOf(getString(R.string.home_tab_hr));
        }else if(type==HISTORY_OF_BP){
            healthIndex = selectList.indexOf(getString(R.string.home_tab_blood));
        }else if(type==HISTORY_OF_SLEEP){
            healthIndex = selectList.indexOf(getString(R.string.home_tab_sleep));
        }else if(type==HISTORY_OF_BO){
            healthIndex = selectList.indexOf(getString(R.string.ox_text));
        }else{
            healthIndex = 0;
        }
        titleSelectAdapter.setSelectIndex(healthIndex);
    }

    /**
     * Chooses the destination from type and MyApp.isMT(). Heart rate, blood and oxygen pass
     * "value" 0, 1 and 3 with showMeasureRightImg false. Sleep goes through showActivity. The step
     * type matches no case and does nothing.
     */
    private void goToOtherHealth() {
        Intent intent;
        switch (type){
            case HISTORY_OF_HR:
                // Only the heart-rate branch changes the title text before leaving.
                titleTv.setText(R.string.home_tab_hr);
              
                if (MyApp.getApplication().isMT()) {
                    intent = new Intent(DoingsActivity.this, HealthMTHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_HR);
                }else{
                    intent = new Intent(DoingsActivity.this, HealthHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_HR);
                }
                intent.putExtra("showMeasureRightImg", false);
                startActivity(intent);
                break;
            case HISTORY_OF_BP:
               
                if (MyApp.getApplication().isMT()) {
                    intent = new Intent(DoingsActivity.this, HealthMTHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_BP);
                }else{
                    intent = new Intent(DoingsActivity.this, HealthHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_BP);
                }
                intent.putExtra("showMeasureRightImg", false);
                startActivity(intent);
                break;
            case HISTORY_OF_SLEEP:
                // Re-read from AppConfig so the newest flags decide the sleep screen.
                // SleepAnalysisActivity opens when isIs5610AlgSleep() is true; otherwise
                // HealthHistoryActivity opens with 2.
                deviceFun = AppConfig.getInstance().getDeviceFun();
                if (deviceFun.isIs5610AlgSleep()) {
                    showActivity(SleepAnalysisActivity.class);
                }else{
                    if (MyApp.getApplication().isMT()) {
                        showActivity(HealthHistoryActivity.class,HealthMTHistoryActivity.HISTORY_OF_SLEEP);
                    }else{
                        showActivity(HealthHistoryActivity.class,HealthMTHistoryActivity.HISTORY_OF_SLEEP);
                    }
                }
               
                break;
            case HISTORY_OF_BO:
                if (MyApp.getApplication().isMT()) {
                    intent = new Intent(DoingsActivity.this, HealthMTHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_BO);
                }else{
                    intent = new Intent(DoingsActivity.this, HealthHistoryActivity.class);
                    intent.putExtra("value",HealthMTHistoryActivity.HISTORY_OF_BO);
                }
                intent.putExtra("showMeasureRightImg", false);
                startActivity(intent);
                break;
            default:break;
        }
    }

    @Override
    protected void onResume() {
        // Coming back from another history screen resets the selection to steps. This relies on
        // titleSelectAdapter having been created in init.
        super.onResume();
        type = HISTORY_OF_ACTIVITY;
        titleSelectAdapter.setSelectIndex(0);
    }

    
    @OnClick({R.id.health_history_back_img,
            R.id.health_history_measure_img, R.id.health_history_toggle_img,
            R.id.left_data_iv, R.id.right_data_iv,
            R.id.history_bp_indicator_day_rb, R.id.history_bp_indicator_week_rb, R.id.history_bp_indicator_month_rb

    })
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;
            // Opens the calendar with calendarType mode + 1. In month mode only the first seven
            // characters of the formatted date are sent as checkedDate; other modes send the full
            // formatted date.
            case R.id.health_history_measure_img:
                //日历
                Intent intent = new Intent(DoingsActivity.this, CalenderChoiceActivity.class);
                intent.putExtra("calendarType", mode + 1);
                if (mode == 2) {
                    String yyyyMM = DateUtil.yyyy_MM_dd.format(selectDate).substring(0, 7);
                    intent.putExtra("checkedDate", yyyyMM);
                } else {
                    intent.putExtra("checkedDate", DateUtil.yyyy_MM_dd.format(selectDate));
                }
               
                // The picked date comes back in onActivityResult under request code 1000.
                startActivityForResult(intent, 1000);
                break;
            case R.id.health_history_toggle_img:
                // The rotated arrow marks the popup as open. Both the popup's onDismiss and the
                // item click turn it back to 0.
                historyToggleImg.setRotation(180);
                // The popup is built once, 200x300 dp and anchored above the title, then reused on
                // later presses.
                if (qmuiPopup == null) {
                    qmuiPopup = QMUIPopups.listPopup(this,
                            QMUIDisplayHelper.dp2px(this, 200),
                            QMUIDisplayHelper.dp2px(this, 300),
                            titleSelectAdapter,
                            itemClickListener)
                            .dimAmount(0.6f)
                            .arrow(false)
                            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                            .preferredDirection(QMUIPopup.DIRECTION_TOP)
                            .shadow(true)
                            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                            .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                            .onDismiss(() -> historyToggleImg.setRotation(0));
                }
                qmuiPopup.show(titleTv);

                break;
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // A tap on the right arrow is dropped when the shown period already reaches the
                // current date.
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.history_bp_indicator_day_rb:
                // Each indicator sets mode first, because setChange reads it to check the radio
                // button and choose the renderer.
                mode = 0;
                setChange();
                break;
            case R.id.history_bp_indicator_week_rb:
                mode = 1;
                setChange();
                break;
            case R.id.history_bp_indicator_month_rb:
                mode = 2;
                setChange();
                break;

        }
    }

    
    private void setBarChart() {
        // One-time chart setup. setChartModeAndUpdate later overrides the x-axis label count and
        // formatter for each mode.
        stepChart.setNoDataText(getString(R.string.no_step_data));
        //隐藏描述文字
        stepChart.getDescription().setEnabled(false);
        //开启触屏事件
        stepChart.setTouchEnabled(true);
        //关闭拖拽事件
        stepChart.setDragEnabled(false);
        //关闭双击事件
        stepChart.setDoubleTapToZoomEnabled(false);
        //关闭缩放事件
        stepChart.setScaleEnabled(false);
        //在柱状图顶部绘制数值
        stepChart.setDrawValueAboveBar(true);
        //隐藏图例
        stepChart.getLegend().setEnabled(false);
        XAxis xAxis = stepChart.getXAxis();
        xAxis.setTextSize(10);
        xAxis.setAxisMinimum(0f);
        //X轴颜色
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        //X轴不绘制网格线
        xAxis.setDrawGridLines(false);
        //时间设置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴显示的label值
        xAxis.setValueFormatter(dayValueFormatter);
        // Replaced by setLabelCount(5 or 7, true) in setChartModeAndUpdate before any data is
        // drawn.
        xAxis.setLabelCount(7);
        //设置X轴避免第一个和最后一个bar数据丢失
        xAxis.setAvoidFirstLastClipping(true);
        //不绘制左侧Y轴
        stepChart.getAxisLeft().setEnabled(false);
        // Only the right axis is drawn. Both data sets depend on RIGHT, so the hidden label set
        // and the visible bars share one scale starting at 0.
        YAxis rightYAxis = stepChart.getAxisRight();
        rightYAxis.setAxisMinimum(0f);
        //最小坐标值从0 开始
        rightYAxis.setStartAtZero(true);
        //设置Y轴颜色
        rightYAxis.setTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        //设置Y轴格线颜色
        rightYAxis.setGridColor(ContextCompat.getColor(this, R.color.text_light));
        rightYAxis.setDrawAxisLine(false);
        // Forcing exactly five evenly spaced labels means the top label is the axis maximum and
        // not a rounded step.
        rightYAxis.setLabelCount(5, true);
    }

    /**
     * Local day view. It loads the StepDataBean for uid, date string and MAC, sums every hourly
     * entry into the totals and progress ring, and passes a filtered hourly list to the adapter.
     */
    private void updateDayValue() {
        String yyyyMMdd1 = DateUtil.yyyy_MM_dd.format(selectDate);
        if (yyyyMMdd1.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            dateTv.setText(R.string.today);
        } else {
            dateTv.setText(yyyyMMdd1);
        }
        // canNext becomes true whenever the formatted selectDate differs from the formatted
        // current date.
        if (!yyyyMMdd1.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        // Both sides use the same formatter, so this is true exactly when selectDate falls on the
        // current calendar day. It controls whether current and future hours are hidden.
        boolean today = yyyyMMdd1.equals(DateUtil.yyyy_MM_dd.format(new Date()));
        StepDataBean tStepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), yyyyMMdd1, mac);
        // The preference value defaults to 5000 and is cast to int, so it is also the divisor for
        // the progress percentage.
        int stepTarget = (int) SpUtils.getData("step_target", 5000);
        hourStepList.clear();
        if (tStepDataBean != null && tStepDataBean.getHourData() != null) {
            List<StepHourData> stepEntities = tStepDataBean.getHourData();
            LogUtils.e("step entities: " + JsonUtils.toJson(stepEntities));
            int totalStep = 0;
            int totalCalories = 0;
            int totalDistance = 0;
            if (stepEntities != null && stepEntities.size() > 0) {
                // Current hour, 0 to 23. Hourly entries with getTime() at or after it are hidden
                // only when showing today.
                int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                for (StepHourData stepEntity : stepEntities) {
                    // Totals include every entry, including ones the filter below drops from the
                    // list. For example, at hour 14 today, entries for hours 14 to 23 still add to
                    // the totals.
                    totalStep += stepEntity.getStep();
                    totalCalories += stepEntity.getCalorie();
                    totalDistance += stepEntity.getDistance();
                    // Drops current or future hours for today, and any hour whose calorie,
                    // distance or step value is zero or negative.
                    if ((today && stepEntity.getTime() >= hourOfDay)
                            || (stepEntity.getCalorie() <= 0 || stepEntity.getDistance() <= 0 || stepEntity.getStep() <= 0))
                        continue;
                    hourStepList.add(stepEntity);
                }
            } else {
                totalStep = 0;
                totalCalories = 0;
                totalDistance = 0;
            }
            todayStepTv.setText(StringUtils.formatStr("%d", totalStep));
            // Calories and distance are divided by 1000 and shown with two decimals, so 3456 is
            // shown as 3.46.
            burnedTv.setText(StringUtils.formatStr("%.2f", totalCalories / 1000.0));
            distanceTv.setText(StringUtils.formatStr("%.2f", totalDistance / 1000.0));
            // Step percentage of the target, capped at 100. For example, 7500 steps against 5000
            // gives 150, which is shown as 100.
            int progress = (int) (totalStep * 100.0f / stepTarget);
            progress = Math.min(progress, 100);
            stepCpv.setProgress(progress);
        } else {
            todayStepTv.setText("0");
            burnedTv.setText("0");
            distanceTv.setText("0");
            stepCpv.setProgress(0);
        }
        targetTv.setText(StringUtils.formatStr("%d", stepTarget));
        LogUtils.e("hourStepList: " + hourStepList.size());
        // The adapter is always refreshed, including with an empty list when nothing passed the
        // filter.
        mAdapter.updateData(hourStepList);
    }
    /**
     * Labels only x values that are exact multiples of 12. The text comes from the data attached
     * to that index in data set 0, and it is empty when the index is past that set's entry count.
     * For example, value 12 returns entry 12's data when the set has at least 13 entries.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            int calorieType = 12;
            if (value % calorieType == 0) {
                if (value < stepChart.getBarData().getDataSets().get(0).getEntryCount()) {
                    return (String) stepChart.getBarData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
            }
            return "";
        }
    };

    /**
     * Local week view. It lists the Sunday-first week containing lastCalendar, puts one bar per
     * day on the chart, and shows a day's hourly list when its bar is tapped.
     */
    private void updateWeekValue(Calendar lastCalendar) {
        lastCalendar.setFirstDayOfWeek(Calendar.SUNDAY); //一个星期的第一天设为星期日
        List<String> weeks = Utils.getWeek2Date(lastCalendar);
        String unit = "/";
        // The title joins the first day with the last day minus its first five characters. Index 6
        // assumes getWeek2Date returns seven days.
        dateTv.setText(weeks.get(0) + unit + weeks.get(6).substring(5));
        // canNext is false once lastCalendar is reported after or the same as now, so the right
        // arrow cannot move past the current week.
        boolean rightAfterOrEq = DateUtils.isAfterOrSame(lastCalendar, Calendar.getInstance());
        if (!rightAfterOrEq) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        ArrayList<BarEntry> normalStepDataSet = new ArrayList<>();
        hourStepList.clear();
        List<HistoryStepDataBean> stepBeansWeek;
        // Local history grouped with type 1 for the week.
        stepBeansWeek = HistoryData2Utils.getStepHistoryList(1, weekIndex);
        
        // Each day starts as a zero bar. A history bean whose label equals the day string, with
        // '-' changed to '/' and the first five characters dropped, sets its height. With
        // duplicate labels the last one wins; days with no match stay at 0.
        for (int i = 0; i < weeks.size(); i++) {
            normalStepDataSet.add(new BarEntry(i, 0f));
            for (int j = 0; j < stepBeansWeek.size(); j++) {
                HistoryStepDataBean stepBean = stepBeansWeek.get(j);
                if (weeks.get(i).replace("-", "/").substring(5).equals(stepBeansWeek.get(j).getLabel())) {
                    normalStepDataSet.get(i).setY(stepBean.getStep());
                }
            }


        }
        // The hidden label set goes first, because both formatters read labels from data set 0.
        // The visible step bars go second.
        stepChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(normalStepDataSet)));
        stepChart.animateY(500);
        stepChart.invalidate();
        // Replaced on every redraw, so a tap always indexes the weeks list of the period currently
        // shown. The bar's x value is the day index used to load hourly data.
        stepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                String date = weeks.get((int) e.getX());
                getHourData(date);
                dayLl.setVisibility(View.VISIBLE);
                dayList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected() {
                dayList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used for both week and month. It returns the label stored on the hidden set's entry at index
     * value, and an empty string for negative or out-of-range values.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            BarDataSet barDataSet = (BarDataSet) stepChart.getBarData().getDataSets().get(0);
            if ((int) value >= barDataSet.getEntryCount()) {
                return "";
            }
            return (String) barDataSet.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Local month view. It moves the caller's calendar to day 1, builds one bar per day from the
     * month history, and keeps a separate calendar for the hidden label set.
     */
    private void updateMonthValue(Calendar lastCalendar) {
        lastCalendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> months = Utils.getMonthDate(lastCalendar);
        String unit = "/";
        dateTv.setText(months.get(0) + unit + months.get(months.size() - 1).substring(5));
        boolean rightAfterOrEq = lastCalendar.get(Calendar.YEAR) * 12 + lastCalendar.get(Calendar.MONTH)
                >= Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
        if (!rightAfterOrEq) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        ArrayList<BarEntry> normalStepDataSet = new ArrayList<>();
        hourStepList.clear();
        List<HistoryStepDataBean> stepBeansWeek;
        // Month history is requested with group type 2, using the same index argument as the week
        // path.
        stepBeansWeek = HistoryData2Utils.getStepHistoryList(2, weekIndex);
    
        // Same matching as the week view: day strings have '-' changed to '/' and the first five
        // characters dropped, then are compared with bean labels. Unmatched days stay at 0.
        for (int i = 0; i < months.size(); i++) {
            normalStepDataSet.add(new BarEntry(i, 0f));
            for (int j = 0; j < stepBeansWeek.size(); j++) {
                HistoryStepDataBean stepBean = stepBeansWeek.get(j);
                if (months.get(i).replace("-", "/").substring(5).equals(stepBeansWeek.get(j).getLabel())) {
                    normalStepDataSet.get(i).setY(stepBean.getStep());
                }
            }
    
        
        }
        // A copy is needed because getMonthInvisibleDataSet advances the calendar it receives by
        // one day per entry, which would otherwise move lastCalendar into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastCalendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月的第一天
        // 获取当月总天数
        int totalDaysInMonth = lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        stepChart.setData(getLineData(getMonthInvisibleDataSet(calendar,totalDaysInMonth), getDataSet(normalStepDataSet)));
        stepChart.animateY(500);
        stepChart.invalidate();
        stepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                String date = months.get((int) e.getX());
                getHourData(date);
                dayLl.setVisibility(View.VISIBLE);
                dayList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected() {
                dayLl.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Renders the server day summary. A calendar later than today is moved back to now and shown
     * as today, so canNext below also ends up false.
     */
    private void getNetWorkDay(StepChartBean result, Calendar calendar) {
        String yyyyMMdd = DateUtil.yyyy_MM_dd.format(calendar.getTime());
        if (yyyyMMdd.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            dateTv.setText(getString(R.string.today));
        } else {
            if (DateUtil.long2NoHMS(calendar.getTimeInMillis()) < DateUtil.long2NoHMS(System.currentTimeMillis())) {
                dateTv.setText(yyyyMMdd);
            } else {
                calendar.setTime(new Date());
                dateTv.setText(getString(R.string.today));
            }
        }
        // Compares days after long2NoHMS, so a selected day strictly before today enables the
        // right arrow.
        if (DateUtil.long2NoHMS(calendar.getTimeInMillis()) < DateUtil.long2NoHMS(System.currentTimeMillis())) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        int stepTarget = (int) SpUtils.getData("step_target", 5000);

        // Only a response with a non-empty chart list fills the figures; anything else shows
        // zeros.
        if (result != null && result.getChart().size()!=0) {
            todayStepTv.setText(StringUtils.formatStr("%d", result.getGeneral().getStepTotal()));
            // The server returns the distance total as a string. It is parsed as an integer, so a
            // non-integer value throws NumberFormatException.
            int v = Integer.parseInt(result.getGeneral().getDistanceTotal());
            distanceTv.setText(StringUtils.formatStr("%.2f", v / 1000.0));
            burnedTv.setText(StringUtils.formatStr("%.2f", result.getGeneral().getCalorieTotal() / 1000.0));
            int step = result.getGeneral().getStepTotal();
            // Same capped percentage as the local path: total steps times 100 over the target, at
            // most 100.
            int progress = (int) (step * 100.0f / stepTarget);
            progress = Math.min(progress, 100);
            stepCpv.setProgress(progress);
        } else {
            todayStepTv.setText("0");
            burnedTv.setText("0");
            distanceTv.setText("0");
            stepCpv.setProgress(0);
        }
        targetTv.setText(StringUtils.formatStr("%d", stepTarget));


    }

    /**
     * Renders the server week chart. Bars are matched to chart items whose categories equal the
     * day string exactly, and a tap fetches that day's hourly records from the server.
     */
    private void getNetWorkWeek(StepChartBean result, Calendar lastCalendar) {
        lastCalendar.setFirstDayOfWeek(Calendar.SUNDAY); //一个星期的第一天设为星期日
        List<String> weeks = Utils.getWeek2Date(lastCalendar);
        String unit = "/";
        dateTv.setText(String.format("%s%s%s", weeks.get(0), unit, weeks.get(weeks.size() - 1).substring(5)));
        boolean rightAfterOrEq = DateUtils.isAfterOrSame(lastCalendar, Calendar.getInstance());
        if (!rightAfterOrEq) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        if (result != null && result.getChart().size()!=0) {
            ArrayList<BarEntry> normalStepDataSet = new ArrayList<>();
            for (int i = 0; i < weeks.size(); i++) {
                normalStepDataSet.add(new BarEntry(i, 0f));
                for (int j = 0; j < result.getChart().size(); j++) {
                    
                    if (weeks.get(i).equals(result.getChart().get(j).getCategories())) {
                        LogUtils.e("stepData=====" + result.getChart().get(j).getStepTotal());
                        // stepTotal arrives as a string and is parsed as a float. With duplicate
                        // categories the last item wins.
                        normalStepDataSet.get(i).setY(Float.parseFloat(result.getChart().get(j).getStepTotal()));
                        

                    }
                }
                
            }
        
            stepChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(normalStepDataSet)));
            stepChart.invalidate();
            stepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null) {

                        return;
                    } else {
                        Log.e("点击的下标", "=====" + e.getX() + "=====Y====" + e.getY());
                        // Builds that day's start and end as 14-digit yyyyMMddHHmmss strings by
                        // appending 000000 and 235959 and removing '-', then converts them to
                        // epoch seconds.
                        String date = weeks.get((int) e.getX());
                        String startTime = date + "000000";
                        String endTime = date + "235959";
                        try {

                            Date tempDate = getDateTime(startTime.replace("-", ""));
                            Date tempDate1 = getDateTime(endTime.replace("-", ""));
                            // Milliseconds divided by 1000 give epoch seconds. Routing through
                            // String and Integer.parseInt fails with NumberFormatException for
                            // values beyond int range.
                            int start = Integer.parseInt(String.valueOf(tempDate.getTime() / 1000));
                            int end = Integer.parseInt(String.valueOf(tempDate1.getTime() / 1000));
                            getStepHistory(start, end);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    dayLl.setVisibility(View.GONE);
                }
            });
        } else {
            // An empty or null response clears the chart and hides the hourly section, so the
            // previous period's bars do not remain.
            stepChart.clear();
            stepChart.invalidate();
            dayLl.setVisibility(View.GONE);
        }

    }

    /**
     * Renders the server month chart. It mirrors getNetWorkWeek, with one bar per day of the month
     * and per-day label data from a copied calendar.
     */
    private void getNetWorkMonth(StepChartBean result, Calendar calendar) {
        // Moves the caller's calendar to day 1 before listing the month. The check below compares
        // whole months with the current month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> months = Utils.getMonthDate(calendar);
        String unit = "/";
        dateTv.setText(months.get(0) + unit + months.get(months.size() - 1).substring(5));
        boolean rightAfterOrEq = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
                >= Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
        if (!rightAfterOrEq) {
            canNext = true;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, rightDataIv, R.color.prompt_unit_textColor_light);
        }
        if (result != null && result.getChart().size()!=0) {
            ArrayList<BarEntry> normalStepDataSet = new ArrayList<>();
            for (int i = 0; i < months.size(); i++) {
                normalStepDataSet.add(new BarEntry(i, 0f));
                for (int j = 0; j < result.getChart().size(); j++) {

                    if (months.get(i).equals(result.getChart().get(j).getCategories())) {
                        LogUtils.e("stepData=====" + result.getChart().get(j).getStepTotal());
                        normalStepDataSet.get(i).setY(Float.parseFloat(result.getChart().get(j).getStepTotal()));


                    }
                }

            }
            // 获取当月总天数
            int totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Copied because getMonthInvisibleDataSet advances its calendar one day per entry.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(calendar.getTime());
            calendar1.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月的第一天
            stepChart.setData(getLineData(getMonthInvisibleDataSet(calendar1,totalDaysInMonth), getDataSet(normalStepDataSet)));
            stepChart.invalidate();
            stepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null) {

                        return;
                    } else {
                        Log.e("点击的下标", "=====" + e.getX() + "=====Y====" + e.getY());
                        // Same conversion as the week tap: the day string plus 000000 or 235959,
                        // with dashes removed, parsed and turned into epoch seconds for
                        // getStepHistory.
                        String date = months.get((int) e.getX());
                        String startTime = date + "000000";
                        String endTime = date + "235959";
                        try {

                            Date tempDate = getDateTime(startTime.replace("-", ""));
                            Date tempDate1 = getDateTime(endTime.replace("-", ""));
                            int start = Integer.parseInt(String.valueOf(tempDate.getTime() / 1000));
                            int end = Integer.parseInt(String.valueOf(tempDate1.getTime() / 1000));
                            getStepHistory(start, end);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    dayLl.setVisibility(View.GONE);
                }
            });
        } else {
            stepChart.clear();
            stepChart.invalidate();
            dayLl.setVisibility(View.GONE);
        }

    }
    /**
     * Local hourly list for a day tapped in the week or month chart. It only refreshes the adapter
     * and leaves the summary figures as they are.
     */
    private void getHourData(String yyyyMMdd1) {
        boolean today = yyyyMMdd1.equals(DateUtil.yyyy_MM_dd.format(new Date()));

        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        StepDataBean tStepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), yyyyMMdd1, mac);
    
        hourStepList.clear();
        if (tStepDataBean != null && tStepDataBean.getHourData() != null) {
            List<StepHourData> stepEntities = tStepDataBean.getHourData();

            int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            for (StepHourData stepEntity : stepEntities) {

                // Unlike updateDayValue, only negative values are dropped here, so hours with zero
                // steps, calories or distance stay in the list. Current and future hours are still
                // hidden for today.
                if ((today && stepEntity.getTime() >= hourOfDay)
                        || (stepEntity.getCalorie() < 0 || stepEntity.getDistance() < 0 || stepEntity.getStep() < 0))
                    continue;
                hourStepList.add(stepEntity);
            }
        }
        
        LogUtils.e("hourStepList: " + hourStepList.size());
        mAdapter.updateData(hourStepList);
    }

    /**
     * 解析 yyyyMMddHHmmss 格式的时间
     */
    public static Date getDateTime(String string) throws ParseException {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        // It parses in the default time zone, so callers get local midnight and 23:59:59 as epoch
        // times.
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(string);
    }
    /**
     * Server day view: requests the day chart with group type 1 and the hourly records for the
     * same day.
     */
    private void getDayDate(Calendar calendar) {
        // Appending 000000 and 235959 and then removing '/' produces the 14-digit strings
        // getDateTime expects.
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date tempDate = null;
        Date tempDate1 = null;
        try {
          
            tempDate = getDateTime(startTime.replace("/", ""));
            tempDate1 = getDateTime(endTime.replace("/", ""));

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int start = Integer.parseInt(String.valueOf(tempDate.getTime() / 1000));
        int end = Integer.parseInt(String.valueOf(tempDate1.getTime() / 1000));
        // Both requests share the same second-based range. The chart response fills the summary
        // and the history response fills the hourly list.
        getStepChart(start, end, 1,calendar);
        getStepHistory(start, end);
    }

    /**
     * Server week view. It sets the calendar to Sunday for the start and then to Saturday for the
     * end, so the calendar passed on points at the Saturday.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY); //一个星期的第一天设为星期日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endTime = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date tempDate = null;
        Date tempDate1 = null;
        try {

            tempDate = getDateTime(startTime.replace("/", ""));
            tempDate1 = getDateTime(endTime.replace("/", ""));

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int start = Integer.parseInt(String.valueOf(tempDate.getTime() / 1000));
        int end = Integer.parseInt(String.valueOf(tempDate1.getTime() / 1000));
        // The Saturday calendar goes to getNetWorkWeek, and getWeek2Date lists the week from it.
        getStepChart(start, end, 2,calendar);

    }

    /**
     * Server month view. It moves the calendar to day 1 for the start and then to the last day for
     * the end; getNetWorkMonth later moves it back to day 1.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date tempDate = null;
        Date tempDate1 = null;
        try {

            // These strings come from a different formatter than the day and week paths, so '-' is
            // removed here and not '/'.
            tempDate = getDateTime(startTime.replace("-", ""));
            tempDate1 = getDateTime(endTime.replace("-", ""));

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int start = Integer.parseInt(String.valueOf(tempDate.getTime() / 1000));
        int end = Integer.parseInt(String.valueOf(tempDate1.getTime() / 1000));
        getStepChart(start, end, 2,calendar);

    }
    /**
     * Turns server hourly records into list rows. The records are sorted by insertTime; then, for
     * each hour 0 to 23, every record whose insert time falls in that hour becomes one row. Rows
     * are therefore ordered by hour, and records sharing an hour give several rows.
     */
    private void getDayHistoryList(StepHistoryBean stepHistoryBeans) {
        boolean today = DateUtil.yyyy_MM_dd.format(new Date()).equals(DateUtil.yyyy_MM_dd.format(new Date()));
        
        
        Calendar devideCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        // Orders records by insertTime before bucketing, so rows within the same hour keep
        // insertion order. The comparator casts the difference to int.
        Collections.sort(stepHistoryBeans.getData(), (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
        hourStepList.clear();
        
        if (stepHistoryBeans != null && stepHistoryBeans.getData().size() > 0) {
            dayList.setVisibility(View.VISIBLE);
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < stepHistoryBeans.getData().size(); j++) {
                    
                    Date deviceDate = new Date();
                    // insertTime is in seconds and is multiplied by 1000L for Date. Its local hour
                    // of day picks the bucket.
                    deviceDate.setTime(stepHistoryBeans.getData().get(j).getInsertTime() * 1000L);
                    devideCalendar.setTime(deviceDate);
                    int hour = devideCalendar.get(Calendar.HOUR_OF_DAY);
    
                    Date lastDate = new Date();
                    lastDate.setTime(stepHistoryBeans.getData().get(stepHistoryBeans.getData().size() - 1).getInsertTime() * 1000L);
                 
                    lastCalendar.setTime(lastDate);
                    
                    if (i == hour) {
                        // Distance has ".00" removed and is parsed as an integer, so "1234.00"
                        // becomes 1234. Any other decimal part throws NumberFormatException.
                        hourStepList.add(new StepHourData(hour, stepHistoryBeans.getData().get(j).getCalorie(),
                                Integer.parseInt(stepHistoryBeans.getData().get(j).getDistance().replace(".00", "")), stepHistoryBeans.getData().get(j).getStep()));

                    }
                }
            }
            mAdapter.updateData(hourStepList);
            mAdapter.notifyDataSetChanged();
            
        } else {
            // An empty record list hides the list, but hourStepList has already been cleared.
            dayList.setVisibility(View.GONE);
        }
        
    }
    /**
     * Visible step bars. They depend on the right axis, like the hidden label set, and draw no
     * value text above the bars.
     */
    private BarDataSet getDataSet(ArrayList<BarEntry> values) {
        BarDataSet barDataSet = new BarDataSet(values, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        //圆柱体颜色
        barDataSet.setColor(Color.parseColor("#1AA7EF"));
        barDataSet.setDrawValues(false);
        //点击后高亮颜色
        barDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.gray));
        return barDataSet;
    }

    /**
     * 最终生成两个BarDataSet 数据集，一个展示 一个隐藏
     */
    private BarData getLineData(BarDataSet weekInvisibleDataSet, BarDataSet barDataSet) {
        // Order matters here: the hidden label set must sit at index 0, because both x-axis
        // formatters read getDataSets().get(0). The bar width is 0.3 of the spacing between x
        // values.
        BarData lineData = new BarData(Arrays.asList(new IBarDataSet[]{weekInvisibleDataSet, barDataSet}));
        //圆柱体宽度百分比
        lineData.setBarWidth(0.3f);
        lineData.setHighlightEnabled(true);
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Seven zero-height entries at x 0 to 6 carry Sunday-first weekday abbreviations as their
     * data, matching the Sunday-first week lists. The set is hidden and cannot be highlighted, so
     * taps select the visible bars.
     */
    private BarDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<BarEntry> weekDataLine = new ArrayList<>();
            weekDataLine.add(new BarEntry(0f, 0f, getString(R.string.text_sunday_abbr)));
            weekDataLine.add(new BarEntry(1f, 0f, getString(R.string.text_monday_abbr)));
            weekDataLine.add(new BarEntry(2f, 0f, getString(R.string.text_tuesday_abbr)));
            weekDataLine.add(new BarEntry(3f, 0f, getString(R.string.text_wednesday_abbr)));
            weekDataLine.add(new BarEntry(4f, 0f, getString(R.string.text_thursday_abbr)));
            weekDataLine.add(new BarEntry(5f, 0f, getString(R.string.text_friday_abbr)));
            weekDataLine.add(new BarEntry(6f, 0f, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new BarDataSet(weekDataLine, "");
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * One zero-height entry per day, labelled with the MMddSmp-formatted date. It advances the
     * calendar it receives, which is why callers pass a copy; a 30-day month gives x values 0 to
     * 29.
     */
    private BarDataSet getMonthInvisibleDataSet(Calendar calendar,int dayCountInMonath) {
        ArrayList<BarEntry> weekDataLine = new ArrayList<>();
        for (int i = 0; i < dayCountInMonath; i++) {
            weekDataLine.add(new BarEntry(i, 0f, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            
        }
        BarDataSet weekInvisibleDataSet = new BarDataSet(weekDataLine, "");
        weekInvisibleDataSet.setVisible(false);
        weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        weekInvisibleDataSet.setHighlightEnabled(false);
        return weekInvisibleDataSet;

    }

    private void setChange() {
        // Switching mode always returns to the current date and disables the right arrow until the
        // renderer recomputes it.
        selectDate = new Date();
        canNext = false;

        // Empties the hourly list so the old period's rows do not stay visible while the new mode
        // loads.
        mAdapter.updateClearData();
        ((RadioButton) rgIndicator.getChildAt(mode)).setChecked(true);
        // The radio group's children must be in day, week, month order, because mode is used as
        // the child index.
        setChartModeAndUpdate(null);

    }

    /**
     * 根据选择模式、自定义日期显示图表
     */
    private void setChartModeAndUpdate(Calendar customSelectDate) {
        // A null date means the current date.
        if (customSelectDate == null) {
            customSelectDate = Calendar.getInstance();
        }

        // Hides every section first, and each case then shows only what its mode uses. In day mode
        // the chart stays hidden and the summary and hourly list are shown.
        dayLl.setVisibility(View.GONE);
        todayLl.setVisibility(View.GONE);
        stepChart.setVisibility(View.GONE);
        XAxis mXAxis = stepChart.getXAxis();
        switch (mode) {
            case 0:
                todayLl.setVisibility(View.VISIBLE);
                dayLl.setVisibility(View.VISIBLE);
                // Forced label counts: 5 for day and month, and 7 for week, one per weekday label.
                mXAxis.setLabelCount(5, true);
                mXAxis.setValueFormatter(dayValueFormatter);
                // The storage type chosen in init decides between the local updater and the
                // network request for every mode.
                if (localOrCloud != 2) {
                    updateDayValue();
                } else {
                    getDayDate(customSelectDate);
                }
                break;
            case 1:
                mXAxis.setLabelCount(7, true);
                mXAxis.setValueFormatter(weekValueFormatter);
                stepChart.setVisibility(View.VISIBLE);
                if (localOrCloud != 2) {
                    updateWeekValue(customSelectDate);
                } else {
                    getWeekDate(customSelectDate);
                }
                break;
            case 2:
                mXAxis.setLabelCount(5, true);
                mXAxis.setValueFormatter(weekValueFormatter);
                stepChart.setVisibility(View.VISIBLE);
                if (localOrCloud != 2) {
                    updateMonthValue(customSelectDate);
                } else {
                    getMonthDate(customSelectDate);
                }
                break;
        }

    }

    //模式切换选择时间 左右按钮
    private void setDate(boolean isPlus) {
        // Moves selectDate by one day, seven days or one calendar month, then redraws from that
        // moved calendar. For month steps, Calendar clamps the day, so the 31st plus one month in
        // a 30-day month lands on the 30th.
        Calendar calendar;
      
        switch (mode) {
    
            case 0:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isPlus ? 1 : -1);
                selectDate = calendar.getTime();
        
                if (localOrCloud != 2) {
                    updateDayValue();
                } else {
                    getDayDate(calendar);
                }
                break;
            case 1:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // A seven-day step lands in the adjacent Sunday-first week, whatever weekday
                // selectDate is on.
                calendar.add(Calendar.DAY_OF_MONTH, isPlus ? 7 : -7);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateWeekValue(calendar);
                } else {
                    getWeekDate(calendar);
                }
                break;
            case 2:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, isPlus ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateMonthValue(calendar);
                } else {
                    getMonthDate(calendar);
                }
                break;

        }
    }
    //整体日期
    private void getStepChart(int startTime, int end_time, int groupType,Calendar calendar) {
        // The dialog is shown before the request and dismissed in both the result and error
        // callbacks.
        mTipDialog.show();
        String auth_code = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String device_mac = "";
        if (deviceBean != null) {
            device_mac = deviceBean.getMac();
        }
        // Starts from the public query map, adds auth code, MAC, the second-based range and group
        // type, then signs.
        Map<String, String> stringMap = Constants.getPubQueryMap();
        stringMap.put("authcode", auth_code);
        stringMap.put("device_mac", device_mac);
        stringMap.put("start_time", String.valueOf(startTime));
        stringMap.put("end_time", String.valueOf(end_time));
        stringMap.put("group_type", String.valueOf(groupType));
        // The signature is computed last, over all entries already in the map, so any parameter
        // added after this line is not covered by it.
        stringMap.put("sign", SignUtils.getSign(stringMap, true));
        // Routes the response by the checked radio button, not by mode. setChange keeps the two in
        // sync, and the calendar the request was built from is passed on.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetChart(stringMap), result -> {
            mTipDialog.dismiss();
            if (result == null) {
                return;
            }


            stepChartBean = result;
            if (rgIndicator.getCheckedRadioButtonId() == R.id.history_bp_indicator_day_rb) {
                getNetWorkDay(stepChartBean, calendar);
            } else if (rgIndicator.getCheckedRadioButtonId() == R.id.history_bp_indicator_week_rb) {
                getNetWorkWeek(stepChartBean, calendar);
            } else if (rgIndicator.getCheckedRadioButtonId() == R.id.history_bp_indicator_month_rb) {
                getNetWorkMonth(stepChartBean, calendar);
            }
            
        }, e -> {
            // On error the dialog is dismissed and the previous display stays as it was.
            mTipDialog.dismiss();
       
        });
    }
    //获取每小时数据
    private void getStepHistory(int startTime, int end_time) {
        // Fetches per-record step history for the range. Its parameters match getStepChart's
        // except that group_type is not added.
        mTipDialog.show();
        String auth_code = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String device_mac = "";
        if (deviceBean != null) {
            device_mac = deviceBean.getMac();
        }
        Map<String, String> stringMap = Constants.getPubQueryMap();
        stringMap.put("authcode", auth_code);
        stringMap.put("device_mac", device_mac);
        stringMap.put("start_time", String.valueOf(startTime));
        stringMap.put("end_time", String.valueOf(end_time));
        stringMap.put("sign", SignUtils.getSign(stringMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetHistory(stringMap), result -> {
            mTipDialog.dismiss();
            if (result == null) {
                return;
            }
            // A non-null response shows the hourly section before filling it; getDayHistoryList
            // then decides whether the list itself is visible.
            dayLl.setVisibility(View.VISIBLE);
            getDayHistoryList(result);
    
        }, e -> {
            mTipDialog.dismiss();
        });
    }
    //日期选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the calendar screen result from request code 1000.
        super.onActivityResult(requestCode, resultCode, data);
    
        if (resultCode == RESULT_OK && requestCode == 1000) {
            try {
                String selectDateStr = data.getStringExtra("selectDate");
                // An empty or missing selectDate extra leaves the current view unchanged.
                if (TextUtils.isEmpty(selectDateStr)) {
                    return;
                }
                // The picked string replaces selectDate, so later arrow presses move from it, and
                // the current mode is redrawn for it. A parse failure is rethrown as
                // RuntimeException.
                selectDate = DateUtil.yyyy_MM_dd.parse(selectDateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                setChartModeAndUpdate(calendar);

            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
    }
    //同步设备功能
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFunUpdate(DeviceFunEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update the adapter
        // directly. A null event is ignored.
        if (event == null) {
            return;
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // Rebuilds the labels with the same rules as init, but places sleep before blood.
        // Positions can therefore differ from init's order; the click listener matches by label
        // text, so the type mapping still holds.
        selectList.clear();
        selectList.add(getString(R.string.text_step_num));
        if (event.getHrFun() !=0) {
            selectList.add(getString(R.string.home_tab_hr));
        }
        selectList.add(getString(R.string.home_tab_sleep));
        if (event.getHrFun()==2 || event.getHrFun()==4) {
            selectList.add(getString(R.string.home_tab_blood));
        }
        if (event.getHrFun()==3 || event.getHrFun()==4) {
            selectList.add(getString(R.string.ox_text));
        }
        // Gives the rebuilt list to the popup adapter. The highlight index is not recomputed here.
        titleSelectAdapter.setDataList(selectList);
    }
}
