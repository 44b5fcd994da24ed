/*
 * Sums up the walking of the last twelve months (this month and the eleven before): the totals of
 * steps, average steps per walking day, distance and calories; a bar chart of one month's days,
 * moved a month at a time by the arrows, whose tapped bar shows its date and steps; and the months
 * with steps as fold-out groups whose day rows open HistoryOfWalkActivity. In local mode the days
 * come from the stored StepDataBean rows of the saved watch; when the storage type is 2 they come
 * from one server step chart of the range grouped by day.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.HistoryTotalGroupAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.StepChartBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.HistoryData2Utils;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;
import com.brirolor.maswear.viewModule.history.HistoryTotalDateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOfTotalWalkActivity extends BaseActivity {
    /**
     * Length of the range in months, counting the current one; it bounds monthIndex, the month
     * loop in showData and the start date computed in init.
     */
    private static final int MONTH_COUNT = 12;

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.sport_statistics_chart_date_tv)
    TextView sportChartDateTv;
    @BindView(R.id.chart_date_tv)
    TextView chartDateTv;
    @BindView(R.id.walk_statistics_chart_date_tv)
    TextView walkChartDateTv;
    @BindView(R.id.sport_statistics_chart_bar_chart)
    BarChart sportBarChart;
    @BindView(R.id.sport_statistics_chart_left_date_iv)
    ImageView totalLeftImg;
    @BindView(R.id.sport_statistics_chart_right_date_iv)
    ImageView totalRightImg;
    @BindView(R.id.ble_device_name_tv)
    TextView bleDeviceNameTv;
    @BindView(R.id.sport_statistics_total_step_tv)
    TextView totalStepTv;
    @BindView(R.id.sport_statistics_aver_pace_tv)
    TextView averPaceTv;
    @BindView(R.id.sport_statistics_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.sport_statistics_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.History_step_month_List)
    ExpandableListView stepMonthList;
    @BindView(R.id.history_total_recyclerView)
    RecyclerView totalRecycler;
    @BindView(R.id.stop_data)
    TextView stopData;
    @BindView(R.id.data_source_rl)
    RelativeLayout dataSourceRl;

    /**
     * Steps of each day of the range ("yyyy-MM-dd"), for days with a row or a chart entry.
     */
    private final Map<String, Integer> daySteps = new HashMap<>();
    /**
     * Months back from the current one of the month drawn in the chart, 0 to MONTH_COUNT - 1.
     */
    private int monthIndex = 0;
    /**
     * Day strings of the month now in the chart, in getMonthDays order; bar i is day i, and both
     * the axis formatter and the tap listener turn an x value back into a day through this list,
     * so showChart replaces it together with the chart data.
     */
    private List<String> chartDays = new ArrayList<>();
    private HistoryTotalGroupAdapter groupAdapter;
    /**
     * MAC of the saved watch, sent as device_mac in the server request.
     */
    private String deviceMac = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_total_walk;
    }

    @Override
    protected void init() {
        tbTitle.setTitle(R.string.walk_total_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        tbTitle.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // Without saved device info deviceMac stays empty and the name label is left as it is.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            bleDeviceNameTv.setText(deviceBean.getName());
        }
        // The month groups are shown by the recycler; the older expandable list stays hidden.
        stepMonthList.setVisibility(View.GONE);
        groupAdapter = new HistoryTotalGroupAdapter(R.layout.item_history_fold_group);
        totalRecycler.setLayoutManager(new LinearLayoutManager(this));
        totalRecycler.setAdapter(groupAdapter);
        initChart();
        // The left arrow steps back in time: monthIndex counts months before the current one, so
        // it stops at MONTH_COUNT - 1, the oldest month of the range, while the right arrow stops
        // at 0, the current month.
        totalLeftImg.setOnClickListener(v -> {
            if (monthIndex < MONTH_COUNT - 1) {
                monthIndex++;
                showChart();
            }
        });
        totalRightImg.setOnClickListener(v -> {
            if (monthIndex > 0) {
                monthIndex--;
                showChart();
            }
        });

        // Start of the range is the first day, at midnight, of the month eleven months back, the
        // same month getMonthDays(MONTH_COUNT - 1) yields; with the end at now, the range spans
        // the twelve months that showData walks.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -(MONTH_COUNT - 1));
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        String startDate = DateUtil.yyyy_MM_dd.format(start.getTime());
        String endDate = DateUtil.yyyy_MM_dd.format(new Date());
        // Any type other than 2 reads the local database with day strings; type 2 asks the server
        // with the same bounds in Unix seconds.
        if (AppConfig.getInstance().getDataStorageType().getType() != 2) {
            loadLocal(startDate, endDate);
        } else {
            getStepChart(start.getTimeInMillis() / 1000, System.currentTimeMillis() / 1000);
        }
    }

    private void initChart() {
        sportBarChart.getDescription().setEnabled(false);
        sportBarChart.getLegend().setEnabled(false);
        sportBarChart.setNoDataText(getString(R.string.no_step_data));
        sportBarChart.setDragEnabled(false);
        sportBarChart.setScaleEnabled(false);
        sportBarChart.getAxisLeft().setEnabled(false);
        sportBarChart.getAxisRight().setAxisMinimum(0f);
        XAxis xAxis = sportBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Five labels are forced at even spacing, so their x values can fall between bars; the
        // formatter truncates them to a bar index and returns an empty label for values outside
        // the list.
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // Drops the year and swaps the dashes, so a yyyy-MM-dd day is shown as MM/dd.
                return i >= 0 && i < chartDays.size() ? chartDays.get(i).substring(5).replace("-", "/") : "";
            }
        });
        sportBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's x is its index in chartDays, as set in showChart, and its y is the
                // day's steps, shown as a whole number.
                int i = (int) e.getX();
                if (i >= 0 && i < chartDays.size()) {
                    chartDateTv.setText(chartDays.get(i));
                    walkChartDateTv.setText(String.valueOf((int) e.getY()));
                }
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection empties both labels, as showChart also does whenever a
                // month is drawn.
                chartDateTv.setText("");
                walkChartDateTv.setText("");
            }
        });
    }

    /**
     * Fills daySteps with one total per stored day and sums distance and calories over every
     * hourly entry of every day in the range; a day whose hour list is null still adds its steps
     * to the map but nothing to the totals.
     */
    private void loadLocal(String startDate, String endDate) {
        int distance = 0;
        int calorie = 0;
        for (StepDataBean bean : HistoryData2Utils.queryStepDays(startDate, endDate)) {
            // A later row with the same date replaces the earlier step value in the map.
            daySteps.put(bean.getDate(), HistoryData2Utils.getDayStep(bean));
            if (bean.getHourData() != null) {
                for (StepHourData hourData : bean.getHourData()) {
                    distance += hourData.getDistance();
                    calorie += hourData.getCalorie();
                }
            }
        }
        showData(distance, calorie);
    }

    /**
     * One server chart of the range, grouped by day (group_type 2); its totals come with it.
     */
    private void getStepChart(long start, long end) {
        dialog.show("");
        Map<String, String> stringMap = Constants.getPubQueryMap();
        stringMap.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        stringMap.put("device_mac", deviceMac);
        stringMap.put("start_time", String.valueOf(start));
        stringMap.put("end_time", String.valueOf(end));
        stringMap.put("group_type", "2");
        // The sign is computed from the map as it stands at this point, so it is added after every
        // other parameter.
        stringMap.put("sign", SignUtils.getSign(stringMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthStepGetChart(stringMap), result -> {
            dialog.dismiss();
            int distance = 0;
            int calorie = 0;
            // A null result or chart leaves daySteps as it was and shows zero distance and
            // calories; otherwise the server's general block supplies the totals instead of a sum
            // over days, and its distance string is parsed as a float and truncated.
            if (result != null && result.getChart() != null) {
                for (StepChartBean.ChartBean chartBean : result.getChart()) {
                    // Each chart entry's categories string is the day key, so it must match the
                    // yyyy-MM-dd strings of getMonthDays for that day to appear; step totals
                    // arrive as strings and are truncated, e.g. "8421.0" becomes 8421.
                    daySteps.put(chartBean.getCategories(), (int) Float.parseFloat(chartBean.getStepTotal()));
                }
                if (result.getGeneral() != null) {
                    distance = (int) Float.parseFloat(result.getGeneral().getDistanceTotal());
                    calorie = result.getGeneral().getCalorieTotal();
                }
            }
            showData(distance, calorie);
        }, e -> {
            dialog.dismiss();
            // On failure the screen is still drawn, from whatever daySteps holds, with zero
            // distance and calories.
            showData(0, 0);
        });
    }

    /**
     * Totals, month groups (newest first, days with steps only) and the chart, from daySteps.
     */
    private void showData(int distance, int calorie) {
        int step = 0;
        int walkDays = 0;
        List<HistoryTotalDateBean> months = new ArrayList<>();
        // i runs from the current month back to the oldest, so the groups come out newest first.
        for (int i = 0; i < MONTH_COUNT; i++) {
            List<HistoryStepDataBean> days = new ArrayList<>();
            List<String> monthDays = getMonthDays(i);
            // Each month's days are read from the end of getMonthDays's list, reversing its order
            // within the group.
            for (int d = monthDays.size() - 1; d >= 0; d--) {
                Integer dayStep = daySteps.get(monthDays.get(d));
                // Only days with more than zero steps become rows and count as walking days, so a
                // stored day of 0 steps neither lowers the average nor adds a row.
                if (dayStep != null && dayStep > 0) {
                    days.add(new HistoryStepDataBean(monthDays.get(d), dayStep));
                    step += dayStep;
                    walkDays++;
                }
            }
            if (!days.isEmpty()) {
                months.add(new HistoryTotalDateBean(monthDays.get(0).substring(0, 7), days));
            }
        }
        totalStepTv.setText(String.valueOf(step));
        // Integer average over walking days only, e.g. 30000 steps on 4 days shows 7500; with no
        // walking days it shows 0 instead of dividing by zero.
        averPaceTv.setText(String.valueOf(walkDays == 0 ? 0 : step / walkDays));
        // Distance and calories are both divided by 1000 and shown with two decimals, e.g. a
        // distance of 12340 shows 12.34.
        totalDistanceTv.setText(StringUtils.formatStr("%.2f", distance / 1000.0));
        totalBurnedTv.setText(StringUtils.formatStr("%.2f", calorie / 1000.0));
        stopData.setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
        if (!months.isEmpty()) {
            // Only the newest month with steps starts folded out.
            months.get(0).setExpand(true);
        }
        groupAdapter.setList(months);
        // The chart is drawn for the month monthIndex already points at, so data arriving after
        // the user has moved the arrows keeps that month in view.
        showChart();
    }

    /**
     * Calendar month arithmetic keeps the day inside the target month, so going back one month
     * from the 31st lands on that month's last day instead of spilling into the next; the month's
     * day list then comes from Utils.getMonthDate.
     */
    private List<String> getMonthDays(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -index);
        return Utils.getMonthDate(calendar);
    }

    private void showChart() {
        chartDays = getMonthDays(monthIndex);
        // The first seven characters of the first day, yyyy-MM, label the month.
        sportChartDateTv.setText(chartDays.get(0).substring(0, 7));
        chartDateTv.setText("");
        walkChartDateTv.setText("");
        // An arrow gets the normal title colour while it can still move and the prompt colour at
        // its end of the range.
        ImageTintUtils.setImageTint(this, totalLeftImg, monthIndex < MONTH_COUNT - 1 ? R.color.title_textColor_light : R.color.prompt_unit_textColor_light);
        ImageTintUtils.setImageTint(this, totalRightImg, monthIndex > 0 ? R.color.title_textColor_light : R.color.prompt_unit_textColor_light);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < chartDays.size(); i++) {
            Integer step = daySteps.get(chartDays.get(i));
            // Days without a value get a zero bar, so every day of the month has a bar and a bar's
            // x always equals the day's index in chartDays.
            entries.add(new BarEntry(i, step == null ? 0 : step));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(this, R.color.walk_step_bar));
        dataSet.setDrawValues(false);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f);
        sportBarChart.setData(data);
        sportBarChart.invalidate();
    }
}
