/*
 * Shows one sport mode's history in day, week, month or year views, built from sport records read
 * through the data manager for the logged-in user. init sets up the labels, the bar chart and both
 * adapters, then fills the day view and the yearly month list. Radio clicks, the arrow buttons and
 * the calendar picker change dateType and selectDate, then call the matching update method. Week,
 * month and year totals go into the shared summary TextViews and the bar chart. The month list is
 * rebuilt only when the displayed year changes, and it also fills the year totals and the year's
 * bars.
 */
package com.brirolor.maswear.function.sport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.CalenderChoiceActivity;
import com.brirolor.maswear.function.sport.adapter.SportHistoryDayAdapter;
import com.brirolor.maswear.function.sport.adapter.SportHistoryMonthDataAdapter;
import com.brirolor.maswear.function.sport.bean.SportHistoryMonthBean;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.FilletBarChart;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.DAY_OF_YEAR;

/**
 * 运动历史界面
 */
public class SportHistoryFragment extends BaseFragment {

    @BindView(R.id.sport_history_date_tv)
    TextView dateTv;
    @BindView(R.id.sport_history_total_time_img)
    ImageView totalTimeImg;
    @BindView(R.id.sport_history_total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.sport_history_total_time_unit_tv)
    TextView totalTimeUnitTv;
    @BindView(R.id.sport_history_total_burned_img)
    ImageView totalBurnedImg;
    @BindView(R.id.sport_history_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.sport_history_total_burned_unit_tv)
    TextView totalBurnedUnitTv;
    @BindView(R.id.sport_history_pace_img)
    ImageView paceImg;
    @BindView(R.id.sport_history_pace_tv)
    TextView paceTv;
    @BindView(R.id.sport_history_pace_unit_tv)
    TextView paceUnitTv;
    @BindView(R.id.sport_history_complete_img)
    ImageView completeImg;
    @BindView(R.id.sport_history_complete_tv)
    TextView completeTv;
    @BindView(R.id.sport_history_complete_unit_tv)
    TextView completeUnitTv;
    @BindView(R.id.sport_history_bar_chart)
    FilletBarChart barChart;
    @BindView(R.id.sport_history_month_data_recycler)
    RecyclerView monthDataRecycler;
    @BindView(R.id.sport_history_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.sport_history_chart_date_tv)
    TextView chartDateTv;
    @BindView(R.id.sport_history_select_data_tv)
    TextView selectDataTv;
    @BindView(R.id.sport_history_select_data_unit_tv)
    TextView selectDataUnitTv;
    @BindView(R.id.sport_history_date_after_img)
    ImageView dateAfterImg;
    @BindView(R.id.sport_history_day_data_source_sl)
    ShadowLayout dayDataSourceSl;
    @BindView(R.id.sport_history_day_data_source_rl)
    RelativeLayout dayDataSourceRl;
    @BindView(R.id.sport_history_data_source_sl)
    ShadowLayout dataSourceSl;
    @BindView(R.id.sport_history_data_source_rl)
    RelativeLayout dataSourceRl;
    @BindView(R.id.sport_history_day_distance_sl)
    ShadowLayout dayDistanceSl;
    @BindView(R.id.sport_history_day_distance_rl)
    RelativeLayout dayDistanceRl;
    @BindView(R.id.sport_history_day_distance_value_tv)
    TextView dayDistanceValueTv;
    @BindView(R.id.sport_history_day_distance_unit_tv)
    TextView dayDistanceUnitTv;
    @BindView(R.id.sport_history_day_distance_des_tv)
    TextView dayDistanceDesTv;
    @BindView(R.id.sport_history_day_distance_bg_img)
    ImageView dayDistanceBgImg;
    @BindView(R.id.sport_history_chart_ll)
    LinearLayout chartLl;
    @BindView(R.id.sport_history_select_hint_tv)
    TextView selectHintTv;

    /**
     * Request code for the calendar picker; onActivityResult ignores results that carry any other
     * code.
     */
    private final int REQUEST_CALENDAR = 1000;
    private SportHistoryDayAdapter dayAdapter;
    private SportHistoryMonthDataAdapter monthDataAdapter;
    /**
     * Filters every database query and picks the icons and colours in setImage; stays 0 when the
     * no-argument constructor is used.
     */
    private int sportMode;
    /**
     * Bar fill colour used by getBarDataSet; assigned in setImage, which must run before any chart
     * data is built.
     */
    private int lightColor;
    /**
     * Colour for highlighted bars and for the day distance value.
     */
    private int deepColor;
    private String[] weekdayArr;
    /**
     * Anchor date for navigation: setDate shifts it by one day, week, month or year, and the
     * calendar button reports it to the picker.
     */
    private Date selectDate;
    /**
     * Day count of the month last charted; set in updateMonthData and read by monthValueFormatter
     * to find the last bar index.
     */
    private int monthMaximum;
    /**
     * Holds the year whose month list is currently built, so updateMonthList can skip rebuilding
     * when the year is unchanged.
     */
    private Calendar monthListCalendar = Calendar.getInstance();
    /**
     * Twelve bars (x = 0..11, one per month), filled by updateMonthList and drawn by
     * updateYearData.
     */
    private List<BarEntry> yearBarEntries = new ArrayList<>();
    /**
     * Year totals summed over every record of the listed year; updateYearData shows them and
     * treats yearTotalTime == 0 as no data.
     */
    private long yearTotalTime = 0;
    private int yearTotalBurned = 0;
    private int yearTotalComplete = 0;
    private double yearTotalDistance = 0;
    //根据当前选定的RadioButton设置dateType：日0、周1、月2、年3
    private int dateType = 0;
    /**
     * Enables the forward arrow; set false whenever the shown period reaches the current day,
     * month or year.
     */
    private boolean canNext = false;
    private boolean isMetric = true;
    /**
     * Week x values 0..6 map onto weekdayArr; index 0 is the Sunday bar, because updateWeekData
     * starts its seven entries on Sunday.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0 || value > 6) {
                return "";
            }
            return weekdayArr[(int) value];
        }
    };
    /**
     * Month labels come from the entry's data string rather than the index, so this formatter
     * works only while the chart holds month data.
     */
    private final ValueFormatter monthValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            //value为索引，根据索引从entry取得日期，1号、月末也要显示日期
            BarDataSet set = (BarDataSet) barChart.getBarData().getDataSets().get(0);
            // The first and last day always get a label. For a 31-day month the labelled indices
            // are 0, 7, 14, 21 and 30; index 28 is skipped so it doesn't crowd the month-end
            // label.
            if (value == 0 || value == monthMaximum - 1) {
                return (String) set.getEntryForIndex((int) value).getData();
            } else if (value % 7 == 0 && value != 28) {
                return (String) set.getEntryForIndex((int) value).getData();
            } else {
                return "";
            }
        }
    };
    private final ValueFormatter yearValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            // Index 0 becomes "01" and index 11 becomes "12".
            return String.format("%02d", (int) (value + 1));
        }
    };

    /**
     * Fragments need a public no-argument constructor for re-creation; here sportMode stays 0, so
     * setImage takes its default branch.
     */
    public SportHistoryFragment() {
    }

    public SportHistoryFragment(int sportMode) {
        this.sportMode = sportMode;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport_history;
    }

    @Override
    protected void init() {
        // Order matters: setImage sets the chart colours before any bar data exists, and the
        // adapters must exist before updateDayData and updateMonthList fill them.
        weekdayArr = getResources().getStringArray(R.array.weekday_abbr_arr);
        isMetric = AppConfig.getInstance().isMetric();
        String totalTimeTitle = getString(R.string.summary_total_time);
        String timeUnit = "(" + getString(R.string.minutes_text) + ")";
        String totalBurnedTitle = getString(R.string.sport_record_total_burned);
        String paceTitle = getString(R.string.text_pace);
        // The pace value is always computed as minutes per kilometre, so its unit label stays
        // per kilometre.
        String paceUnit = "(min/km)";
        String completeTitle = getString(R.string.text_complete);
        String timesUnit = "(" + getString(R.string.text_times) + ")";
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(mActivity, 12));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        totalTimeUnitTv.setText(getDesUnitSpannable(totalTimeTitle, timeUnit, sizeSpan, colorSpan, styleSpan));
        totalBurnedUnitTv.setText(getDesUnitSpannable(totalBurnedTitle, "(kcal)", sizeSpan, colorSpan, styleSpan));
        paceUnitTv.setText(getDesUnitSpannable(paceTitle, paceUnit, sizeSpan, colorSpan, styleSpan));
        completeUnitTv.setText(getDesUnitSpannable(completeTitle, timesUnit, sizeSpan, colorSpan, styleSpan));
        // Reads the unit setting again instead of using isMetric; both give the same value at this
        // point.
        if (!AppConfig.getInstance().isMetric()) {
            dayDistanceUnitTv.setText(R.string.text_miles);
            selectDataUnitTv.setText(R.string.text_miles);
        }
        //逐日运动的检索列表相关适配器
        dayAdapter = new SportHistoryDayAdapter(mActivity, R.layout.item_sport_history_day_list, sportMode);
        //逐月、周、年运动的检索列表相关适配器
        monthDataAdapter = new SportHistoryMonthDataAdapter(R.layout.item_sport_history_month_data, sportMode);
        // reverseLayout is true, so the adapter's first item sits at the bottom and the last item
        // is shown at the top.
        monthDataRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, true));
        monthDataRecycler.setAdapter(dayAdapter);
        selectDate = new Date();
        setImage();
        initBarChart();

        //逐日界面数据更新
        updateDayData(Calendar.getInstance());
        //逐月界面数据更新
        updateMonthList(null);
    }

    /**
     * 逐日界面数据更新
     *
     * @param calendar 日期
     */
    private void updateDayData(Calendar calendar) {
        // Formats the same day two ways: one string as the database query key and one for the
        // header.
        String calendarDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String yyyyMMddSmp = DateUtil.yyyyMMddSmp.format(calendar.getTime());
        dateTv.setText(yyyyMMddSmp);
        // Viewing today (or a later day) greys the forward arrow and blocks setDate(true).
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), calendarDate, sportMode);
        // The old list is cleared before the query result is checked, so a day without data shows
        // an empty list.
        dayAdapter.getData().clear();
        //存在数据才处理
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long totalTime = 0;
            int totalBurned = 0;
            double totalDistance = 0;
            for (SportDataBean sportDataBean : sportDataBeans) {
                totalTime += sportDataBean.getDuration();
                totalBurned += sportDataBean.getCalorie();
                totalDistance += sportDataBean.getDistance();
            }
            LogUtils.e("SportDataBean  duration: " + totalTime);
            dayAdapter.getData().addAll(sportDataBeans);
            //box中的单位默认是m
            double intDistance = AppConfig.getInstance().isMetric() ? totalDistance / 1000 : totalDistance / 1000 * 0.621;
            String strDis = StringUtils.formatStr("%.2f", intDistance);
            dayDistanceValueTv.setText(strDis);
            // Durations are summed and divided by 60 for the minutes label; integer division drops
            // the remainder, so 150 gives "2".
            totalTimeTv.setText(String.valueOf(totalTime / 60));
            totalBurnedTv.setText(String.valueOf(totalBurned));
            // Total minutes divided by total kilometres, e.g. 1800 and 5000 m give 30 / 5 = 6.0,
            // which SportUtils then formats.
            float pace = (float) (totalTime / 60.0 / (totalDistance / 1000.0));
            paceTv.setText(SportUtils.formatMinuteSecond(pace));
            completeTv.setText(String.valueOf(sportDataBeans.size()));
        } else {
            //展示为0
            dayDistanceValueTv.setText("0");
            // The day view resets only the distance itself; setEmptyDataShow clears the shared
            // totals and the chart.
            setEmptyDataShow();
        }
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * 逐月界面检索数据更新
     */
    private void updateMonthList(Calendar calendar) {
        // The list is rebuilt only on the first call (null) or when the year differs from
        // monthListCalendar; a move within the same year only re-notifies the adapter.
        if (calendar == null || monthListCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // Remembers the year before the loop moves calendar through every month.
            monthListCalendar.setTime(calendar.getTime());
            List<SportHistoryMonthBean> sportHistoryMonthBeanList = new ArrayList<>();
            // Year totals restart here, so they always describe exactly the year being rebuilt.
            yearTotalTime = 0;
            yearTotalBurned = 0;
            yearTotalDistance = 0;
            yearTotalComplete = 0;
            yearBarEntries.clear();

            // One-based month of the given date, used below to decide which empty months still get
            // a list entry.
            int month = calendar.get(Calendar.MONTH) + 1;
            for (int i = 0; i < 12; i++) {
                //月初
                calendar.set(Calendar.MONTH, i);
                calendar.set(DAY_OF_MONTH, 1);
                String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                //月末
                calendar.set(DAY_OF_MONTH, calendar.getActualMaximum(DAY_OF_MONTH));
                String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                // One query per month, from its first to its last day; a full rebuild therefore
                // runs twelve queries.
                List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startDate, endDate);
                //存在当月数据则显示，或者历史作为一个的起始月也没数据还是显示，表示从该一下没有数据
                //不存在则要排除从当前月往后的月份
                if (sportDataBeans != null && sportDataBeans.size() > 0) {
                    yearTotalComplete += sportDataBeans.size();
                    double monthlyTotalDistance = 0;
                    for (SportDataBean sportDataBean : sportDataBeans) {
                        yearTotalTime += sportDataBean.getDuration();
                        yearTotalBurned += sportDataBean.getCalorie();
                        monthlyTotalDistance += sportDataBean.getDistance();
                    }
                    // The month's bar uses its own distance, while the running year distance feeds
                    // updateYearData.
                    yearTotalDistance += monthlyTotalDistance;
                    //box中的单位默认是m
                    float intDistance = (float) (AppConfig.getInstance().isMetric() ? monthlyTotalDistance / 1000 : monthlyTotalDistance / 1000 * 0.621);
                    yearBarEntries.add(new BarEntry(i, intDistance, DateUtil.yyyyMMSmp.format(calendar.getTime())));
                    // Reverses the month's records in place before they go into the list item.
                    Collections.reverse(sportDataBeans);
                    sportHistoryMonthBeanList.add(new SportHistoryMonthBean(startDate, sportDataBeans));
                } else if (i < month) {
                    sportHistoryMonthBeanList.add(new SportHistoryMonthBean(startDate, new ArrayList<>()));
                    yearBarEntries.add(new BarEntry(i, 0, DateUtil.yyyyMMSmp.format(calendar.getTime())));
                } else {
                    yearBarEntries.add(new BarEntry(i, 0, DateUtil.yyyyMMSmp.format(calendar.getTime())));
                }
            }
            monthDataAdapter.getData().clear();
            monthDataAdapter.getData().addAll(sportHistoryMonthBeanList);
        }
        monthDataAdapter.notifyDataSetChanged();
        // Year totals come from the rebuild above, so in year mode the list must be updated before
        // updateYearData reads them.
        if (dateType == 3) {
            //先更新月列表再更新年信息
            updateYearData(calendar);
        }
    }

    /**
     * 逐周运动的图表界面数据更新
     *
     * @param calendar 某周中的任一日期
     */
    private void updateWeekData(Calendar calendar) {
        // Forces Sunday-first weeks so that setting DAY_OF_WEEK to SUNDAY, then SATURDAY, gives
        // this week's bounds whatever the device locale.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(DAY_OF_WEEK, Calendar.SUNDAY);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mmddSmp = DateUtil.MMddSmp.format(calendar.getTime());
        chartDateTv.setText(mmddSmp);
        String showDate = mmddSmp;

        calendar.set(DAY_OF_WEEK, Calendar.SATURDAY);
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mmddSmpE = DateUtil.MMddSmp.format(calendar.getTime());
        dateTv.setText(showDate + "—" + mmddSmpE);
        selectHintTv.setText(R.string.text_whole_week);
        // calendar is on Saturday here, so forward navigation stops once the week reaches today.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startDate, endDate);
        //有数据显示数据
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long totalTime = 0;
            int totalBurned = 0;
            double totalDistance = 0;
            chartDateTv.setVisibility(View.VISIBLE);
            // Sums distance per day, keyed by each record's date string; a key matches a chart day
            // only if it uses the same form as YYYY_MM_DD_DATA.
            Map<String, Double> distanceMap = new HashMap<>();
            for (SportDataBean sportDataBean : sportDataBeans) {
                totalTime += sportDataBean.getDuration();
                totalBurned += sportDataBean.getCalorie();
                double mDistance = sportDataBean.getDistance();
                totalDistance += mDistance;
                if (distanceMap.containsKey(sportDataBean.getDate())) {
                    mDistance += distanceMap.get(sportDataBean.getDate());
                }
                distanceMap.put(sportDataBean.getDate(), mDistance);
            }
            // Returns to Sunday and walks seven days, then steps back to Saturday, which the
            // callers pass on to updateMonthList to pick the year.
            calendar.set(DAY_OF_WEEK, Calendar.SUNDAY);
            List<BarEntry> barEntryList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                if (distanceMap.containsKey(date)) {
                    //box中的单位默认是m
                    float dis = (float) (distanceMap.get(date) / 1000);
                    float intDistance = AppConfig.getInstance().isMetric() ? dis : (float) (dis * 0.621);
                    // Each bar keeps its date string as data; onValueSelected shows part of it
                    // when the bar is tapped.
                    barEntryList.add(new BarEntry(i, intDistance, date));
                } else {
                    barEntryList.add(new BarEntry(i, 0, date));
                }
                calendar.add(DAY_OF_MONTH, 1);
            }
            calendar.add(DAY_OF_MONTH, -1);
            // Clears the previous chart before new data is set, since switching views replaces the
            // data set completely.
            barChart.clear();
            // Width 0.2 of each x slot for the seven week bars.
            barChart.setData(getBarData(getBarDataSet(barEntryList), 0.2f));
            totalTimeTv.setText(String.valueOf(totalTime / 60));
            totalBurnedTv.setText(String.valueOf(totalBurned));
            float pace = (float) (totalTime / 60.0 / (totalDistance / 1000.0));
            paceTv.setText(SportUtils.formatMinuteSecond(pace));
            double intDistance = AppConfig.getInstance().isMetric() ? totalDistance / 1000 : totalDistance / 1000 * 0.621;
            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(intDistance));
            completeTv.setText(String.valueOf(sportDataBeans.size()));
        } else {
            chartDateTv.setVisibility(View.INVISIBLE);
            setEmptyDataShow();
        }
    }

    /**
     * 逐月运动的图表界面数据更新
     *
     * @param calendar 某月中的任一日期
     */
    private void updateMonthData(Calendar calendar) {
        // Moves to the first day, then to the last, to get both query bounds and the month's
        // length in monthMaximum.
        calendar.set(DAY_OF_MONTH, 1);
        String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mmddSmp = DateUtil.MMddSmp.format(calendar.getTime());
        String showDate = mmddSmp;

        calendar.set(DAY_OF_MONTH, monthMaximum = calendar.getActualMaximum(DAY_OF_MONTH));
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mmddSmpE = DateUtil.MMddSmp.format(calendar.getTime());
        XAxis xAxis = barChart.getXAxis();
        // One label slot per day; monthValueFormatter blanks all but a few of them.
        xAxis.setLabelCount(monthMaximum);
        xAxis.setValueFormatter(monthValueFormatter);
        dateTv.setText(showDate + "—" + mmddSmpE);
        selectHintTv.setText(R.string.text_whole_month);
        // Compares by month, so any day of the current month disables the forward arrow.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, startDate, endDate);
        //有数据显示数据
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long totalTime = 0;
            int totalBurned = 0;
            double totalDistance = 0;
            Map<String, Double> distanceMap = new HashMap<>();
            for (SportDataBean sportDataBean : sportDataBeans) {
                totalTime += sportDataBean.getDuration();
                totalBurned += sportDataBean.getCalorie();
                double mDistance = sportDataBean.getDistance();
                totalDistance += mDistance;
                if (distanceMap.containsKey(sportDataBean.getDate())) {
                    mDistance += distanceMap.get(sportDataBean.getDate());
                }
                distanceMap.put(sportDataBean.getDate(), mDistance);
            }
            // Resets to day 1 and builds one bar per day; the data is the MM_DD_DATA string that
            // monthValueFormatter shows as a label.
            calendar.set(DAY_OF_MONTH, 1);
            List<BarEntry> barEntryList = new ArrayList<>();
            for (int i = 0; i < monthMaximum; i++) {
                String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                if (distanceMap.containsKey(date)) {
                    float dis = (float) (distanceMap.get(date) / 1000);
                    float intDistance = AppConfig.getInstance().isMetric() ? dis : (float) (dis * 0.621);
                    String format = DateUtils.MM_DD_DATA.format(calendar.getTime());
                    barEntryList.add(new BarEntry(i, intDistance, format));
                } else {
                    String format = DateUtils.MM_DD_DATA.format(calendar.getTime());
                    barEntryList.add(new BarEntry(i, 0, format));
                }
                calendar.add(DAY_OF_MONTH, 1);
            }
            barChart.clear();
            // Narrower bars (0.15) because up to 31 bars share the chart width.
            barChart.setData(getBarData(getBarDataSet(barEntryList), 0.15f));
            totalTimeTv.setText(String.valueOf(totalTime / 60));
            totalBurnedTv.setText(String.valueOf(totalBurned));
            float pace = (float) (totalTime / 60.0 / (totalDistance / 1000.0));
            paceTv.setText(SportUtils.formatMinuteSecond(pace));
            double intDistance = AppConfig.getInstance().isMetric() ? totalDistance / 1000 : totalDistance / 1000 * 0.621;
            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(intDistance));
            completeTv.setText(String.valueOf(sportDataBeans.size()));
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Uses only the cached year totals and bars from updateMonthList; it never queries the
     * database itself.
     */
    private void updateYearData(Calendar calendar) {
        calendar.set(DAY_OF_YEAR, 1);
        String yyyySmp = DateUtil.yyyySmp.format(calendar.getTime());
        dateTv.setText(yyyySmp);
        chartDateTv.setText(yyyySmp);
        selectHintTv.setText(R.string.text_whole_year);
        // Forward navigation stops once the shown year is the current one (or later).
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        } else {
            canNext = true;
            ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.title_textColor_light);
        }
        if (yearTotalTime != 0) {
            chartDateTv.setVisibility(View.VISIBLE);
            barChart.clear();
            // Draws the twelve cached month bars; entries with no data are zero-height but keep
            // their x slot.
            barChart.setData(getBarData(getBarDataSet(yearBarEntries), 0.2f));
            totalTimeTv.setText(String.valueOf(yearTotalTime / 60));
            totalBurnedTv.setText(String.valueOf(yearTotalBurned));
            // Same minutes-per-kilometre formula as the other views, applied to the cached year
            // totals.
            float pace = (float) (yearTotalTime / 60.0 / (yearTotalDistance / 1000.0));
            paceTv.setText(SportUtils.formatMinuteSecond(pace));
            double intDistance = AppConfig.getInstance().isMetric() ? yearTotalDistance / 1000 : yearTotalDistance / 1000 * 0.621;
            selectDataTv.setText(Utils.getDecimalFormat("0.00").format(intDistance));
            completeTv.setText(String.valueOf(yearTotalComplete));
        } else {
            chartDateTv.setVisibility(View.INVISIBLE);
            setEmptyDataShow();
        }
    }

    /**
     * 没有数据数据为0，图表为无数据显示
     */
    private void setEmptyDataShow() {
        // Clearing the chart makes it show the no-data text and colour set in initBarChart.
        barChart.clear();
        totalTimeTv.setText("0");
        totalBurnedTv.setText("0");
        paceTv.setText("0'0''");
        completeTv.setText("0");
        selectDataTv.setText("0");
    }

    private void setImage() {
        // Mode 1, 2 and 3 get their own icons and colours; any other mode, including 0, gets the
        // default branch.
        switch (sportMode) {
            case 1:
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_run_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_run_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_run_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_run_complete);
                lightColor = ContextCompat.getColor(mActivity, R.color.color_green_12);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_green_6);
                dayDistanceBgImg.setImageResource(R.mipmap.bg_sport_history_day_run);
                dayDistanceDesTv.setText(String.format("%s%s", getString(R.string.text_run), getString(R.string.text_total_distance)));
                break;
            case 2:
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_cycling_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_cycling_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_cycling_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_cycling_complete);
                lightColor = ContextCompat.getColor(mActivity, R.color.color_red_7);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_red_6);
                dayDistanceBgImg.setImageResource(R.mipmap.bg_sport_history_day_cycling);
                dayDistanceDesTv.setText(String.format("%s%s", getString(R.string.text_cycling), getString(R.string.text_total_distance)));
                break;
            case 3:
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_indoor_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_indoor_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_indoor_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_indoor_complete);
                lightColor = ContextCompat.getColor(mActivity, R.color.color_brown_2);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_brown_1);
                dayDistanceBgImg.setImageResource(R.mipmap.bg_sport_history_day_indoor);
                dayDistanceDesTv.setText(String.format("%s%s", getString(R.string.text_indoor_running), getString(R.string.text_total_distance)));
                break;
            default:
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_walking_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_walking_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_walking_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_walking_complete);
                lightColor = ContextCompat.getColor(mActivity, R.color.color_purple_5);
                deepColor = ContextCompat.getColor(mActivity, R.color.color_purple_4);
                dayDistanceBgImg.setImageResource(R.mipmap.bg_sport_history_day_walk);
                dayDistanceDesTv.setText(String.format("%s%s", getString(R.string.text_walking), getString(R.string.text_total_distance)));
                break;
        }
        // The day distance value takes the mode's deep colour, the same colour as highlighted
        // bars.
        dayDistanceValueTv.setTextColor(deepColor);
    }

    /**
     * 初始化图表属性
     */
    private void initBarChart() {
        barChart.setNoDataText(getString(R.string.none_sleep_data));
        barChart.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        barChart.getDescription().setEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        // Tapping a bar puts its label and value into the select line, overwriting the period's
        // total until the view is next updated.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String data = (String) e.getData();
                // Drops the first five characters of the bar's date string before showing it as
                // the hint.
                selectHintTv.setText(data.substring(5));
                // The bar's Y value is already converted to km or miles, so only two decimals are
                // applied here.
                selectDataTv.setText(StringUtils.formatStr("%.2f", e.getY()));
                LogUtils.i("onValueSelected: " + e.getY() + "  " + e.getData());
            }

            @Override
            public void onNothingSelected() {
            }
        });
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(10f);
        // Defaults suit the first chart shown (week); setChartModeAndUpdate and updateMonthData
        // replace the label count and formatter for other views.
        xAxis.setLabelCount(7);
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(weekValueFormatter);

        YAxis rightAxis = barChart.getAxisRight();
        // Forces exactly five evenly spaced labels from zero on the right axis, which
        // getBarDataSet binds every data set to.
        rightAxis.setLabelCount(5, true);
        rightAxis.setStartAtZero(true);
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.title_textColor_light));
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.text_light));
        rightAxis.setDrawAxisLine(false);
        YAxis leftAxis = barChart.getAxisLeft();
        // Only the right axis is shown, matching the RIGHT dependency set in getBarDataSet.
        leftAxis.setEnabled(false);
    }

    private BarDataSet getBarDataSet(List<BarEntry> barEntryList) {
        // Bars take the mode's light colour and highlight with its deep colour, so setImage must
        // have run first.
        BarDataSet set = new BarDataSet(barEntryList, "");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(lightColor);
        set.setHighLightColor(deepColor);
        return set;
    }

    private BarData getBarData(BarDataSet set, float widthPercent) {
        BarData barData = new BarData(set);
        // Per-bar value text is turned off; values appear only through onValueSelected.
        barData.setDrawValues(false);
        barData.setBarWidth(widthPercent);
        return barData;
    }

    /**
     * 向前或者向后设置时间
     *
     * @param isAfter true为后，false为前
     */
    private void setDate(boolean isAfter) {
        // Day mode updates only the day view; week and month also refresh the month list, which
        // rebuilds only when the step crosses into another year.
        switch (dateType) {
            case 0:
                Calendar daySetCalendar = Calendar.getInstance();
                daySetCalendar.setTime(selectDate);
                daySetCalendar.add(DAY_OF_MONTH, isAfter ? 1 : -1);
                selectDate = daySetCalendar.getTime();
                updateDayData(daySetCalendar);
                break;
            case 1:
                Calendar weekSetCalendar = Calendar.getInstance();
                weekSetCalendar.setTime(selectDate);
                // A week step is seven days from selectDate; updateWeekData then snaps to that
                // week's Sunday and Saturday.
                weekSetCalendar.add(DAY_OF_MONTH, 7 * (isAfter ? 1 : -1));
                selectDate = weekSetCalendar.getTime();
                updateWeekData(weekSetCalendar);
                updateMonthList(weekSetCalendar);
                break;
            case 2:
                Calendar monthSetCalendar = Calendar.getInstance();
                monthSetCalendar.setTime(selectDate);
                // Calendar.add clamps the day, so from 31 March one month back gives the last day
                // of February; updateMonthData then uses day 1 anyway.
                monthSetCalendar.add(Calendar.MONTH, isAfter ? 1 : -1);
                selectDate = monthSetCalendar.getTime();
                updateMonthData(monthSetCalendar);
                updateMonthList(monthSetCalendar);
                break;
            case 3:
                Calendar yearSetCalendar = Calendar.getInstance();
                yearSetCalendar.setTime(selectDate);
                yearSetCalendar.add(Calendar.YEAR, isAfter ? 1 : -1);
                selectDate = yearSetCalendar.getTime();
                //年的话根据年的做更新
                updateMonthList(yearSetCalendar);
                break;
            default:
                break;
        }
    }

    private SpannableString getDesUnitSpannable(String des, String unit,
                                                AbsoluteSizeSpan sizeSpan,
                                                ForegroundColorSpan colorSpan,
                                                StyleSpan styleSpan) {
        // The title is bold while the unit part is smaller and lighter. For "Pace" and "(km/h)",
        // the bold span covers 0–4 and the size and colour spans cover 4–10.
        SpannableString spannableString = new SpannableString(des + unit);
        spannableString.setSpan(sizeSpan, des.length(), des.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, des.length(), des.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.sport_history_date_tv, R.id.sport_history_date_before_img,
            R.id.sport_history_date_after_img, R.id.sport_history_indicator_day_rb,
            R.id.sport_history_indicator_week_rb, R.id.sport_history_indicator_month_rb,
            R.id.sport_history_indicator_year_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sport_history_date_tv:
                // The picker gets calendarType 1–4 (dateType + 1) and the selected date in the
                // format of that view.
                Intent intent = new Intent(mActivity, CalenderChoiceActivity.class);
                String checkedDate = "";
                switch (dateType) {
                    case 0:
                        checkedDate = DateUtil.yyyy_MM_dd.format(selectDate);
                        break;
                    case 1:
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(selectDate);
                        // For weeks the picker is given the Sunday of the selected week, using
                        // the same Sunday-first setting as updateWeekData.
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.set(DAY_OF_WEEK, Calendar.SUNDAY);
                        checkedDate = DateUtil.yyyy_MM_dd.format(calendar.getTime());
                        break;
                    case 2:
                        checkedDate = DateUtil.yyyyMMSmp.format(selectDate);
                        break;
                    case 3:
                        checkedDate = DateUtil.yyyySmp.format(selectDate);
                    default:
                        break;
                }
                intent.putExtra("calendarType", dateType + 1);
                intent.putExtra("checkedDate", checkedDate);
                startActivityForResult(intent, REQUEST_CALENDAR);
                break;
            case R.id.sport_history_date_before_img:
                setDate(false);
                break;
            case R.id.sport_history_date_after_img:
                // The arrow still receives clicks when greyed; canNext is what blocks moving past
                // the current period.
                if (canNext) {
                    setDate(true);
                }
                break;
            case R.id.sport_history_indicator_day_rb:
                dateType = 0;
                // Choosing the day tab always returns to today; setDayChange(null) also uses the
                // current date.
                selectDate = new Date();
                canNext = false;
                ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
                setDayChange(null);
                break;
            case R.id.sport_history_indicator_week_rb:
                dateType = 1;
                setChange();
                break;
            case R.id.sport_history_indicator_month_rb:
                dateType = 2;
                setChange();
                break;
            case R.id.sport_history_indicator_year_rb:
                dateType = 3;
                setChange();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled picker, another request code or a missing intent.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CALENDAR || data == null) {
            return;
        }
        // Each index defaults to 1, and the first one below 1 picks the view, so an index of 0 or
        // less marks the chosen type and acts as an offset from now.
        int dayIndex = data.getIntExtra("dayIndex", 1);
        int weekIndex = data.getIntExtra("weekIndex", 1);
        int monthIndex = data.getIntExtra("monthIndex", 1);
        int yearIndex = data.getIntExtra("yearIndex", 1);
        Calendar setCalendar = Calendar.getInstance();
        if (dayIndex < 1) {
            dateType = 0;
            selectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
        } else if (weekIndex < 1) {
            dateType = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);
        } else if (monthIndex < 1) {
            dateType = 2;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
        } else if (yearIndex < 1) {
            dateType = 3;
            setCalendar.add(Calendar.YEAR, yearIndex);
            selectDate = setCalendar.getTime();
        }
        // The RadioGroup's child at position dateType must be the matching tab (day, week, month,
        // year in order). If no index was below 1, dateType and selectDate stay as they were.
        RadioButton rbItem = (RadioButton) indicatorRg.getChildAt(dateType);
        rbItem.setChecked(true);
        // The chosen date goes to the update methods through a Calendar, which those methods then
        // move freely.
        setCalendar.setTime(selectDate);
        if (dateType == 0) {
            setDayChange(setCalendar);
        } else {
            setChartModeAndUpdate(setCalendar);
        }
    }

    private void setDayChange(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Day mode hides the chart and the generic data-source panels and shows the day distance
        // card and the day data-source panels instead.
        dataSourceRl.setVisibility(View.GONE);
        dataSourceSl.setVisibility(View.GONE);
        dayDataSourceRl.setVisibility(View.VISIBLE);
        dayDistanceRl.setVisibility(View.VISIBLE);
        dayDataSourceSl.setVisibility(View.VISIBLE);
        dayDistanceSl.setVisibility(View.VISIBLE);
        chartLl.setVisibility(View.GONE);
        // Swaps the shared RecyclerView back to the per-day adapter; both adapters keep their own
        // data.
        monthDataRecycler.setAdapter(dayAdapter);
        //逐日更新日期
        updateDayData(calendar);
    }

    private void setChange() {
        dataSourceRl.setVisibility(View.VISIBLE);
        dataSourceSl.setVisibility(View.VISIBLE);
        dayDataSourceRl.setVisibility(View.GONE);
        dayDataSourceSl.setVisibility(View.GONE);
        // Each chart tab starts at the current period, so the forward arrow starts disabled.
        selectDate = new Date();
        canNext = false;
        ImageTintUtils.setImageTint(mActivity, dateAfterImg, R.color.prompt_unit_textColor_light);
        setChartModeAndUpdate(null);
    }

    private void setChartModeAndUpdate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Hides the day-only distance card and puts the month list adapter into the shared
        // RecyclerView.
        dayDistanceRl.setVisibility(View.GONE);
        dayDistanceSl.setVisibility(View.GONE);
        dataSourceRl.setVisibility(View.VISIBLE);
        dataSourceSl.setVisibility(View.VISIBLE);
        dayDataSourceRl.setVisibility(View.GONE);
        dayDataSourceSl.setVisibility(View.GONE);
        chartLl.setVisibility(View.VISIBLE);
        monthDataRecycler.setAdapter(monthDataAdapter);
        switch (dateType) {
            case 1:
                XAxis xAxisW = barChart.getXAxis();
                xAxisW.setLabelCount(7);
                xAxisW.setValueFormatter(weekValueFormatter);
                // updateWeekData leaves calendar on the week's Saturday before updateMonthList
                // uses its year.
                updateWeekData(calendar);
                updateMonthList(calendar);
                break;
            case 2:
                // The chart date line is hidden in month mode; the week and year updates set its
                // visibility themselves.
                chartDateTv.setVisibility(View.INVISIBLE);
                updateMonthData(calendar);
                updateMonthList(calendar);
                break;
            case 3:
                XAxis xAxisY = barChart.getXAxis();
                // Year mode sets twelve labels and the "01"–"12" formatter before updateMonthList
                // calls updateYearData, which draws the bars.
                xAxisY.setLabelCount(12);
                xAxisY.setValueFormatter(yearValueFormatter);
                updateMonthList(calendar);
                break;
            default:
                break;
        }
    }
}
