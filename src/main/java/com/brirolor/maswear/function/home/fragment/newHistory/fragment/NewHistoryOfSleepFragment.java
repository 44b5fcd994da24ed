/*
 * Page 2 of the health history screen: the sleep of one day, week or month, from the SleepDataBean
 * rows the watch sync stored for the logged-in user and the saved watch. mode is 1 day, 2 week
 * (Sunday first), 3 month, the same numbers the calendar screen takes as calendarType. The day
 * shows the night's stage timeline and its totals; a week or a month shows one bar of sleep hours
 * per day and the same totals summed over the period. A night's sleep is the time of its light (1),
 * deep (2) and REM (3) parts; awake (5) parts count apart. The arrows move one period, never past
 * the current one.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.content.Intent;
import android.view.View;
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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.SleepDataView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds a mode and a selected date as shared state, and each path that changes them (a period
 * button, an arrow, a calendar pick) ends in update, which rebuilds the whole page. update turns
 * the pair into a list of "yyyy-MM-dd" days, queries the sleep rows between the first and last of
 * them for the stored uid and mac, and sums each row's part minutes by stage. It then fills the
 * totals and either the day timeline or the bar chart. init must run first, since it loads uid and
 * mac and sets up the chart once before the first update. getMode and getCheckedDate report the
 * current period to callers.
 */
public class NewHistoryOfSleepFragment extends BaseFragment {
    @BindView(R.id.history_sleep_date_tv)
    TextView dateTv;
    @BindView(R.id.right_data_iv)
    ImageView rightDataIv;
    @BindView(R.id.history_sleep_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.history_sleep_day_ll)
    LinearLayout dayLl;
    @BindView(R.id.history_sleep_data_view)
    SleepDataView sleepDataView;
    @BindView(R.id.history_sleep_bar_chart)
    BarChart sleepBarChart;
    @BindView(R.id.history_sleep_total_tv)
    TextView totalTv;
    @BindView(R.id.history_sleep_deep_tv)
    TextView deepTv;
    @BindView(R.id.history_sleep_light_tv)
    TextView lightTv;
    @BindView(R.id.history_sleep_rem_tv)
    TextView remTv;
    @BindView(R.id.history_sleep_awake_tv)
    TextView awakeTv;
    @BindView(R.id.history_sleep_device_name_tv)
    TextView deviceNameTv;

    /**
     * update checks the radio button at child index mode - 1, so the day, week and month buttons
     * must sit in that order in the group.
     */
    private int mode = 1;
    /**
     * Any date inside the shown period: the week and month are derived from it, so moving by 7
     * days or by one month always lands inside the next period.
     */
    private Date selectDate = new Date();
    /**
     * The "yyyy-MM-dd" days drawn as bars, for the x labels.
     */
    private List<String> chartDays = new ArrayList<>();
    private String uid;
    /**
     * Stays "" when no DEVICE_INFO is saved, and is passed to the sleep query as it is.
     */
    private String mac = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_history_of_sleep;
    }

    @Override
    protected void init() {
        uid = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            mac = deviceBean.getMac();
            deviceNameTv.setText(deviceBean.getName());
        }
        // The chart is configured before the first update, so the first setData already uses the
        // label formatter and axis settings.
        initChart();
        update();
    }

    @OnClick({R.id.history_sleep_indicator_day_rb, R.id.history_sleep_indicator_week_rb,
            R.id.history_sleep_indicator_month_rb, R.id.left_data_iv, R.id.right_data_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.history_sleep_indicator_day_rb:
                setMode(1);
                break;
            case R.id.history_sleep_indicator_week_rb:
                setMode(2);
                break;
            case R.id.history_sleep_indicator_month_rb:
                setMode(3);
                break;
            case R.id.left_data_iv:
                move(-1);
                break;
            case R.id.right_data_iv:
                // The right arrow is ignored while today lies in the shown period, which keeps the
                // page from going past the current period; update tints the arrow differently in
                // that state.
                if (!isCurrentPeriod()) {
                    move(1);
                }
                break;
        }
    }

    /**
     * A period button shows its kind for the current date.
     */
    private void setMode(int mode) {
        this.mode = mode;
        selectDate = new Date();
        update();
    }

    private void initChart() {
        sleepBarChart.getDescription().setEnabled(false);
        sleepBarChart.getLegend().setEnabled(false);
        sleepBarChart.setNoDataText(getString(R.string.no_sleep_data));
        sleepBarChart.setDragEnabled(false);
        sleepBarChart.setScaleEnabled(false);
        sleepBarChart.getAxisLeft().setEnabled(false);
        sleepBarChart.getAxisRight().setAxisMinimum(0f);
        XAxis xAxis = sleepBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Bars are placed at x = 0 to n-1, so the axis value is used directly as an index into
        // chartDays.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // substring(5) drops the "yyyy-" part and the dash becomes a slash, giving
                // "MM/dd"; x values outside the list get an empty label.
                return i >= 0 && i < chartDays.size() ? chartDays.get(i).substring(5).replace("-", "/") : "";
            }
        });
    }

    public int getMode() {
        return mode;
    }

    /**
     * The period shown, as the calendar screen's checkedDate: the day, the week's Sunday (both
     * "yyyy-MM-dd") or the month ("yyyy-MM").
     */
    public String getCheckedDate() {
        switch (mode) {
            case 2:
                // The first element of the week list is used, the same day update uses as the
                // start of the query range.
                return getWeekDays(selectDate).get(0);
            case 3:
                return DateUtil.yyyyMMSmp.format(selectDate);
            default:
                return DateUtil.yyyy_MM_dd.format(selectDate);
        }
    }

    /**
     * Applies a calendar pick: the first of dayIndex, weekIndex (days) and monthIndex below 1 sets
     * the mode and the date as an offset from today; missing extras default to 1.
     */
    public void onCalendarSelect(Intent intent) {
        // Defaulting to 1 keeps an absent extra from matching the below-1 tests.
        int dayIndex = intent.getIntExtra("dayIndex", 1);
        int weekIndex = intent.getIntExtra("weekIndex", 1);
        int monthIndex = intent.getIntExtra("monthIndex", 1);
        // Only zero or negative offsets are taken, so a pick reaches today or an earlier date; if
        // all three are 1 or more, mode and date stay as they were and update only redraws.
        if (dayIndex < 1) {
            mode = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
        } else if (weekIndex < 1) {
            mode = 2;
            // selectDate moves by days here; getPeriodDays then widens it to the Sunday-first week
            // that contains that day.
            selectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);
        } else if (monthIndex < 1) {
            mode = 3;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
        }
        update();
    }

    /**
     * step is -1 or +1 from click. Calendar.add on MONTH clamps the day to the target month, e.g.
     * one month back from the 31st into a 30-day month gives the 30th, still inside that month.
     */
    private void move(int step) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        if (mode == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, step);
        } else if (mode == 2) {
            calendar.add(Calendar.DAY_OF_MONTH, 7 * step);
        } else {
            calendar.add(Calendar.MONTH, step);
        }
        selectDate = calendar.getTime();
        update();
    }

    private boolean isCurrentPeriod() {
        // For day mode this is true only when the selected day is today; for week or month, when
        // today is one of its days.
        return getPeriodDays().contains(DateUtil.yyyy_MM_dd.format(new Date()));
    }

    private List<String> getWeekDays(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The first day of the week is set so Utils.getWeek2Date works on a Sunday-first calendar.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        return Utils.getWeek2Date(calendar);
    }

    private List<String> getPeriodDays() {
        if (mode == 2) {
            return getWeekDays(selectDate);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        if (mode == 3) {
            return Utils.getMonthDate(calendar);
        }
        List<String> day = new ArrayList<>();
        day.add(DateUtil.yyyy_MM_dd.format(selectDate));
        return day;
    }

    private void update() {
        ((RadioButton) indicatorRg.getChildAt(mode - 1)).setChecked(true);
        List<String> days = getPeriodDays();
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        // A week or month reads as the first day, a slash and the last day's "MM-dd", as in
        // "yyyy-MM-dd/MM-dd".
        dateTv.setText(mode == 1 ? (days.get(0).equals(today) ? getString(R.string.today) : days.get(0))
                : days.get(0) + "/" + days.get(days.size() - 1).substring(5));
        // Uses the prompt color while the current period is shown, when click ignores the arrow,
        // and the title color otherwise.
        ImageTintUtils.setImageTint(mActivity, rightDataIv, isCurrentPeriod() ? R.color.prompt_unit_textColor_light : R.color.title_textColor_light);
        dayLl.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        sleepBarChart.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);

        // One query covers the whole period, from its first day string to its last.
        List<SleepDataBean> beans = DataManagerFactory.getInstance().getSleepManager()
                .queryBetweenDate(uid, mac, days.get(0), days.get(days.size() - 1));
        // A null result counts as no rows, so every total reads zero and the day view gets no
        // timeline.
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // Minutes of light, deep, REM and awake over the period.
        int[] totals = new int[4];
        // One slot per period day in the same order as days, so bar i and label i refer to the
        // same day.
        float[] dayHours = new float[days.size()];
        for (SleepDataBean bean : beans) {
            int[] night = getStageMinutes(bean);
            for (int i = 0; i < 4; i++) {
                totals[i] += night[i];
            }
            // A row whose date is not one of the period's days still counts in the totals but adds
            // to no bar.
            int index = days.indexOf(bean.getDate());
            if (index >= 0) {
                // Awake minutes stay out of the bar: light 120, deep 90 and REM 30 give 240 / 60 =
                // 4.0 hours; two rows on one date add up.
                dayHours[index] += (night[0] + night[1] + night[2]) / 60f;
            }
        }
        // Total sleep leaves out awake minutes, which appear only in awakeTv.
        int sleep = totals[0] + totals[1] + totals[2];
        totalTv.setText(formatMinutes(sleep));
        lightTv.setText(formatMinutes(totals[0]));
        deepTv.setText(formatMinutes(totals[1]));
        remTv.setText(formatMinutes(totals[2]));
        awakeTv.setText(formatMinutes(totals[3]));
        if (mode == 1) {
            // Only the first row is drawn, while the timeline's scale is sleep plus awake minutes
            // of all rows returned for the day.
            showTimeline(beans.isEmpty() ? null : beans.get(0), sleep + totals[3]);
        } else {
            // Swapped before setData so the formatter labels the new bars from the new days.
            chartDays = days;
            List<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < dayHours.length; i++) {
                entries.add(new BarEntry(i, dayHours[i]));
            }
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setColor(ContextCompat.getColor(mActivity, R.color.sleep_deep));
            dataSet.setDrawValues(false);
            BarData data = new BarData(dataSet);
            data.setBarWidth(0.5f);
            // Forced label count: 7 for a week, one per day, and 5 spread over a month.
            sleepBarChart.getXAxis().setLabelCount(mode == 2 ? 7 : 5, true);
            sleepBarChart.setData(data);
            sleepBarChart.invalidate();
        }
    }

    /**
     * Light, deep, REM and awake minutes of one night.
     */
    private int[] getStageMinutes(SleepDataBean bean) {
        // Indices 0 to 3 hold light, deep, REM and awake; parts of any other mode are skipped.
        int[] minutes = new int[4];
        // A row with no part list counts as zero minutes in every stage.
        if (bean.getSleepPartList() == null) {
            return minutes;
        }
        for (SleepPartData part : bean.getSleepPartList()) {
            switch (part.getMode()) {
                case 1:
                    minutes[0] += part.getSleepTime();
                    break;
                case 2:
                    minutes[1] += part.getSleepTime();
                    break;
                case 3:
                    minutes[2] += part.getSleepTime();
                    break;
                case 5:
                    minutes[3] += part.getSleepTime();
                    break;
                default:
                    break;
            }
        }
        return minutes;
    }

    /**
     * The night's parts on the stage timeline. Part times are minutes from the record's date; the
     * parts before a drop in start minutes lie before midnight, the day before.
     */
    private void showTimeline(SleepDataBean bean, int totalMinutes) {
        if (bean == null || bean.getSleepPartList() == null) {
            sleepDataView.setSleepData(null, 0);
            return;
        }
        long midnight;
        try {
            midnight = DateUtil.yyyy_MM_dd.parse(bean.getDate()).getTime();
        } catch (ParseException e) {
            sleepDataView.setSleepData(null, 0);
            return;
        }
        List<SleepPartData> parts = bean.getSleepPartList();
        List<SleepDataView.SleepData> sleepDataList = new ArrayList<>();
        // drop stays 0 when the start minutes never fall, so no part is moved back a day.
        int drop = 0;
        for (int j = 1; j < parts.size(); j++) {
            // Example: starts 1350, 1410, 30, 90 fall at index 2, so drop = 2 and the first two
            // parts are placed on the day before the record's date.
            if (parts.get(j).getStartTime() < parts.get(j - 1).getStartTime()) {
                drop = j;
                break;
            }
        }
        for (int i = 0; i < parts.size(); i++) {
            SleepPartData part = parts.get(i);
            SleepDataView.SleepData sleepData = new SleepDataView.SleepData();
            sleepData.setSleepType(part.getMode());
            sleepData.setSleepTypeStr(StringUtils.getSleepTypeStr(part.getMode()));
            // The shown length is end minus start, e.g. 1350 to 1410 gives 60, shown as 1 hour 0
            // minutes.
            int minutes = part.getEndTime() - part.getStartTime();
            sleepData.setSleepTimeHour(minutes / 60);
            sleepData.setSleepTimeMin(minutes % 60);
            // The 1000L makes the product long before it is added to the epoch milliseconds.
            long time = midnight + part.getStartTime() * 60 * 1000L;
            if (i < drop) {
                // 86400000 ms is one day, moving the parts before the drop to the previous
                // evening.
                time -= 86400000L;
            }
            sleepData.setSleepStatusTime(time);
            sleepData.setSleepStatusTimeStr(DateUtil.formatLongTime(time, DateUtil.yyyyMMddHHmmSmp));
            sleepDataList.add(sleepData);
        }
        // The scale is passed in milliseconds, like each part's start time.
        sleepDataView.setSleepData(sleepDataList, totalMinutes * 60 * 1000L);
    }

    private String formatMinutes(int minutes) {
        // 135 minutes gives "2" + hour text + "15" + minute text.
        return (minutes / 60) + getString(R.string.hour) + (minutes % 60) + getString(R.string.minute);
    }
}
