/*
 * Shows blood-pressure history for one day, week, month or year. It reads stored readings, groups
 * them into half-hour slots, weekdays, days or months, and draws two lines (upper systolic, lower
 * diastolic) over a hidden data set that holds the x-axis labels. It also fills the summary texts,
 * the level badges and the list of single readings. All paths share the fields mode, selectDate,
 * canNext, deviceMac and dayItemMap. init configures the view and then requests the device list,
 * and that callback triggers the first load. Later, clicks, calendar picks and sync events lead to
 * the matching render method.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.HealthHistoryItemAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.HealthNetWorkHistoryItemAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.DeviceListBean;
import com.brirolor.maswear.network.bean.PressureChartBean;
import com.brirolor.maswear.network.bean.PressureHistoryBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.ChartBpMarkerView;
import com.brirolor.maswear.view.chart.bean.BpChartBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史数据页面中，血压header部分
 */
public class HistoryOfBpMTFragment extends BaseFragment {


    //region========初始化控件========================

    @BindView(R.id.history_bp_date_tv)
    TextView dateTv;
    /**
     * Forward arrow. Every render method tints it grey or dark together with setting canNext, and
     * the click handler ignores taps on it while canNext is false.
     */
    @BindView(R.id.right_data_iv)
    ImageView dateAfterImg;
    /**
     * Opens the data-source picker. init attaches a click listener only when the storage type is
     * 2, so in every other mode tapping this row does nothing.
     */
    @BindView(R.id.bp_data_source_rl)
    RelativeLayout bpDataSourceRl;
    /**
     * Shows the name of the device whose MAC (deviceMac) filters every local database query.
     */
    @BindView(R.id.history_bp_device_name_tv)
    TextView deviceNameTv;
    //没有数据显示
    @BindView(R.id.history_bp_chart_no_data_tv)
    TextView noDataTv;
    //图表
    @BindView(R.id.history_bp_line_chart)
    LineChart bpLineChart;
    //最高压最低压数值显示
    @BindView(R.id.history_bp_max_value_tv)
    TextView maxValueTv;
    /**
     * Shows the systolic/diastolic pair that belonged to the reading with the lowest diastolic
     * value; maxValueTv shows the pair of the highest systolic reading.
     */
    @BindView(R.id.history_bp_min_value_tv)
    TextView minValueTv;
    //收缩压舒张压圈圈里面的数值显示控件
    @BindView(R.id.history_bp_systolic_value_tv)
    TextView systolicValueTv;
    /**
     * The ring values hold the highest systolic and the lowest diastolic of the shown period;
     * setEmptyDataShow resets both to "--".
     */
    @BindView(R.id.history_bp_diastolic_value_tv)
    TextView diastolicValueTv;
    /**
     * This and ringTypeLoop live in the picker view built by initRingAndTypeView. They stay null
     * until the device-list request returns, which is why the picker click checks them first.
     */
    private TextView ringTypeTitleTv;
    /**
     * Wheel whose items are typeList. Its selected index is copied into dataMode, which the
     * confirm button then uses to index deviceListBeans.
     */
    private LoopView ringTypeLoop;
    //收缩压舒张压得分状态显示控件
    @BindView(R.id.history_bp_systolic_score_high_tv)
    TextView systolicScoreHighTv;
    /**
     * Three badges per pressure kind. setScoreShow first resets all six to black text with no
     * background and then lights exactly one badge per row, or none when a value is 0.
     */
    @BindView(R.id.history_bp_systolic_score_normal_tv)
    TextView systolicScoreNormalTv;
    @BindView(R.id.history_bp_systolic_score_low_tv)
    TextView systolicScoreLowTv;
    @BindView(R.id.history_bp_diastolic_score_high_tv)
    TextView diastolicScoreHighTv;
    @BindView(R.id.history_bp_diastolic_score_normal_tv)
    TextView diastolicScoreNormalTv;
    @BindView(R.id.history_bp_diastolic_score_low_tv)
    TextView diastolicScoreLowTv;
    //日周月年切换
    @BindView(R.id.history_bp_indicator_rg)
    RadioGroup indicatorRg;
    //指标详细数据收缩压\舒张压
    @BindView(R.id.history_bp_systolic_tv)
    TextView systolicTv;
    /**
     * Its text is built in init: the localized name plus a smaller, lighter "(…)" suffix.
     */
    @BindView(R.id.history_bp_diastolic_tv)
    TextView diastolicTv;

    //知识文字展开收起
    @BindView(R.id.history_bp_knowledge_img)
    ImageView knowledgeImg;
    /**
     * Collapsed means exactly one line. The click handler decides whether to expand by testing
     * getMaxLines() == 1, so any other initial maxLines in the layout starts as "expanded".
     */
    @BindView(R.id.history_bp_knowledge_tv)
    TextView knowledgeTv;
    /**
     * List of single readings for the shown period, fed through adapter.setList. setEmptyDataShow
     * hides it; the render methods make it visible again.
     */
    @BindView(R.id.history_bp_recycler)
    RecyclerView bpRecyclerView;
    /**
     * Expandable history list fed by historyItemAdapter. Its visibility is toggled only by clicks
     * on networkHistoryRl once modeHistoryList has set that listener.
     */
    @BindView(R.id.all_history_hr_recycler)
    RecyclerView allBpRecyclerView;
    //测量时间列表整块区域隐藏显示控件
    @BindView(R.id.history_bp_measure_list_ll)
    LinearLayout measureListLl;

    /**
     * Receives sorted HealthHistoryItemBean lists through setList. setChange empties it before
     * each mode switch, so stale rows never mix with a new mode.
     */
    private HealthHistoryItemAdapter adapter;
    //所有历史记录标题栏
    @BindView(R.id.network_history_rl)
    RelativeLayout networkHistoryRl;
    //向上的箭头
    @BindView(R.id.arrow_history_up_img)
    ImageView arrowHistoryUp;
    /**
     * Shows the yyyy-MM-dd part of the last history entry that modeHistoryList received.
     */
    @BindView(R.id.date_history_tv)
    TextView dateHistoryTv;

    /**
     * This and llUnit2 are hidden in init when Constants.isKApp is set.
     */
    @BindView(R.id.ll_unit_1)
    LinearLayout llUnit1;
    @BindView(R.id.ll_unit_2)
    LinearLayout llUnit2;

    //历史记录的列表适配器
    private HealthNetWorkHistoryItemAdapter historyItemAdapter;
    //endregion==========================================

    //region========初始化多个折线==================================
    private LineDataSet dayInvisibleDataSet;
    /**
     * The day, week and year label sets are built once, on first use, and then reused. The month
     * set is rebuilt on every call because its labels depend on the month's start and length.
     */
    private LineDataSet weekInvisibleDataSet;
    /**
     * Twelve hidden entries labelled "01" to "12", one per month index 0–11.
     */
    private LineDataSet YearInvisibleDataSet;
    //endregion======================================

    // 保存当天最值的血压集合
    private Map<String, String> dayMaxData = new HashMap<>();
    /**
     * Maps an x index (weekday 0–6, day of month minus 1, or month 0–11) to the reading items for
     * that point. The week and month renderers clear it before refilling, and the chart-select
     * listener reads it with the tapped x cast to int.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();

    /**
     * Anchor date for every mode: a render derives its day, Sunday-to-Saturday week, month or year
     * from it. setChange resets it to now, and setDate moves it by one period.
     */
    private Date selectDate;//当前选择的日期

    /**
     * Recomputed by every render method by comparing the shown period with today. It is false
     * whenever the period already reaches the present, so the forward arrow cannot move into the
     * future.
     */
    private boolean canNext = false;//选择日期能否后退（加天数）
    /**
     * 选择的模式 0日，1周，2月，3年
     */
    private int mode = 0;
    /**
     * Starts empty and takes the bound device's MAC in init, or the chosen device's MAC after the
     * picker is confirmed. Every local query passes it as the device filter.
     */
    private String deviceMac = "";
    private boolean isViewLoaded = false;
    /**
     * Toggled by clicks on networkHistoryRl. The cloud week and month renderers reset it to false
     * and rotate the arrow back to 0°.
     */
    private boolean isExpand = false;//展开后的箭头
    //2云端
    private int localOrCloud = 0;
    /**
     * Loaded from the shared preference "DEVICE_INFO" and may be null when nothing is stored. The
     * picker's confirm button overwrites its mac and name and saves it back under the same key.
     */
    private DeviceBean deviceBean;//绑定设备

    /**
     * Device names for the wheel, appended in the same order as deviceListBeans, so a wheel index
     * picks the matching device.
     */
    private List<String> typeList = new ArrayList<>();
    //获取设备名称和mac接口返回的list
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();
    //选择数据来源设备的弹窗
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Wheel index of the chosen device. It persists between picker openings, so the wheel reopens
     * at the last choice and confirm reads deviceListBeans.get(dataMode).
     */
    private int dataMode;//选中的设备下标
    /**
     * Inflated once the device-list request finishes, on success or failure. It is reused as the
     * bottom sheet's content every time the picker opens.
     */
    private View ringAndTypeView;
    //请求接口时的弹窗
    private QMUITipDialog mTipDialog;


    /**
     * Layout resource the base fragment inflates before init runs and the bound views become
     * usable.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_bp_mt;
    }

    /**
     * Runs once per view. It registers for sync events, loads the bound device and storage mode,
     * sets up texts, lists and chart, and ends with getDeviceList, whose callback performs the
     * first data load through initRingAndTypeView and refreshData.
     */
    @Override
    protected void init() {
        // Paired with the unregister in onDestroy. Registering here lets syncSuccess redraw the
        // current period when a device sync completes.
        EventBus.getDefault().register(this);
        selectDate = new Date();
        // When no device is stored, deviceBean stays null: the name keeps its layout text and
        // deviceMac stays empty for the queries.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }
        // Read once. Every branch below that tests localOrCloud != 2 uses the local database, and
        // value 2 enables the data-source picker and the cloud paths.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        //========设置QQMUITipDialog===========
        mTipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the loading dialog closes only through dismiss in the request
        // callbacks.
        mTipDialog.setCancelable(false);

        // The same size and colour spans style both titles. Each range starts at the plain name's
        // length, so only the parenthesised suffix becomes 12sp and lighter; for a 3-character
        // name and a 4-character suffix that is characters 3 to 6.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(mActivity, 12));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));
        String s = getString(R.string.text_systolic_pressure);
        String s1 = "(" + getString(R.string.text_high_pressure) + ")";
        SpannableString spannableString = new SpannableString(s + s1);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the suffix from taking on
        // its style.
        spannableString.setSpan(span, s.length(), s.length() + s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, s.length(), s.length() + s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systolicTv.setText(spannableString);
        String s2 = getString(R.string.text_diastolic_pressure);
        String s3 = "(" + getString(R.string.text_low_pressure) + ")";
        SpannableString spannableString2 = new SpannableString(s2 + s3);
        spannableString2.setSpan(span, s2.length(), s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(colorSpan, s2.length(), s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        diastolicTv.setText(spannableString2);


        //血压测量时间列表适配器
        adapter = new HealthHistoryItemAdapter(R.layout.item_history_health_data_mt);
        // Vertical list with 3dp spacing; the items are the reading rows that the render methods
        // build.
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        bpRecyclerView.addItemDecoration(new SimpleSpacesItemDecoration(QMUIDisplayHelper.dpToPx(3), 0, true, true, false, false));
        bpRecyclerView.setAdapter(adapter);

        //历史记录适配器
        historyItemAdapter = new HealthNetWorkHistoryItemAdapter(R.layout.item_history_health_data_mt);
        // The history list uses the same row layout as the main list but its own adapter, so the
        // two can hold different contents.
        allBpRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allBpRecyclerView.addItemDecoration(new SimpleSpacesItemDecoration(QMUIDisplayHelper.dpToPx(3), 0, true, true, false, false));
        allBpRecyclerView.setAdapter(historyItemAdapter);

        // The initial title is today's MMdd label, matching the day mode that mode starts in.
        dateTv.setText(DateUtil.MMddSmp.format(selectDate));
        // The chart must be configured before any render runs, because the formatters and setData
        // calls below all go through bpLineChart.
        initChart();

        // Built once and not cancelable. The picker's click sets its content view each time it
        // opens, and only the cancel or confirm buttons close it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);

        // The picker opens only in cloud storage mode; in local mode the row has no listener.
        if (localOrCloud == 2) {
            bpDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the device-list request returns, the picker view does not exist yet,
                    // so an early tap does nothing.
                    if (ringAndTypeView != null && ringTypeTitleTv != null) {
                        String titleValue = getString(R.string.text_data_source_device);
                        ringTypeTitleTv.setText(titleValue);

                        ringTypeLoop.setItems(typeList);
                        // Restores the previous choice. The listener only records the index; the
                        // device actually changes only when confirm is pressed.
                        ringTypeLoop.setCurrentPosition(dataMode);
                        ringTypeLoop.setListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                dataMode = index;
                            }
                        });
                        bottomSheetDialog.setContentView(ringAndTypeView);
                        // Makes the material bottom-sheet container transparent so the inflated
                        // layout's own background and shape show through.
                        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                        bottomSheetDialog.show();
                    }
                }
            });
        }
        // In the K variant the unit rows are hidden, just as setEmptyDataShow hides the no-data
        // text there.
        if(Constants.isKApp){
            llUnit1.setVisibility(View.GONE);
            llUnit2.setVisibility(View.GONE);
        }
        // Called last because its callbacks build the picker and trigger the first chart load
        // through refreshData.
        getDeviceList();
    }


    /**
     * Static chart setup. Per-mode label counts and formatters are applied later in
     * setChartModeAndUpdate, so this runs only once.
     */
    private void initChart() {

        // Text the chart draws itself when it holds no data, for example after clear() in
        // setEmptyDataShow.
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));

        bpLineChart.getDescription().setEnabled(false);
        // Zoom is disabled while dragging stays on, so the user can slide the highlight across
        // points without changing the scale.
        bpLineChart.setScaleEnabled(false);
        bpLineChart.setDragEnabled(true);
        bpLineChart.setTouchEnabled(true);
        bpLineChart.getLegend().setEnabled(false);

        // Marker drawn at the highlighted point. It reads the BpChartBean that each plotted Entry
        // carries as its data.
        ChartBpMarkerView mv = new ChartBpMarkerView(getContext());
        mv.setChartView(bpLineChart);
        bpLineChart.setMarker(mv);

        /*图表选中数据，显示选中点的数据*/
        bpLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Chart selection callback; it receives the tapped entry and its highlight.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("血压图表点击", "=====X" + e.getX() + "=====Y" + e.getY());
                // Every plotted x value is a whole index (half-hour slot, weekday, day of month or
                // month), so the int cast yields the same key that the renderers used when filling
                // dayItemMap.
                List<HealthHistoryItemBean> healthHistoryItemBeans = dayItemMap.get((int) e.getX());
                //查找该点对应的数据
                if (healthHistoryItemBeans != null) {
                    for (int i = 0; i < healthHistoryItemBeans.size(); i++) {
                        if (healthHistoryItemBeans.get(i).getCount() == e.getX()) {
                            //找到该点的数据了
                            break;
                        }
                    }
                }
                int clickMode;
                if (mode != 0) {
                    clickMode = mode;
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // X轴设置显示位置在底部
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextSize(10);
        // The axis starts at index 0, the first label entry of every hidden set.
        xAxis.setAxisMinimum(0);
        // Day formatter as the default; setChartModeAndUpdate swaps formatter and label count
        // whenever the mode changes.
        xAxis.setValueFormatter(dayValueFormatter);
        // A forced count of 5 on the day range 0–48 puts labels exactly at 0, 12, 24, 36 and 48,
        // the positions the day formatter accepts.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 右边的Y轴显示刻度和网格线
        YAxis rightAxis = bpLineChart.getAxisRight();
        // All data sets depend on the RIGHT axis, so this axis carries the scale, the 5 forced
        // labels and the grid lines.
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        // Fixed at 0 so the zero-valued hidden label sets fit on the same scale as the pressure
        // lines.
        rightAxis.setAxisMinimum(0);
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.text_light));
        rightAxis.setDrawAxisLine(false);

        // 左边的Y轴不画轴线，文字为白色
        YAxis leftAxis = bpLineChart.getAxisLeft();
        // The left axis has no line or grid and its labels use the white colour resource; nothing
        // is plotted against it.
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
    }


    /**
     * 天
     * 每12个半小时点显示一个时间标签
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        // Labels day-mode x positions with the time strings that the hidden data set, always data
        // set 0, carries as entry data.
        @Override
        public String getFormattedValue(float value) {
            LogUtils.i("value=======" + value);
            if (value < 0) {
                return "";
            }
            // Only multiples of 12 get text. With 24-hour labels, 0, 12, 24, 36 and 48 give 00:00,
            // 06:00, 12:00, 18:00 and 23:59; every other value gives an empty string.
            if (value % 12 == 0) {
                // Bounded by the hidden set's entry count (49 for a day) so getEntryForIndex never
                // runs past the last label.
                if (value < bpLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    Entry entryForXValue = bpLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value);
                    return (String) entryForXValue.getData();
                } else {
                    return "";
                }
            }
            return "";
        }
    };

    /**
     * 周、月、年
     * 根据隐藏数据集中的标签格式化
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        // Shared by week, month and year. It truncates the x value to an index into the hidden
        // set; in week mode, 3 yields the Wednesday abbreviation.
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            // The cast relies on getLineData always placing a hidden LineDataSet first, ahead of
            // the two visible lines.
            LineDataSet lineDataSet = (LineDataSet) bpLineChart.getLineData().getDataSets().get(0);
            // Values beyond the label set, such as a forced label landing past day 30 in a 30-day
            // month, give an empty label.
            if ((int) value < lineDataSet.getEntryCount()) {
                Entry entryForXValue = lineDataSet.getEntryForIndex((int) value);
                return (String) entryForXValue.getData();
            }
            return "";
        }
    };

    /**
     * 根据月格式化
     */
    private List<String> getMonthXAxisLabel(Calendar calendar, int daysOfMonth) {
        // Builds five labels: first the calendar's current date, then the dates after moving to
        // day i*length. For a 30-day month length is 7.5, so the labels are the start date and
        // days 7, 15, 22 and 30. The passed calendar is mutated and left past the last label.
        float length = daysOfMonth / 4f;
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add(DateUtil.MMddSmp.format(calendar.getTime()));
            calendar.set(Calendar.DAY_OF_MONTH, (int) (i * length));
        }
        return list;
    }


    /**
     * 本地计算血压年数据
     *
     * @param calendar 当前选择日期
     */
    private void updateYearData(Calendar calendar) {
        // Jumps to January 1, so the 12-step loop below walks January to December of the selected
        // year.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        dateTv.setText(year);

        // Forward navigation stops at the current calendar year.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        if (calendar.get(Calendar.YEAR) >= maxYear) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }

        List<BpChartBean> data = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();

        // Year-wide trackers. maxHigh is the highest systolic and maxHighLow its diastolic;
        // minLow is the lowest diastolic and minLowHigh its systolic. The starting values 0 and
        // MAX_VALUE make the first reading replace them.
        int lastIndex = 0;
        int maxHigh = 0;
        int maxHighLow = 0;
        int minLowHigh = 0;
        int minLow = Integer.MAX_VALUE;

        // One database query per month; i is both the month offset and the x value of the plotted
        // point.
        for (int i = 0; i < 12; i++) {
            // Setting day 1 first matters: after the add at the end of an iteration, a 31st rolls
            // into a clamped day such as February 28, and this line resets it to the new month's
            // first day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            // Advancing here means the next iteration queries the following month even when this
            // month has no data.
            calendar.add(Calendar.MONTH, 1);

            // Queries all day records of the month for the logged-in user and the selected device
            // MAC.
            List<BloodPressureDataBean> result = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
            // A null or empty result leaves the month without a point.
            if (result != null && result.size() > 0) {
                int count = 0;
                int max = 0;
                int min = Integer.MAX_VALUE;
                int minSystolic = 0;
                int maxDiastolic = 0;
                for (BloodPressureDataBean dataBean : result) {
                    // Counts every reading across the month's day records. Records whose lists are
                    // all empty leave count at 0, and the continue below skips the month.
                    count = count + dataBean.getBpDataList().size();
                    for (BloodPressureData bloodPressureData : dataBean.getBpDataList()) {
                        int h = bloodPressureData.getBpH();
                        int l = bloodPressureData.getBpL();
                        // Strict comparisons keep the first reading on ties: for 120/80 followed
                        // by 120/75, max stays 120 paired with 80.
                        if (h > max) {
                            max = h;
                            maxDiastolic = l;
                        }
                        if (min > l) {
                            min = l;
                            minSystolic = h;
                        }
                        if (h > maxHigh) {
                            maxHigh = h;
                            maxHighLow = l;
                        }
                        if (minLow > l) {
                            minLow = l;
                            minLowHigh = h;
                        }
                    }
                }
                if (count == 0) {
                    continue;
                }
                // data collects one row per month with readings; only its size is used below, to
                // detect an empty year.
                data.add(new BpChartBean(i, max, maxDiastolic, minSystolic, min, ""));
                // Both entries carry the same BpChartBean, so the marker shows one max/min pair
                // whichever line is tapped. The label is the year, a dash and the unpadded month
                // number, for example "-3" after the year when i is 2.
                yVals1.add(new Entry(i, max, new BpChartBean(year + "-" + (i + 1), max, min, mode)));
                yVals2.add(new Entry(i, min, new BpChartBean(year + "-" + (i + 1), max, min, mode)));
                lastIndex = i;
            }
        }
        // An empty data list means no month of the year had any reading, and the empty state is
        // shown.
        if (data.size() != 0) {
            setScoreShow(maxHigh, minLow);
            maxValueTv.setText(maxHigh + "/" + maxHighLow);
            minValueTv.setText(minLowHigh + "/" + minLow);
            systolicValueTv.setText(String.valueOf(maxHigh));
            diastolicValueTv.setText(String.valueOf(minLow));

            noDataTv.setVisibility(View.GONE);
            // clear() drops the previous mode's sets before the new LineData is set, so no stale
            // highlight or label set survives.
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            // Highlights the last month that had data (lastIndex) so the marker opens on the most
            // recent point.
            bpLineChart.highlightValue(lastIndex, 1);
            bpLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.VISIBLE);
        } else {
            // Shows the placeholders; canNext and the title were already updated above, so
            // navigation still works on an empty year.
            setEmptyDataShow();
        }
    }

    /**
     * 本地计算月上的血压数据
     */
    private void updateMonthValue(Calendar calendar) {
        // Normalises to the 1st so the query range and the title start at the month's first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate;
        String startLabel = DateUtil.MMddSmp.format(calendar.getTime());
        // The day count is saved because the calendar is reused in the loop; it later sizes the
        // hidden label set.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, count);
        endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endLabel = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(startLabel + "—" + endLabel);
        // Forward navigation is blocked when the helper reports that the shown month is the
        // current month or later.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }

        // Fetches all day records between the 1st and the last day of the month for this user and
        // device.
        List<BloodPressureDataBean> result = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        if (result != null && result.size() > 0) {

            // Cleared only when data exists, so with an empty month the map keeps the previous
            // period's entries.
            dayItemMap.clear();

            List<BpChartBean> data = new ArrayList<>();
            //列表数据（具体时间）
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            int lastIndex = 0;

            //一个月的最高血压和最高血压时的最低值
            int high = 0;
            int highLow = 0;
            //一个月的最低血压时的最高值
            int lowHigh = 0;
            //最低血压
            int low = Integer.MAX_VALUE;

            // Each record is one day: its readings yield one list row each, one daily max and min
            // point, and a contribution to the month-wide summary.
            for (BloodPressureDataBean dataBean : result) {
                int max = 0;
                int maxDiastolic = 0;
                int min = Integer.MAX_VALUE;
                int minSystolic = 0;
                try {
                    // The shared calendar is moved to each record's date. A date that fails to
                    // parse throws ParseException and the whole day is skipped.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    // The x value is the day of month minus 1: the 15th becomes x 14, matching the
                    // hidden month labels that start at index 0.
                    lastIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;

                    for (BloodPressureData k : dataBean.getBpDataList()) {
                        int h = k.getBpH();
                        int l = k.getBpL();

                        //补上数据时间
                        String time = StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), k.getTimeSeconds() / 3600, k.getTimeSeconds() % 3600 / 60);
                        // The reading time is rebuilt from seconds after midnight: 30600 seconds
                        // gives 30600/3600 = 8 hours and 1800/60 = 30 minutes, so "date 08:30" is
                        // parsed into the row's timestamp.
                        long targetDay = DateUtil.dateToLong(time, "yyyy-MM-dd HH:mm");
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(targetDay, h + "/" + l, "mmHg"));

                        //当天最高血压及其低压
                        if (h > max) {
                            max = h;
                            maxDiastolic = l;
                        }
                        //当天最低血压及其高压
                        if (min > l) {
                            min = l;
                            minSystolic = h;
                        }
                        //一个月的最高血压和最高血压时的最低值
                        if (h > high) {
                            high = h;
                            highLow = l;
                        }
                        //一个月的最低血压和最低血压时的最高值
                        if (low > l) {
                            low = l;
                            lowHigh = h;
                        }
                    }
                    // The final row order comes from the Collections.sort after the loop, which
                    // uses the natural ordering of HealthHistoryItemBean.
                    Collections.reverse(healthHistoryItemBeans);
                    //当前时间-当前时间集合（历史数据）
                    dayItemMap.put(lastIndex, healthHistoryItemBeans);

                    // substring(5, 10) of a yyyy-MM-dd string is its month-day part; a shorter
                    // date string would throw here.
                    data.add(new BpChartBean(lastIndex, max, maxDiastolic, minSystolic, min, dataBean.getDate().substring(5, 10)));

                    // Monthly points are daily extremes: the day's highest systolic on the upper
                    // line and its lowest diastolic on the lower line.
                    yVals1.add(new Entry(lastIndex, max, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, min, mode)));
                    yVals2.add(new Entry(lastIndex, min, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, min, mode)));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The badges and ring texts use the month-wide highest systolic and lowest diastolic.
            setScoreShow(high, low);
            maxValueTv.setText(high + "/" + highLow);
            minValueTv.setText(lowHigh + "/" + low);
            systolicValueTv.setText(String.valueOf(high));
            diastolicValueTv.setText(String.valueOf(low));

            //根据日期排序
            Collections.sort(healthHistoryItemBeans);
            // Replaces the list content with every reading of the month.
            adapter.setList(healthHistoryItemBeans);
            bpRecyclerView.setVisibility(View.VISIBLE);

            // Returns to the 1st because getMonthInvisibleDataSet builds its labels by walking
            // forward from the calendar's date; without this the labels would start at the last
            // parsed day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            noDataTv.setVisibility(View.GONE);
            bpLineChart.clear();
            // The hidden set holds `count` labels, one per day, so every day index in the month
            // has an MMdd label.
            bpLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, count), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            // Highlights the last processed day so the marker opens there.
            bpLineChart.highlightValue(lastIndex, 1);
            bpLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();

        }
    }

    /**
     * 本地计算周上的血压数据
     */
    private void updateWeekValue(Calendar calendar) {
        // With Sunday as the first day, moving to SUNDAY and then SATURDAY gives the
        // Sunday-to-Saturday week that contains the given date.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startLabel = DateUtil.MMddSmp.format(calendar.getTime());
        // After this the calendar sits on Saturday, the end of the query range and the day the
        // forward check uses.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endLabel = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(startLabel + "—" + endLabel);
        // Blocks forward navigation when the helper reports this week's Saturday as today or
        // later.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();

        // Fetches the day records from Sunday to Saturday for this user and device.
        List<BloodPressureDataBean> result = DataManagerFactory.getInstance().getBloodPressureManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startDate, endDate, deviceMac);
        if (result != null && result.size() > 0) {

            // Cleared only when there is data, as in the month view.
            dayItemMap.clear();

            List<BpChartBean> data = new ArrayList<>();
            //列表数据（具体时间）
            List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();

            int lastIndex = 0;

            //一周的最高血压和最高血压时的最低值
            int high = 0;
            int highLow = 0;
            //一周的最低血压时的最高值
            int lowHigh = 0;
            //最低血压
            int low = Integer.MAX_VALUE;

            // Each record is one day. Unlike the month view, the week view plots daily averages,
            // while the summary still uses extremes.
            for (BloodPressureDataBean dataBean : result) {
                int max = 0;
                int maxDiastolic = 0;
                int min = Integer.MAX_VALUE;
                int minSystolic = 0;
                // Running sums used for the integer averages below.
                int allDayHigh = 0;//全天高压总和
                int allDayLow = 0;//全天低压总和
                int beanDayH = 0;//每天收缩压的平均值
                int beanDayL = 0;//每天舒张压的平均值

                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    // DAY_OF_WEEK minus 1 gives Sunday 0 up to Saturday 6, the same order as the
                    // hidden week labels.
                    lastIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    for (BloodPressureData k : dataBean.getBpDataList()) {
                        int h = k.getBpH();
                        int l = k.getBpL();

                        allDayHigh += h;
                        allDayLow += l;

                        // Recomputed on every pass, but only the value after the last reading
                        // matters. Integer division truncates: readings 121 and 124 give 245 / 2 =
                        // 122.
                        beanDayH = allDayHigh / dataBean.getBpDataList().size();
                        beanDayL = allDayLow / dataBean.getBpDataList().size();

                        //补上数据时间
                        String time = StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), k.getTimeSeconds() / 3600, k.getTimeSeconds() % 3600 / 60);
                        // Same seconds-to-time conversion as the month view, so each reading
                        // becomes one list row.
                        long targetDay = DateUtil.dateToLong(time, "yyyy-MM-dd HH:mm");
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(targetDay, h + "/" + l, "mmHg"));

                        //当天最高血压及其低压
                        if (h > max) {
                            max = h;
                            maxDiastolic = l;
                        }
                        //当天最低血压及其高压
                        if (min > l) {
                            min = l;
                            minSystolic = h;
                        }
                        //一周的最高血压和最高血压时的最低值
                        if (h > high) {
                            high = h;
                            highLow = l;
                        }
                        //一周的最低血压和最低血压时的最高值
                        if (low > l) {
                            low = l;
                            lowHigh = h;
                        }
                    }
                    Collections.reverse(healthHistoryItemBeans);
                    // Points are daily averages, and the marker data carries the same averaged
                    // pair on both lines.
                    yVals1.add(new Entry(lastIndex, beanDayH, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), beanDayH, beanDayL, mode)));
                    yVals2.add(new Entry(lastIndex, beanDayL, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), beanDayH, beanDayL, mode)));
                    // Stores the rows accumulated so far under this weekday's index, for the
                    // chart-select listener.
                    dayItemMap.put(lastIndex, healthHistoryItemBeans);

                    data.add(new BpChartBean(lastIndex, max, maxDiastolic, minSystolic, min, dataBean.getDate().substring(5, 10)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Summary and badges use the week's highest systolic and lowest diastolic, not the
            // plotted averages.
            setScoreShow(high, low);
            maxValueTv.setText(high + "/" + highLow);
            minValueTv.setText(lowHigh + "/" + low);
            systolicValueTv.setText(String.valueOf(high));
            diastolicValueTv.setText(String.valueOf(low));

            //根据日期排序
            Collections.sort(healthHistoryItemBeans);
            adapter.setList(healthHistoryItemBeans);
            bpRecyclerView.setVisibility(View.VISIBLE);

            noDataTv.setVisibility(View.GONE);
            bpLineChart.clear();
            // Uses the cached seven-label hidden set, so x 0–6 are labelled Sunday to Saturday.
            bpLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            bpLineChart.highlightValue(lastIndex, 1);
            bpLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Draws one day from selectDate alone (no calendar argument). It splits the day's readings
     * into 48 half-hour slots, plots each slot's highest systolic and lowest diastolic, and lists
     * every reading.
     */
    private void updateDayValue() {
        String format = DateUtil.MMddSmp.format(selectDate);
        String time = DateUtil.yyyy_MM_dd.format(selectDate);
        dateTv.setText(format);
        if (!time.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        }
        //拿到本地选中天的数据
        BloodPressureDataBean healthDataBean = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), DateUtils.YYYY_MM_DD_DATA.format(selectDate), deviceMac);
        // No record for the day, or a record with an empty reading list, both lead to the empty
        // state.
        if (healthDataBean != null) {
            if (healthDataBean.getBpDataList() != null && healthDataBean.getBpDataList().size() > 0) {
                // Sorts the record's own reading list in place by seconds after midnight. The
                // comparator casts the difference to int.
                Collections.sort(healthDataBean.getBpDataList(), (v1, v2) -> (int) (v1.getTimeSeconds() - v2.getTimeSeconds()));
                ArrayList<Entry> yVals1 = new ArrayList<>();
                ArrayList<Entry> yVals2 = new ArrayList<>();

                int lastIndex = 0;
                //一整天的最高血压
                int high = 0;
                //一整天最高血压时的低压
                int highLow = 0;
                //一整天最低血压时的高压
                int lowHigh = 0;
                //一整天的最低血压
                int low = Integer.MAX_VALUE;
                List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
                // A reading belongs to slot floor(minutes / 30): 30600 seconds is 510 minutes,
                // which lands in slot 17 because 510 is within [510, 540), the 08:30 slot.
                for (int half = 0; half < 48; half++) {
                    //每半个小时的最高血压及其低压、最低血压
                    int hmax = 0;
                    int hmaxIndex = 0;
                    int hmin = Integer.MAX_VALUE;

                    for (BloodPressureData k : healthDataBean.getBpDataList()) {
                        int h = k.getBpH();
                        int l = k.getBpL();

                        // Rows are created only during the first slot pass, so each reading
                        // appears once even though the inner loop runs 48 times.
                        if (half == 0) {
                            //补上数据时间
                            String month = healthDataBean.getDate();
                            String dateTime = StringUtils.formatStr("%s %02d:%02d", month, k.getTimeSeconds() / 3600, k.getTimeSeconds() % 3600 / 60);
                            long targetZ = DateUtil.dateToLong(dateTime, "yyyy-MM-dd HH:mm");
                            healthHistoryItemBeans.add(new HealthHistoryItemBean(targetZ, h + "/" + l, "mmHg"));
                        }

                        //把所有的曲线点分割到当前数据段里面
                        if (k.getTimeSeconds() / 60 < ((half + 1) * 30) && k.getTimeSeconds() / 60 >= half * 30) {
                            //半小时内最高血压及其低压
                            if (h > hmax) {
                                // Within a slot the highest systolic keeps its paired diastolic;
                                // the day-wide trackers below are updated only for readings that
                                // fall into some slot.
                                hmax = h;
                                hmaxIndex = l;
                            }
                            //半小时内最低血压
                            if (hmin > l) {
                                hmin = l;
                            }
                            //一整天的最高血压和最高血压时的最低值
                            if (h > high) {
                                high = h;
                                highLow = l;
                            }
                            //一整天的最低血压和最低血压时的最高值
                            if (low > l) {
                                low = l;
                                lowHigh = h;
                            }
                        }

                    }

                    // A slot is plotted only when its highest systolic and that reading's
                    // diastolic are both non-zero, so empty slots leave gaps instead of zero dips.
                    if (hmax != 0 && hmaxIndex != 0) {
                        int hour = 0;
                        // The slot's hour: an even half gives half/2, and an odd
                        // half such as 17 gives 8.5 - 0.5 = 8. Both branches add the same points.
                        if (half % 2 == 0) {
                            hour = half / 2;
                            yVals1.add(new Entry(half, hmax, new BpChartBean(hour, time, hmax, hmin, mode)));
                            yVals2.add(new Entry(half, hmin, new BpChartBean(hour, time, hmax, hmin, mode)));
                        } else {
                            hour = (int) (half / 2f - 0.5f);
                            yVals1.add(new Entry(half, hmax, new BpChartBean(hour, time, hmax, hmin, mode)));
                            yVals2.add(new Entry(half, hmin, new BpChartBean(hour, time, hmax, hmin, mode)));
                        }
                        // Remembers the latest slot with data for the initial highlight.
                        lastIndex = half;
                    }
                }
                // Day summary: the highest systolic and the lowest diastolic among readings inside
                // the 48 slots.
                setScoreShow(high, low);
                maxValueTv.setText(high + "/" + highLow);
                minValueTv.setText(lowHigh + "/" + low);
                systolicValueTv.setText(String.valueOf(high));
                diastolicValueTv.setText(String.valueOf(low));

                //根据日期排序
                Collections.sort(healthHistoryItemBeans);
                adapter.setList(healthHistoryItemBeans);
                bpRecyclerView.setVisibility(View.VISIBLE);

                noDataTv.setVisibility(View.GONE);
                // The history header is hidden in day view; dayHistoryList shows the day's list
                // directly in bpRecyclerView.
                networkHistoryRl.setVisibility(View.GONE);
                bpLineChart.clear();
                bpLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
                // Highlights the last slot that had data, so the marker opens on the latest
                // reading.
                bpLineChart.highlightValue(lastIndex, 1);
                bpLineChart.animateX(500);
            } else {
                setEmptyDataShow();
            }
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * 拿到云端当天的数据
     */
    private void getNetWorkDayData(PressureChartBean healthDataBean) {
        // Renders a server day chart whose categories are "HH:mm" slot keys, using the same
        // 48-slot layout and title and forward logic as updateDayValue.
        String format = DateUtil.MMddSmp.format(selectDate);
        String time = DateUtil.yyyy_MM_dd.format(selectDate);
        dateTv.setText(format);
        if (!time.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        }
        // A null bean or an empty chart list leads to the empty state.
        if (healthDataBean != null) {
            // Only the chart list is used here; no reading rows are built from it.
            if (healthDataBean.getChart().size() > 0) {
                ArrayList<Entry> yVals1 = new ArrayList<>();
                ArrayList<Entry> yVals2 = new ArrayList<>();
                //最高收缩压
                int high_h = 0;
                //最高时的舒张压
                int high_l = 0;
                //最低时的收缩压
                int low_h = 0;
                //最低舒张压
                int low_l = 0;
                List<BpChartBean> data = new ArrayList<>();
                int lastIndex = 0;
                // Each of the 48 slots looks for the chart item whose category equals its key;
                // slot 17 looks for "08:30".
                for (int half = 0; half < 48; half++) {
                    //每半个小时的最高、最低血压
                    int hmax_h = 0;
                    int hmax_l = 0;
                    int hmin_h = 0;
                    int hmin_l = 0;
                    // Linear scan per slot; the values of a matching item are copied into the slot
                    // values, and into the day summary fields when they are the day's highest or
                    // lowest so far.
                    for (int i = 0; i < healthDataBean.getChart().size(); i++) {
                        //找到当前半小时对应的数据
                        if (StringUtils.formatStr("%02d:%02d", half / 2, half % 2 == 1 ? 30 : 0).equals(healthDataBean.getChart().get(i).getCategories())) {
                            // Max holds the slot's highest reading as a systolic/diastolic pair;
                            // min holds its lowest.
                            hmax_h = healthDataBean.getChart().get(i).getMax().getSystolic();
                            hmax_l = healthDataBean.getChart().get(i).getMax().getDiastolic();
                            hmin_h = healthDataBean.getChart().get(i).getMin().getSystolic();
                            hmin_l = healthDataBean.getChart().get(i).getMin().getDiastolic();
                            if (hmax_h > high_h) {
                                high_h = hmax_h;
                                high_l = hmax_l;
                            }
                            if (low_l == 0 || hmin_l < low_l) {
                                low_h = hmin_h;
                                low_l = hmin_l;
                            }
                        }
                    }

                    // data collects the matched slots but is not read afterwards in this method.
                    if (hmax_h != 0 && hmax_l != 0) {
                        data.add(new BpChartBean(half, hmax_h, hmax_l, hmin_h, hmin_l, ""));
                    }

                    //是否能够展示图表
                    if (hmax_h != 0 && hmax_l != 0) {
                        int hour = 0;
                        if (half % 2 == 0) {
                            hour = half / 2;
                            // The upper line plots the slot's max systolic and the lower line its
                            // min diastolic.
                            yVals1.add(new Entry(half, hmax_h, new BpChartBean(hour, time, hmax_h, hmin_l, mode)));
                            yVals2.add(new Entry(half, hmin_l, new BpChartBean(hour, time, hmax_h, hmin_l, mode)));
                        } else {
                            hour = (int) (half / 2f - 0.5f);
                            yVals1.add(new Entry(half, hmax_h, new BpChartBean(hour, time, hmax_h, hmin_l, mode)));
                            yVals2.add(new Entry(half, hmin_l, new BpChartBean(hour, time, hmax_h, hmin_l, mode)));
                        }
                        lastIndex = half;
                    }
                }
                // Badges and ring texts use the summary fields filled during matching.
                setScoreShow(high_h, low_l);
                maxValueTv.setText(high_h + "/" + high_l);
                minValueTv.setText(low_h + "/" + low_l);
                systolicValueTv.setText(String.valueOf(high_h));
                diastolicValueTv.setText(String.valueOf(low_l));

                bpRecyclerView.setVisibility(View.VISIBLE);

                noDataTv.setVisibility(View.GONE);
                bpLineChart.clear();
                bpLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
                // Highlights the last matched slot.
                bpLineChart.highlightValue(lastIndex, 1);
                bpLineChart.animateX(500);
            } else {
                setEmptyDataShow();
            }
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * Fixed order: hidden label set first, then the systolic line and then the diastolic line. The
     * formatters read labels from index 0.
     */
    private LineData getLineData(LineDataSet lineDataSetX, LineDataSet yVals1, LineDataSet yVals2) {
        // Arrays.asList gives a fixed-size list; LineData receives the three sets in this order.
        List<ILineDataSet> sets = Arrays.asList(lineDataSetX, yVals1, yVals2);
        LineData data = new LineData(sets);
        // No numbers are printed at points; values appear only through the marker.
        data.setDrawValues(false);
        return data;
    }

    /**
     * Builds 49 label entries, x 0 to 48, the first time the day view is drawn and reuses them
     * afterwards.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> vals = new ArrayList<>();
            // The bound is inclusive, so the axis runs to 48, one step past the last slot, giving
            // the day a closing label.
            for (int i = 0; i <= 48; i++) {
                // The closing label cannot be 24:00, so 23:59 or 11:59 pm is used instead.
                if (i == 48) {
                    // The 24-hour setting is read only when the set is first built; a later change
                    // keeps the old labels until the fragment is recreated.
                    if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
                        String daytime = "23:59";
                        vals.add(new Entry(i, 0, daytime));
                    } else {
                        String daytime = "11:59 pm";
                        vals.add(new Entry(i, 0, daytime));
                    }
                } else {
                    if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
                        // Even i is a full hour and odd i a half hour: i 17 gives "08:30".
                        String time = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                        vals.add(new Entry(i, 0, time));
                    } else {
                        String time = DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0);
                        vals.add(new Entry(i, 0, time));
                    }
                }
            }
            // Every entry has y 0; the set exists only to span the x range and carry label strings
            // as entry data.
            dayInvisibleDataSet = new LineDataSet(vals, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            // Invisible and not highlightable, so it never draws and taps never select it.
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;

    }

    /**
     * Seven weekday labels, Sunday first, matching the DAY_OF_WEEK minus 1 indexes used by the
     * week renderers.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> vals = new ArrayList<>();
            // Labels come from localized string resources.
            vals.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            vals.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            vals.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            vals.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            vals.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            vals.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            vals.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(vals, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Rebuilt on every call because the labels depend on the month's start date and length.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int daysOfMonth) {
        ArrayList<Entry> vals = new ArrayList<>();
        // One MMdd label per day starting at the calendar's date. The passed calendar is advanced
        // daysOfMonth days, ending on the 1st of the next month.
        for (int i = 0; i < daysOfMonth; i++) {
            vals.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }
        LineDataSet data = new LineDataSet(vals, "");
        data.setLineWidth(1f);
        data.setDrawCircles(false);
        data.setVisible(false);
        data.setAxisDependency(YAxis.AxisDependency.RIGHT);
        data.setHighlightEnabled(false);
        return data;

    }

    /**
     * Built once: twelve entries labelled with two-digit month numbers.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> vals = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // i 0 gives "01" and i 11 gives "12"; the x values match the month indexes used by
                // the year renderers.
                vals.add(new Entry(i, 0, String.format("%02d", (i + 1))));
            }
            YearInvisibleDataSet = new LineDataSet(vals, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }


    /**
     * Builds a visible line. The parameter is a colour resource resolved with
     * ContextCompat.getColor and used for the line, the circles and the circle holes.
     */
    private LineDataSet getDataSet(ArrayList<Entry> vals, int mipmap) {
        LineDataSet set = new LineDataSet(vals, "");
        set.setDrawCircles(true);
        set.setDrawCircleHole(true);
        set.setCircleColor(ContextCompat.getColor(getContext(), mipmap));
        set.setCircleHoleColor(ContextCompat.getColor(getContext(), mipmap));
        set.setLineWidth(1f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // Cubic Bezier smoothing connects the points in list order, so the caller's entry order
        // sets the curve's path.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(ContextCompat.getColor(getContext(), mipmap));
        // Only the vertical highlight line is drawn, red and 1px wide.
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightLineWidth(1f);
        set.setHighLightColor(Color.RED);
        return set;
    }


    /**
     * Converts server history items into list rows for day mode. insertTime is in seconds, so it
     * is multiplied by 1000L in long arithmetic to get milliseconds.
     */
    private void dayHistoryList(PressureHistoryBean pressureHistoryBean) {
        List<HealthHistoryItemBean> list = new ArrayList<>();
        if (pressureHistoryBean != null && pressureHistoryBean.getData().size() != 0) {
            for (int i = 0; i < pressureHistoryBean.getData().size(); i++) {
                Date date = new Date();
                // The L suffix makes the multiplication long, so second counts beyond about 2.1
                // million do not overflow int.
                date.setTime(pressureHistoryBean.getData().get(i).getInsertTime() * 1000L);
                list.add(new HealthHistoryItemBean(date.getTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), pressureHistoryBean.getData().get(i).getSystolic() + "/" + pressureHistoryBean.getData().get(i).getDiastolic(), "mmHg"));
            }
        }
        //根据日期排序
        Collections.sort(list);
        // A null or empty response still reaches this point and clears the list.
        adapter.setList(list);
        bpRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the expandable history list for week, month and year modes from server items and wires
     * the header to expand or collapse it.
     */
    private void modeHistoryList(PressureHistoryBean pressureHistoryBean) {
        List<HealthHistoryItemBean> list = new ArrayList<>();
        if (mode < 3 || mode > 0) {
            networkHistoryRl.setVisibility(View.VISIBLE);
        }
        // date ends up holding the last item processed in server order and is used below for the
        // header date.
        Date date = null;
        if (pressureHistoryBean != null && pressureHistoryBean.getData().size() != 0) {
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < pressureHistoryBean.getData().size(); i++) {
                date = new Date();
                date.setTime(pressureHistoryBean.getData().get(i).getInsertTime() * 1000L);
                list.add(new HealthHistoryItemBean(date.getTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), pressureHistoryBean.getData().get(i).getSystolic() + "/" + pressureHistoryBean.getData().get(i).getDiastolic(), "mmHg"));
            }
        }
        // With no items the header is hidden, so the expand toggle cannot be reached.
        if(list.size() != 0){
            //设置历史列表日期显示
            dateHistoryTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date).substring(0, 10));
            // The header label is the yyyy-MM-dd part of the last item's time.
            networkHistoryRl.setVisibility(View.VISIBLE);

            //根据日期排序
            Collections.sort(list);
            // Sorted by the bean's natural order before being handed to the history adapter.
            historyItemAdapter.setList(list);

            //点击展开或收起所有历史记录
            networkHistoryRl.setOnClickListener(new View.OnClickListener() {
                // Each call replaces the previous listener; isExpand is a field, so the expanded
                // state carries over between loads.
                @Override
                public void onClick(View view) {
                    if (!isExpand) {
                        isExpand = true;
                        allBpRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        isExpand = false;
                        allBpRecyclerView.setVisibility(View.GONE);
                    }
                    //设置箭头旋转
                    arrowHistoryUp.setRotation(isExpand ? 180 : 0);
                }
            });
        }else{
            networkHistoryRl.setVisibility(View.GONE);
        }
    }


    /**
     * 网络请求
     * 显示云端一周的血压数据
     */
    private void getNetWorkWeekData(PressureChartBean bpBeanChart, Calendar calendar) {
        //获取当前周数的数据（年月份）
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Cloud week view. It computes the same Sunday-to-Saturday range and title as the local
        // version and plots the server's daily max systolic and min diastolic for each yyyy-MM-dd
        // category.
        String fristDay = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String firstTime = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String lastDay = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String lastTime = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(firstTime + "—" + lastTime);
        // A new week always starts with the history list collapsed and the arrow at 0°.
        isExpand = false;
        arrowHistoryUp.setRotation(isExpand ? 180 : 0);
        //如果请求本周
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            //当前日期 禁止后退
            canNext = false;
            // Forward navigation is blocked when the helper reports this week's Saturday as today
            // or later.
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        //如果有数据显示
        if (bpBeanChart != null && bpBeanChart.getChart().size() > 0) {
            // Each chart item is one day, so the list and chart points are built directly without
            // slotting.
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            List<HealthHistoryItemBean> list2 = new ArrayList<>();
            List<BpChartBean> data = new ArrayList<>();
            // Cleared only when the server returned data.
            dayItemMap.clear();
            int lastIndex = 0;
            for (int i = 0; i < bpBeanChart.getChart().size(); i++) {
                int max;
                int maxDiastolic;
                int min;
                int minDiastolic;
                try {
                    // A category that fails to parse skips that day and leaves its index
                    // unplotted.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(bpBeanChart.getChart().get(i).getCategories()));
                    // Sunday becomes 0 and Saturday 6, matching the hidden week labels.
                    lastIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    // x轴 日期/时间
                    max = bpBeanChart.getChart().get(i).getMax().getSystolic();
                    maxDiastolic = bpBeanChart.getChart().get(i).getMax().getDiastolic();
                    min = bpBeanChart.getChart().get(i).getMin().getSystolic();
                    minDiastolic = bpBeanChart.getChart().get(i).getMin().getDiastolic();
                    // One row per day, showing the day's max pair.
                    list2.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), lastIndex, calendar.getTimeInMillis(), max + "/" + maxDiastolic, "mmHg"));
                    data.add(new BpChartBean(lastIndex, max, maxDiastolic, min, minDiastolic, bpBeanChart.getChart().get(i).getCategories().substring(5, 10)));
                    dayItemMap.put(lastIndex, list2);
                    // The upper line is the max reading's systolic and the lower line is the min
                    // reading's diastolic (minDiastolic).
                    yVals1.add(new Entry(lastIndex, max, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, minDiastolic, mode)));
                    yVals2.add(new Entry(lastIndex, minDiastolic, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, minDiastolic, mode)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 统计结果显示
            setScoreShow(bpBeanChart.getGeneral().getMax().getSystolic(), bpBeanChart.getGeneral().getMin().getDiastolic());
            // The summary uses the server's general block rather than values computed here.
            maxValueTv.setText(bpBeanChart.getGeneral().getMax().getSystolic() + "/" + bpBeanChart.getGeneral().getMax().getDiastolic());
            minValueTv.setText(bpBeanChart.getGeneral().getMin().getSystolic() + "/" + bpBeanChart.getGeneral().getMin().getDiastolic());
            systolicValueTv.setText(String.valueOf(bpBeanChart.getGeneral().getMax().getSystolic()));
            diastolicValueTv.setText(String.valueOf(bpBeanChart.getGeneral().getMin().getDiastolic()));
            noDataTv.setVisibility(View.GONE);
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            bpLineChart.highlightValue(lastIndex, 1);
            bpLineChart.animateX(500);
            // The history header stays hidden in the cloud week view.
            networkHistoryRl.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
        }
    }


    /**
     * 网络请求
     * 根据当前选择值的月份区间设置当月显示范围
     */
    private void getNetWorkMonthData(PressureChartBean bpBeanChart, Calendar calendar) {
        // Cloud month view. It computes the same range, title and forward rule as updateMonthValue
        // and plots one point per yyyy-MM-dd category at its day of month minus 1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String fristMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String firstTime = DateUtil.MMddSmp.format(calendar.getTime());
        // Saved before the calendar is moved, because it sizes the hidden label set later.
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, daysOfMonth);
        String lastMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String lastTime = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(firstTime + "—" + lastTime);
        // Collapses the history list for the new month.
        isExpand = false;

        arrowHistoryUp.setRotation(isExpand ? 180 : 0);
        // Forward navigation is blocked for the current month or later.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        // A null bean or an empty chart list shows the empty state and hides the header.
        if (bpBeanChart != null && bpBeanChart.getChart().size() > 0) {
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            List<BpChartBean> data = new ArrayList<>();
            dayItemMap.clear();
            List<HealthHistoryItemBean> list3 = new ArrayList<>();
            int lastIndex = 0;
            for (int i = 0; i < bpBeanChart.getChart().size(); i++) {
                int max;
                int maxDiastolic;
                int min;
                int minDiastolic;
                try {
                    // A category that fails to parse skips the day.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(bpBeanChart.getChart().get(i).getCategories()));
                    //lastIndex为日期 是几号
                    lastIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    //取出血压数据高 低压数据
                    max = bpBeanChart.getChart().get(i).getMax().getSystolic();
                    maxDiastolic = bpBeanChart.getChart().get(i).getMax().getDiastolic();
                    min = bpBeanChart.getChart().get(i).getMin().getSystolic();
                    minDiastolic = bpBeanChart.getChart().get(i).getMin().getDiastolic();
                    // One row per day with the day's max pair.
                    list3.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), lastIndex, calendar.getTimeInMillis(), max + "/" + maxDiastolic, "mmHg"));
                    data.add(new BpChartBean(lastIndex, max, maxDiastolic, min, minDiastolic, bpBeanChart.getChart().get(i).getCategories().substring(5, 10)));
                    //这里存入一个月内每天的健康数据集合
                    dayItemMap.put(lastIndex, list3);
                    // Same pairing as the week view: max systolic on top, min diastolic below.
                    yVals1.add(new Entry(lastIndex, max, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, minDiastolic, mode)));
                    yVals2.add(new Entry(lastIndex, minDiastolic, new BpChartBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), max, minDiastolic, mode)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The summary comes from the server's general block.
            setScoreShow(bpBeanChart.getGeneral().getMax().getSystolic(), bpBeanChart.getGeneral().getMin().getDiastolic());
            maxValueTv.setText(bpBeanChart.getGeneral().getMax().getSystolic() + "/" + bpBeanChart.getGeneral().getMax().getDiastolic());
            minValueTv.setText(bpBeanChart.getGeneral().getMin().getSystolic() + "/" + bpBeanChart.getGeneral().getMin().getDiastolic());
            systolicValueTv.setText(String.valueOf(bpBeanChart.getGeneral().getMax().getSystolic()));
            diastolicValueTv.setText(String.valueOf(bpBeanChart.getGeneral().getMin().getDiastolic()));
            // Returns to the 1st because the label builder walks forward from the calendar's date.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            noDataTv.setVisibility(View.GONE);
            bpLineChart.clear();
            // Labels run from the 1st through daysOfMonth days, covering every possible day index.
            bpLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, daysOfMonth), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            bpLineChart.highlightValue(lastIndex, 1);
            bpLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
        }

    }


    /**
     * 根据当前选择值的年份设置当年显示范围
     */
    private void getNetWorkYearData(PressureChartBean bpBeanChart, Calendar calendar) {
        // Cloud year view. It matches yyyy-MM categories to months 0–11 and plots each month's max
        // systolic and min diastolic; the summary shows the year's highest systolic and lowest
        // diastolic, with the server's general pairs.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        dateTv.setText(year);
        //禁止后退判断
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // canNext and the arrow tint are updated together.
        if (calendar.get(Calendar.YEAR) >= maxYear) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        // Cleared before the data check, so an empty year also empties the map.
        dayItemMap.clear();
        List<HealthHistoryItemBean> healthHistoryItemBeans = new ArrayList<>();
        //如果云端有数据
        if (bpBeanChart != null && bpBeanChart.getChart().size() > 0) {
            // The calendar stays on January 1 during the loop, so every row built below carries
            // that timestamp.
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            int lastHigh_h_index = 0;
            int minLow = Integer.MAX_VALUE;
            int maxHigh = 0;
            // Each month scans the whole chart list for its category.
            for (int i = 0; i < 12; i++) {
                int high_h = 0;
                int high_l = 0;
                int low_h = 0;
                int low_l = 0;
                for (int k = 0; k < bpBeanChart.getChart().size(); k++) {
                    //找到当前月份的数据
                    if (i + 1 == Integer.parseInt(bpBeanChart.getChart().get(k).getCategories().substring(5))) {
                        // substring(5) of a yyyy-MM category is the month number; "03" parses to 3
                        // and matches i 2.
                        high_h = bpBeanChart.getChart().get(k).getMax().getSystolic();
                        high_l = bpBeanChart.getChart().get(k).getMax().getDiastolic();
                        low_h = bpBeanChart.getChart().get(k).getMin().getSystolic();
                        low_l = bpBeanChart.getChart().get(k).getMin().getDiastolic();

                        //保存年最大值---> 最小值
                        maxHigh = maxHigh < high_h ? high_h : maxHigh;
                        if (minLow > low_l || minLow == 0) {
                            minLow = low_l;
                        }
                        healthHistoryItemBeans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()), i, calendar.getTimeInMillis(), high_h + "/" + high_l, low_h + "/" + low_l, "mmHg"));
                    }
                }
                // A month is plotted only when its max systolic is non-zero.
                if (high_h != 0) {
                    dayItemMap.put(i, healthHistoryItemBeans);
                    yVals1.add(new Entry(i, high_h, new BpChartBean(year + "-" + (i + 1), high_h, low_l, mode)));
                    yVals2.add(new Entry(i, low_l, new BpChartBean(year + "-" + (i + 1), high_h, low_l, mode)));
                    lastHigh_h_index = i;
                }
            }
            setScoreShow(maxHigh, minLow);
            maxValueTv.setText(bpBeanChart.getGeneral().getMax().getSystolic() + "/" + bpBeanChart.getGeneral().getMax().getDiastolic());
            minValueTv.setText(bpBeanChart.getGeneral().getMin().getSystolic() + "/" + bpBeanChart.getGeneral().getMin().getDiastolic());
            systolicValueTv.setText(String.valueOf(maxHigh));
            diastolicValueTv.setText(String.valueOf(minLow));
            noDataTv.setVisibility(View.GONE);
            bpLineChart.clear();
            bpLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(yVals1, R.color.color_2A26D1), getDataSet(yVals2, R.color.color_24CAEA)));
            // Highlights the last month that had data.
            bpLineChart.highlightValue(lastHigh_h_index, 1);
            bpLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.GONE);
        } else {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to today in the current mode and redraws. The click handler sets mode before calling
     * this.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        adapter.setList(new ArrayList<>());
        // The radio group's children must be in day, week, month, year order, because mode is used
        // as the child index.
        RadioButton checkRadioButton = (RadioButton) indicatorRg.getChildAt(mode);
        checkRadioButton.setChecked(true);
        // Passing null makes setChartModeAndUpdate start from today's calendar.
        setChartModeAndUpdate(null);
    }

    /**
     * Applies the per-mode axis settings and dispatches to a renderer. A null calendar means now.
     */
    private void setChartModeAndUpdate(Calendar setCalendar) {
        // The calendar given here is mutated by the renderers it reaches.
        Calendar calendar = (setCalendar == null ? Calendar.getInstance() : setCalendar);
        XAxis xAxis = bpLineChart.getXAxis();
        // Label counts are 5 for the day (labels at 12-slot steps), 7 for the week (one per
        // weekday), 5 for the month and 12 for the year.
        switch (mode) {
            case 0:
                measureListLl.setVisibility(View.VISIBLE);
                // Day view forces 5 labels so they fall on slots 0, 12, 24, 36 and 48.
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                if (localOrCloud != 2) {
                    updateDayValue();
                } else {
                    networkHistoryRl.setVisibility(View.GONE);
                    getDayDate(calendar);
                }
                break;
            case 1:
                measureListLl.setVisibility(View.VISIBLE);
                // Seven forced labels over weekday indexes 0–6 give one label per day.
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud != 2) {
                    updateWeekValue(calendar);
                } else {
                    // In cloud mode the week and month views hide the single-reading block; the
                    // history header takes its place.
                    measureListLl.setVisibility(View.GONE);
                    getWeekDate(calendar);
                }
                break;
            case 2:
                measureListLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud != 2) {
                    updateMonthValue(calendar);
                } else {
                    measureListLl.setVisibility(View.GONE);
                    getMonthDate(calendar);
                }
                break;
            case 3:
                // The year view never shows the single-reading block.
                measureListLl.setVisibility(View.GONE);
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud != 2) {
                    updateYearData(calendar);
                } else {
                    getYearDate(calendar);
                }
                break;
        }
    }

    /**
     * The cloud-mode entry points ask the server for the period's chart and history. getBpChart
     * hands the chart and the calendar to the cloud renderer of its group type: 1 the day, 2 the
     * week or month (told apart by mode), 3 the year.
     */
    private void getDayDate(Calendar calendar) {
        String day = DateUtil.yyyyMMddSmp.format(calendar.getTime()).replace("/", "");
        getBpChartAndHistory(day + "000000", day + "235959", 1, calendar);
    }

    /**
     * Sunday to Saturday, as updateWeekValue; the calendar is left on Saturday.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()).replace("/", "");
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()).replace("/", "");
        getBpChartAndHistory(start + "000000", end + "235959", 2, calendar);
    }

    /**
     * The 1st through the month's last day; the calendar is left on the last day.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()).replace("/", "");
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()).replace("/", "");
        getBpChartAndHistory(start + "000000", end + "235959", 2, calendar);
    }

    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        getBpChartAndHistory(year + "0101000000", year + "1231235959", 3, calendar);
    }

    /**
     * Requests the chart and the history of start to end (yyyyMMddHHmmss in the device's time
     * zone), sent as epoch seconds.
     */
    private void getBpChartAndHistory(String start, String end, int groupType, Calendar calendar) {
        try {
            int startTime = (int) (getDateTime(start).getTime() / 1000);
            int endTime = (int) (getDateTime(end).getTime() / 1000);
            getBpChart(startTime, endTime, groupType, calendar);
            getBpHistory(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 字符串转换成日期
     *
     * @param str
     * @return date
     */
    public static Date getDateTime(String str) throws ParseException {
        // Parses a compact yyyyMMddHHmmss string in the default locale and time zone; a malformed
        // string throws ParseException.
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(str);
    }

    /**
     * 设置没有数据
     */
    private void setEmptyDataShow() {
        // Empty state: placeholder texts, list hidden, chart cleared and badges reset. canNext,
        // the title and dayItemMap are left as they were.
        maxValueTv.setText("--/--");
        minValueTv.setText("--/--");
        systolicValueTv.setText("--");
        diastolicValueTv.setText("--");
        bpRecyclerView.setVisibility(View.GONE);
        bpLineChart.clear();
        // Passing 0 clears every badge without lighting any, because setScoreShow returns early on
        // 0.
        setScoreShow(0, 0);
        // In the K variant the no-data text stays hidden.
        noDataTv.setVisibility(Constants.isKApp ? View.GONE : View.VISIBLE);
    }


    /**
     * The annotation binds these view ids to this handler. The arrows move by one period and the
     * radio buttons set mode before resetting to today.
     */
    @OnClick({R.id.left_data_iv, R.id.right_data_iv, R.id.history_bp_indicator_day_rb, R.id.history_bp_indicator_week_rb, R.id.history_bp_indicator_month_rb, R.id.history_bp_indicator_year_rb, R.id.history_bp_knowledge_img})
    void click(@NonNull View v) {
        switch (v.getId()) {
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // Forward taps are ignored while the shown period already reaches today.
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.history_bp_indicator_day_rb:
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
            case R.id.history_bp_indicator_year_rb:
                mode = 3;
                setChange();
                break;
            case R.id.history_bp_knowledge_img:
                // The knowledge text toggles between one line and unlimited lines; the icon
                // rotates to -90° when expanded and 90° when collapsed.
                if (knowledgeTv.getMaxLines() == 1) {
                    //展开
                    knowledgeImg.setRotation(-90);
                    knowledgeTv.setMaxLines(Integer.MAX_VALUE);
                } else {
                    //收起
                    knowledgeImg.setRotation(90);
                    knowledgeTv.setMaxLines(1);
                }
            // The knowledge case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Moves selectDate by one unit of the current mode in either direction and redraws with a
     * calendar at the new date.
     */
    private void setDate(boolean isAfter) {
        switch (mode) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Day step: plus or minus one day, rolling over months and years.
                calendar.add(Calendar.DAY_OF_MONTH, isAfter ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateDayValue();
                } else {
                    getDayDate(calendar);
                }
            }
            break;
            case 1: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Week step of seven days. The week renderer then snaps to the Sunday-to-Saturday
                // span of the new date.
                calendar.add(Calendar.DAY_OF_MONTH, isAfter ? 7 : -7);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateWeekValue(calendar);
                } else {
                    getWeekDate(calendar);
                }
            }
            break;
            case 2: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Calendar clamps the day of month: January 31 plus one month becomes February 28,
                // or 29 in a leap year.
                calendar.add(Calendar.MONTH, isAfter ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateMonthValue(calendar);
                } else {
                    getMonthDate(calendar);
                }
            }
            break;
            case 3: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Year step; the year renderers then jump to January 1.
                calendar.add(Calendar.YEAR, isAfter ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateYearData(calendar);
                } else {
                    getYearDate(calendar);
                }
            }
        }
    }

    /**
     * Colours one badge per pressure from fixed thresholds. Systolic above 135 is high, 90 to 135
     * normal and below 90 low; diastolic above 85 is high, 60 to 85 normal and below 60 low.
     */
    private void setScoreShow(int sysScore, int diaScore) {
        //全部先置空
        systolicScoreHighTv.setBackground(null);
        systolicScoreHighTv.setTextColor(Color.BLACK);
        systolicScoreNormalTv.setBackground(null);
        systolicScoreNormalTv.setTextColor(Color.BLACK);
        systolicScoreLowTv.setBackground(null);
        systolicScoreLowTv.setTextColor(Color.BLACK);

        diastolicScoreHighTv.setBackground(null);
        diastolicScoreHighTv.setTextColor(Color.BLACK);
        diastolicScoreNormalTv.setBackground(null);
        diastolicScoreNormalTv.setTextColor(Color.BLACK);
        diastolicScoreLowTv.setBackground(null);
        diastolicScoreLowTv.setTextColor(Color.BLACK);

        // A 0 on either side means no data and leaves every badge plain.
        if (sysScore == 0 || diaScore == 0) {
            return;
        }

        // Example 140/70: 140 exceeds 135, so systolic lights "high"; 70 is within 60 to 85, so
        // diastolic lights "normal".
        if (sysScore > 135) {
            systolicScoreHighTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_high));
            systolicScoreHighTv.setTextColor(Color.WHITE);
        } else if (sysScore >= 90) {
            systolicScoreNormalTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_normal));
            systolicScoreNormalTv.setTextColor(Color.WHITE);
        } else {
            systolicScoreLowTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_low));
            systolicScoreLowTv.setTextColor(Color.WHITE);
        }

        // The diastolic row is decided independently of the systolic row.
        if (diaScore > 85) {
            diastolicScoreHighTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_high));
            diastolicScoreHighTv.setTextColor(Color.WHITE);
        } else if (diaScore >= 60) {
            diastolicScoreNormalTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_normal));
            diastolicScoreNormalTv.setTextColor(Color.WHITE);
        } else {
            diastolicScoreLowTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bp_score_low));
            diastolicScoreLowTv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Current mode, 0 day, 1 week, 2 month, 3 year, for the host screen.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Anchor date of the shown period, for the host screen.
     */
    public Date getSelectDate() {
        return selectDate;
    }


    //region=====选择日期的的回调处理======
    public void onCalendarSelect(@NonNull Intent intent) {
        // Each extra defaults to 1. The first extra below 1, checked in the order day, week,
        // month, year, picks the mode and offset from today.
        int dayIndex = intent.getIntExtra("dayIndex", 1);
        int weekIndex = intent.getIntExtra("weekIndex", 1);
        int monthIndex = intent.getIntExtra("monthIndex", 1);
        int yearIndex = intent.getIntExtra("yearIndex", 1);
        Calendar calendar = Calendar.getInstance();

        // If no extra is below 1, mode and selectDate keep their values and the current period is
        // simply redrawn.
        if (dayIndex < 1) {
            mode = 0;
            selectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
        } else if (weekIndex < 1) {
            mode = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);
        } else if (monthIndex < 1) {
            mode = 2;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
        } else if (yearIndex < 1) {
            mode = 3;
            // Year offset: an index of -1 moves one year back from now.
            calendar.add(Calendar.YEAR, yearIndex);
            selectDate = calendar.getTime();
        }
        // Syncs the radio button with the chosen mode; the group's child order must follow the
        // mode numbers.
        RadioButton checkRadioButton = (RadioButton) indicatorRg.getChildAt(mode);
        checkRadioButton.setChecked(true);
        // The calendar is set to selectDate so the renderer derives its period from the picked
        // date.
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

    /**
     * Unregisters the subscriber registered in init before the base teardown.
     */
    @Override
    public void onDestroy() {
        // Without this, the bus would keep delivering sync events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the renderers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent syncDataEvent) {
        // Only successful syncs of type 1 cause a redraw.
        if (syncDataEvent.isSuccess()) {
            if (syncDataEvent.getType() == 1) {
                switch (mode) {
                    case 0:
                        // A redraw happens only when the shown period includes today: same date
                        // for the day view, a helper check for week and month, and the same year
                        // for the year view.
                        if (DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
                            if (localOrCloud != 2) {
                                updateDayValue();
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(selectDate);
                                getDayDate(calendar);
                            }
                        }
                        break;
                    case 1:
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(selectDate);
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        // The check runs against the week's Saturday, as the loaders do; past
                        // weeks are not redrawn on sync.
                        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
                            if (localOrCloud != 2) {
                                updateWeekValue(calendar);
                            } else {
                                getWeekDate(calendar);
                            }
                        }
                        break;
                    case 2:
                        calendar = Calendar.getInstance();
                        calendar.setTime(selectDate);
                        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
                            if (localOrCloud != 2) {
                                updateMonthValue(calendar);
                            } else {
                                getMonthDate(calendar);
                            }
                        }
                        break;
                    case 3:
                        calendar = Calendar.getInstance();
                        calendar.setTime(selectDate);
                        // Only the current calendar year is redrawn.
                        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                            if (localOrCloud != 2) {
                                updateYearData(calendar);
                            } else {
                                getYearDate(calendar);
                            }
                        }
                        break;
                }
            }
        }
    }
    //==================================================


    //region===========新历史数据的网络请求接口========================

    /**
     * description： 获取用户指定时间内历史记录	GET
     */
    private void getBpHistory(int start, int end) {
        // Requests raw history items for a time range, showing the non-cancelable loading dialog
        // until a callback dismisses it.
        mTipDialog.show();

        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        // Starts from the shared query map and adds authcode, device MAC, range and a limit of 100
        // items.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(start));
        map.put("end_time", String.valueOf(end));
        map.put("limit", String.valueOf(100));
        // The signature is computed last, over the map that already holds every other parameter; a
        // parameter added after this line would not be covered.
        map.put("sign", SignUtils.getSign(map, true));

        // On success, day mode fills the main list and the other modes fill the expandable history
        // list; on failure only the dialog closes and the error is logged.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBpGetHistory(map),
                pressureHistoryBean -> {
                    mTipDialog.dismiss();
                    if (pressureHistoryBean != null) {
                        // A null response is ignored, leaving the lists unchanged.
                        if (mode == 0) {
                            dayHistoryList(pressureHistoryBean);
                        } else {
                            modeHistoryList(pressureHistoryBean);
                        }
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    Log.e("bpHistoryBean", "====" + throwable.toString());
                });
    }


    /**
     * description：  获取所有类型的数据（用于血压图表）
     *
     * @param start     开始时间
     * @param end       结束时间
     * @param groupType 图表类型，1=一天；2=一周或一月；3=一年
     * @param calendar  Calendar对象
     */
    private void getBpChart(int start, int end, int groupType, Calendar calendar) {
        // Requests aggregated chart data. groupType 1 means a day, 2 a week or month told apart by
        // mode, and 3 a year.
        mTipDialog.show();
        // The chart is cleared and the header hidden before the request, so old data never shows
        // while loading.
        bpLineChart.clear();
        networkHistoryRl.setVisibility(View.GONE);
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(start));
        map.put("end_time", String.valueOf(end));
        // group_type is added before the signature so that it is covered by it.
        map.put("group_type", String.valueOf(groupType));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBpGetChart(map),
                pressureChartBean -> {
                    mTipDialog.dismiss();
                    if (pressureChartBean != null) {
                        // Dispatch by groupType; with groupType 2 and a mode other than 1 or 2,
                        // nothing is drawn.
                        if (groupType == 1) {
                            getNetWorkDayData(pressureChartBean);
                        } else if (groupType == 2) {
                            // The same calendar given to the request is handed to the renderer,
                            // which mutates it.
                            if (mode == 1) {
                                getNetWorkWeekData(pressureChartBean, calendar);
                            } else if (mode == 2) {
                                getNetWorkMonthData(pressureChartBean, calendar);
                            }
                        } else if (groupType == 3) {
                            getNetWorkYearData(pressureChartBean, calendar);
                        }
                    }
                }, throwable -> mTipDialog.dismiss());
    }


    /**
     * description：   获取用户指定时间内统计数据简单版	GET 统计一段时间内的测量结果
     */
    private void getBpGeneral(int start, int end) {
        // Requests summary statistics for a range; both callbacks are empty, so the response
        // changes nothing on screen.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(start));
        map.put("end_time", String.valueOf(end));
        map.put("sign", SignUtils.getSign(map, true));

        // The request is signed in the same way as the other requests.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBpGetGeneral(map),
                pressureGeneralBean -> {

                }, throwable -> {
                });
    }


    /**
     * 请求设备列表集合
     */
    private void getDeviceList() {
        // Fetches the account's device list, keeps entries with a non-empty name and then builds
        // the picker, which also triggers the first data load.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        // The mac and model filters are sent as empty strings.
        map.put("mac", "");
        map.put("model", "");
        map.put("sign", SignUtils.getSign(map, true));
        // Shows the loading dialog only when it is not already visible.
        if (mTipDialog != null && !mTipDialog.isShowing()) {
            mTipDialog.show();
        }
        // Success and failure both end in initRingAndTypeView, so the chart loads even when the
        // device list cannot be fetched.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(map),
                model -> {
                    if (mTipDialog != null && mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    if (model != null) {
                        for (int i = 0; i < model.size(); i++) {
                            // Devices with an empty name are left out, keeping typeList free of
                            // blank wheel items.
                            if (!model.get(i).getName().equals("")) {
                                deviceListBeans.add(model.get(i));
                            }
                        }
                        // Exceptions while building the picker are caught and printed, so a
                        // failure there does not crash the callback.
                        try {
                            initRingAndTypeView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    if (mTipDialog != null && mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    Log.e("getDevice", "=====" + throwable.toString());
                    // On failure the picker is built from whatever deviceListBeans already holds.
                    try {
                        initRingAndTypeView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 初始化选择数据来源设备的弹窗界面
     */
    private void initRingAndTypeView() {
        // Inflates the device picker once; the data-source click reuses this view as the bottom
        // sheet's content.
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_6));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));
        // Cancel closes the sheet; the dataMode chosen on the wheel still persists to the next
        // opening.
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            // Confirm copies the chosen device's MAC and name into deviceBean, saves it under
            // "DEVICE_INFO", updates the name and deviceMac, and reloads the current period.
            if (deviceBean != null && deviceListBeans != null && deviceListBeans.size() > 0) {
                deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                deviceBean.setName(deviceListBeans.get(dataMode).getName());
            }
            // Saves even when the list is empty, so the stored device stays as it was.
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            if (deviceBean != null) {
                deviceNameTv.setText(deviceBean.getName());
                deviceMac = deviceBean.getMac();
            }
            //拿到名字 和对应的mac地址，然后重新请求数据，重新设置文字
            Calendar selected = Calendar.getInstance();
            selected.setTime(selectDate);
            setChartModeAndUpdate(selected);
            // Closed after the reload call.
            bottomSheetDialog.dismiss();
        });
        // Names are appended in list order, keeping wheel indexes aligned with deviceListBeans.
        if (deviceListBeans != null) {
            for (int i = 0; i < deviceListBeans.size(); i++) {
                typeList.add(deviceListBeans.get(i).getName());
            }
        }
        // First data load after the device request. selectDate is still today at this point, so
        // the current period always renders.
        refreshData();

    }

    /**
     * 刷新当前选择日期的数据
     */
    private void refreshData() {
        // Reloads the shown period only when it contains today, using the same checks as
        // syncSuccess: from the local database, or in cloud mode through the get*Date entry
        // points.
        Calendar calendar;
        switch (mode) {
            case 0:
                // Day mode reloads only when selectDate is today.
                if (DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
                    calendar = Calendar.getInstance();
                    calendar.setTime(selectDate);
                    if (localOrCloud != 2) {
                        updateDayValue();
                    } else {
                        getDayDate(calendar);
                    }
                }
                break;
            case 1:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                // Week mode reloads when the helper reports the selected week as current or later.
                if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
                    if (localOrCloud != 2) {
                        updateWeekValue(calendar);
                    } else {
                        getWeekDate(calendar);
                    }
                }
                break;
            case 2:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
                    if (localOrCloud != 2) {
                        updateMonthValue(calendar);
                    } else {
                        getMonthDate(calendar);
                    }
                }
                break;
            case 3:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    if (localOrCloud != 2) {
                        updateYearData(calendar);
                    } else {
                        getYearDate(calendar);
                    }
                }
                break;
        }
    }

    /**
     * 字符串转换成日期
     *
     * @param str
     * @return date
     */
    public static Date getDateTime(String str, String format) throws
            ParseException {
        // Builds a formatter from the given pattern on every call and parses the string; a
        // mismatch throws ParseException.
        DateFormat format1;
        format1 = new SimpleDateFormat(format);
        //格式化时间的方式
        return format1.parse(str);


    }
    //endregion ================================================
}
