/*
 * Shows blood oxygen history for a chosen day, week, month or year as a line chart, a few summary
 * numbers and a list of readings. When the storage type is 2, data comes from two signed network
 * requests per period: one for chart buckets and one for history records, and their callbacks draw
 * the view. Otherwise it is read from the local database. The fields mode (0 day, 1 week, 2 month,
 * 3 year), selectDate and canNext drive navigation. setChartModeAndUpdate sets the x-axis
 * formatter before it dispatches to a loader. Every chart puts a hidden label data set at index 0,
 * and the axis formatters read their labels from it.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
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
import com.brirolor.maswear.network.bean.OxigraphChartBean;
import com.brirolor.maswear.network.bean.OxigraphHistoryBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.ChartBoMarkerView;
import com.brirolor.maswear.view.chart.bean.BoCharBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.utils.DateUtils;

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
 * Fragment whose layout comes from setLayoutId; init wires the views bound by ButterKnife and
 * starts the first load for day mode and today.
 */
public class HistoryOfBoMTFragment extends BaseFragment {

    //最大Bo&最小Bo&上次测量
    @BindView(R.id.max_bo_tv)
    TextView tvMaxBo;
    @BindView(R.id.min_bo_tv)
    TextView tvMinBo;
    @BindView(R.id.history_bo_date_tv)
    TextView tvDate;           //日期
    /**
     * Holds a different value depending on the path. Local day mode shows the latest reading.
     * Local week, month and year show the average over all readings. Network week, month and year
     * show the server's average. Tapping a chart point overwrites it with that point's value.
     */
    @BindView(R.id.history_bo_last_measure_tv)
    TextView lastMeasureTv;

    @BindView(R.id.history_bo_indicator_rg)
    RadioGroup indicatorRg;     //顶部指示器
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;

    /**
     * Created in init with cancelling disabled, so it closes only through the cancel and confirm
     * buttons that initRingAndTypeView wires.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Stays null until getDeviceList succeeds and initRingAndTypeView inflates the picker; the
     * data-source click handler checks this before using it.
     */
    private View ringAndTypeView;
    private LoopView ringTypeLoop;
    @BindView(R.id.network_history_rl)
    RelativeLayout networkHistoryRl;
    @BindView(R.id.hr_shadowlayout)
    ShadowLayout bo_shadowlayout;
    @BindView(R.id.all_history_bo_recycler)
    RecyclerView AllhrRecyclerView;
    @BindView(R.id.arrow_history_up_img)
    ImageView arrowHistoryUp;
    @BindView(R.id.bo_data_source_rl)
    RelativeLayout hrDataSourceRl;
    /**
     * Index of the device picked in the LoopView. It indexes typeList and deviceListBeans
     * together, and it is recorded on every scroll but applied only when confirm is pressed.
     */
    private int dataMode;
    private TextView ringTypeTitleTv;
    @BindView(R.id.date_history_tv)
    TextView dateHistoryTv;

    //分数
    @BindView(R.id.history_bo_score_low_tv)
    TextView scoreLowTv;
    @BindView(R.id.history_bo_score_normal_tv)
    TextView scoreNormalTv;


    @BindView(R.id.history_bo_chart_date_tv)
    TextView chartDateTv;      //chart选中的日期
    @BindView(R.id.history_bo_day_chart_explanation_tv)
    TextView dayChartExplanationTv;    //只在日模式显示--图表--选点时间段显示
    @BindView(R.id.history_bo_select_hint_tv)
    TextView selectHintTv;

    //折现图
    @BindView(R.id.history_bo_line_chart)
    LineChart boLineChart;

    @BindView(R.id.history_bo_measure_list_ll)
    LinearLayout measureListLl;
    //测量记录
    @BindView(R.id.history_bo_recycler)
    RecyclerView hrRecyclerView;

    private HealthHistoryItemAdapter hrItemAdapter = null;
    private HealthNetWorkHistoryItemAdapter netWorkItemAdapter = null;


    /**
     * Tracks whether AllhrRecyclerView is expanded. The network week and month loaders reset it to
     * false so that each new period starts collapsed.
     */
    private boolean isExpand = false;

    /**
     * Maps a chart x index (day of week 0–6, or day of month minus one) to list items. The chart
     * selection listener reads it in every mode except day.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();  //点击折线点显示的数据

    /**
     * Any instant inside the displayed period: a week, month or year is found from it, not stored
     * as a start date. setChange resets it to now.
     */
    private Date selectDate;                 //当前选择的日期
    /**
     * False while the displayed period reaches the present; the right-arrow click ignores taps
     * then.
     */
    private boolean canNext = false;         //能否查看后一天/周/月/年


    @BindView(R.id.history_bo_knowledge_tv)
    TextView knowledgeTv;
    @BindView(R.id.history_bo_knowledge_img)
    ImageView knowledgeImg;

    private DeviceBean deviceBean;
    @BindView(R.id.history_bo_device_name_tv)
    TextView deviceNameTv;
    /**
     * MAC used to filter local database queries. It stays empty when no device info was saved and
     * is replaced when the picker confirms a device.
     */
    private String deviceMac = "";
    /**
     * Non-cancellable loading indicator, shown by each network request and dismissed in both its
     * success and error callbacks.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Selected granularity: 0 day, 1 week, 2 month, 3 year. It also serves as the radio-button
     * child index in onCalendarSelect.
     */
    private int mode = 0;
    /**
     * Read once in init; every loader branches on it, so a change of storage type is not seen by
     * this fragment until init runs again.
     */
    private int localOrCloud = 0;//2是云


    /**
     * Device names shown in the picker, kept in the same order as deviceListBeans so that one
     * index selects both.
     */
    private List<String> typeList = new ArrayList<>();
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_of_bo_mt;
    }

    /**
     * Order matters here. The storage type, the adapters, the chart setup and selectDate all have
     * to exist before setChartModeAndUpdate runs the first loader, because that loader reads
     * localOrCloud, calls setList and formats selectDate.
     */
    @Override
    protected void init() {
        // Registration lets syncSuccess receive sync events; onDestroy removes it.
        EventBus.getDefault().register(this);

        // When nothing is saved under DEVICE_INFO, the name label keeps its layout text and
        // deviceMac stays empty.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMac = deviceBean.getMac();
        }

        // One dialog instance is reused by getBoHistory, getBoChart and getDeviceList.
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);


        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        hrItemAdapter = new HealthHistoryItemAdapter(R.layout.item_history_health_data_mt);

        hrRecyclerView.setAdapter(hrItemAdapter);

        AllhrRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        netWorkItemAdapter = new HealthNetWorkHistoryItemAdapter(R.layout.item_history_health_data_mt);
        AllhrRecyclerView.setAdapter(netWorkItemAdapter);

        // The axis formatter and the selection listener must be installed before the first data
        // set arrives.
        initChart();
        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        // A null calendar becomes now inside setChartModeAndUpdate; mode is still 0 here, so the
        // first view is today's day chart.
        setChartModeAndUpdate(null);

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);


        // The device picker is wired only in cloud mode, since local queries use the MAC from
        // preferences.
        if (localOrCloud == 2) {

            hrDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the device list has loaded does nothing, because the picker
                    // views do not exist yet.
                    if (ringAndTypeView == null || ringTypeTitleTv == null) {
                        return;
                    }
                    ringTypeTitleTv.setText(R.string.text_data_source_device);
                    ringTypeLoop.setItems(typeList);
                    // Reopens on the last index picked, even if the previous pick was cancelled,
                    // because dataMode is updated on scroll.
                    ringTypeLoop.setCurrentPosition(dataMode);
                    // Only records the scroll position; the device actually changes in the confirm
                    // handler of initRingAndTypeView.
                    ringTypeLoop.setListener(index -> {
                        dataMode = index;
                    });
                    bottomSheetDialog.setContentView(ringAndTypeView);
                    // Makes the sheet container transparent so that only the inflated layout's own
                    // background is drawn.
                    bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    bottomSheetDialog.show();
                }
            });

        }
        // Runs in both storage modes; on success it builds the picker views that the click handler
        // above checks for.
        getDeviceList();
    }


    //----------------历史数据------------------

    /**
     * 年数据
     */
    private void updateYearData(Calendar calendar) {
        // Local year loader. It walks 12 months from the 1st of the first month, with one query
        // per month. Each month with readings gives an entry at x = month index and y = the
        // integer mean of that month. The summary average divides the sum of all readings by their
        // count, so it weights each reading, not each month. For example, 96 and 98 in month 0 and
        // 94 in month 2 give points (0,97) and (2,94) and an average of 96. This step mutates the
        // caller's calendar.
        calendar.set(Calendar.DAY_OF_YEAR, 1);              //设置1月1日
        String dateStr = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(dateStr);
        chartDateTv.setText(dateStr);

        // The next arrow stays disabled for the current year and any later year.
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }

        List<BloodOxygenDataBean> bohdBeans;
        ArrayList<Entry> values = new ArrayList<>();

        // The minimum starts at Integer.MAX_VALUE so the first reading replaces it; the maximum
        // starts at 0.
        int minBo = Integer.MAX_VALUE;
        int maxBo = 0;
        int avgBo;

        int allCounts = 0;
        int allBo = 0;          //bo总值
        for (int i = 0; i < 12; i++) {
            int count = 0;
            int avgBoTemp = 0;
            int month_float;
            int boValue;

            // Sets day 1 and then the month's last day to form an inclusive range, then adds a
            // month. Calendar clamps the day when the next month is shorter, and the next pass
            // resets the day to 1, so no month is skipped.
            calendar.set(Calendar.DATE, 1);
            String firstDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String lastDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, +1);

            // One query per month, filtered by the logged-in uid and deviceMac.
            bohdBeans = DataManagerFactory.getInstance().getBloodOxygenManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                    firstDayOfMonth, lastDayOfMonth, deviceMac);
            if (bohdBeans != null && bohdBeans.size() > 0) {
                for (BloodOxygenDataBean item : bohdBeans) {
                    count += item.getBoDataList().size();
                    for (BloodOxygenData data : item.getBoDataList()) {
                        boValue = data.getBloodOxygen();
                        maxBo = Math.max(maxBo, boValue);
                        minBo = Math.min(minBo, boValue);
                        avgBoTemp += data.getBloodOxygen();
                    }
                }
                allBo += avgBoTemp;
                month_float = i;
                allCounts += count;
                // A month whose readings sum to 0 gets no point. Integer division truncates the
                // mean, so readings of 97 and 98 plot as 97.
                if (avgBoTemp != 0) {
                    values.add(new Entry(month_float, avgBoTemp / count));
                }

            }
        }

        // No readings in any month leads to the empty display instead of a division by zero.
        if (allCounts != 0) {
            avgBo = allBo / allCounts;
            tvMaxBo.setText(String.valueOf(maxBo));
            tvMinBo.setText(String.valueOf(minBo));

            lastMeasureTv.setText(String.valueOf(avgBo));
            setScoreShow(avgBo);
            boLineChart.clear();

            // The hidden year label set must come first, because both axis formatters read their
            // labels from data set index 0.
            boLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values)));
            boLineChart.animateX(500);

        } else {

            setEmptyDataShow();
        }
    }

    /**
     * 月数据
     */
    private void updateMonthData(Calendar calendar) {
        // Local month loader. It makes one query for the whole month and one point per stored day
        // at x = day of month − 1, with y the integer mean of that day. It also builds list items
        // and the dayItemMap used when a point is tapped. The label text is cleared because only a
        // chart selection fills it.
        chartDateTv.setText("");
        // Moves to day 1 for the range start; the month's last day then becomes the inclusive end.
        calendar.set(Calendar.DATE, 1);
        String firstDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String firstDayOfMonthStr = DateUtil.MMddSmp.format(calendar.getTime());

        // Kept for the hidden label set, so the x axis has exactly one slot per day of this month
        // (28 to 31).
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, dayCount);
        String lastDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String lastDayOfMonthStr = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(firstDayOfMonthStr + "—" + lastDayOfMonthStr);

        // DateUtils.isAfterOrSameMonth is given the month's last day, so any month not before the
        // current one disables the next arrow.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }

        List<BloodOxygenDataBean> bohdBeans = DataManagerFactory.getInstance().getBloodOxygenManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                firstDayOfMonth, lastDayOfMonth, deviceMac);

        if (bohdBeans != null && bohdBeans.size() > 0) {

            //最大Bo&最小Bo&平均Bo
            int minBo = Integer.MAX_VALUE;
            int maxBo = 0;
            int avgBo;

            ArrayList<Entry> values = new ArrayList<>();
            dayItemMap.clear();
            List<HealthHistoryItemBean> items = new ArrayList<>();


            int allBo = 0;          //bo总值
            int allCounts = 0;      //测量总次数
            int dayIndex, boValue, avgBoTemp;
            float month_float;
            for (BloodOxygenDataBean item : bohdBeans) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
                    dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    allCounts += item.getBoDataList().size();
                    avgBoTemp = 0;
                    List<HealthHistoryItemBean> dayItems = new ArrayList<>();
                    for (BloodOxygenData data : item.getBoDataList()) {
                        boValue = data.getBloodOxygen();
                        maxBo = Math.max(maxBo, boValue);
                        minBo = Math.min(minBo, boValue);
                        avgBoTemp += data.getBloodOxygen();

                        // The time label comes from seconds since midnight. For example, 30600 s
                        // gives 30600/3600 = 8 hours and (30600 % 3600)/60 = 30 minutes, so the
                        // label ends in "08:30".
                        dayItems.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", item.getDate(), data.getTimeSeconds() / 3600, (data.getTimeSeconds() % 3600) / 60), data.getBloodOxygen(), data.getTimeSeconds(), String.valueOf(data.getBloodOxygen()), "%"));
                    }

                    Collections.reverse(dayItems);
                    dayItemMap.put(dayIndex, dayItems);
                    items.addAll(0, dayItems);

                    allBo += avgBoTemp;
                    month_float = dayIndex;
                    // One point per stored day at x = day index, with the mean truncated by
                    // integer division.
                    values.add(new Entry(month_float, avgBoTemp / item.getBoDataList().size()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Every bean in the list is counted in allCounts. Its sum is the number of readings,
            // and the average is the sum over that count.
            avgBo = allBo / allCounts;
            tvMaxBo.setText(String.valueOf(maxBo));
            tvMinBo.setText(String.valueOf(minBo));

            lastMeasureTv.setText(String.valueOf(avgBo));
            setScoreShow(avgBo);
            boLineChart.clear();

            // getMonthInvisibleDataSet labels its slots by advancing the calendar one day per slot
            // from its current date, so it must start at day 1. Without this line, the labels
            // would begin at the last parsed record's date.
            calendar.set(Calendar.DATE, 1);
            boLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, dayCount), getDataSet(values)));
            boLineChart.animateX(500);

            //测量列表
            hrItemAdapter.getData().clear();
            hrItemAdapter.setList(items);

            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }

    }

    /**
     * 周数据
     */
    private void updateWeekData(Calendar calendar) {
        chartDateTv.setText("");
        // With Sunday as the first day, setting DAY_OF_WEEK to Sunday moves back to the start of
        // the week that contains the date instead of forward to the next one.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String sundayDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String sundayDateString = DateUtil.MMddSmp.format(calendar.getTime());

        // Saturday of the same week becomes the inclusive query end, and the calendar is left on
        // it for the check below.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String saturdayDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String saturdayDateString = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(sundayDateString + "—" + saturdayDateString);

        // Compares the week's Saturday with now, so the current week and any later week disable
        // the next arrow.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }

        List<BloodOxygenDataBean> bohdBeans = DataManagerFactory.getInstance().getBloodOxygenManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                sundayDateStr, saturdayDateStr, deviceMac);
        if (bohdBeans != null && bohdBeans.size() > 0) {
            //最大Bo&最小Bo&平均Bo
            int minBo = Integer.MAX_VALUE;
            int maxBo = 0;
            int avgBo;

            ArrayList<Entry> values = new ArrayList<>();
            dayItemMap.clear();
            List<HealthHistoryItemBean> items = new ArrayList<>();

            int allBo = 0;          //bo总值
            int allCounts = 0;      //测量总次数
            int week_float, boValue, avgBoTemp;
            for (BloodOxygenDataBean item : bohdBeans) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
                    // Sunday maps to 0 and Saturday to 6, which match the seven hidden label
                    // entries of getWeekInvisibleDataSet.
                    week_float = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    allCounts += item.getBoDataList().size();
                    avgBoTemp = 0;
                    List<HealthHistoryItemBean> dayItems = new ArrayList<>();
                    for (BloodOxygenData data : item.getBoDataList()) {
                        boValue = data.getBloodOxygen();

                        maxBo = Math.max(maxBo, boValue);
                        minBo = Math.min(minBo, boValue);
                        avgBoTemp += data.getBloodOxygen();
                        String timeStr = StringUtils.formatStr("%s %02d:%02d", item.getDate(), data.getTimeSeconds() / 3600, (data.getTimeSeconds() % 3600) / 60);
                        // The "yyyy-MM-dd HH:mm" text is turned back into a timestamp for the
                        // item, so each list row keeps both forms.
                        dayItems.add(new HealthHistoryItemBean(DateUtil.dateToLong(timeStr, "yyyy-MM-dd HH:mm"),
                                timeStr, data.getBloodOxygen() + "", "%"));
                    }

                    Collections.reverse(dayItems);
                    dayItemMap.put(week_float, dayItems);
                    items.addAll(0, dayItems);

                    allBo += avgBoTemp;
                    // The entry also carries a BoCharBean built from the record's date and its
                    // truncated mean as the point's data object.
                    values.add(new Entry(week_float, avgBoTemp / item.getBoDataList().size(), new BoCharBean(item.getDate(), avgBoTemp / item.getBoDataList().size(), 1)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            avgBo = allBo / allCounts;
            tvMaxBo.setText(String.valueOf(maxBo));
            tvMinBo.setText(String.valueOf(minBo));
            lastMeasureTv.setText(String.valueOf(avgBo));
            setScoreShow(avgBo);
            boLineChart.clear();

            // Week labels come from a cached hidden set, so a week needs no calendar for its
            // labels.
            boLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values)));
            boLineChart.animateX(500);

            //测量列表
            hrItemAdapter.setList(items);
            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }


    /**
     * 天模式
     */
    private void updateDayData() {
        // Local day loader. It reads one record for selectDate, sorts its readings by time and
        // spreads them over 48 half-hour slots. Each slot with readings becomes a point whose y is
        // the truncated mean of that slot. The next arrow is enabled unless selectDate is today.
        String dateStr = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(dateStr);

        if (!DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        }


        // A single record per date holds all of that day's readings in getBoDataList.
        BloodOxygenDataBean bloodOxygenDataBean = DataManagerFactory.getInstance().getBloodOxygenManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), DateUtils.YYYY_MM_DD_DATA.format(selectDate),deviceMac);
        if (bloodOxygenDataBean != null && bloodOxygenDataBean.getBoDataList() != null && bloodOxygenDataBean.getBoDataList().size() > 0) {
            Collections.sort(bloodOxygenDataBean.getBoDataList(), (o1, o2) ->
                    (int) (o1.getTimeSeconds() - o2.getTimeSeconds()));

            //最大Bo&最小Bo
            int minBo = Integer.MAX_VALUE;
            int maxBo = 0;

            ArrayList<Entry> values = new ArrayList<>();

            List<HealthHistoryItemBean> items = new ArrayList<>();         //数据list

            List<Integer> hrItemValues = new ArrayList<>();    //临时存储当前点位下的数值,用于获取平均数据

            int allBo = 0;          //bo总值
            BoCharBean boCharBean;

            // Every slot scans the full reading list, so the work is 48 times the number of
            // readings.
            for (int i = 0; i < 48; i++) {
                hrItemValues.clear();
                boCharBean = null;
                int boValue;
                for (BloodOxygenData data : bloodOxygenDataBean.getBoDataList()) {
                    boValue = data.getBloodOxygen();

                    // Totals and list rows are collected only on the first pass, so each reading
                    // is counted once.
                    if (i == 0) {
                        maxBo = Math.max(maxBo, boValue);
                        minBo = Math.min(minBo, boValue);

                        items.add(new HealthHistoryItemBean(DateUtil.dateToLong(StringUtils.formatStr("%s %02d:%02d", bloodOxygenDataBean.getDate(), data.getTimeSeconds() / 3600, (data.getTimeSeconds() % 3600) / 60), "yyyy-MM-dd HH:mm"),
                                data.getBloodOxygen() + "", "%"));

                        allBo += boValue;
                    }

                    // Slot i covers minutes [i·30, i·30+30). A reading at 30600 s is minute 510,
                    // and 510/30 = 17, so it lands in slot 17 (08:30–08:59).
                    if (data.getTimeSeconds() / 60 < (i + 1) * 30 && data.getTimeSeconds() / 60 >= i * 30) {
                        hrItemValues.add(boValue);
                        // For odd i, (int)(i/2f − 0.5f) equals i/2, so both branches give the
                        // hour: slot 17 gives 8. The last reading in the slot sets the bean.
                        boCharBean = new BoCharBean(bloodOxygenDataBean.getDate(), i % 2 == 0 ? i / 2 : (int) (i / 2f - 0.5f), boValue, 0);
                    }
                }

                int hrItemValue = 0;
                for (int value : hrItemValues) {
                    hrItemValue += value;
                }

                // A slot without readings gets 0 and no point, which leaves gaps in the line.
                int hrPointValue = hrItemValues.size() > 0 ? Math.round(hrItemValue / hrItemValues.size()) : 0;
                if (hrPointValue > 0) {
                    // Makes sure every plotted entry has a non-null data object.
                    if (boCharBean == null) {
                        boCharBean = new BoCharBean();
                    }
                    values.add(new Entry(i, hrPointValue, boCharBean));
                }
            }

            // The mean of all readings only drives the score highlight; the text field shows the
            // latest reading instead.
            int avgBo = allBo / bloodOxygenDataBean.getBoDataList().size();

            tvMaxBo.setText(String.valueOf(maxBo));
            tvMinBo.setText(String.valueOf(minBo));
            setScoreShow(avgBo);
            boLineChart.clear();

            boLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values)));
            boLineChart.animateX(500);

            // Reversing the ascending list puts the latest reading at index 0.
            Collections.reverse(items);
            lastMeasureTv.setText(String.valueOf(items.get(0).getValueStr()));
            hrItemAdapter.setList(items);
            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Fills the day-mode list from network history records. insertTime is in seconds and becomes
     * milliseconds. With a null or empty response, the list is emptied but stays visible.
     */
    private void dayHistoryList(OxigraphHistoryBean bean) {
        List<HealthHistoryItemBean> items = new ArrayList<>();
        if (bean != null && bean.getData().size() != 0) {
            for (int i = 0; i < bean.getData().size(); i++) {
                Calendar.getInstance();
                Date date = new Date();
                // The 1000L literal makes the multiplication long. Epoch seconds times 1000
                // exceeds the int range.
                date.setTime(bean.getData().get(i).getInsertTime()*1000L);
                items.add(new HealthHistoryItemBean(date.getTime(), String.valueOf(bean.getData().get(i).getSpo()), "%"));
            }
            // Shows the first record's value; the server's order of records decides which reading
            // that is.
            lastMeasureTv.setText(String.valueOf(bean.getData().get(0).getSpo()));
        }
        hrItemAdapter.setList(items);
        hrRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the collapsible network list for week, month and year. When the list is not empty, the
     * summary row shows the date of the last record.
     */
    private void modeHistoryList(OxigraphHistoryBean bean) {
        List<HealthHistoryItemBean> items = new ArrayList<>();
        Date date = null;
        if (bean != null && bean.getData().size() != 0) {
            if (mode!=3){
                networkHistoryRl.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < bean.getData().size(); i++) {
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                date = new Date();
                date.setTime(bean.getData().get(i).getInsertTime()*1000L);
                items.add(new HealthHistoryItemBean(date.getTime(), String.valueOf(bean.getData().get(i).getSpo()), "%"));
            }
        }
        // No records hides the summary row altogether.
        if (items.size() == 0) {
            networkHistoryRl.setVisibility(View.GONE);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The variable date holds the last record's time after the loop, and substring(0, 10)
            // keeps its yyyy-MM-dd part.
            String formates = format.format(date);
            dateHistoryTv.setText(formates.substring(0, 10));
            networkHistoryRl.setVisibility(View.VISIBLE);
            netWorkItemAdapter.setList(items);
            // A new listener replaces the previous one on each load. It toggles the expanded list
            // and turns the arrow 180 degrees when the list is open.
            networkHistoryRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isExpand) {
                        isExpand = true;
                        AllhrRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        isExpand = false;
                        AllhrRecyclerView.setVisibility(View.GONE);
                    }
                    arrowHistoryUp.setRotation(isExpand ? 180 : 0);
                }
            });
            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Network day loader. It places the server's chart buckets on 48 half-hour slots by matching
     * each bucket's category text against the slot's "HH:mm" label. Max, min and score come from
     * the response's general summary instead of from the points.
     */
    private void getNetWorkDayData(OxigraphChartBean oxigraphChartBean) {
        String dateStr = DateUtil.MMddSmp.format(selectDate);
        String dateDialogStr = DateUtil.yyyy_MM_dd.format(selectDate);
        // The collapsible network list belongs to the other modes; day history goes to
        // hrItemAdapter through dayHistoryList.
        networkHistoryRl.setVisibility(View.GONE);
        tvDate.setText(dateStr);
        if (!dateDialogStr.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        }

        ArrayList<Entry> values = new ArrayList<>();

        List<HealthHistoryItemBean> items = new ArrayList<>();         //数据list

        int hrPointValue = 0;
        int dataModeIndex = 0;
        // A null response or an empty chart leads to the empty display with the list hidden.
        if (oxigraphChartBean == null || oxigraphChartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            hrRecyclerView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 48; i++) {
                hrPointValue = 0;
                for (int n = 0; n < oxigraphChartBean.getChart().size(); n++) {
                    // Slot 17 builds "08:30" and slot 16 builds "08:00". When several buckets
                    // match the same text, the last one wins.
                    String one_str = StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0);
                    if (one_str.equals(oxigraphChartBean.getChart().get(n).getCategories())) {
                        hrPointValue = oxigraphChartBean.getChart().get(n).getSpoAvg();
                    }
                }

                if (hrPointValue > 0) {

                    // The same hour derivation as the local day loader; the bean also carries the
                    // current mode.
                    BoCharBean boCharBean = new BoCharBean(dateDialogStr, i % 2 == 0 ? i / 2 : (int) (i / 2f - 0.5f), hrPointValue, mode);
                    // Remembers the last slot that has a value.
                    dataModeIndex = i;
                    values.add(new Entry(i, hrPointValue, boCharBean));
                }
            }

            tvMaxBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMax()));
            tvMinBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMin()));
            setScoreShow(oxigraphChartBean.getGeneralBean().getSpoAvg());
            boLineChart.clear();
            boLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(values)));
            boLineChart.animateX(500);
            boLineChart.highlightValue(dataModeIndex, 1);


            //测量列表
            Collections.reverse(items);
            if (!items.isEmpty()) {
                lastMeasureTv.setText(String.valueOf(items.get(0).getCount()));
            }
            hrItemAdapter.setList(items);
            hrRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network week loader. Each bucket's category is parsed as yyyy-MM-dd. Its x is the day of the
     * week (Sunday 0) and its y is the server's average. Each list item takes the day's maximum
     * and the same x index, and the chart listener searches for that index through getCount.
     */
    private void getNetWorkWeekData(OxigraphChartBean oxigraphChartBean, Calendar calendar) {
        chartDateTv.setText("");
        // Each new week starts with the record list collapsed and the arrow reset.
        isExpand = false;
        arrowHistoryUp.setRotation(isExpand ? 180 : 0);
        // setFirstDayOfWeek is not called here. The calendar comes from getWeekDate, which already
        // set Sunday as the first day and left the calendar on that week's Saturday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String sundayDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String sundayDateString = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String saturdayDateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String saturdayDateString = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(sundayDateString + "—" + saturdayDateString);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        dayItemMap.clear();
        ArrayList<Entry> values = new ArrayList<>();
        int weekIndex = 0;
        // A null response or no buckets hides both the summary row and the chart content.
        if (oxigraphChartBean == null || oxigraphChartBean.getChart().size() <= 0) {
            networkHistoryRl.setVisibility(View.GONE);
            setEmptyDataShow();
        } else {
            // In cloud week mode the per-point list is hidden; records appear in the collapsible
            // network list instead.
            measureListLl.setVisibility(View.GONE);
            String dateTimeText = "";
            List<HealthHistoryItemBean> items = new ArrayList<>();
            for (int i = 0; i < oxigraphChartBean.getChart().size(); i++) {
                try {
                    // Each bucket moves the shared calendar to its own date; a category that does
                    // not parse is logged and skipped.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(oxigraphChartBean.getChart().get(i).getCategories()));
                    weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    dateTimeText = sdf1.format(calendar.getTime());
                    long time = calendar.getTimeInMillis();
                    int maxBo = oxigraphChartBean.getChart().get(i).getSpoMax();
                    items.add(new HealthHistoryItemBean(dateTimeText, weekIndex, time, String.valueOf(maxBo), "%"));
                    //折线图
                    int spoAvg = oxigraphChartBean.getChart().get(i).getSpoAvg();
                    BoCharBean boCharBean = new BoCharBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), oxigraphChartBean.getChart().get(i).getSpoAvg(), mode);
                    values.add(new Entry(weekIndex, spoAvg, boCharBean));
                    // Each day index is stored in the map.
                    dayItemMap.put(weekIndex, items);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            tvMaxBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMax()));
            tvMinBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMin()));

            lastMeasureTv.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoAvg()));
            setScoreShow(oxigraphChartBean.getGeneralBean().getSpoAvg());
            boLineChart.clear();
            boLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(values)));
            boLineChart.animateX(500);
            boLineChart.highlightValue(weekIndex, 1);


            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network month loader. It follows the week loader, but x is the day of the month minus one
     * and the hidden labels cover the actual length of the month.
     */
    private void getNetWorkMonthData(OxigraphChartBean oxigraphChartBean, Calendar calendar) {
        chartDateTv.setText("");
        isExpand = false;
        arrowHistoryUp.setRotation(isExpand ? 180 : 0);
        // getMonthDate left the calendar on the month's last day, so this step moves it back to
        // the 1st to build the range.
        calendar.set(Calendar.DATE, 1);
        String firstDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String firstDayOfMonthStr = DateUtil.MMddSmp.format(calendar.getTime());
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, dayCount);
        String lastDayOfMonth = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String lastDayOfMonthStr = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(firstDayOfMonthStr + "—" + lastDayOfMonthStr);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }


        // An empty chart leads to the empty display with the summary row hidden.
        if (oxigraphChartBean == null || oxigraphChartBean.getChart().size() == 0) {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
        } else {
            measureListLl.setVisibility(View.GONE);
            dayItemMap.clear();
            ArrayList<Entry> values = new ArrayList<>();
            List<HealthHistoryItemBean> items = new ArrayList<>();
            int monthNum = 0;
            for (int i = 0; i < oxigraphChartBean.getChart().size(); i++) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(oxigraphChartBean.getChart().get(i).getCategories()));
                    // x is the day of the month minus one, so the 1st plots at 0.
                    monthNum = calendar.get(Calendar.DATE) - 1;
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String dateSpo = sdf1.format(calendar.getTime());
                    long time = calendar.getTimeInMillis();
                    items.add(new HealthHistoryItemBean(dateSpo, monthNum, time,
                            String.valueOf(oxigraphChartBean.getChart().get(i).getSpoMax()), "%"));
                    values.add(new Entry(monthNum, oxigraphChartBean.getChart().get(i).getSpoAvg(), new BoCharBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), oxigraphChartBean.getChart().get(i).getSpoAvg(), mode)));
                    dayItemMap.put(monthNum, items);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            tvMaxBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMax()));
            tvMinBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMin()));

            lastMeasureTv.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoAvg()));
            setScoreShow(oxigraphChartBean.getGeneralBean().getSpoAvg());
            boLineChart.clear();
            // Parsing moved the calendar to the last bucket's date; the labels have to start from
            // day 1.
            calendar.set(Calendar.DATE, 1);
            boLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, dayCount), getDataSet(values)));
            boLineChart.animateX(500);
            boLineChart.highlightValue(monthNum, 1);

            networkHistoryRl.setVisibility(View.VISIBLE);
        }

    }

    private void getNetWorkYearData(OxigraphChartBean oxigraphChartBean, Calendar calendar) {
        // Network year loader. It looks for each of the 12 months among the buckets and plots the
        // server's average for each month that has one.
        calendar.set(Calendar.DAY_OF_YEAR, 1);              //设置1月1日
        String yearStr = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(yearStr);
        chartDateTv.setText(yearStr);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }

        ArrayList<Entry> values = new ArrayList<>();
        int j = 0;
        if (oxigraphChartBean == null || oxigraphChartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
        } else {

            for (int i = 0; i < 12; i++) {
                int spoAvg = 0;
                for (int n = 0; n < oxigraphChartBean.getChart().size(); n++) {
                    // The category text from index 5 is parsed as a month number, so a tail of
                    // "07" matches slot i = 6. A tail that is not numeric throws
                    // NumberFormatException.
                    if (i + 1 == Integer.parseInt(oxigraphChartBean.getChart().get(n).getCategories().substring(5))) {
                        spoAvg = oxigraphChartBean.getChart().get(n).getSpoAvg();
                    }
                }

                // A month with no bucket or an average of 0 is left out. j ends on the last month
                // that has a point.
                if (spoAvg > 0) {
                    j = i;
                    // The bean's label joins the year and an unpadded month number, so month 3
                    // gives yearStr followed by "-3".
                    values.add(new Entry(i, spoAvg, new BoCharBean(yearStr + "-" + (i + 1), spoAvg, mode)));
                }
            }


            tvMaxBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMax()));
            tvMinBo.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoMin()));

            lastMeasureTv.setText(String.valueOf(oxigraphChartBean.getGeneralBean().getSpoAvg()));
            setScoreShow(oxigraphChartBean.getGeneralBean().getSpoAvg());
            boLineChart.clear();
            boLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(values)));
            boLineChart.highlightValue(j, 1);
            boLineChart.animateX(500);

            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }


    private void getDayDate(Calendar calendar) {
        // Appends "000000" and "235959" to the day so that the range covers midnight to 23:59:59
        // in the device's time zone.
        String startTimeDayStr = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String endTimeDayStr = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date startTimeDate = null;
        Date endTimeDate = null;

        try {
            // Removes any "/" from the formatted day so the string fits getDateTime's
            // yyyyMMddHHmmss pattern.
            startTimeDate = getDateTime(startTimeDayStr.replace("/", ""));
            endTimeDate = getDateTime(endTimeDayStr.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch seconds are sent as ints. Group type 1 makes getBoChart call the day loader, and
        // the history request follows for the list.
        getBoChart(Integer.parseInt(String.valueOf(startTimeDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeDate.getTime() / 1000)), 1, calendar);
        getBoHistory(Integer.parseInt(String.valueOf(startTimeDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeDate.getTime() / 1000)));
    }

    private void getWeekDate(Calendar calendar) {
        // Uses the same Sunday-to-Saturday week as updateWeekData and leaves the calendar on
        // Saturday for getNetWorkWeekData.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startTimeWeekStr = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String endTimeWeekStr = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date startTimeWeekDate = null;
        Date endTimeWeekDate = null;

        try {
            startTimeWeekDate = getDateTime(startTimeWeekStr.replace("/", ""));
            endTimeWeekDate = getDateTime(endTimeWeekStr.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Group type 2 is shared by week and month; getBoChart tells them apart by mode when the
        // response arrives.
        getBoChart(Integer.parseInt(String.valueOf(startTimeWeekDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeWeekDate.getTime() / 1000)), 2, calendar);
        getBoHistory(Integer.parseInt(String.valueOf(startTimeWeekDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeWeekDate.getTime() / 1000)));
    }

    private void getMonthDate(Calendar calendar) {
        // Month range from the 1st through the last day. The format used here has "-" separators,
        // which are stripped before parsing.
        calendar.set(Calendar.DATE, 1);
        String startTimeMonthStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";                      //月初
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, dayCount);              //设置日期为最后一天
        String endTimeMonthStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date startTimeMonthDate = null;
        Date endTimeMonthDate = null;

        try {
            startTimeMonthDate = getDateTime(startTimeMonthStr.replace("-", ""));
            endTimeMonthDate = getDateTime(endTimeMonthStr.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The calendar is left on the month's last day and is passed on to getNetWorkMonthData.
        getBoChart(Integer.parseInt(String.valueOf(startTimeMonthDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeMonthDate.getTime() / 1000)), 2, calendar);
        getBoHistory(Integer.parseInt(String.valueOf(startTimeMonthDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeMonthDate.getTime() / 1000)));
    }

    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);              //设置1月1日
        // The year range is built from text: "0101000000" is the first second of the year and
        // "1231235959" the last.
        String startTimeYearStr = DateUtil.yyyySmp.format(calendar.getTime()) + "0101000000";              //当年的一月一日
        String endTimeYearStr = DateUtil.yyyySmp.format(calendar.getTime()) + "1231235959";                  //当年的最大月
        Date startTimeYearDate = null;
        Date endTimeYearDate = null;

        try {
            startTimeYearDate = getDateTime(startTimeYearStr);
            endTimeYearDate = getDateTime(endTimeYearStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Group type 3 sends the response to getNetWorkYearData.
        getBoChart(Integer.parseInt(String.valueOf(startTimeYearDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeYearDate.getTime() / 1000)), 3, calendar);
        getBoHistory(Integer.parseInt(String.valueOf(startTimeYearDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endTimeYearDate.getTime() / 1000)));
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string in the default time zone. A new formatter is made on
     * every call, so no SimpleDateFormat state is shared between calls.
     */
    public static Date getDateTime(String dateStr) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(dateStr);
    }

    /**
     * 重置显示
     */
    private void setEmptyDataShow() {

        // Shared reset for "no data". It does not touch networkHistoryRl, so the network loaders
        // hide that row themselves.
        tvMaxBo.setText("--");
        tvMinBo.setText("--");
        hrRecyclerView.setVisibility(View.GONE);
        boLineChart.clear();
        // A score of 0 clears both highlights, because setScoreShow skips highlighting for 0.
        setScoreShow(0);
        lastMeasureTv.setText("--");
    }

    /**
     * 设置显示的分数
     */
    private void setScoreShow(int bo) {
        // Both labels are reset first so that only one can stay highlighted after a change.
        scoreNormalTv.setBackground(null);
        scoreNormalTv.setTextColor(Color.BLACK);
        scoreLowTv.setBackground(null);
        scoreLowTv.setTextColor(Color.BLACK);

        // 0 means no data and highlights nothing. Otherwise a value below 95 highlights the low
        // label and 95 or above the normal one: 94 is low and 95 is normal.
        if (bo != 0) {
            if (bo < 95) {
                scoreLowTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bo_score_low));
                scoreLowTv.setTextColor(Color.WHITE);
            } else {
                scoreNormalTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_bo_score_normal));
                scoreNormalTv.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * @param isAdd true向后移动一天/周/月/年，否则向前移动一天/周/月/年
     */
    private void setDate(boolean isAdd) {
        // Works on a fresh Calendar each time, so the loaders can mutate it without changing
        // selectDate. Forward moves reach here only while canNext is true.
        Calendar calendar;
        switch (mode) {
            case 0:
                //当前选择日期
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // One day for day mode; week mode below moves seven days, so the
                // Sunday-to-Saturday window shifts by exactly one week.
                calendar.add(Calendar.DATE, isAdd ? 1 : -1);

                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateDayData();
                } else {
                    getDayDate(calendar);
                }
                break;

            case 1:
                //当前周几
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DATE, isAdd ? 7 : -7);

                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateWeekData(calendar);
                } else {
                    getWeekDate(calendar);
                }
                break;

            case 2:
                //当前月
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Calendar.add clamps to the end of a shorter month, so the 31st moved into a
                // 30-day month becomes the 30th.
                calendar.add(Calendar.MONTH, isAdd ? 1 : -1);

                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateMonthData(calendar);
                } else {
                    getMonthDate(calendar);
                }
                break;

            case 3:
                //当前年
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, isAdd ? 1 : -1);

                selectDate = calendar.getTime();
                if (localOrCloud != 2) {
                    updateYearData(calendar);
                } else {
                    getYearDate(calendar);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Day-axis labels appear only at multiples of 12 (every six hours). Each label is read from
     * entry index value of data set 0, the hidden 49-entry set, so 12 gives the label for 06:00.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0)
                return "";
            if (value % 12 == 0) {
                // Positions beyond the label set, including ones reached while a month or year set
                // is still loaded, give an empty label.
                if (value < boLineChart.getLineData().getDataSets().get(0).getEntryCount())
                    return (String) boLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * Shared by week, month and year. It returns the text of the hidden-set entry at the truncated
     * x position, or an empty label when that position is negative or past the end.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0)
                return "";

            LineDataSet lineDataset = (LineDataSet) boLineChart.getLineData().getDataSets().get(0);

            if ((int) value >= lineDataset.getEntryCount())
                return "";
            return (String) lineDataset.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * 整天有值的Data set（每半个小时用于显示时间）
     */
    private LineDataSet dayInvisibleDataSet;

    /**
     * Builds 49 label entries: the 48 half-hour starts plus a final "23:59", which closes the axis
     * at the end of the day. Slot 17 is "08:30" with the 24-hour setting, or
     * DateUtil.convertTo12's form otherwise. The set is cached on first use, so a later change of
     * the 24-hour setting does not change these labels.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    entries.add(new Entry(i, 0, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ? "23:59" : "11:59 pm"));
                } else {
                    if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
                        entries.add(new Entry(i, 0, StringUtils.formatStr("%02d:%02d", i / 2, (i % 2 == 1 ? 30 : 0))));
                    } else {
                        entries.add(new Entry(i, 0, DateUtil.convertTo12(i / 2, (i % 2 == 1 ? 30 : 0))));
                    }
                }
            }

            dayInvisibleDataSet = new LineDataSet(entries, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            // Invisible with highlighting turned off, so it supplies labels and x range without
            // being drawn or picked. Its y values of 0 stay within the right axis, which starts at
            // 0.
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }


        return dayInvisibleDataSet;
    }

    /**
     * Cached like the day set; its seven labels come from string resources, Sunday at 0.
     */
    private LineDataSet weekInvisibleDataSet;

    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            entries.add(new Entry(0, 0, getString(R.string.text_sunday_abbr)));
            entries.add(new Entry(1, 0, getString(R.string.text_monday_abbr)));
            entries.add(new Entry(2, 0, getString(R.string.text_tuesday_abbr)));
            entries.add(new Entry(3, 0, getString(R.string.text_wednesday_abbr)));
            entries.add(new Entry(4, 0, getString(R.string.text_thursday_abbr)));
            entries.add(new Entry(5, 0, getString(R.string.text_friday_abbr)));
            entries.add(new Entry(6, 0, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(entries, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }


        return weekInvisibleDataSet;
    }

    /**
     * Not cached, because month lengths differ. It advances the caller's calendar by dayCount
     * days, so the calendar ends on the 1st of the next month. A 29-day month gives entries 0 to
     * 28.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int dayCount) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            entries.add(new Entry(i, 0, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /**
     * Cached twelve labels "01" to "12" at x 0 to 11.
     */
    private LineDataSet YearInvisibleDataSet;

    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                entries.add(new Entry(i, 0, String.format("%02d", i + 1)));
            }

            YearInvisibleDataSet = new LineDataSet(entries, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * 初始化曲线图
     */
    private void initChart() {
        // Sets up the shared chart once: the no-data text, dragging without zooming, the marker,
        // the selection listener and both y axes.
        boLineChart.setNoDataText(getString(R.string.no_bo_data));
        boLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        // no description text
        boLineChart.getDescription().setEnabled(false);

        boLineChart.setScaleEnabled(false);
        // enable touch gestures
        boLineChart.setDragEnabled(true);
        boLineChart.setTouchEnabled(true);
        boLineChart.getLegend().setEnabled(false);

        // The marker is bound to the chart so that it can keep its placement within the chart's
        // bounds.
        ChartBoMarkerView mv = new ChartBoMarkerView(getContext());
        mv.setChartView(boLineChart); // For bounds control
        boLineChart.setMarker(mv); // Set the marker to the chart

        boLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Shows the tapped point's value while hrItemAdapter holds any rows. A value that
                // truncates to 0 is not shown.
                if (!hrItemAdapter.getData().isEmpty()) {
                    if (!String.valueOf((int) e.getY()).equals("0")) {
                        lastMeasureTv.setText(String.valueOf((int) e.getY()));
                    }
                }

                if (mode != 0) {
                    // x is truncated to find the list stored for that point; day mode skips this,
                    // since its list already holds the whole day.
                    List<HealthHistoryItemBean> updateItem = dayItemMap.get((int) e.getX());
                    if (localOrCloud != 2) {
                        if (updateItem != null) {
                            hrItemAdapter.setList(updateItem);
                            hrRecyclerView.setVisibility(View.VISIBLE);
                            if (mode == 1 || mode == 2) {
                                // The item time starts with yyyy-MM-dd, so characters 5 to 10 are
                                // the MM-dd part shown above the chart.
                                chartDateTv.setText((updateItem.get(0)).getTime().substring(5, 10));
                            }
                        }
                    } else {
                        String startTimeDayStr = "";
                        String endTimeDayStr = "";
                        if (mode < 3) {
                            int date = 0;
                            // In cloud week and month modes all keys share one list, so the row
                            // whose count equals the tapped x is searched for; when none matches,
                            // index 0 is used.
                            for (int i = 0; i < updateItem.size(); i++) {
                                if (updateItem.get(i).getCount() == e.getX()) {
                                    date = i;
                                    break;
                                }
                            }

                            startTimeDayStr = updateItem.get(date).getTime().substring(0, 10) + "000000";
                            endTimeDayStr = updateItem.get(date).getTime().substring(0, 10) + "235959";
                            try {
                                getDateTime(startTimeDayStr.replace("-", ""));
                                getDateTime(endTimeDayStr.replace("-", ""));
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }

                            if (mode == 1 || mode == 2) {
                                chartDateTv.setText((updateItem.get(date)).getTime().substring(5, 10));
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                chartDateTv.setText("");

                // Clearing the selection hides the list that belongs to the current storage mode;
                // day mode keeps its full-day list.
                if (mode != 0) {
                    if (localOrCloud != 2) {
                        hrRecyclerView.setVisibility(View.GONE);
                    } else {
                        AllhrRecyclerView.setVisibility(View.GONE);
                    }
                }
                if (networkHistoryRl.getVisibility() == View.VISIBLE) {
                    networkHistoryRl.setVisibility(View.GONE);
                }
            }
        });

        XAxis xAxis = boLineChart.getXAxis();
        xAxis.setTextSize(10f);

        // Writes the library's minimum field directly, so the x axis starts at 0 where the first
        // slot, weekday or month sits.
        xAxis.mAxisMinimum = 0;
        xAxis.setLabelCount(5, true);

        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The day formatter is the default; setChartModeAndUpdate switches formatters when the
        // mode changes.
        xAxis.setValueFormatter(dayValueFormatter);

        // The right axis carries the visible scale: five evenly spaced labels starting at 0, with
        // grid lines. All data sets depend on it.
        YAxis leftAxis = boLineChart.getAxisRight();
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        leftAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.text_light));
        leftAxis.setDrawAxisLine(false);


        // The left axis keeps its labels but draws them in white, with no line or grid.
        YAxis yAxisLeft = boLineChart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
    }


    @OnClick({R.id.history_bo_knowledge_img, R.id.right_data_iv, R.id.left_data_iv, R.id.history_bo_indicator_day_rb, R.id.history_bo_indicator_week_rb, R.id.history_bo_indicator_month_rb, R.id.history_bo_indicator_year_rb})
    void click(View view) {
        // Routes the ButterKnife clicks: the knowledge text toggle, the period arrows, and the
        // four granularity radio buttons, which set mode before reloading.
        switch (view.getId()) {
            case R.id.history_bo_knowledge_img:
                // A max of one line means collapsed. Expanding sets Integer.MAX_VALUE so the full
                // text shows, and the arrow image turns with it.
                if (knowledgeTv.getMaxLines() == 1) {        //在show时候限制行数，取消限制时最大行数为int得最大值
                    knowledgeImg.setRotation(-90);
                    knowledgeTv.setMaxLines(Integer.MAX_VALUE);
                } else {
                    knowledgeImg.setRotation(90);
                    knowledgeTv.setMaxLines(1);
                }
                break;
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // The right arrow does nothing while the displayed period reaches the present.
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.history_bo_indicator_day_rb:
                mode = 0;
                setChange();
                break;
            case R.id.history_bo_indicator_week_rb:
                mode = 1;
                setChange();
                break;
            case R.id.history_bo_indicator_month_rb:
                mode = 2;
                setChange();
                break;
            case R.id.history_bo_indicator_year_rb:
                mode = 3;
                setChange();
                break;
        }
    }

    private void setChange() {
        // Switching granularity always jumps back to the period that contains now, which is why
        // the next arrow is disabled right away.
        selectDate = new Date();
        canNext = false;
        ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        setChartModeAndUpdate(null);
    }

    /**
     * 设置数据源
     *
     * @param values 绘制的曲线数据
     * @return 设置好的数据源，可直接是setData（）
     */
    private LineDataSet getDataSet(ArrayList<Entry> values) {
        // Styles the visible series: red circles, a 2-pixel pinkish line on the right axis, and a
        // vertical highlight line with the horizontal one removed.
        LineDataSet dataSet;

        dataSet = new LineDataSet(values, "");

        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(Color.RED);
        dataSet.setCircleHoleColor(Color.RED);
        dataSet.setLineWidth(2f);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(Color.parseColor("#FF8B8B"));
        dataSet.setDrawHorizontalHighlightIndicator(false);     //取消水平线

        dataSet.setHighlightLineWidth(2f);
        dataSet.setHighLightColor(Color.RED);

        return dataSet;
    }

    private LineData getLineData(LineDataSet thisDataSet, LineDataSet invisibleDataSet) {
        // Callers pass the hidden label set first, so it becomes index 0, the position the axis
        // formatters read. Value text over points is turned off.
        LineData lineData = new LineData(Arrays.asList(thisDataSet, invisibleDataSet));
        lineData.setDrawValues(false);

        return lineData;
    }

    /**
     * 根据当前日/周/月/年设置图标x轴配置，并更新数据（需先设置日期参数）
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        // Callers must set mode and selectDate first. A null calendar falls back to now.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        XAxis xAxis = boLineChart.getXAxis();

        // The shadow layout is hidden for every mode and shown again only for day mode.
        bo_shadowlayout.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                dayChartExplanationTv.setVisibility(View.VISIBLE);
                networkHistoryRl.setVisibility(View.GONE);
                measureListLl.setVisibility(View.VISIBLE);
                // Day mode shows the half-hour explanation and the per-reading list. The hidden
                // day set has 49 positions, and five labels fit its six-hour formatter.
                bo_shadowlayout.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);

                if (localOrCloud != 2) {
                    updateDayData();
                } else {
                    getDayDate(calendar);
                }
                break;
            case 1:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                measureListLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);

                if (localOrCloud != 2) {
                    updateWeekData(calendar);
                } else {
                    // In cloud mode the week list is hidden, because records appear in the
                    // collapsible network list instead.
                    measureListLl.setVisibility(View.GONE);
                    getWeekDate(calendar);
                }
                break;
            case 2:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                measureListLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);                  //月模式与周模式共用同一个formatter

                if (localOrCloud != 2) {
                    updateMonthData(calendar);
                } else {
                    measureListLl.setVisibility(View.GONE);
                    getMonthDate(calendar);
                }
                break;
            case 3:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                measureListLl.setVisibility(View.GONE);
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);                  //年模式与周模式共用同一个formatter

                if (localOrCloud != 2) {
                    updateYearData(calendar);
                } else {
                    getYearDate(calendar);
                }
                break;
        }
    }

    /**
     * 选择日历返回处理
     */
    public void onCalendarSelect(Intent intent) {
        // Each extra defaults to 1, so only a value below 1 selects a mode. The first such value
        // in the order day, week, month, year wins. When none is below 1, mode and selectDate stay
        // unchanged. The radio button at child index mode is then checked, and the data is
        // reloaded for selectDate.
        int dayIndex = intent.getIntExtra("dayIndex", 1);
        int weekIndex = intent.getIntExtra("weekIndex", 1);
        int monthIndex = intent.getIntExtra("monthIndex", 1);
        int yearIndex = intent.getIntExtra("yearIndex", 1);
        Calendar calendar = Calendar.getInstance();

        if (dayIndex < 1)
        {
            mode = 0;
            selectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
        } else if (weekIndex < 1)
        {
            mode = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);           //weekIndex <= 0
        } else if (monthIndex < 1)
        {
            mode = 2;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
        } else if (yearIndex < 1)                   //0为当前年
        {
            mode = 3;
            // A year offset of 0 keeps the current year, and a negative offset counts back.
            calendar.add(Calendar.YEAR, yearIndex);
            selectDate = calendar.getTime();
        }

        ((RadioButton) indicatorRg.getChildAt(mode)).setChecked(true);
        // The calendar is reset to selectDate because, for the year branch, it was moved
        // separately.
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);
    }

    /**
     * 获取模式
     */
    public int getMode() {
        // Exposes the current granularity, 0 to 3.
        return mode;
    }

    /**
     * @description 获取当前日期
     */
    public Date getSelectDate() {
        // Returns the field itself, so a caller that mutates the Date changes this fragment's
        // selection.
        return selectDate;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so that no sync event reaches a fragment
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume only when the displayed period contains now. Past periods cannot gain
        // data, so they are left as shown.
        switch (mode) {
            case 0:
                if (DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
                    if (localOrCloud != 2) {
                        updateDayData();
                    } else {
                        Calendar calendarDay = Calendar.getInstance();
                        calendarDay.setTime(selectDate);
                        getDayDate(calendarDay);
                    }
                }
                break;

            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                // For week mode the check uses the week's Saturday, as the loaders do.
                if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
                    if (localOrCloud != 2) {
                        updateWeekData(calendar);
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
                        updateMonthData(calendar);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent syncDataEvent) {

        // Reloads only on a successful sync event of type 1, with the same "current period only"
        // rules as onResume.
        if (syncDataEvent.isSuccess() && syncDataEvent.getType() == 1) {
            switch (mode) {
                case 0:
                    if (DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
                        if (localOrCloud != 2) {
                            updateDayData();
                        } else {
                            Calendar calendarDay = Calendar.getInstance();
                            calendarDay.setTime(selectDate);
                            getDayDate(calendarDay);
                        }
                    }
                    break;

                case 1:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectDate);
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                    if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
                        if (localOrCloud != 2) {
                            updateWeekData(calendar);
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
                            updateMonthData(calendar);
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
    }

    /**
     *获取血氧历史记录数据
     */
    private void getBoHistory(int starttime, int endtime) {
        // Network history request for the list. The dialog is shown first and dismissed on success
        // or failure.
        mTipDialog.show();
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        // The MAC comes from deviceBean rather than deviceMac. Both are updated by the picker's
        // confirm handler, and an empty MAC is sent when no device is saved.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authCode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(starttime));
        map.put("end_time", String.valueOf(endtime));
        // The signature is computed over all the other parameters and added last, so it is not
        // part of its own input.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBoGetHistory(map), oxigraphHistoryBean -> {
            mTipDialog.dismiss();
            if (oxigraphHistoryBean != null) {
                // The mode at response time picks the list builder: day records fill
                // hrItemAdapter, and every other mode fills the collapsible network list.
                if (mode == 0) {
                    dayHistoryList(oxigraphHistoryBean);
                } else {
                    modeHistoryList(oxigraphHistoryBean);
                }
            }
        }, throwable -> {
            mTipDialog.dismiss();
            Log.e("dayHistory", "====" + throwable.toString());
        });
    }


    /**
     * 获取血氧历史图表
     */
    private void getBoChart(int starttime, int endtime, int type, Calendar calendar) {
        // Network chart request. Type 1 is day, 2 is week or month, and 3 is year. The calendar is
        // passed through unchanged, so the loader receives it in the position the range builder
        // left it.
        mTipDialog.show();
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authCode);
        map.put("device_mac", mac);
        map.put("start_time", String.valueOf(starttime));
        map.put("end_time", String.valueOf(endtime));
        map.put("group_type", String.valueOf(type));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthBoGetChart(map), oxigraphChartBean -> {
            mTipDialog.dismiss();
            if (oxigraphChartBean != null) {

                if (type == 1) {
                    getNetWorkDayData(oxigraphChartBean);
                } else if (type == 2) {
                    // Type 2 covers two granularities, so mode at response time chooses the week
                    // or the month loader; any other mode ignores the response.
                    if (mode == 1) {
                        getNetWorkWeekData(oxigraphChartBean, calendar);
                    } else if (mode == 2) {
                        getNetWorkMonthData(oxigraphChartBean, calendar);
                    }
                } else if (type == 3) {
                    getNetWorkYearData(oxigraphChartBean, calendar);
                }
            }
        }, throwable -> mTipDialog.dismiss());
    }

    /**
     * 获取设备列表
     */
    private void getDeviceList() {
        // Fetches the account's devices for the picker. mac and model are sent empty and the
        // result is signed like the other requests.
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authCode);
        map.put("mac", "");
        map.put("model", "");
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        // Shows the loading dialog only if it is not already on screen, since init may have shown
        // it for the first chart request.
        if (mTipDialog != null && !mTipDialog.isShowing()) {
            mTipDialog.show();
        }
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(map), subListBeanList -> {
            if (mTipDialog != null && mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (subListBeanList != null) {
                for (int i = 0; i < subListBeanList.size(); i++) {
                    // Devices with an empty name are dropped, so the picker lists only named
                    // devices and stays aligned with typeList.
                    if (!subListBeanList.get(i).getName().equals("")) {
                        deviceListBeans.add(subListBeanList.get(i));
                    }
                }
                // The picker is built only after a successful list response; on error the
                // data-source tap keeps doing nothing.
                initRingAndTypeView();
            }
        }, throwable -> {
            if (mTipDialog != null && mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            Log.e("getDevice", "=====" + throwable.toString());
        });
    }


    private void initRingAndTypeView() {
        // Inflated without a parent and set as the bottom sheet's content each time the
        // data-source row is tapped.
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_6));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v ->
                bottomSheetDialog.dismiss());
        // Confirm copies the selected device's MAC and name into deviceBean, saves it to
        // preferences, reloads and closes the sheet.
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            if (deviceBean != null && deviceListBeans != null && deviceListBeans.size() > 0) {
                deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                deviceBean.setName(deviceListBeans.get(dataMode).getName());
            }
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            // Runs before deviceMac is updated. The cloud loaders it calls read the MAC from
            // deviceBean, which already holds the new device.
            Calendar selected = Calendar.getInstance();
            selected.setTime(selectDate);
            setChartModeAndUpdate(selected);
            if (deviceBean != null) {
                deviceNameTv.setText(deviceBean.getName());
                deviceMac = deviceBean.getMac();
            }
            bottomSheetDialog.dismiss();
        });

        // Fills typeList in the same order as deviceListBeans, so the picker's index maps directly
        // to a device.
        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }
    }

}
