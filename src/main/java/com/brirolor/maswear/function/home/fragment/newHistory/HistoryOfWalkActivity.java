/*
 * Shows the walking of one day, the extra "dayDate" ("yyyy-MM-dd", today when missing): the step
 * total against the step target, the day's distance and calories, the statistics row (steps,
 * average steps per active hour, distance, calories), two hourly bar charts in a pager (steps and
 * calories, switched by the indicator; the extra "dayBarChart" picks the page shown first) and the
 * hourly rows. In local mode the day comes from the stored StepDataBean of the saved watch; when
 * the storage type is 2 it comes from the server's step history of that day, whose rows fold out
 * under the date row.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.DoingsStepAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.HistoryNetWorkStepAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.StepHistoryBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.TextFollowingProgressBar;
import com.ys.module.view.ListViewForScrollView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryOfWalkActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.sport_statistics_total_step_tv)
    TextView totalStepTv;
    @BindView(R.id.sport_statistics_aver_pace_tv)
    TextView averPaceTv;
    @BindView(R.id.sport_statistics_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.sport_statistics_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.target_number_walk_tv)
    TextView targetNumWalkTv;
    @BindView(R.id.step_number_tv)
    TextView stepNumberTv;
    @BindView(R.id.target_walk_tv)
    TextView targetWalkTv;
    @BindView(R.id.step_progressbar_ll)
    LinearLayout stepProgressBarll;
    @BindView(R.id.target_walk_progress)
    TextFollowingProgressBar targetProgress;
    @BindView(R.id.burned_kcal_tv)
    TextView burnedKcalTv;
    @BindView(R.id.sport_statistics_total_run_ll)
    LinearLayout sportStatisticeTotalRunLL;
    @BindView(R.id.sport_statistics_vp)
    ViewPager viewPager;
    @BindView(R.id.sport_statistics_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.ble_device_name_tv)
    TextView bleDeviceNameTv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.history_step_list_view)
    ListViewForScrollView stepListView;
    @BindView(R.id.history_day_view)
    ListViewForScrollView historyDayView;
    @BindView(R.id.walk_hour_list_ll)
    LinearLayout walkHourListLL;
    @BindView(R.id.network_history_rl)
    RelativeLayout networkHistoryRl;
    @BindView(R.id.date_history_rl)
    RelativeLayout dateHistoryRl;
    @BindView(R.id.date_history_tv)
    TextView dateHistoryTv;
    @BindView(R.id.arrow_history_up_img)
    ImageView arrowHistoryUpImg;
    @BindView(R.id.step_data_source_rl)
    RelativeLayout stepDataSourceRl;

    /**
     * Day shown, yyyy-MM-dd; it is the title, the key of the local query and, once parsed, the
     * start of the server request.
     */
    private String dayDate;
    /**
     * 2 reads the day from the server, anything else from the local database.
     */
    private int localOrCloud = 0;
    /**
     * MAC of the saved watch, used both in the local query and as device_mac for the server; stays
     * empty when no DEVICE_INFO is saved.
     */
    private String deviceMac = "";
    /**
     * Hourly steps (page 0) and hourly calories (page 1).
     */
    private final List<BarChart> pageCharts = new ArrayList<>();
    /**
     * Hour rows go to localAdapter in local mode and to netWorkAdapter, under the date row, in
     * server mode; showDay picks one by localOrCloud.
     */
    private DoingsStepAdapter localAdapter;
    private HistoryNetWorkStepAdapter netWorkAdapter;
    /**
     * Whether the server rows under the date row are folded out.
     */
    private boolean isExpand = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_walk;
    }

    @Override
    protected void init() {
        dayDate = getIntent().getStringExtra("dayDate");
        if (TextUtils.isEmpty(dayDate)) {
            dayDate = DateUtil.yyyy_MM_dd.format(new Date());
        }
        tbTitle.setTitle(dayDate, ContextCompat.getColor(this, R.color.title_textColor_light));
        tbTitle.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // Read once here; showDay's choice of adapter and init's choice of source both rest on
        // this value.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            bleDeviceNameTv.setText(deviceBean.getName());
        }
        // Shows the target as read now; showDay reads it again for the progress bar.
        targetNumWalkTv.setText(String.valueOf(getStepTarget()));

        initPager(getIntent().getIntExtra("dayBarChart", 0));

        localAdapter = new DoingsStepAdapter(this);
        stepListView.setAdapter(localAdapter);
        netWorkAdapter = new HistoryNetWorkStepAdapter(this);
        historyDayView.setAdapter(netWorkAdapter);
        dateHistoryTv.setText(dayDate);
        // isExpand starts true with the rows visible, so the first tap folds them; the arrow sits
        // at 0 degrees when open and at 180 when folded.
        dateHistoryRl.setOnClickListener(v -> {
            isExpand = !isExpand;
            arrowHistoryUpImg.setRotation(isExpand ? 0 : 180);
            historyDayView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        });

        if (localOrCloud != 2) {
            networkHistoryRl.setVisibility(View.GONE);
            loadLocalDay();
        } else {
            // In server mode the local list is hidden and the day is first drawn from an empty
            // list, zeros and flat charts, so the screen is filled while the request runs and
            // stays that way if it fails.
            stepListView.setVisibility(View.GONE);
            showDay(new ArrayList<>());
            getStepHistory();
        }
    }

    private int getStepTarget() {
        // Read again on every call, so the progress bar uses the target saved at the time showDay
        // runs.
        return (int) SpUtils.getData("step_target", 5000);
    }

    /**
     * Two bar charts of 24 hours, one per page; the radio buttons and the pages follow each other.
     */
    private void initPager(int page) {
        // Two pages only; showDay fills page 0 with hourly steps and page 1 with hourly calories,
        // addressing them by these indices.
        for (int i = 0; i < 2; i++) {
            BarChart chart = new BarChart(this);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            // Unlike the twelve-month chart, these charts ignore touch, so no bar can be selected.
            chart.setTouchEnabled(false);
            chart.setNoDataText(getString(R.string.no_step_data));
            chart.getAxisLeft().setEnabled(false);
            chart.getAxisRight().setAxisMinimum(0f);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setLabelCount(5, true);
            pageCharts.add(chart);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCharts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same chart object is both the page view and the key returned, which
                // isViewFromObject compares by identity; destroyItem only detaches it, so the
                // chart and its data survive a page leaving the pager.
                container.addView(pageCharts.get(position));
                return pageCharts.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) indicatorRg.getChildAt(position)).setChecked(true);
            }
        });
        // The checked button is turned into a page by its index in the group, so the group's
        // children must be the radio buttons in page order.
        indicatorRg.setOnCheckedChangeListener((group, checkedId) ->
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId))));
        // Clamps the requested page into 0..1, e.g. a dayBarChart of 5 opens page 1 and -1 opens
        // page 0; checking the button already moves the pager through the listener, and
        // setCurrentItem sets the page again directly.
        page = Math.max(0, Math.min(page, pageCharts.size() - 1));
        ((RadioButton) indicatorRg.getChildAt(page)).setChecked(true);
        viewPager.setCurrentItem(page);
    }

    private void loadLocalDay() {
        // Looks up the one stored day for the logged-in user, the date and the watch; with no row,
        // or a row without hours, the day is drawn from an empty list and shows zeros.
        StepDataBean bean = DataManagerFactory.getInstance().getStepManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), dayDate, deviceMac);
        List<StepHourData> hours = new ArrayList<>();
        if (bean != null && bean.getHourData() != null) {
            hours.addAll(bean.getHourData());
        }
        showDay(hours);
    }

    /**
     * Fills the figures, charts and rows from the day's hourly entries.
     */
    private void showDay(List<StepHourData> hours) {
        int step = 0;
        int distance = 0;
        int calorie = 0;
        int activeHours = 0;
        float[] hourSteps = new float[24];
        float[] hourCalories = new float[24];
        List<StepHourData> rows = new ArrayList<>();
        // Every entry counts toward the day totals, but only entries whose hour lies in 0..23
        // reach the charts; entries sharing an hour are added into the same bar.
        for (StepHourData hour : hours) {
            step += hour.getStep();
            distance += hour.getDistance();
            calorie += hour.getCalorie();
            if (hour.getTime() >= 0 && hour.getTime() < 24) {
                hourSteps[hour.getTime()] += hour.getStep();
                // Chart calories are divided by 1000 per hour, the same scale as the calorie
                // totals shown with two decimals.
                hourCalories[hour.getTime()] += hour.getCalorie() / 1000f;
            }
            if (hour.getStep() > 0) {
                // Rows keep only entries with steps, in the order received.
                rows.add(hour);
            }
        }
        // Active hours are counted from the chart slots, so several server records in one hour
        // count once and entries outside 0..23 never count.
        for (float hourStep : hourSteps) {
            if (hourStep > 0) {
                activeHours++;
            }
        }
        stepNumberTv.setText(String.valueOf(step));
        distanceTv.setText(StringUtils.formatStr("%.2f", distance / 1000.0));
        burnedKcalTv.setText(StringUtils.formatStr("%.2f", calorie / 1000.0));
        targetProgress.setMax(100);
        // Percent of the target capped at 100, e.g. 2500 steps against 5000 gives 50; a target of
        // 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE and the cap into 100,
        // or NaN with 0 steps, which the cast turns into 0.
        targetProgress.setProgress(Math.min(100, (int) (step * 100.0f / getStepTarget())));
        totalStepTv.setText(String.valueOf(step));
        // Integer steps per active hour, e.g. 6000 steps in 4 hours gives 1500; 0 when no hour has
        // steps.
        averPaceTv.setText(String.valueOf(activeHours == 0 ? 0 : step / activeHours));
        totalDistanceTv.setText(StringUtils.formatStr("%.2f", distance / 1000.0));
        totalBurnedTv.setText(StringUtils.formatStr("%.2f", calorie / 1000.0));
        setChart(pageCharts.get(0), hourSteps, ContextCompat.getColor(this, R.color.walk_step_bar));
        setChart(pageCharts.get(1), hourCalories, ContextCompat.getColor(this, R.color.walk_calorie_bar));
        // The hour list block is hidden when no entry has steps.
        walkHourListLL.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        if (localOrCloud != 2) {
            localAdapter.updateData(rows);
        } else {
            netWorkAdapter.updateData(rows);
        }
    }

    private void setChart(BarChart chart, float[] values, int color) {
        List<BarEntry> entries = new ArrayList<>();
        // Always 24 bars with x from 0 to 23, the hour of day, zero bars included.
        for (int i = 0; i < values.length; i++) {
            entries.add(new BarEntry(i, values[i]));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setDrawValues(false);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * The server's step records of the day; each record counts in the hour of its insertTime.
     */
    private void getStepHistory() {
        long start;
        try {
            // Local midnight of dayDate in Unix seconds; an unparseable date returns before any
            // request, leaving the empty day drawn in init.
            start = DateUtil.yyyy_MM_dd.parse(dayDate).getTime() / 1000;
        } catch (ParseException e) {
            return;
        }
        // End is 86399 seconds after the start, the last second before the next midnight on a day
        // of 24 hours.
        long end = start + 24 * 3600 - 1;
        dialog.show("");
        Map<String, String> stringMap = Constants.getPubQueryMap();
        stringMap.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        stringMap.put("device_mac", deviceMac);
        stringMap.put("start_time", String.valueOf(start));
        stringMap.put("end_time", String.valueOf(end));
        stringMap.put("sign", SignUtils.getSign(stringMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetHistory(stringMap), result -> {
            dialog.dismiss();
            List<StepHourData> hours = new ArrayList<>();
            if (result != null && result.getData() != null) {
                Calendar calendar = Calendar.getInstance();
                for (StepHistoryBean.DataBean data : result.getData()) {
                    // insertTime is in seconds; multiplying by a long gives milliseconds without
                    // int overflow, and the hour is then taken in the device's time zone.
                    calendar.setTimeInMillis(data.getInsertTime() * 1000L);
                    // One entry per record, built from the record's hour, calories, truncated
                    // distance and steps, so showDay handles server records the same way as stored
                    // hourly entries.
                    hours.add(new StepHourData(calendar.get(Calendar.HOUR_OF_DAY), data.getCalorie(),
                            (int) Float.parseFloat(data.getDistance()), data.getStep()));
                }
            }
            showDay(hours);
        }, e -> dialog.dismiss());
    }
}
