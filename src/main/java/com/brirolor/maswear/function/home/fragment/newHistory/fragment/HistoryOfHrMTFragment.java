/*
 * Shows heart-rate history for one day, week, month or year: a line chart, min/avg/max figures, a
 * low/normal/high score band, and lists of readings. `mode` and `selectDate` are the shared state.
 * Period buttons reset the date to now, the arrows shift it by one period, and calendar picks or
 * sync events set it or reload it. Each loader works out its date range from these two fields.
 * When `localOrCloud` is not 2, the `update*Data` methods query the local heart-rate manager by
 * uid, date range and device MAC. Otherwise `getHrChart` and `getHrHistory` send signed requests,
 * and their callbacks fill the screen through `getNetWork*Data` and the history-list builders.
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
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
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
import com.brirolor.maswear.network.bean.HeartrateChartBean;
import com.brirolor.maswear.network.bean.HeartrateGeneralBean;
import com.brirolor.maswear.network.bean.HeartrateHistoryBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.ChartHrMarkerView;
import com.brirolor.maswear.view.chart.bean.HrCharBean;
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
 * Fragment that holds the chart, the summary views and the device picker; every loader writes into
 * the same views, so whichever result arrives last sets what is shown.
 */
public class HistoryOfHrMTFragment extends BaseFragment {

    @BindView(R.id.history_hr_chart_date_tv)
    TextView chartDateTv;
    @BindView(R.id.date_history_tv)
    TextView dateHistoryTv;
    @BindView(R.id.network_history_rl)
    RelativeLayout networkHistoryRl;
    @BindView(R.id.history_hr_line_chart)
    LineChart hrLineChart;
    @BindView(R.id.history_hr_last_measure_tv)
    TextView lastMeasureTv;
    @BindView(R.id.history_hr_range_tv)
    TextView rangeTv;
    @BindView(R.id.history_hr_score_normal_tv)
    TextView scoreNormalTv;
    @BindView(R.id.history_hr_score_low_tv)
    TextView scoreLowTv;
    @BindView(R.id.history_hr_score_high_tv)
    TextView scoreHighTv;
    @BindView(R.id.history_hr_select_hint_tv)
    TextView selectHintTv;
    @BindView(R.id.history_hr_recycler)
    RecyclerView hrRecyclerView;
    @BindView(R.id.all_history_hr_recycler)
    RecyclerView AllhrRecyclerView;
    @BindView(R.id.history_hr_knowledge_tv)
    TextView knowledgeTv;
    @BindView(R.id.history_hr_knowledge_img)
    ImageView knowledgeImg;
    @BindView(R.id.hr_shadowlayout)
    ShadowLayout hr_shadowlayout;
    @BindView(R.id.history_hr_day_chart_explanation_tv)
    TextView dayChartExplanationTv;
    @BindView(R.id.history_hr_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.history_hr_measure_list_ll)
    LinearLayout measureListLl;
    @BindView(R.id.max_hr_tv)
    TextView tvMaxHr;
    @BindView(R.id.avg_hr_tv)
    TextView tvAvgHr;
    @BindView(R.id.min_hr_tv)
    TextView tvMinHr;

    @BindView(R.id.arrow_history_up_img)
    ImageView arrowHistoryUp;
    /**
     * Adapter for the lower list: per-reading rows in day mode, or the rows of the point picked on
     * the chart in the other modes.
     */
    private HealthHistoryItemAdapter hrItemAdapter = null;
    /**
     * Adapter for the second list, filled only from the server history response in non-day modes.
     */
    private HealthNetWorkHistoryItemAdapter netWorkItemAdapter = null;
    private boolean isExpand = false;

    /**
     * Maps a chart x position (0–6 for Sunday–Saturday, or 0–30 for day of month) to the rows
     * behind that point; it is cleared and refilled by each week or month load and read by the
     * chart selection listener.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();
    @BindView(R.id.history_hr_device_name_tv)
    TextView deviceNameTv;
    private QMUITipDialog mTipDialog;
    /**
     * True only when the shown period ends before the current one; the right arrow click is
     * ignored while it is false, and its tint is switched to match.
     */
    private boolean canNext = false;
    /**
     * MAC of the current device, empty until a saved device is found; local queries filter by it,
     * so an empty value only matches records stored with an empty MAC.
     */
    private String deviceMac = "";
    /**
     * Period shown: 0 day, 1 week, 2 month, 3 year, set by the radio buttons, `onCalendarSelect`,
     * and read by every loader and callback.
     */
    private int mode = 0;
    /**
     * Anchor date for the shown period; the loaders derive the period's start and end from a
     * Calendar built on it, not from the stored value directly.
     */
    private Date selectDate;
    /**
     * Invisible label sets for the day, week and year charts, built once and reused because their
     * length and labels never change; the month set is rebuilt each time since its length and
     * labels depend on the month.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;
    private DeviceBean deviceBean;
    /**
     * Storage type read once in `init`; the value 2 sends every load through the network path and
     * also enables the device picker.
     */
    private int localOrCloud = 0;
    @BindView(R.id.history_hr_date_tv)
    TextView tvDate;

    @BindView(R.id.hr_data_source_rl)
    RelativeLayout hrDataSourceRl;
    /**
     * Index chosen in the device wheel; it indexes both `typeList` and `deviceListBeans`, which
     * are filled in the same order.
     */
    private int dataMode;
    private List<String> typeList = new ArrayList<>();
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();
    /**
     * Picker view and its widgets stay null until the device list request succeeds, and the source
     * row click returns early until then.
     */
    private View ringAndTypeView;
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Order matters here: the storage type, the adapters and the chart must all exist before
     * `setChartModeAndUpdate` runs, because that call loads data straight into them.
     */
    @Override
    protected void init() {

        // Registered here and unregistered in `onDestroy`, so `syncSuccess` receives events for
        // the whole life of the fragment.
        EventBus.getDefault().register(this);

        // Saved device info may be absent, in which case the name label stays as laid out and
        // `deviceMac` stays empty.
        DeviceBean deviceBean1 = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        deviceBean = deviceBean1;
        if (deviceBean1 != null) {
            deviceNameTv.setText(deviceBean1.getName());
            deviceMac = deviceBean.getMac();
        }

        // One shared loading dialog that is not cancelable; the network calls show it and their
        // callbacks dismiss it.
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

        initChart();
        // Starts on today; since `mode` is still 0, the first load below is the day view for
        // today.
        selectDate = new Date();
        tvDate.setText(DateUtil.MMddSmp.format(selectDate));
        setChartModeAndUpdate(null);

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCancelable(false);

        // The device picker is only wired when data comes from the server, because only the
        // network requests take the MAC from `deviceBean`, which the picker changes.
        if (localOrCloud == 2) {
            hrDataSourceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ringAndTypeView == null || ringTypeTitleTv == null) {
                        return;
                    }
                    if (ringTypeTitleTv != null) {
                        ringTypeTitleTv.setText(R.string.text_data_source_device);
                    }

                    if (ringTypeLoop != null) {
                        ringTypeLoop.setItems(typeList);
                        // The wheel reopens on the last confirmed or scrolled index; scrolling
                        // only stores the index, and nothing changes until confirm is pressed.
                        ringTypeLoop.setCurrentPosition(dataMode);
                        ringTypeLoop.setListener(index -> dataMode = index);
                    }
                    if (ringAndTypeView != null) {
                        bottomSheetDialog.setContentView(ringAndTypeView);
                        // Clears the bottom sheet container's own background so the inflated
                        // layout's shape shows through.
                        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                        bottomSheetDialog.show();
                    }
                }
            });
        }
        // Runs once per fragment creation, so the picker's lists are filled only once.
        getDeviceList();

    }

    @OnClick({R.id.history_hr_indicator_day_rb, R.id.history_hr_indicator_week_rb,
            R.id.history_hr_indicator_month_rb, R.id.history_hr_knowledge_img
            , R.id.left_data_iv, R.id.right_data_iv, R.id.history_hr_indicator_year_rb})
    void click(View v) {
        switch (v.getId()) {
            case R.id.history_hr_indicator_day_rb:
                mode = 0;
                setChange();

                break;
            case R.id.history_hr_indicator_week_rb:
                mode = 1;
                setChange();

                break;
            case R.id.history_hr_indicator_month_rb:
                mode = 2;
                setChange();

                break;
            case R.id.history_hr_indicator_year_rb:
                mode = 3;
                setChange();

                break;
            case R.id.history_hr_knowledge_img:
                // A text view limited to one line counts as collapsed, so the click expands it
                // fully and turns the arrow icon; any other line limit collapses it back to one
                // line.
                if (knowledgeTv.getMaxLines() == 1) {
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
                // Going forward past the current period is blocked here; going back is never
                // blocked.
                if (canNext) {
                    setDate(true);
                }
                break;
        }
    }

    /**
     * Switching period always jumps back to the period containing today, so the right arrow starts
     * disabled and the old rows are dropped before the reload.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        hrItemAdapter.setList(new ArrayList<>());
        setChartModeAndUpdate(null);

    }

    /**
     * Loads one day from local storage, groups the readings into 48 half-hour averages for the
     * chart, and fills the summary and the per-reading list.
     */
    private void updateDayData() {
        String date = DateUtil.MMddSmp.format(selectDate);
        tvDate.setText(date);
        // The arrow is enabled when the full date of the selected day differs from today's.
        if (!DateUtil.yyyy_MM_dd.format(selectDate).equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        }
        HeartRateDataBean dataBean = DataManagerFactory.getInstance().getHeartRateManager().
                queryByDate(AppConfig.getInstance().getLoginInfo().getUid(),
                        DateUtils.YYYY_MM_DD_DATA.format(selectDate), deviceMac);
        if (dataBean != null && dataBean.getHrDataList() != null && dataBean.getHrDataList().size() > 0) {
            // Sorts readings by seconds since midnight, so `historyItemBeans` below is built in
            // time order.
            Collections.sort(dataBean.getHrDataList(), (o1, o2) -> (int) (o1.getTimeSeconds() - o2.getTimeSeconds()));
            int max = 0, min = Integer.MAX_VALUE, total = 0;
            ArrayList<Entry> entryList = new ArrayList<>();
            List<Integer> temp = new ArrayList<>();
            List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
            // Scans every reading once per half-hour slot; a reading at 3700 s is 61 minutes, so
            // it falls in slot 2 (60 ≤ 61 < 90), labelled "1:00-1:30".
            for (int i = 0; i < 48; i++) {
                temp.clear();
                for (HeartRateData hrData : dataBean.getHrDataList()) {
                    int data = hrData.getHeartRate();
                    // Totals and list rows are collected only on the first pass, so each reading
                    // is counted once even though the outer loop visits it 48 times.
                    if (i == 0) {
                        max = Math.max(max, data);
                        min = Math.min(min, data);
                        total += data;
                        // Rebuilds a wall-clock time from the record date and seconds of day: 3700
                        // s gives hour 1 and minute 1, so "date 01:01".
                        String time = StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60);
                        historyItemBeans.add(new HealthHistoryItemBean(DateUtil.dateToLong(time, "yyyy-MM-dd HH:mm"),
                                hrData.getHeartRate() + "", "BPM"));
                    }
                    if (hrData.getTimeSeconds() / 60 < (i + 1) * 30 && hrData.getTimeSeconds() / 60 >= (i) * 30) {
                        temp.add(data);
                    }

                }
                int count = 0;
                int ave = 0;
                for (Integer hr : temp) {
                    count += hr;
                }

                if (temp.size() > 0) {
                    // The sum is divided as integers before rounding, so readings 71 and 72 give
                    // 143 / 2 = 71.
                    ave = Math.round(count / temp.size());
                }

                // Slots with no readings average 0 and get no entry, so the visible line only has
                // points where data exists.
                if (ave != 0) {
                    entryList.add(new Entry(i, ave, new HrCharBean(dataBean.getDate(), (i / 2) + ":" + (i % 2 == 0 ? "00" : "30") + "-" + (i % 2 == 0 ? (i / 2) + ":30" :
                            ((i / 2) + 1) + ":00"), ave, mode)));
                }

            }
            temp.clear();
            // Overall average over all readings; the list is known to be non-empty from the guard
            // above, so this cannot divide by zero.
            int ave = total / dataBean.getHrDataList().size();
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);

            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.animateX(500);

            // The list was built oldest first, so after reversing, element 0 is the latest reading
            // and supplies the last-measure value; it is then resorted by the bean's own ordering
            // for the adapter.
            Collections.reverse(historyItemBeans);
            lastMeasureTv.setText(historyItemBeans.get(0).getValueStr());
            Collections.sort(historyItemBeans);
            hrItemAdapter.setList(historyItemBeans);
            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Loads the Sunday-to-Saturday week containing the calendar's date from local storage, with
     * one chart point per day holding that day's integer average.
     */
    private void updateWeekData(Calendar calendar) {

        chartDateTv.setText("");
        // Sunday is day 1 and Saturday day 7 in Calendar, so these two sets move the calendar to
        // the first and last day of the week.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(startDateShort + "—" + endDateShort);
        // The next arrow is disabled when `DateUtils.isAfterOrSame` holds for the week's Saturday
        // against now, so a future or current week cannot be passed.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        List<HeartRateDataBean> dataBeans = DataManagerFactory.getInstance().getHeartRateManager().
                queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                        startDate, endDate, deviceMac);

        if (dataBeans != null && dataBeans.size() > 0) {

            int max = 0, min = Integer.MAX_VALUE, total = 0, count = 0;
            ArrayList<Entry> entryList = new ArrayList<>();
            dayItemMap.clear();
            for (HeartRateDataBean dataBean : dataBeans) {
                List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
                try {
                    // The calendar passed in is reused to parse each record's date, so its week
                    // position is lost after this loop.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    // Gives Sunday 0 through Saturday 6, matching the order of labels in the week
                    // invisible set.
                    int position = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    // Adds the day's reading count; together with `total` holding raw sums, the
                    // overall average is weighted by readings, not by days.
                    count += dataBean.getHrDataList().size();
                    int ave = 0;
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int data = hrData.getHeartRate();
                        max = Math.max(max, data);
                        min = Math.min(min, data);
                        ave += hrData.getHeartRate();
                        historyItemBeans.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60),
                                hrData.getHeartRate(), hrData.getTimeSeconds(), hrData.getHeartRate() + "", "BPM"));
                    }
                    Collections.reverse(historyItemBeans);
                    dayItemMap.put(position, historyItemBeans);
                    total += ave;
                    // Day point value is the day's sum divided by its reading count in integer
                    // math, e.g. 215 over 3 readings gives 71.
                    entryList.add(new Entry(position, ave / dataBean.getHrDataList().size(),
                            new HrCharBean(dataBean.getDate(), ave / dataBean.getHrDataList().size(), mode)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int ave = total / count;
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            // In week mode the last-measure field shows the week's average rather than a single
            // reading.
            lastMeasureTv.setText(String.valueOf(ave));

            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.animateX(500);

            // Empties the lower list; it is filled again only when a point is picked on the chart.
            hrItemAdapter.getData().clear();
            hrItemAdapter.notifyDataSetChanged();
            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Same flow as the week loader over one calendar month, with x positions 0 to days-in-month
     * minus 1.
     */
    private void updateMonthData(Calendar calendar) {
        chartDateTv.setText("");
        calendar.set(Calendar.DAY_OF_MONTH, 1);//1为每个月开始第一天
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        // Actual number of days in the month, e.g. 29 for a 29-day month; it sets both the query
        // end date and the length of the label set.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(startDateShort + "—" + endDateShort);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        List<HeartRateDataBean> list = DataManagerFactory.getInstance().getHeartRateManager().
                queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                        startDate, endDate, deviceMac);

        if (list != null && list.size() > 0) {
            int max = 0, min = Integer.MAX_VALUE, total = 0, count = 0;
            ArrayList<Entry> entryList = new ArrayList<>();
            dayItemMap.clear();
            for (HeartRateDataBean dataBean : list) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dataBean.getDate()));
                    int position = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    count += dataBean.getHrDataList().size();
                    int ave = 0;


                    // Each day gets its own row list, newest first after the reverse below, stored
                    // under its day-of-month position.
                    List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int data = hrData.getHeartRate();
                        max = Math.max(max, data);
                        min = Math.min(min, data);
                        ave += hrData.getHeartRate();
                        historyItemBeans.add(new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d", dataBean.getDate(), hrData.getTimeSeconds() / 3600, hrData.getTimeSeconds() % 3600 / 60),
                                hrData.getHeartRate(), hrData.getTimeSeconds(), hrData.getHeartRate() + "", "BPM"));
                    }
                    Collections.reverse(historyItemBeans);
                    dayItemMap.put(position, historyItemBeans);
                    total += ave;
                    // Month points carry no marker data, unlike the week and day points.
                    entryList.add(new Entry(position, ave / dataBean.getHrDataList().size()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int ave = total / count;
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            lastMeasureTv.setText(String.valueOf(ave));
            setScoreShow(ave);
            hrLineChart.clear();
            // The parse loop above moved the calendar to the last record's date; it is put back on
            // day 1 because the label builder walks forward from it one day per entry.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            hrLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, maxDay), getDataSet(entryList)));
            hrLineChart.animateX(500);
            hrItemAdapter.getData().clear();
            hrItemAdapter.notifyDataSetChanged();
            hrRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Builds the day-mode reading list from the server history response, converting `insertTime`
     * seconds to milliseconds.
     */
    private void dayHistoryList(HeartrateHistoryBean historyBean) {
        List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
        if (historyBean != null && historyBean.getData().size() != 0) {
            for (int i = 0; i < historyBean.getData().size(); i++) {
                Date date = new Date();
                date.setTime(historyBean.getData().get(i).getInsertTime() * 1000L);
                historyItemBeans.add(new HealthHistoryItemBean((date).getTime(), String.valueOf(historyBean.getData().get(i).getBmp()), "BPM"));
            }
        }
        // The last-measure field takes the first record as the server returned it, before the rows
        // are sorted.
        if (!historyItemBeans.isEmpty()) {
            lastMeasureTv.setText(String.valueOf(historyBean.getData().get(0).getBmp()));
        }
        Collections.sort(historyItemBeans);
        hrItemAdapter.setList(historyItemBeans);
        hrRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the second list for week, month and year from the server history response, and shows
     * its header only when there are rows.
     */
    private void modeHistoryList(HeartrateHistoryBean historyBean) {
        List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
        // Ends up holding the time of the last record in the response, which becomes the header
        // date.
        Date date = null;
        if (historyBean != null && historyBean.getData().size() != 0) {
            if (mode != 3){
                networkHistoryRl.setVisibility(View.VISIBLE);
            }

            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < historyBean.getData().size(); i++) {
                date = new Date();
                date.setTime(historyBean.getData().get(i).getInsertTime() * 1000L);
                historyItemBeans.add(new HealthHistoryItemBean((date).getTime(), String.valueOf(historyBean.getData().get(i).getBmp()), "BPM"));
            }
        }
        if (historyItemBeans.size() != 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String ymd = formatter.format(date);
            // The first 10 characters of "yyyy-MM-dd HH:mm" are the date part.
            dateHistoryTv.setText(ymd.substring(0, 10));
            networkHistoryRl.setVisibility(View.VISIBLE);
            netWorkItemAdapter.setList(historyItemBeans);
            AllhrRecyclerView.setVisibility(View.VISIBLE);
            networkHistoryRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrowHistoryUp.setRotation(isExpand ? 180 : 0);
                }
            });
        } else {
            networkHistoryRl.setVisibility(View.GONE);
        }

    }

    /**
     * Placeholder state for a period with no data; passing 0 to `setScoreShow` leaves all three
     * score labels unhighlighted.
     */
    private void setEmptyDataShow() {
        tvMaxHr.setText("--");
        tvAvgHr.setText("--");
        tvMinHr.setText("--");
        rangeTv.setText("--");
        hrRecyclerView.setVisibility(View.GONE);
        hrLineChart.clear();
        setScoreShow(0);
        lastMeasureTv.setText("--");
    }

    /**
     * Draws a day from the server chart response: 48 half-hour slots matched by their "HH:mm"
     * category, with the summary figures taken from the response's general block.
     */
    private void getNetWorkDayData(HeartrateChartBean chartBean) {
        String date = DateUtil.MMddSmp.format(selectDate);
        // Full year-month-day text for the marker beans, unlike the month-day text in the date
        // label.
        String dateTime = DateUtil.yyyy_MM_dd.format(selectDate);
        tvDate.setText(date);
        networkHistoryRl.setVisibility(View.GONE);
        if (!dateTime.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        }
        ArrayList<Entry> entryList = new ArrayList<>();

        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            return;
        } else {
            int lastIndex = 0;
            // Slot i is matched against "HH:mm" built from it, e.g. i = 3 gives "01:30"; if
            // several rows share a category, the last one wins.
            for (int i = 0; i < 48; i++) {
                int bpmAvg = 0;

                for (int number = 0; number < chartBean.getChart().size(); number++) {
                    if (StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0).
                            equals(chartBean.getChart().get(number).getCategories())) {
                        bpmAvg = chartBean.getChart().get(number).getBpmAvg();
                    }
                }

                // A zero average is treated as no data; `lastIndex` keeps the latest slot that has
                // a value.
                if (bpmAvg != 0) {
                    lastIndex = i;
                    int positon = i;
                    entryList.add(new Entry(positon, (float) bpmAvg,
                            new HrCharBean(dateTime,
                                    i % 2 == 0 ? i / 2 : (int) (i / 2.0f - 0.5f), bpmAvg, mode)));
                }
            }

            // Max, average and min come from the server totals, not from the slot values drawn on
            // the chart.
            int max = chartBean.getGeneral().getBpmMax();
            int ave = chartBean.getGeneral().getBpmAvg();
            int min = chartBean.getGeneral().getBpmMin();
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);

            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.highlightValue(lastIndex, 1);
            hrLineChart.animateX(500);

            hrRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a week from the server chart response, one point per day at its Sunday-based position,
     * and records rows so a tapped point can show its date.
     */
    private void getNetWorkWeekData(HeartrateChartBean chartBean,Calendar calendar) {
        chartDateTv.setText("");
        isExpand = false;
        arrowHistoryUp.setRotation(0);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The week's seven date strings come from `Utils.getWeek2Date`, with entries 0 and 6 used
        // as the range shown in the date label.
        List<String> mDealWeekList = Utils.getWeek2Date(calendar);
        String startDate = mDealWeekList.get(0);
        String endDate = mDealWeekList.get(6);
        tvDate.setText(startDate + "/" + endDate.substring(5));
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        // Cleared before the empty check, so an empty response also drops rows left from the
        // previous period.
        dayItemMap.clear();
        ArrayList<Entry> entryList = new ArrayList<>();
        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
            return;
        } else {
            // The lower measurement block is hidden in this mode; the second list from the history
            // request is shown instead.
            measureListLl.setVisibility(View.GONE);
            int lastIndex = 0;
            List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
            for (int i = 0; i < chartBean.getChart().size(); i++) {

                try {
                    // Each chart row's category is parsed as a date with the same pattern used for
                    // local record dates; a row that fails to parse is skipped.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chartBean.getChart().get(i).getCategories()));
                    int position = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    lastIndex = position;
                    // The row's count field holds the x position, which the chart selection
                    // listener matches against the tapped entry's x; the text value is the day's
                    // maximum.
                    historyItemBeans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").
                            format(calendar.getTime()), position, calendar.getTimeInMillis(), String.valueOf(chartBean.getChart().get(i).getBpmMax()), "BPM"));

                    entryList.add(new Entry(position, (float) chartBean.getChart().get(i).getBpmAvg(),
                            new HrCharBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), chartBean.getChart().get(i).getBpmAvg(), mode)));
                    // Every position maps to the same growing row list, which is why the selection
                    // listener searches it by the count field instead of using the map key alone.
                    dayItemMap.put(position, historyItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int max = chartBean.getGeneral().getBpmMax();
            int ave = chartBean.getGeneral().getBpmAvg();
            int min = chartBean.getGeneral().getBpmMin();
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            lastMeasureTv.setText(String.valueOf(ave));

            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.highlightValue(lastIndex, 1);
            hrLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Month version of the server week flow, with positions 0 to days-in-month minus 1 and a
     * freshly built label set.
     */
    private void getNetWorkMonthData(HeartrateChartBean chartBean,Calendar calendar) {
        chartDateTv.setText("");
        isExpand = false;
        arrowHistoryUp.setRotation(0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//1为每个月开始第一天
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDateShort = DateUtil.MMddSmp.format(calendar.getTime());
        tvDate.setText(startDateShort + "—" + endDateShort);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }

        if (chartBean == null || chartBean.getChart().size() == 0) {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
            return;
        } else {
            measureListLl.setVisibility(View.GONE);
            dayItemMap.clear();
            ArrayList<Entry> entryList = new ArrayList<>();
            int lastIndex = 0;
            List<HealthHistoryItemBean> historyItemBeans = new ArrayList<>();
            for (int i = 0; i < chartBean.getChart().size(); i++) {

                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chartBean.getChart().get(i).getCategories()));
                    // Day of month minus one, so the 1st is x 0 and the 31st is x 30, matching the
                    // month label set.
                    int position = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    lastIndex = position;
                    historyItemBeans.add(new HealthHistoryItemBean(new SimpleDateFormat("yyyy-MM-dd HH:mm").
                            format(calendar.getTime()), position, calendar.getTimeInMillis(), String.valueOf(chartBean.getChart().get(i).getBpmMax()), "BPM"));

                    entryList.add(new Entry(position, (float) chartBean.getChart().get(i).getBpmAvg(),
                            new HrCharBean(DateUtil.yyyy_MM_dd.format(calendar.getTime()), chartBean.getChart().get(i).getBpmAvg(), mode)));
                    dayItemMap.put(position, historyItemBeans);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int max = chartBean.getGeneral().getBpmMax();
            int ave = chartBean.getGeneral().getBpmAvg();
            int min = chartBean.getGeneral().getBpmMin();
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            lastMeasureTv.setText(String.valueOf(ave));

            setScoreShow(ave);
            hrLineChart.clear();
            // Puts the calendar back on day 1, because `getMonthInvisibleDataSet` labels entries
            // by walking forward from it.
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            hrLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, maxDay), getDataSet(entryList)));
            hrLineChart.highlightValue(lastIndex, 1);
            hrLineChart.animateX(500);
            hrItemAdapter.getData().clear();
            hrItemAdapter.notifyDataSetChanged();
            hrRecyclerView.setVisibility(View.VISIBLE);
            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a year from the server chart response, with one point per month that has a positive
     * average.
     */
    private void getNetWorkYearData(HeartrateChartBean chartBean,Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(year);
        chartDateTv.setText(year);
        // Forward navigation stops at the current calendar year.
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        ArrayList<Entry> entryList = new ArrayList<>();
        if (chartBean == null || chartBean.getChart().size() <= 0) {
            setEmptyDataShow();
            networkHistoryRl.setVisibility(View.GONE);
            return;
        } else {
            int lastIndex = 0;
            for (int i = 0; i < 12; i++) {
                int bpmAvg = 0;
                for (int number = 0; number < chartBean.getChart().size(); number++) {
                    // The month number is read from index 5 of each category, so a "yyyy-03"
                    // category lands at i = 2; a category shorter than that or not numeric there
                    // would throw.
                    if (i + 1 == Integer.parseInt(chartBean.getChart().get(number).getCategories().substring(5))){
                        bpmAvg = chartBean.getChart().get(number).getBpmAvg();
                    }
                }
                if (bpmAvg > 0){
                    lastIndex = i;
                    int positon = i;
                    entryList.add(new Entry(positon, bpmAvg,
                            new HrCharBean(year + "-" + (i + 1),
                                    bpmAvg, mode)));
                }
            }

            int max = chartBean.getGeneral().getBpmMax();
            int ave = chartBean.getGeneral().getBpmAvg();
            int min = chartBean.getGeneral().getBpmMin();
            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            lastMeasureTv.setText(String.valueOf(ave));
            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.highlightValue(lastIndex, 1);
            hrLineChart.animateX(500);
            networkHistoryRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the local year view with one query per month, so a year costs 12 database reads.
     */
    private void updateYearData(Calendar calendar) {
        dayItemMap.clear();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String year = DateUtil.yyyySmp.format(calendar.getTime());
        tvDate.setText(year);
        chartDateTv.setText(year);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, right_data_iv, R.color.title_textColor_light);
        }
        int max = 0, min = Integer.MAX_VALUE, total = 0, count = 0;
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Moving to day 1 before taking the month's actual maximum keeps each range inside a
            // single month; the MONTH add afterwards sets up the next pass.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            List<HeartRateDataBean> list = DataManagerFactory.getInstance().getHeartRateManager().
                    queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(),
                            start, end, deviceMac);
            if (list != null && list.size() > 0) {
                int total1 = 0;
                int count1 = 0;

                for (HeartRateDataBean dataBean : list) {
                    count1 += dataBean.getHrDataList().size();
                    for (HeartRateData hrData : dataBean.getHrDataList()) {
                        int data = hrData.getHeartRate();
                        max = Math.max(max, data);
                        min = Math.min(min, data);
                        total1 += hrData.getHeartRate();
                    }
                }
                total += total1;
                count += count1;
                // Months with a zero sum get no point; their readings still count toward the
                // yearly average through `total` and `count`.
                if (total1 != 0) {
                    entryList.add(new Entry(i, total1 / count1));
                }
            }
        }
        // `count` is 0 only when no month returned any reading, which leads to the placeholder
        // state.
        if (count != 0) {
            int ave = total / count;

            tvMaxHr.setText(String.valueOf(max));
            tvAvgHr.setText(String.valueOf(ave));
            tvMinHr.setText(String.valueOf(min));
            rangeTv.setText(min + "—" + max);
            lastMeasureTv.setText(String.valueOf(ave));

            setScoreShow(ave);
            hrLineChart.clear();
            hrLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(entryList)));
            hrLineChart.animateX(500);
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Shifts `selectDate` by one period in the current mode and reloads; the Calendar handed to
     * the loader is then changed by it, but `selectDate` keeps the shifted anchor.
     */
    private void setDate(boolean isNext) {
        switch (mode) {
            case 0:
                Calendar calendar0 = Calendar.getInstance();
                calendar0.setTime(selectDate);
                calendar0.add(Calendar.DATE, isNext ? 1 : -1);
                selectDate = calendar0.getTime();
                if (localOrCloud != 2) {
                    updateDayData();
                } else {
                    getDayDate(calendar0);
                }
                break;
            case 1:
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(selectDate);
                calendar1.add(Calendar.DATE, isNext ? 7 : -7);
                selectDate = calendar1.getTime();
                if (localOrCloud != 2) {
                    updateWeekData(calendar1);
                } else {
                    getWeekDate(calendar1);
                }
                break;
            case 2:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(selectDate);
                // Calendar clamps the day when adding months, so going forward from a month's 31st
                // lands on the last day of a 30-day month.
                calendar2.add(Calendar.MONTH, isNext ? 1 : -1);
                selectDate = calendar2.getTime();
                if (localOrCloud != 2) {
                    updateMonthData(calendar2);
                } else {
                    getMonthDate(calendar2);
                }
                break;
            case 3:
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(selectDate);
                calendar3.add(Calendar.YEAR, isNext ? 1 : -1);
                selectDate = calendar3.getTime();
                if (localOrCloud != 2) {
                    updateYearData(calendar3);
                } else {
                    getYearDate(calendar3);
                }
                break;
        }
    }

    /**
     * Turns a calendar day into local-time epoch seconds for 00:00:00 and 23:59:59, then asks for
     * the chart grouped by day and for the raw history.
     */
    private void getDayDate(Calendar calendar0) {
        String start = DateUtil.yyyyMMddSmp.format(calendar0.getTime()) + "000000";
        String end = DateUtil.yyyyMMddSmp.format(calendar0.getTime()) + "235959";
        Date dateBef = null;
        Date dateNow = null;
        try {
            // Any '/' is removed so the text fits the "yyyyMMddHHmmss" pattern of `getDateTime`; a
            // parse failure leaves the dates null.
            dateBef = getDateTime(start.replace("/", ""));
            dateNow = getDateTime(end.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)), 1,calendar0);
        getHrHistory(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)));
    }

    /**
     * Sunday-to-Saturday range in epoch seconds; `group_type` 2 makes the chart callback choose
     * the week drawer from `mode`.
     */
    private void getWeekDate(Calendar calendar1) {
        calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar1.set(Calendar.DAY_OF_WEEK, 1);
        String startDate = DateUtil.yyyyMMddSmp.format(calendar1.getTime()) + "000000";
        calendar1.set(Calendar.DAY_OF_WEEK, 7);
        String endDate = DateUtil.yyyyMMddSmp.format(calendar1.getTime()) + "235959";
        Date dateBef = null;
        Date dateNow = null;
        try {
            dateBef = getDateTime(startDate.replace("/", ""));
            dateNow = getDateTime(endDate.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)), 2,calendar1);
        getHrHistory(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)));
    }

    /**
     * Month range from day 1 to the actual last day; here the dashes of the year-month-day text
     * are removed before parsing.
     */
    private void getMonthDate(Calendar calendar2) {
        calendar2.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar2.getTime()) + "000000";
        int maxDay = calendar2.getActualMaximum(Calendar.DATE);
        calendar2.set(Calendar.DAY_OF_MONTH, maxDay);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar2.getTime()) + "235959";
        Date dateBef = null;
        Date dateNow = null;
        try {
            dateBef = getDateTime(startDate.replace("-", ""));
            dateNow = getDateTime(endDate.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)), 2,calendar2);
        getHrHistory(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)));
    }

    /**
     * Whole calendar year range, built by appending fixed month, day and time digits to the year.
     */
    private void getYearDate(Calendar calendar3) {
        calendar3.set(Calendar.DAY_OF_YEAR, 1);
        String startDate = DateUtil.yyyySmp.format(calendar3.getTime())+ "0101000000";
        String endDate = DateUtil.yyyySmp.format(calendar3.getTime())+ "1231235959";
        Date dateBef = null;
        Date dateNow = null;
        try {
            dateBef = getDateTime(startDate);
            dateNow = getDateTime(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getHrChart(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)), 3,calendar3);
        getHrHistory(Integer.parseInt(String.valueOf(dateBef.getTime() / 1000)),
                Integer.parseInt(String.valueOf(dateNow.getTime() / 1000)));
    }

    /**
     * Parses "yyyyMMddHHmmss" in the device's default time zone with a new formatter each call, so
     * it holds no shared formatter state; input that does not match throws ParseException.
     */
    public static Date getDateTime(String str) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(str);
    }

    /**
     * Clears all three score labels, then highlights one by average: above 100 is high, 60 to 100
     * normal, below 60 low, so 100 is normal, 101 high and 59 low; 0 highlights none.
     */
    private void setScoreShow(int ave) {
        scoreHighTv.setBackground(null);
        scoreHighTv.setTextColor(Color.BLACK);
        scoreNormalTv.setBackground(null);
        scoreNormalTv.setTextColor(Color.BLACK);
        scoreLowTv.setBackground(null);
        scoreLowTv.setTextColor(Color.BLACK);
        if (ave == 0) {
            return;
        }
        if (ave > 100) {
            scoreHighTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_hr_score_high));
            scoreHighTv.setTextColor(Color.WHITE);
        } else if (ave >= 60) {
            scoreNormalTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_hr_score_normal));
            scoreNormalTv.setTextColor(Color.WHITE);
        } else {
            scoreLowTv.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_history_hr_score_low));
            scoreLowTv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Builds 49 invisible zero points for x 0 to 48, each carrying its axis label, so the day
     * chart always spans the full day whatever data exists.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            for (int i = 0; i <= 48; i++) {
                // The last point closes the day at "23:59" or "11:59 pm"; the 24-hour setting is
                // read only when the set is first built, since the result is cached.
                if (i == 48) {
                    list.add(new Entry(i, 0f, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ?
                            "23:59" : "11:59 pm"));
                }else {
                    list.add(new Entry(i, 0f, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ?
                            StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0) : DateUtil.convertTo12(i / 2, i % 2 == 1 ? 30 : 0)));
                }
            }
            dayInvisibleDataSet = new LineDataSet(list, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Seven invisible points whose data holds the localized weekday names, Sunday at x 0, matching
     * the week loaders' positions.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            list.add(new Entry(0, 0f, getString(R.string.text_sunday_abbr)));
            list.add(new Entry(1, 0f, getString(R.string.text_monday_abbr)));
            list.add(new Entry(2, 0f, getString(R.string.text_tuesday_abbr)));
            list.add(new Entry(3, 0f, getString(R.string.text_wednesday_abbr)));
            list.add(new Entry(4, 0f, getString(R.string.text_thursday_abbr)));
            list.add(new Entry(5, 0f, getString(R.string.text_friday_abbr)));
            list.add(new Entry(6, 0f, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(list, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Builds one invisible point per day of the month with its month-day label; it advances the
     * caller's calendar by `size` days as a side effect.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int size) {
        ArrayList<Entry> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(new Entry(i, 0f, DateUtil.MMddSmp.format(calendar.getTime())));
            calendar.add(Calendar.DATE, 1);
        }
        LineDataSet lineDataSet = new LineDataSet(list, "");
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setVisible(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setHighlightEnabled(false);
        return lineDataSet;
    }

    /**
     * Twelve invisible points labelled "01" to "12" for the year chart.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                list.add(new Entry(i, 0f, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(list, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Sets up the chart once: marker, selection handling, and axes whose label formatters read
     * labels from the invisible dataset at index 0.
     */
    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setScaleEnabled(false);
        hrLineChart.setDragEnabled(true);
        hrLineChart.setTouchEnabled(true);
        hrLineChart.getLegend().setEnabled(false);

        ChartHrMarkerView mv = new ChartHrMarkerView(getContext());
        mv.setChartView(hrLineChart); // For bounds control
        hrLineChart.setMarker(mv); // Set the marker to the chart
        hrLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Shows the tapped point's value, truncated to an int, in the last-measure field.
                lastMeasureTv.setText(String.valueOf((int) (e.getY())));
                if (mode != 0) {
                    // In non-day modes the tapped x position is used to look up the rows recorded
                    // for that day.
                    List<HealthHistoryItemBean> list = dayItemMap.get((int) e.getX());
                    if (localOrCloud != 2) {
                        if (list != null) {
                            hrRecyclerView.setVisibility(View.VISIBLE);
                            Collections.sort(list);
                            hrItemAdapter.setList(list);
                            hrItemAdapter.notifyDataSetChanged();
                            // The date shown is characters 5 to 9 of the row's "yyyy-MM-dd HH:mm"
                            // time, i.e. the "MM-dd" part.
                            if (mode == 1 || mode == 2) {
                                chartDateTv.setText(list.get(0).getTime().substring(5, 10));
                            }
                        }
                    } else if (mode < 3) {
                        // Finds the row whose count field equals the tapped x; if none matches,
                        // row 0 is used.
                        int targetPosition = 0;
                        for (int position = 0; position < list.size(); position++) {
                            if (list.get(position).getCount() == e.getX()) {
                                targetPosition = position;
                                break;
                            }
                        }
                        String startDate = list.get(targetPosition).getTime().substring(0, 10) + "000000";
                        String endDate = list.get(targetPosition).getTime().substring(0, 10) + "235959";
                        Date dateBef = null;
                        Date dateNow = null;
                        try {
                            dateBef = getDateTime(startDate.replace("-", ""));
                            dateNow = getDateTime(endDate.replace("-", ""));
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        // Year mode stops here, so only week and month show the tapped day's date.
                        if (mode != 1 && mode != 2) {
                            return;
                        }
                        chartDateTv.setText(list.get(targetPosition).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                chartDateTv.setText("");
                if (mode != 0) {
                    if (localOrCloud != 2) {
                        hrRecyclerView.setVisibility(View.GONE);
                    }else {
                        AllhrRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10);
        // Writes the field directly, so the axis starts at 0 without marking a custom minimum.
        xAxis.mAxisMinimum = 0f;
        // Forcing exactly five labels over the day range 0–48 places them at 0, 12, 24, 36 and 48,
        // which are the only values the day formatter labels.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(dayValueFormatter);

        YAxis rightAxis = hrLineChart.getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        // Heart rate is drawn on the right axis, starting at 0; both datasets depend on it, so the
        // invisible zero points share the scale.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.text_light));
        rightAxis.setDrawAxisLine(false);
        YAxis leftAxis = hrLineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

    }

    /**
     * Styling for the visible line; highlights draw only a vertical line, in red.
     */
    private LineDataSet getDataSet(ArrayList<Entry> entryList) {
        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(Color.RED);
        dataSet.setCircleHoleColor(Color.RED);
        dataSet.setLineWidth(2f);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(Color.parseColor("#FF8B8B"));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(2f);
        dataSet.setHighLightColor(Color.RED);
        return dataSet;
    }

    /**
     * The invisible set must be first: the formatters and label lookups read
     * `getDataSets().get(0)`.
     */
    private LineData getLineData(LineDataSet invisibleDataSet, LineDataSet lineDataSet) {
        LineData data = new LineData(Arrays.asList(invisibleDataSet, lineDataSet));
        data.setDrawValues(false);
        return data;
    }

    /**
     * Labels only x values that are multiples of 12 and inside the label set, e.g. 24 gives the
     * label stored at index 24, which is "12:00" in 24-hour mode; other values get an empty label.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            } else {
                if (value % 12 == 0 && value < hrLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    return (String) hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }
            }
        }
    };

    /**
     * Labels any x that falls inside the invisible set by index; it serves the week, month and
     * year charts, whose label sets differ.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            } else {
                // The (int) cast truncates, so a forced label at 2.5 shows the label of index 2.
                LineDataSet dataSet = (LineDataSet) hrLineChart.getLineData().getDataSets().get(0);
                if ((int) value < dataSet.getEntryCount()) {
                    return (String) dataSet.getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }
            }
        }
    };

    /**
     * Configures the axis for the current mode and starts the matching loader; a null calendar
     * means the period containing now.
     */
    private void setChartModeAndUpdate(Calendar calendar0) {
        if (calendar0 == null) {
            calendar0 = Calendar.getInstance();
        }
        XAxis xAxis = hrLineChart.getXAxis();
        // The shadow layout is hidden first and shown again only in day mode.
        hr_shadowlayout.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                selectHintTv.setText(R.string.text_last_measure);
                measureListLl.setVisibility(View.VISIBLE);
                hr_shadowlayout.setVisibility(View.VISIBLE);

                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);

                if (localOrCloud != 2) {
                    updateDayData();
                } else {
                    getDayDate(calendar0);
                }
                break;
            case 1:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                selectHintTv.setText(R.string.avg_hr);
                measureListLl.setVisibility(View.VISIBLE);
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);

                if (localOrCloud != 2) {
                    updateWeekData(calendar0);
                } else {
                    // On the server path the measurement block is hidden for week and month; the
                    // second list from the history request takes its place.
                    measureListLl.setVisibility(View.GONE);
                    getWeekDate(calendar0);
                }
                break;
            case 2:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                selectHintTv.setText(R.string.avg_hr);
                measureListLl.setVisibility(View.VISIBLE);

                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud != 2) {
                    updateMonthData(calendar0);
                } else {
                    measureListLl.setVisibility(View.GONE);
                    getMonthDate(calendar0);
                }
                break;
            case 3:
                dayChartExplanationTv.setVisibility(View.INVISIBLE);
                selectHintTv.setText(R.string.avg_hr);
                measureListLl.setVisibility(View.GONE);

                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud != 2) {
                    updateYearData(calendar0);
                } else {
                    getYearDate(calendar0);
                }
                break;
        }


    }

    /**
     * Applies a period chosen on a calendar screen: missing extras default to 1, and the first
     * index below 1, checked in day, week, month, year order, picks the mode and the offset from
     * today.
     */
    public void onCalendarSelect(Intent intent) {
        int positionDay = intent.getIntExtra("dayIndex", 1);
        int positionWeak = intent.getIntExtra("weekIndex", 1);
        int positionMonth = intent.getIntExtra("monthIndex", 1);
        int positionYear = intent.getIntExtra("yearIndex", 1);

        Calendar calendar = Calendar.getInstance();
        if (positionDay < 1) {
            mode = 0;
            selectDate = DateUtil.getTheDayAfter(new Date(), positionDay);
        } else if (positionWeak < 1) {
            mode = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), positionWeak);
        } else if (positionMonth < 1) {
            mode = 2;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), positionMonth);
        } else if (positionYear < 1) {
            mode = 3;
            calendar.add(Calendar.YEAR, positionYear);
            selectDate = calendar.getTime();
        }
        ((RadioButton) (indicatorRg.getChildAt(mode))).setChecked(true);
        // When no index is below 1, mode and `selectDate` keep their old values and the current
        // view is reloaded; the radio child picked relies on the group's children being in mode
        // order.
        calendar.setTime(selectDate);
        setChartModeAndUpdate(calendar);

    }

    public int getMode() {
        return mode;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_of_hr_mt;
    }

    @Override
    public void onDestroy() {
        // Matches the register in `init`, so no sync events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread, since it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        // Only successful syncs of type 1 trigger a reload, and only when the shown period
        // includes now, since a sync cannot change past periods shown.
        if (event.isSuccess()) {
            if (event.getType() == 1) {
                Calendar calendar = Calendar.getInstance();

                switch (mode) {
                    case 0:
                        String data = DateUtil.yyyy_MM_dd.format(selectDate);
                        String todayDate = DateUtil.yyyy_MM_dd.format(new Date());
                        if (data.equals(todayDate)) {
                            if (localOrCloud != 2) {
                                updateDayData();
                            } else {
                                calendar.setTime(selectDate);
                                getDayDate(calendar);
                            }
                        }
                        break;
                    case 1:
                        //本周
                        calendar.setTime(selectDate);
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
                            if (localOrCloud != 2) {
                                updateWeekData(calendar);
                            }else {
                                getWeekDate(calendar);
                            }
                        }
                        break;
                    case 2:
                        calendar.setTime(selectDate);
                        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
                            if (localOrCloud != 2) {
                                updateMonthData(calendar);
                            }else {
                                getMonthDate(calendar);
                            }
                        }
                        break;
                    case 3:
                        calendar.setTime(selectDate);
                        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                            if (localOrCloud != 2) {
                                updateYearData(calendar);
                            }else {
                                getYearDate(calendar);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Requests up to 100 history records for the range and routes them by the mode at the time of
     * the response, not at the time of the request.
     */
    private void getHrHistory(int start_time, int end_time) {
        mTipDialog.show();
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("authcode", authCode);
        pubMap.put("device_mac",mac);
        pubMap.put("start_time",String.valueOf(start_time));
        pubMap.put("end_time",String.valueOf(end_time));
        pubMap.put("limit",String.valueOf(100));
        // The signature is computed over all entries already in the map, so it must be added last;
        // any parameter added after this line would not be covered by it.
        pubMap.put("sign", SignUtils.getSign(pubMap, true));

        // The dialog is dismissed on both success and error; a null body leaves the current lists
        // unchanged.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthHrGetHistory(pubMap), (HeartrateHistoryBean heartrateHistoryBean) -> {
            mTipDialog.dismiss();
            if (heartrateHistoryBean == null) return;
            if (mode == 0) {
                dayHistoryList(heartrateHistoryBean);
            } else {
                modeHistoryList(heartrateHistoryBean);
            }
        }, (Throwable t) -> {
            mTipDialog.dismiss();
            Log.e("dayHistory", "====" + t.toString());
        });
    }

    // group_type: 1 groups by day, 2 by week or month, 3 by year
    private void getHrChart(int start_time, int end_time,int group_type,Calendar calendar) {
        // The history header stays hidden until a chart result for the new range arrives and the
        // drawers show it again.
        mTipDialog.show();
        networkHistoryRl.setVisibility(View.GONE);
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("authcode", authCode);
        pubMap.put("device_mac",mac);
        pubMap.put("start_time",String.valueOf(start_time));
        pubMap.put("end_time",String.valueOf(end_time));
        pubMap.put("group_type",String.valueOf(group_type));
        pubMap.put("sign", SignUtils.getSign(pubMap, true));

        // `group_type` 2 covers both week and month, so the current `mode` picks between the two
        // drawers; the calendar passed through is the one the range was built from.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthHrGetChart(pubMap), (HeartrateChartBean heartrateChartBean) -> {
            mTipDialog.dismiss();
            if (heartrateChartBean != null) {
                if (group_type == 1) {
                    getNetWorkDayData(heartrateChartBean);
                } else if (group_type == 2) {
                    if (mode == 1) {
                        getNetWorkWeekData(heartrateChartBean, calendar);
                    } else if (mode == 2) {
                        getNetWorkMonthData(heartrateChartBean, calendar);
                    }
                } else if (group_type == 3) {
                    getNetWorkYearData(heartrateChartBean, calendar);
                }
            }
        }, (Throwable t) -> {
        });
    }

    private void getHrGeneral(int start_time, int end_time) {
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("authcode", authCode);
        pubMap.put("device_mac",mac);
        pubMap.put("start_time",String.valueOf(start_time));
        pubMap.put("end_time",String.valueOf(end_time));
        pubMap.put("sign", SignUtils.getSign(pubMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthHrGetGeneral(pubMap), (HeartrateGeneralBean heartrateGeneralBean) -> {
        }, (Throwable t) -> {
        });
    }

    /**
     * Fetches the user's devices with empty MAC and model filters, keeps those with a non-empty
     * name, and then builds the picker view.
     */
    private void getDeviceList() {
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String mac = deviceBean != null ? deviceBean.getMac() : "";
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("authcode", authCode);
        pubMap.put("mac", "");
        pubMap.put("model", "");
        pubMap.put("sign", SignUtils.getSign(pubMap, true));

        if (mTipDialog != null && !mTipDialog.isShowing())
            mTipDialog.show();
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(pubMap), (List<DeviceListBean> beans) -> {
            if (mTipDialog != null && mTipDialog.isShowing())
                mTipDialog.dismiss();
            if (beans != null) {
                for (int i = 0; i < beans.size(); i++) {
                    if (!beans.get(i).getName().equals("")){
                        deviceListBeans.add(beans.get(i));
                    }
                }

                // The picker is inflated only after a successful response, and until then the data
                // source row click does nothing.
                ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
                initRingAndTypeView();
            }
        }, (Throwable t) -> {
            if (mTipDialog != null && mTipDialog.isShowing())
                mTipDialog.dismiss();
            Log.e("getDevice", "=====" + t.toString());
        });
    }

    /**
     * Wires the wheel colors and buttons; confirm copies the chosen device into `deviceBean`,
     * saves it as DEVICE_INFO and reloads.
     */
    private void initRingAndTypeView() {
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(Color.TRANSPARENT);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_6));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {

            if (deviceBean != null && deviceListBeans.size() > 0) {
                deviceBean.setMac(deviceListBeans.get(dataMode).getMac());
                deviceBean.setName(deviceListBeans.get(dataMode).getName());
            }
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            // The reload reads the MAC from `deviceBean`, which is already updated, so the order
            // relative to the `deviceMac` update below does not affect the network requests.
            Calendar selected = Calendar.getInstance();
            selected.setTime(selectDate);
            setChartModeAndUpdate(selected);
            if (deviceBean != null) {
                deviceNameTv.setText(deviceBean.getName());
                deviceMac = deviceBean.getMac();
            }
            bottomSheetDialog.dismiss();
        });

        // Names are appended in the same order as `deviceListBeans`, so a wheel index selects the
        // matching device.
        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }
    }
}
