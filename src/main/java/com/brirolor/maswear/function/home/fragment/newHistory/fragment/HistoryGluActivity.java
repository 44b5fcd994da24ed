/*
 * Shows a user's blood glucose history in two line charts, fasting and after-meal, over a day,
 * week, month or year. Readings come from the local database or, when the storage type is 2, from
 * one signed server request whose response feeds one or both charts. Each chart keeps its own
 * mode, date, next-allowed flag, average and a map from x position to items, which its selection
 * listener reads back to show a tapped point's status and time. Each chart pairs a hidden label
 * dataset, fixing the x range and axis labels, with a visible dataset of readings.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.CalenderChoiceActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.GluInputActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.GluRecordActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.ClucoseChartBean;
import com.brirolor.maswear.network.bean.GlucoseGeneralBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds both charts: the fasting side uses mode, selectDate, canNext, fastingAvg and dayItemMap,
 * the after-meal side the meal-prefixed counterparts, and each loader rewrites only its own side's
 * fields and views.
 */
public class HistoryGluActivity extends BaseActivity {

    @BindView(R.id.health_history_back_img)
    ImageView backImg;
    @BindView(R.id.history_glu_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.glu_title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.glu_show_date_tv)
    TextView mealDateTv;
    @BindView(R.id.glu_data_tv)
    TextView fastingDataTv;
    @BindView(R.id.glu_status_or_time_tv)
    TextView fastingStatusTimeTv;
    @BindView(R.id.glu_show_date_time_tv)
    TextView fastingDateTv;
    @BindView(R.id.fasting_line_chart)
    LineChart fastingLineChart;
    @BindView(R.id.glu_after_meal_data_tv)
    TextView mealDataTv;
    @BindView(R.id.glu_after_meal_time_tv)
    TextView mealStatusTimeTv;
    @BindView(R.id.after_meaafter_meall_line_chart)
    LineChart mealLineChart;
    @BindView(R.id.health_history_title_tv)
    TextView titleTv;
    @BindView(R.id.fasting_avg_data_tv)
    TextView fastingAvgDataTv;
    @BindView(R.id.after_meal_avg_data_tv)
    TextView afterMealAvgDataTv;

    /**
     * Request code passed to startActivityForResult in showCalendar and matched in
     * onActivityResult; results arriving with any other code are ignored there.
     */
    private final int REQUEST_CALENDAR = 1000;
    private String userId;
    /**
     * Labels indexed by a reading's status number: index 0 is the fasting text and 1 to 3 the
     * three after-meal texts, so the selection listeners can only label statuses 0 to 3.
     */
    private String[] gluStatus;
    /**
     * Maps a fasting-chart x position to the items behind that point; the fasting loaders fill it
     * and the fasting selection listener reads it. In the day loaders every slot points at one
     * shared list holding all of the day's items, so the listener still searches that list by
     * count.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();
    /**
     * The same x-to-items lookup for the after-meal chart, filled by the meal loaders and read by
     * the meal selection listener.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayMealItemMap = new HashMap<>();
    /**
     * Whether the right arrow may advance the fasting period; each loader sets it false once the
     * shown period reaches today, this week, this month or this year, and the click handler
     * ignores the right arrow while it is false. mealCanNext plays the same role for the
     * after-meal chart.
     */
    private boolean canNext = false;
    private boolean mealCanNext = false;
    /**
     * Fasting period: 0 day, 1 week, 2 month, 3 year, also the child index of the radio button
     * that setChange checks in indicatorRg. mealMode holds the same values for the after-meal
     * chart.
     */
    private int mode = 0;
    private int mealMode = 0;
    private int gluMode = 0;
    /**
     * Average of the shown period's fasting readings, written by the loaders and put back on
     * screen by onNothingSelected when a highlight is cleared; mealAvg does the same for the
     * after-meal chart.
     */
    private float fastingAvg = 0;
    private float mealAvg = 0;
    private DeviceBean deviceBean;
    private int skinType = 0;
    /**
     * Hidden label datasets built lazily on first use and then reused by both charts; the month
     * set is instead rebuilt on every call because its length depends on the month.
     */
    private LineDataSet dayInvisibleDataSet;
    private LineDataSet weekInvisibleDataSet;
    private LineDataSet YearInvisibleDataSet;
    /**
     * Non-cancelable loading dialog shown for the duration of each server request and dismissed in
     * both the success and the error callback of getGluChart.
     */
    private QMUITipDialog mTipDialog;
    private int selectIndex = 0;
    /**
     * Storage type read once in init; the value 2 routes every load through getGluChart, any other
     * value reads the local database. The selection listeners also use it to choose between the
     * local and the server label format.
     */
    private int localOrCloud = 0;
    /**
     * Which chart a pending server response redraws: null redraws both, "1" only the fasting
     * chart, any other value only the after-meal chart. The arrow handlers set "1" or "2" before
     * stepping, and the mode-update methods reset it to null when called without a calendar.
     */
    private String isFasting = null;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_glu;
    }

    @Override
    protected void init() {
        // Skin type 0 selects white chart text and grid colors, any other value the light-theme
        // colors; it must be read before the chart setup below uses it.
        skinType = AppConfig.getInstance().getSkinType();
        titleTv.setText(R.string.glu_text);
        userId = AppConfig.getInstance().getLoginInfo().getUid();
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        gluStatus = new String[]{getString(R.string.text_fasting), getString(R.string.text_after_meal1), getString(R.string.text_after_meal2), getString(R.string.text_after_meal3)};
        // The charts are configured here but receive no data; the first load comes from onResume.
        initFastingChart();
        initMealChart();
        // Both charts start on the current date; later resets to now happen in setChange and
        // setMealChange.
        selectDate = new Date();
        mealSelectDate = new Date();
    }

    /**
     * Toolbar actions: back closes the screen, the calendar icon opens the period picker for the
     * current mode, and the record icon opens GluRecordActivity.
     */
    @OnClick({R.id.health_history_back_img, R.id.health_history_calendar_img, R.id.health_history_record_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;

            case R.id.health_history_calendar_img:
                showCalendar();
                break;

            case R.id.health_history_record_img:
                showActivity(GluRecordActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Reloads both charts on every resume so data changed while another screen was in front is
     * shown again. Each chart reloads around its stored selected date, and isFasting is reset so
     * a server response redraws both charts.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFasting = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        Calendar mealCalendar = Calendar.getInstance();
        mealCalendar.setTime(mealSelectDate);
        setChartModeAndUpdate(calendar);
        setMealChartModeAndUpdate(mealCalendar);
    }

    /**
     * Handles the entry, arrow and period buttons, dispatching on the clicked view's resource id.
     */
    @OnClick({2131297816, 2131298376, 2131297813, 2131298373, 2131297225, 2131297221, 2131297456, 2131297459,
            2131297457, 2131297460, 2131297227, 2131297228})
    void click(View view) {
        switch (view.getId()) {
            case R.id.glu_data_edit:
                // Opens GluInputActivity with the extra "fasting"; the after-meal edit button
                // passes "after" instead.
                showActivity(GluInputActivity.class, "fasting");
                break;

            case R.id.glu_after_meal_edit:
                showActivity(GluInputActivity.class, "after");
                break;

            case R.id.left_data_iv:
                // isFasting is set before stepping so that in server mode the response only
                // redraws the fasting chart; the left arrow has no lower limit.
                isFasting = "1";
                setDate(false);
                break;

            case R.id.right_data_iv:
                // Forward steps are ignored once the fasting chart already shows the current
                // period, as recorded in canNext by the last load.
                if (canNext) {
                    isFasting = "1";
                    setDate(true);
                }
                break;

            case R.id.left_arrow_iv:
                isFasting = "2";
                setMealDate(false);
                break;

            case R.id.right_arrow_iv:
                if (mealCanNext) {
                    isFasting = "2";
                    setMealDate(true);
                }
                break;
            // The period buttons switch both charts together, resetting both to the current date
            // and reloading them.
            case R.id.history_glu_indicator_day_rb:
                mode = 0;
                mealMode = 0;
                setChange();
                setMealChange();
                break;

            case R.id.history_glu_indicator_week_rb:
                mode = 1;
                mealMode = 1;
                setChange();
                setMealChange();
                break;

            case R.id.history_glu_indicator_month_rb:
                mode = 2;
                mealMode = 2;
                setChange();
                setMealChange();
                break;

            case R.id.history_glu_indicator_year_rb:
                mode = 3;
                mealMode = 3;
                setChange();
                setMealChange();
                break;

            default:
                break;
        }
    }

    /**
     * Configures the fasting chart once: no zoom but dragging and tapping allowed, description and
     * legend hidden, x labels at the bottom without grid lines, and a dashed-grid left axis whose
     * labels sit inside the chart.
     */
    private void initFastingChart() {
        fastingLineChart.setNoDataText(getString(R.string.no_glu_data));
        fastingLineChart.setNoDataTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        fastingLineChart.getDescription().setEnabled(false);
        fastingLineChart.setScaleEnabled(false);
        fastingLineChart.setDragEnabled(true);
        fastingLineChart.setTouchEnabled(true);
        fastingLineChart.getLegend().setEnabled(false);
        XAxis xAxis = fastingLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // Five forced labels over the day range 0 to 48 fall on 0, 12, 24, 36 and 48, exactly the
        // positions dayValueFormatter names; setChartModeAndUpdate changes the count for the other
        // modes.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x坐标轴显示的位置
        xAxis.setValueFormatter(dayValueFormatter); //设置X轴标签的格式化器
        xAxis.setDrawAxisLine(false); //不绘制坐标轴
        // Shows the tapped value in the big number, then uses the x position to find the items
        // behind that point in dayItemMap and shows their status and time, or a month or month-day
        // label outside day mode.
        fastingLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                fastingDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                fastingStatusTimeTv.setVisibility(View.VISIBLE);
                List<HealthHistoryItemBean> dayList = dayItemMap.get((int) e.getX());
                // Outside day mode the average field follows the selection, showing the tapped
                // day's or month's average until the highlight is cleared.
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (dayList != null) {
                    // Items share their x value through count, so the first item whose count
                    // equals the tapped x is taken; if none matches, index 0 is used.
                    int selectIndex = 0;
                    //如果是天模式，获取空腹和餐后类型
                    for (int i = 0; i < dayList.size(); i++) {
                        if (dayList.get(i).getCount() == e.getX()) {
                            selectIndex = i;
                            break;
                        }
                    }
                    // Local items get the gluStatus label for their status number and an HH:mm
                    // time rebuilt from seconds, 30600 giving 08:30. Server items only carry "0"
                    // or "1", so "1" maps to the after-meal label, anything else to fasting,
                    // followed by the item's slot text.
                    if (mode == 0) {
                        String status = gluStatus[Integer.parseInt(dayList.get(selectIndex).getValueStr2())];
                        if (localOrCloud != 2) {
                            fastingStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d",
                                    dayList.get(selectIndex).getTimeSeconds() / 3600,
                                    (dayList.get(selectIndex).getTimeSeconds() % 3600) / 60));
                        } else {
                            int id = dayList.get(selectIndex).getValueStr2().equals("1") ? R.string.text_after_meal : R.string.text_fasting;
                            status = getString(id);
                            fastingStatusTimeTv.setText(status + " " + dayList.get(selectIndex).getTime());
                        }
                    } else if (mode == 3) {
                        // Year mode shows characters 5 to 7 of the item's time text, the month
                        // part of a text that starts with a four-digit year and a separator.
                        fastingStatusTimeTv.setText(dayList.get(selectIndex).getTime().substring(5, 7));
                    } else {
                        // Week and month modes show characters 5 to 10, the month and day part of
                        // a date-led time text.
                        fastingStatusTimeTv.setText(dayList.get(selectIndex).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                fastingStatusTimeTv.setVisibility(View.GONE);
                fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                }
            }
        });
        //设置Y轴
        YAxis yAxisLeft = fastingLineChart.getAxisLeft();
        yAxisLeft.setLabelCount(5, true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.mAxisMinimum = 0f;
        yAxisLeft.setYOffset(-5f);
        yAxisLeft.setXOffset(-10f);
        yAxisLeft.setStartAtZero(true);
        yAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        yAxisLeft.setGridColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.text_light));
        yAxisLeft.setDrawAxisLine(false);
        fastingLineChart.getAxisLeft().setEnabled(true);
        //右侧的Y轴
        YAxis yAxisRight = fastingLineChart.getAxisRight();
        yAxisRight.setEnabled(false); //不绘制坐标轴

    }

    /**
     * Day-mode x labels for the fasting chart, read from the entry data of dataset 0, which
     * getLineData always fills with the hidden label set.
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Only multiples of 12 inside the label set get text, so 0, 12, 24, 36 and 48 become
            // 00:00, 06:00, 12:00, 18:00 and 23:59; negative and other positions stay blank.
            if (value < 0) {
                return "";
            } else if (value % 12 == 0 && value < fastingLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) fastingLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            } else {
                return "";
            }

        }
    };

    /**
     * Week, month and year labels for the fasting chart: each forced label position is truncated
     * to an index into the hidden label set, so a 31-day month with five labels over 0 to 30 turns
     * 0, 7.5, 15, 22.5 and 30 into indexes 0, 7, 15, 22 and 30.
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            LineDataSet dataSet = (LineDataSet) fastingLineChart.getLineData().getDataSets().get(0);
            // Positions at or past the end of the label set get no text instead of an index error.
            if ((int) value >= dataSet.getEntryCount()) {
                return "";
            }
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Same setup as the fasting chart for the after-meal chart, with its own listener reading
     * dayMealItemMap, mealMode and mealAvg.
     */
    private void initMealChart() {
        mealLineChart.setNoDataText(getString(R.string.no_glu_data));
        mealLineChart.setNoDataTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        mealLineChart.getDescription().setEnabled(false);
        mealLineChart.setScaleEnabled(false);
        mealLineChart.setDragEnabled(true);
        mealLineChart.setTouchEnabled(true);
        mealLineChart.getLegend().setEnabled(false);
        XAxis xAxis = mealLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x坐标轴显示的位置
        // This fasting formatter is replaced: setMealChartModeAndUpdate installs
        // mealDayValueFormatter or mealWeekValueFormatter before every meal load, starting from
        // onResume.
        xAxis.setValueFormatter(dayValueFormatter); //设置X轴标签的格式化器
        xAxis.setDrawAxisLine(false); //不绘制坐标轴
        mealLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mealDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                mealStatusTimeTv.setVisibility(View.VISIBLE);
                List<HealthHistoryItemBean> dayList = dayMealItemMap.get((int) e.getX());
                if (mealMode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (dayList != null) {
                    int selectIndex = 0;
                    //如果是天模式，获取空腹和餐后类型
                    for (int i = 0; i < dayList.size(); i++) {
                        if (dayList.get(i).getCount() == e.getX()) {
                            selectIndex = i;
                            break;
                        }
                    }
                    if (mealMode == 0) {
                        String status = gluStatus[Integer.parseInt(dayList.get(selectIndex).getValueStr2())];
                        if (localOrCloud != 2) {
                            mealStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d",
                                    dayList.get(selectIndex).getTimeSeconds() / 3600,
                                    (dayList.get(selectIndex).getTimeSeconds() % 3600) / 60));
                        } else {
                            int id = dayList.get(selectIndex).getValueStr2().equals("1") ? R.string.text_after_meal : R.string.text_fasting;
                            status = getString(id);
                            mealStatusTimeTv.setText(status + " " + dayList.get(selectIndex).getTime());
                        }
                    } else if (mealMode == 3) {
                        mealStatusTimeTv.setText(dayList.get(selectIndex).getTime().substring(5, 7));
                    } else {
                        mealStatusTimeTv.setText(dayList.get(selectIndex).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                mealStatusTimeTv.setVisibility(View.GONE);
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                if (mealMode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                }
            }
        });
        //左侧的Y轴
        YAxis yAxisLeft = mealLineChart.getAxisLeft();
        yAxisLeft.setLabelCount(5, true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.mAxisMinimum = 3f;
        yAxisLeft.setYOffset(-5f);
        yAxisLeft.setXOffset(-10f);
        yAxisLeft.setStartAtZero(true);
        yAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        yAxisLeft.setGridColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.text_light));
        yAxisLeft.setDrawAxisLine(false);
        mealLineChart.getAxisLeft().setEnabled(true);
        //右侧的Y轴
        YAxis yAxisRight = mealLineChart.getAxisRight();
        yAxisRight.setEnabled(false); //不绘制坐标轴
    }

    /**
     * Meal counterpart of dayValueFormatter, reading the after-meal chart's dataset 0 so its
     * labels follow that chart's own data.
     */
    private final ValueFormatter mealDayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            } else if (value % 12 == 0 && value < mealLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) mealLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
            } else {
                return "";
            }

        }
    };

    /**
     * Meal counterpart of weekValueFormatter, used for week, month and year labels on the
     * after-meal chart.
     */
    private final ValueFormatter mealWeekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            if (value < 0) {
                return "";
            }
            LineDataSet dataSet = (LineDataSet) mealLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSet.getEntryCount()) {
                return "";
            }
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * Date the fasting chart is centered on; the arrow handlers shift it by a day, seven days, a
     * month or a year, and setChange resets it to now.
     */
    private Date selectDate;

    /**
     * Loads one local day for the fasting chart: writes the date header with weekday, decides
     * canNext, queries the day's readings and places each one at its half-hour slot.
     */
    private void getFastingDay() {
        String date = DateUtil.yyyy_MM_dd.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        int week = DateUtil.getWhatDay(calendar);
        String showDate = getWhatDay(week);
        fastingDateTv.setText(String.format("%s %s", date.replace("-", "/"), showDate));
        // canNext is true for every date other than today as formatted by DateUtil.yyyy_MM_dd.
        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        // The query takes the date with slashes instead of dashes; fasting queries pass an extra 0
        // that the meal queries leave out.
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryByDate(userId, date.replace("-", "/"), 0);
        if (fastingList != null && fastingList.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            float avg = 0;
            // Slot h covers minutes 30*h up to 30*h+30, so a reading at 30600 seconds, 510
            // minutes, lands in slot 17 at x = 17, labelled 08:30 by the hidden day set. Scanning
            // slot by slot keeps the entries in ascending x order, which the line chart expects.
            for (int hour = 0; hour < 48; hour++) {
                for (BloodGlucoseDataBean model : fastingList) {
                    if ((model.getTimeSeconds() / 60 < (hour + 1) * 30 && (model.getTimeSeconds() / 60 >= (hour) * 30))) {
                        avg = avg + model.getGluValues();
                        dayList.add(new HealthHistoryItemBean(
                                StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                hour,
                                model.getTimeSeconds(),
                                String.valueOf(model.getGluValues()),
                                String.valueOf(model.getStatus()),
                                getString(R.string.glu_unit_mmol)
                        ));
                        // Every slot holding a reading maps to the same growing list, so one list
                        // carries the whole day and the listener picks the right item by count.
                        dayItemMap.put(hour, dayList);
                        dayEntryList.add(new Entry(hour, model.getGluValues()));
                    }
                }
            }
            // The average divides by the number of rows returned, so readings 5.0 and 7.0 give
            // 6.0, shown in both the average field and the big number.
            fastingAvg = avg / fastingList.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // The hidden day set goes first so the x axis spans 0 to 48 even when readings cover
            // only a few slots.
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            // With no rows the chart is cleared and shows its no-data text, and the big number
            // keeps its previous value.
            fastingAvgDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads one local week for the fasting chart, Sunday to Saturday around the given calendar,
     * with one averaged point per day. The passed calendar is moved to Sunday and then Saturday,
     * so callers cannot rely on its position afterwards.
     */
    private void getFastingWeek(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // weekList holds seven date strings from getWeek2Date; index i is both the x position and
        // the item count for that day.
        List<String> weekList = getWeek2Date(calendar);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate = DateUtil.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(startDate + "\u2014" + endDate);
        // Once the week's Saturday is on or after today there is no later week to show.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(userId, date.replace("-", "/"), edDate.replace("-", "/"), 0);
        if (fastingList != null && fastingList.size() > 0) {
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            float total = 0;
            dayItemMap.clear();
            List<HealthHistoryItemBean> dayList;
            for (int i = 0; i < weekList.size(); i++) {
                dayList = new ArrayList<>();
                int count = 0;
                float weekTotal = 0;
                for (BloodGlucoseDataBean model : fastingList) {
                    // Reading dates use slashes, so they are switched to dashes to match the
                    // weekList strings.
                    String dateStr = model.getDate().replace("/", "-");
                    if (weekList.get(i).equals(dateStr)) {
                        dayList.add(new HealthHistoryItemBean(
                                StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                i,
                                model.getTimeSeconds(),
                                String.valueOf(model.getGluValues()),
                                String.valueOf(model.getStatus()),
                                getString(R.string.glu_unit_mmol)
                        ));
                        total = total + model.getGluValues();
                        weekTotal = weekTotal + model.getGluValues();
                        count++;
                    }
                }
                // A day's point is its own average, 6.0 and 8.0 giving 7.0; days whose readings
                // sum to zero get neither a point nor a map entry.
                float avg = weekTotal / count;
                if (weekTotal != 0) {
                    dayItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
            // The headline average is over every returned row of the week, not the mean of the
            // daily points.
            fastingAvg = total / fastingList.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads one local month for the fasting chart with one averaged point per day, x being the day
     * index from 0.
     */
    private void getFastingMonth(Calendar calendarDay) {
        calendarDay.set(Calendar.DAY_OF_MONTH, 1);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String startDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        List<String> daysList = getMonthDays(calendarDay);
        // max, the month's length, sizes the hidden label set so the x axis spans the whole month.
        int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarDay.set(Calendar.DAY_OF_MONTH, max);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String endDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        fastingDateTv.setText(startDate + "\u2014" + endDate);
        // No later month once the month shown is the current one or later.
        if (DateUtils.isAfterOrSameMonth(calendarDay, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(userId, date.replace("-", "/"), edDate.replace("-", "/"), 0);
        if (fastingList != null && fastingList.size() > 0) {
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            float total = 0;
            dayItemMap.clear();
            for (int i = 0; i < daysList.size(); i++) {
                List<HealthHistoryItemBean> dayList = new ArrayList<>();
                int count = 0;
                float monthTotal = 0;
                for (BloodGlucoseDataBean model : fastingList) {
                    String dateStr = model.getDate().replace("/", "-");
                    if (daysList.get(i).equals(dateStr)) {
                        dayList.add(new HealthHistoryItemBean(
                                StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                i,
                                model.getTimeSeconds(),
                                String.valueOf(model.getGluValues()),
                                String.valueOf(model.getStatus()),
                                getString(R.string.glu_unit_mmol)
                        ));
                        total = total + model.getGluValues();
                        monthTotal = monthTotal + model.getGluValues();
                        count++;
                    }
                }
                float avg = monthTotal / count;
                if (monthTotal != 0) {
                    dayItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
            fastingAvg = total / fastingList.size();
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // getMonthInvisibleDataSet labels from the calendar's current day onward, so the
            // calendar is moved back to the 1st first; the call leaves it max days later.
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendarDay, max), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        }
    }

    /**
     * Loads one local year for the fasting chart by querying each of the 12 months separately and
     * plotting one averaged point per month at x 0 to 11.
     */
    private void getFastingYear(Calendar calendarDay) {
        calendarDay.set(Calendar.DAY_OF_YEAR, 1);
        String showDate = DateUtil.yyyySmp.format(calendarDay.getTime());
        fastingDateTv.setText(showDate);
        // No later year once the shown year is the current one or later.
        if (calendarDay.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        int count = 0;
        float total = 0;
        for (int i = 0; i < 12; i++) {
            // Each pass resets to the 1st, reads that month's range and then adds a month, so the
            // next pass works on the following month.
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
            List<String> daysList = getMonthDays(calendarDay);
            int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendarDay.set(Calendar.DAY_OF_MONTH, max);
            String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
            calendarDay.add(Calendar.MONTH, 1);
            List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                    .queryBetweenDate(userId, startDate.replace("-", "/"), edDate.replace("-", "/"), 0);
            if (fastingList != null && fastingList.size() > 0) {
                List<HealthHistoryItemBean> dayList = new ArrayList<>();
                float yearTotal = 0;
                for (int j = 0; j < daysList.size(); j++) {
                    for (BloodGlucoseDataBean model : fastingList) {
                        String dateStr = model.getDate().replace("/", "-");
                        if (daysList.get(j).equals(dateStr)) {
                            dayList.add(new HealthHistoryItemBean(
                                    StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                    i,
                                    model.getTimeSeconds(),
                                    String.valueOf(model.getGluValues()),
                                    String.valueOf(model.getStatus()),
                                    getString(R.string.glu_unit_mmol)
                            ));
                            total = total + model.getGluValues();
                            yearTotal = yearTotal + model.getGluValues();
                            count++;
                        }
                    }
                }
                // A month's point divides its total by all rows returned for that month, while
                // count keeps running over the whole year for the headline average.
                float avg = yearTotal / fastingList.size();
                if (yearTotal != 0) {
                    dayItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
        }
        // Unlike the other fasting loaders, this one always gives the chart data, so a year
        // without readings still shows the twelve month labels with no points.
        if (total != 0) {
            fastingAvg = total / count;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
        }
        fastingLineChart.clear();
        calendarDay.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(dayEntryList)));
        fastingLineChart.animateX(500);
    }

    /**
     * Loads one local day for the after-meal chart; it queries the day's readings and keeps only
     * those whose status is not 0, the status labelled fasting.
     */
    private void getMealDay() {
        String date = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int week = DateUtil.getWhatDay(calendar);
        String showDate = "";
        switch (week) {
            case 1:
                showDate = getString(R.string.tv_time_monday);
                break;
            case 2:
                showDate = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                showDate = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                showDate = getString(R.string.tv_time_thursday);
                break;
            case 5:
                showDate = getString(R.string.tv_time_friday);
                break;
            case 6:
                showDate = getString(R.string.tv_time_saturday);
                break;
            case 7:
                showDate = getString(R.string.tv_time_sunday);
                break;
            default:
                break;
        }
        mealDateTv.setText(date.replace("-", "/") + " " + showDate);
        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = true;
        } else {
            mealCanNext = false;
        }
        // This query omits the extra 0 argument used for fasting; the loop below keeps only
        // readings whose status is not 0.
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryByDate(userId, date.replace("-", "/"));
        if (fastingList != null && fastingList.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            float mealTotal = 0;
            int mealCount = 0;
            for (int hour = 0; hour < 48; hour++) {
                for (BloodGlucoseDataBean model : fastingList) {
                    // gluStatus labels status 0 as fasting, so skipping it leaves the three
                    // after-meal statuses.
                    if (model.getStatus() != 0) {
                        if ((model.getTimeSeconds() / 60 < (hour + 1) * 30 && (model.getTimeSeconds() / 60 >= (hour) * 30))) {
                            dayList.add(new HealthHistoryItemBean(
                                    StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                    hour,
                                    model.getTimeSeconds(),
                                    String.valueOf(model.getGluValues()),
                                    String.valueOf(model.getStatus()),
                                    getString(R.string.glu_unit_mmol)
                            ));
                            mealTotal = mealTotal + model.getGluValues();
                            mealCount++;
                            dayMealItemMap.put(hour, dayList);
                            dayEntryList.add(new Entry(hour, model.getGluValues()));
                        }
                    }
                }
            }
            // mealTotal stays 0 when every reading is fasting, so the chart is cleared and shows
            // "--" and 0.0 as for an empty day; the average divides by the after-meal count only.
            if (mealTotal > 0) {
                mealAvg = mealTotal / mealCount;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(dayEntryList)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Date the after-meal chart is centered on, stepped by setMealDate and reset by setMealChange;
     * onCalendarSelect sets it together with selectDate.
     */
    private Date mealSelectDate;

    /**
     * Week loader for the after-meal chart, built like getFastingWeek but counting only non-zero
     * statuses toward points, per-day counts and the headline average.
     */
    private void getMealWeek(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        List<String> weekList = getWeek2Date(calendar);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate = DateUtil.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(userId, date.replace("-", "/"), edDate.replace("-", "/"));
        if (fastingList != null && fastingList.size() > 0) {
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            dayMealItemMap.clear();
            List<HealthHistoryItemBean> dayList;
            float weekTotal;
            int count;
            int mealCount = 0;
            float mealTotal = 0;
            for (int i = 0; i < weekList.size(); i++) {
                dayList = new ArrayList<>();
                count = 0;
                weekTotal = 0;
                for (BloodGlucoseDataBean model : fastingList) {
                    String dateStr = model.getDate().replace("/", "-");
                    if (weekList.get(i).equals(dateStr)) {
                        if (model.getStatus() != 0) {
                            dayList.add(new HealthHistoryItemBean(
                                    StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                    i,
                                    model.getTimeSeconds(),
                                    String.valueOf(model.getGluValues()),
                                    String.valueOf(model.getStatus()),
                                    getString(R.string.glu_unit_mmol)
                            ));
                            weekTotal = weekTotal + model.getGluValues();
                            mealTotal = mealTotal + model.getGluValues();
                            mealCount++;
                            count++;
                        }
                    }
                }
                float avg = weekTotal / count;
                if (weekTotal != 0) {
                    dayMealItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
            // The headline average is taken over after-meal readings only, and a week of only
            // fasting readings is shown as empty.
            if (mealTotal > 0) {
                mealAvg = mealTotal / mealCount;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(dayEntryList)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Month loader for the after-meal chart, built like getFastingMonth but skipping status 0
     * before matching days.
     */
    private void getMealMonth(Calendar calendarDay) {
        calendarDay.set(Calendar.DAY_OF_MONTH, 1);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String startDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        List<String> daysList = getMonthDays(calendarDay);
        int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarDay.set(Calendar.DAY_OF_MONTH, max);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String endDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        mealDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSameMonth(calendarDay, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(userId, date.replace("-", "/"), edDate.replace("-", "/"));
        if (fastingList != null && fastingList.size() > 0) {
            ArrayList<Entry> dayEntryList = new ArrayList<>();
            dayMealItemMap.clear();
            int mealCount = 0;
            float mealTotal = 0;
            for (int i = 0; i < daysList.size(); i++) {
                List<HealthHistoryItemBean> dayList = new ArrayList<>();
                int count = 0;
                float monthTotal = 0;
                for (BloodGlucoseDataBean model : fastingList) {
                    if (model.getStatus() != 0) {
                        String dateStr = model.getDate().replace("/", "-");
                        if (daysList.get(i).equals(dateStr)) {
                            dayList.add(new HealthHistoryItemBean(
                                    StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                    i,
                                    model.getTimeSeconds(),
                                    String.valueOf(model.getGluValues()),
                                    String.valueOf(model.getStatus()),
                                    getString(R.string.glu_unit_mmol)
                            ));
                            monthTotal = monthTotal + model.getGluValues();
                            mealTotal = mealTotal + model.getGluValues();
                            mealCount++;
                            count++;
                        }
                    }
                }
                float avg = monthTotal / count;
                if (monthTotal != 0) {
                    dayMealItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
            if (mealTotal > 0) {
                mealAvg = mealTotal / mealCount;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                // Moved back to the 1st so the hidden month labels begin with the first day of the
                // month.
                calendarDay.set(Calendar.DAY_OF_MONTH, 1);
                mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendarDay, max), getMealDataSet(dayEntryList)));
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * Year loader for the after-meal chart: one query per month, status 0 skipped, one averaged
     * point per month; unlike getFastingYear it clears the chart when the year has no after-meal
     * readings.
     */
    private void getMealYear(Calendar calendarDay) {
        calendarDay.set(Calendar.DAY_OF_YEAR, 1);
        String showDate = DateUtil.yyyySmp.format(calendarDay.getTime());
        mealDateTv.setText(showDate);
        if (calendarDay.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        int mealCount = 0;
        float mealTotal = 0;
        for (int i = 0; i < 12; i++) {
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
            List<String> daysList = getMonthDays(calendarDay);
            int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendarDay.set(Calendar.DAY_OF_MONTH, max);
            String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
            calendarDay.add(Calendar.MONTH, 1);
            List<BloodGlucoseDataBean> fastingList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                    .queryBetweenDate(userId, startDate.replace("-", "/"), edDate.replace("-", "/"));
            if (fastingList != null && fastingList.size() > 0) {
                List<HealthHistoryItemBean> dayList = new ArrayList<>();
                int count = 0;
                float yearTotal = 0;
                for (int j = 0; j < daysList.size(); j++) {
                    for (BloodGlucoseDataBean model : fastingList) {
                        if (model.getStatus() != 0) {
                            String dateStr = model.getDate().replace("/", "-");
                            if (daysList.get(j).equals(dateStr)) {
                                dayList.add(new HealthHistoryItemBean(
                                        StringUtils.formatStr("%s %02d:%02d", model.getDate(), model.getTimeSeconds() / 3600, (model.getTimeSeconds() % 3600) / 60),
                                        i,
                                        model.getTimeSeconds(),
                                        String.valueOf(model.getGluValues()),
                                        String.valueOf(model.getStatus()),
                                        getString(R.string.glu_unit_mmol)
                                ));
                                yearTotal = yearTotal + model.getGluValues();
                                mealTotal = mealTotal + model.getGluValues();
                                mealCount++;
                                count++;
                            }
                        }
                    }
                }
                // The month average divides by the matched after-meal count, so excluded fasting
                // rows do not lower it.
                float avg = yearTotal / count;
                if (yearTotal != 0) {
                    dayMealItemMap.put(i, dayList);
                    dayEntryList.add(new Entry(i, avg));
                }
            }
        }
        if (mealTotal > 0) {
            mealAvg = mealTotal / mealCount;
            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealLineChart.clear();
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(dayEntryList)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    /**
     * 返回LineDataSet
     */
    private LineDataSet getDataSet(ArrayList<Entry> yVales) {
        // Visible fasting readings: a line with filled circles in one color, and only the vertical
        // highlight line when a point is tapped.
        LineDataSet set = new LineDataSet(yVales, "");
        set.setDrawCircles(true);
        set.setDrawCircleHole(true);
        set.setCircleColor(Color.parseColor("#53F1E0"));
        set.setCircleHoleColor(Color.parseColor("#53F1E0"));
        set.setLineWidth(1f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(Color.parseColor("#53F1E0"));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightLineWidth(1f);
        set.setHighLightColor(Color.parseColor("#53F1E0"));
        return set;
    }

    /**
     * Same styling as getDataSet in a second color for after-meal readings.
     */
    private LineDataSet getMealDataSet(ArrayList<Entry> yVales) {
        LineDataSet set = new LineDataSet(yVales, "");
        set.setDrawCircles(true);
        set.setDrawCircleHole(true);
        set.setCircleColor(Color.parseColor("#97E4FF"));
        set.setCircleHoleColor(Color.parseColor("#97E4FF"));
        set.setLineWidth(1f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(Color.parseColor("#97E4FF"));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightLineWidth(1f);
        set.setHighLightColor(Color.parseColor("#97E4FF"));
        return set;
    }

    /**
     * The first argument is always a hidden label set and becomes dataset 0, which every value
     * formatter reads labels from; the second is the visible readings. Value text on points is
     * turned off.
     */
    private LineData getLineData(LineDataSet labelDataSet, LineDataSet readingDataSet) {
        LineData lineData = new LineData(Arrays.asList(labelDataSet, readingDataSet));
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Builds once 49 hidden zero-valued entries at x 0 to 48 whose data is the slot label, j = 17
     * giving 08:30.
     */
    private LineDataSet getDayInvisibleDataSet() {
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> invisibleYVales = new ArrayList<>();
            for (int j = 0; j <= 48; j++) {
                // The last position gets 23:59 so the axis ends on a time of the same day rather
                // than 24:00.
                if (j == 48) {
                    invisibleYVales.add(new Entry(j, 0f, "23:59"));
                } else {
                    invisibleYVales.add(new Entry(j, 0f, StringUtils.formatStr("%02d:%02d", j / 2, (j % 2 == 1) ? 30 : 0)));
                }
            }
            dayInvisibleDataSet = new LineDataSet(invisibleYVales, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * Builds a fresh hidden set of max entries, one per day, labelled with DateUtil.MMddSmp, and
     * advances the passed calendar by max days. Like the other hidden sets it cannot be
     * highlighted, so taps only land on visible readings.
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendarDay, int max) {
        ArrayList<Entry> invisibleYVales = new ArrayList<>();
        for (int j = 0; j < max; j++) {
            invisibleYVales.add(new Entry(j, 0f, DateUtil.MMddSmp.format(calendarDay.getTime())));
            calendarDay.add(Calendar.DATE, 1);
        }
        LineDataSet dataSet = new LineDataSet(invisibleYVales, "");
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /**
     * Seven hidden entries labelled with weekday abbreviations from Sunday at x = 0 to Saturday at
     * x = 6, matching the x that getCloudWeekData derives from DAY_OF_WEEK.
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> invisibleYVales = new ArrayList<>();
            invisibleYVales.add(new Entry(0, 0f, getString(R.string.text_sunday_abbr)));
            invisibleYVales.add(new Entry(1, 0f, getString(R.string.text_monday_abbr)));
            invisibleYVales.add(new Entry(2, 0f, getString(R.string.text_tuesday_abbr)));
            invisibleYVales.add(new Entry(3, 0f, getString(R.string.text_wednesday_abbr)));
            invisibleYVales.add(new Entry(4, 0f, getString(R.string.text_thursday_abbr)));
            invisibleYVales.add(new Entry(5, 0f, getString(R.string.text_friday_abbr)));
            invisibleYVales.add(new Entry(6, 0f, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(invisibleYVales, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Twelve hidden entries labelled 01 to 12 at x 0 to 11, one per month.
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> invisibleYVales = new ArrayList<>();
            for (int j = 0; j < 12; j++) {
                invisibleYVales.add(new Entry(j, 0f, String.format("%02d", j + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(invisibleYVales, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * Steps the fasting chart one period back or forward according to mode and reloads it from the
     * server or the database. selectDate is updated before loading because the day loaders read
     * the field rather than a calendar.
     */
    private void setDate(boolean isAdd) {
        fastingStatusTimeTv.setVisibility(View.GONE);
        Calendar calendar;
        switch (mode) {
            case 0:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isAdd ? 1 : -1);
                selectDate = calendar.getTime();
                // In server mode getDayDate reads selectDate because the arrow handler has already
                // set isFasting to "1".
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;

            case 1:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isAdd ? 7 : -7);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getFastingWeek(calendar);
                }

                break;

            case 2:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, isAdd ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getFastingMonth(calendar);
                }
                break;

            case 3:
                calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, isAdd ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getFastingYear(calendar);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same stepping for the after-meal chart using mealMode and mealSelectDate; in server mode
     * getDayDate picks mealSelectDate because isFasting is "2".
     */
    private void setMealDate(boolean isAdd) {
        mealStatusTimeTv.setVisibility(View.GONE);
        Calendar calendar;
        switch (mealMode) {
            case 0:
                calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isAdd ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2){
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;

            case 1:
                calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, isAdd ? 7 : -7);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2){
                    getWeekDate(calendar);
                } else {
                    getMealWeek(calendar);
                }
                break;

            case 2:
                calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.MONTH, isAdd ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2){
                    getMonthDate(calendar);
                } else {
                    getMealMonth(calendar);
                }
                break;

            case 3:
                calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.YEAR, isAdd ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2){
                    getYearDate(calendar);
                } else {
                    getMealYear(calendar);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resets the fasting chart to the current period after a mode change, checks the radio button
     * at index mode, then reloads.
     */
    private void setChange() {
        selectDate = new Date();
        canNext = false;
        fastingStatusTimeTv.setVisibility(View.GONE);
        ((RadioButton) (indicatorRg.getChildAt(mode))).setChecked(true);
        setChartModeAndUpdate(null);
    }

    /**
     * Sets the fasting chart's label count and formatter for the mode before loading, so the new
     * data is labelled for that mode.
     */
    private void setChartModeAndUpdate(Calendar calendar) {
        // A null calendar means refresh around now; it also clears isFasting so a server response
        // redraws both charts.
        if (calendar == null){
            calendar = Calendar.getInstance();
            isFasting = null;
        }
        XAxis xAxis = fastingLineChart.getXAxis();
        Calendar calendarDay = calendar;
        switch (mode) {
            case 0:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                if (localOrCloud == 2){
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;

            case 1:
                // Seven labels over x 0 to 6 put one label on each weekday.
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2){
                    getWeekDate(calendarDay);
                } else {
                    getFastingWeek(calendarDay);
                }
                break;

            case 2:
                // Five labels spread over the month, indexes 0, 7, 15, 22 and 30 for a 31-day
                // month.
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2){
                    getMonthDate(calendarDay);
                } else {
                    getFastingMonth(calendarDay);
                }
                break;

            case 3:
                // Twelve labels over x 0 to 11 put one on each month.
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2){
                    getYearDate(calendarDay);
                } else {
                    getFastingYear(calendarDay);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resets the after-meal chart to today and reloads it; it checks no radio button, leaving that
     * to setChange.
     */
    private void setMealChange() {
        mealSelectDate = new Date();
        canNext = false;
        mealStatusTimeTv.setVisibility(View.GONE);
        setMealChartModeAndUpdate(null);
    }

    /**
     * After-meal counterpart of setChartModeAndUpdate, using mealMode and the meal formatters.
     */
    private void setMealChartModeAndUpdate(Calendar calendar) {
        if (calendar == null){
            calendar = Calendar.getInstance();
            isFasting = null;
        }
        XAxis xAxis = mealLineChart.getXAxis();
        Calendar calendarDay = calendar;
        switch (mealMode) {
            case 0:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealDayValueFormatter);
                if (localOrCloud == 2){
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;

            case 1:
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2){
                    getWeekDate(calendarDay);
                } else {
                    getMealWeek(calendarDay);
                }
                break;

            case 2:
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2){
                    getMonthDate(calendarDay);
                } else {
                    getMealMonth(calendarDay);
                }
                break;

            case 3:
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2){
                    getYearDate(calendarDay);
                } else {
                    getMealYear(calendarDay);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Maps DateUtil.getWhatDay's 1 to 7 onto Monday to Sunday names; any other value gives an
     * empty string.
     */
    private String getWhatDay(int week) {
        String showDate = "";
        switch (week) {
            case 1:
                showDate = getString(R.string.tv_time_monday);
                break;
            case 2:
                showDate = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                showDate = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                showDate = getString(R.string.tv_time_thursday);
                break;
            case 5:
                showDate = getString(R.string.tv_time_friday);
                break;
            case 6:
                showDate = getString(R.string.tv_time_saturday);
                break;
            case 7:
                showDate = getString(R.string.tv_time_sunday);
                break;
        }
        return showDate;
    }

    /**
     * Returns seven dates formatted with DateUtil.yyyy_MM_dd for the Sunday-to-Saturday week
     * containing the given calendar's date; the passed calendar is not moved.
     */
    public static List<String> getWeek2Date(Calendar calendar) {
        List<String> weekList = new ArrayList<>();
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(calendar.getTime());
        int sub = aCalendar.get(Calendar.DAY_OF_WEEK);
        // sub2 is the number of days since Sunday: DAY_OF_WEEK counts Sunday as 1, so Wednesday
        // (4) steps back 3 days and Sunday (1) steps back 0.
        int sub2 = sub - 1;
        aCalendar.add(Calendar.DATE, -sub2);
        weekList.add(DateUtil.yyyy_MM_dd.format(aCalendar.getTime()));
        for (int i = 0; i < 6; i++) {
            aCalendar.add(Calendar.DATE, 1);
            weekList.add(DateUtil.yyyy_MM_dd.format(aCalendar.getTime()));
        }
        return weekList;
    }

    // 获取该月的所有日期
    public static List<String> getMonthDays(Calendar aCalendar) {
        // 建立时间列表
        List<String> monthList = new ArrayList<>();
        // Lists every date of the calendar's month formatted with StringUtils.yyyy_MM_dd, starting
        // from the 1st; the passed calendar is moved and left on the last date added.
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        monthList.add(StringUtils.yyyy_MM_dd.format(aCalendar.getTime()));
        // dayNum - 1 further dates follow the 1st, so a count of 30 yields 30 strings.
        int dayNum = Utils.getMonthDayNum(aCalendar);
        for (int i = 0; i < dayNum - 1; i++) {// 将该月的日期加入
            aCalendar.add(Calendar.DATE, 1);
            monthList.add(StringUtils.yyyy_MM_dd.format(aCalendar.getTime()));
        }
        return monthList;
    }

    /**
     * Server-mode day load: picks the fasting or after-meal date from isFasting, turns that day
     * into start and end epoch seconds and requests group type 1.
     */
    private void getDayDate() {
        Calendar calendar = Calendar.getInstance();
        // null and "1" both select selectDate, so when both charts are redrawn the requested range
        // is the fasting chart's day.
        if (isFasting == null) {
            calendar.setTime(selectDate);
        } else if (isFasting.equals("1")) {
            calendar.setTime(selectDate);
        } else {
            calendar.setTime(mealSelectDate);
        }
        // The day is bounded by 000000 and 235959 appended to the date, with slashes removed to
        // get the yyyyMMddHHmmss form getDateTime parses.
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = getDateTime(start.replace("/",""));
            endDate = getDateTime(end.replace("/",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Seconds are taken from dates parsed in local time and narrowed to int through a string,
        // which throws NumberFormatException once the value exceeds the int range.
        getGluChart(Integer.parseInt(String.valueOf(startDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endDate.getTime() / 1000)), 1, calendar);
    }

    /**
     * Server-mode week load: Sunday 00:00:00 to Saturday 23:59:59 of the calendar's week with
     * group type 2, leaving the calendar on Saturday.
     */
    private void getWeekDate(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String start = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = DateUtil.yyyyMMddSmp.format(calendar.getTime()) + "235959";

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = getDateTime(start.replace("/",""));
            endDate = getDateTime(end.replace("/",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(startDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endDate.getTime() / 1000)), 2, calendar);
    }

    /**
     * Parses a yyyyMMddHHmmss string in the default time zone, throwing ParseException for text it
     * cannot parse; a new formatter is made per call.
     */
    public static Date getDateTime(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(dateTime);
    }

    /**
     * Server-mode month load: first day 00:00:00 to last day 23:59:59 with group type 2;
     * getGluChart later tells it from a week by mode.
     */
    private void getMonthDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = getDateTime(start.replace("-",""));
            endDate = getDateTime(end.replace("-",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(startDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endDate.getTime() / 1000)), 2, calendar);
    }

    /**
     * Server-mode year load: the first second of the calendar's year to its last, group type 3.
     */
    private void getYearDate(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String start = DateUtil.yyyySmp.format(calendar.getTime()) + "0101" + "000000";
        String end = DateUtil.yyyySmp.format(calendar.getTime()) + "1231" + "235959";
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = getDateTime(start);
            endDate = getDateTime(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getGluChart(Integer.parseInt(String.valueOf(startDate.getTime() / 1000)), Integer.parseInt(String.valueOf(endDate.getTime() / 1000)), 3, calendar);
    }

    /**
     * Sends one signed chart request for the range and applies the response to the charts chosen
     * by isFasting. type 1 is a day, 2 a week or month, and 3 a year.
     */
    private void getGluChart(int start, int end, int type, Calendar calendar) {
        mTipDialog.show();
        String mAuthCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        // The device MAC is read from shared preferences on each request and sent empty when none
        // is stored.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String macConnect = "";
        if (deviceBean != null) {
            macConnect = deviceBean.getMac();
        }
        final Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", mAuthCode);
        queryMap.put("device_mac", macConnect);
        queryMap.put("start_time", String.valueOf(start));
        queryMap.put("end_time", String.valueOf(end));
        queryMap.put("group_type", String.valueOf(type));
        // The signature is computed over all other parameters and added last, so a parameter put
        // into the map after this point is not covered by it.
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetChart(queryMap), bean -> {
            mTipDialog.dismiss();
            if (bean != null) {
                if (type == 1) {
                    cloudDay(isFasting, bean);
                } else if (type == 2) {
                    // Group type 2 is shared by week and month, so the fasting mode decides which
                    // handler runs; with any other mode the response is dropped.
                    if (mode == 1) {
                        cloudWeek(isFasting, bean, calendar);
                    } else if (mode == 2){
                        cloudMonth(isFasting, bean, calendar);
                    }
                } else if (type == 3) {
                    cloudYear(isFasting, bean, calendar);
                }
            }
        }, e -> {
            // Errors are cast to ApiException; code "1002" shows the generic network error string,
            // anything else the exception's display message.
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
            Log.e("bpHistoryBean", "====" + apiException.getDisplayMessage());
        });
    }

    /**
     * Routes a day response: chart1 and general1 feed the fasting chart, chart2 and general2 the
     * after-meal chart, and type chooses one or both in the same way as isFasting.
     */
    private void cloudDay(String type, ClucoseChartBean bean) {
        if (type == null) {
            getCloudDayData(bean.getChart1(), bean.getGeneral1());
            getCloudMealDayData(bean.getChart2(), bean.getGeneral2());
        } else if (type.equals("1")) {
            getCloudDayData(bean.getChart1(), bean.getGeneral1());
        } else {
            getCloudMealDayData(bean.getChart2(), bean.getGeneral2());
        }
    }

    /**
     * Week routing with the same chart1/chart2 split; both handlers receive the same calendar.
     */
    private void cloudWeek(String type, ClucoseChartBean bean, Calendar calendar) {
        if (type == null) {
            getCloudWeekData(bean.getChart1(), calendar, bean.getGeneral1());
            getCloudMealWeekData(bean.getChart2(), calendar, bean.getGeneral2());
        } else if (type.equals("1")) {
            getCloudWeekData(bean.getChart1(), calendar, bean.getGeneral1());
        } else {
            getCloudMealWeekData(bean.getChart2(), calendar, bean.getGeneral2());
        }
    }

    /**
     * Month routing with the same chart1/chart2 split as cloudDay.
     */
    private void cloudMonth(String type, ClucoseChartBean bean, Calendar calendar) {
        if (type == null) {
            getCloudMonthData(bean.getChart1(), (Calendar) calendar.clone(), bean.getGeneral1());
            getCloudMealMonthData(bean.getChart2(), calendar, bean.getGeneral2());
        } else if (type.equals("1")) {
            getCloudMonthData(bean.getChart1(), calendar, bean.getGeneral1());
        } else {
            getCloudMealMonthData(bean.getChart2(), calendar, bean.getGeneral2());
        }
    }

    /**
     * Year routing with the same chart1/chart2 split as cloudDay.
     */
    private void cloudYear(String type, ClucoseChartBean bean, Calendar calendar) {
        if (type == null) {
            getCloudYearData(bean.getChart1(), calendar, bean.getGeneral1());
            getCloudMealYearData(bean.getChart2(), calendar, bean.getGeneral2());
        } else if (type.equals("1")) {
            getCloudYearData(bean.getChart1(), calendar, bean.getGeneral1());
        } else {
            getCloudMealYearData(bean.getChart2(), calendar, bean.getGeneral2());
        }
    }

    /**
     * Applies server day data to the fasting chart: header and canNext from selectDate, then each
     * half-hour category matched to its slot.
     */
    private void getCloudDayData(List<ClucoseChartBean.ChartBean> chart, GlucoseGeneralBean general) {
        String date = DateUtil.yyyy_MM_dd.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        int week = DateUtil.getWhatDay(calendar);
        String showDate = "";
        switch (week) {
            case 1:
                showDate = getString(R.string.tv_time_monday);
                break;
            case 2:
                showDate = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                showDate = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                showDate = getString(R.string.tv_time_thursday);
                break;
            case 5:
                showDate = getString(R.string.tv_time_friday);
                break;
            case 6:
                showDate = getString(R.string.tv_time_saturday);
                break;
            case 7:
                showDate = getString(R.string.tv_time_sunday);
                break;
            default:
                break;
        }
        fastingDateTv.setText(String.format("%s %s", date.replace("-", "/"), showDate));
        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            canNext = true;
        } else {
            canNext = false;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        List<HealthHistoryItemBean> dayList = new ArrayList<>();
        if (chart != null && chart.size() > 0) {
            dayItemMap.clear();
            for (int hour = 0; hour < 48; hour++) {
                float value = 0;
                for (int i = 0; i < chart.size(); i++) {
                    // Categories are matched against the slot text, so category 08:30 goes to slot
                    // 17; categories matching no slot are ignored.
                    if (StringUtils.formatStr("%02d:%02d", hour / 2, (hour % 2 == 1) ? 30 : 0).equals(chart.get(i).getCategories())) {
                        value = chart.get(i).getGluAvg();
                        dayList.add(new HealthHistoryItemBean(
                                chart.get(i).getCategories(), hour, String.valueOf(chart.get(i).getGluAvg()), "0", getString(R.string.glu_unit_mmol)));
                    }
                }
                // Slots whose value stays 0 get no point; all matched slots share one item list,
                // as in the local day loader.
                if (value != 0) {
                    dayItemMap.put(hour, dayList);
                    dayEntryList.add(new Entry(hour, value));
                }
            }
            // The headline average comes from the server's general block and is shown through
            // String.valueOf instead of the one-decimal local format, so 6.25 stays 6.25.
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            // Without server data both number fields show "--".
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Applies server week data to the fasting chart: header and canNext from the
     * Sunday-to-Saturday range, then each category date becomes a weekday index.
     */
    private void getCloudWeekData(List<ClucoseChartBean.ChartBean> chart, Calendar calendar, GlucoseGeneralBean general) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate = DateUtil.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < chart.size(); i++) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart.get(i).getCategories()));
                    // DAY_OF_WEEK minus 1 makes Sunday 0 and Saturday 6, matching the hidden week
                    // labels.
                    int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    dayList.add(new HealthHistoryItemBean(
                            chart.get(i).getCategories(), week, String.valueOf(chart.get(i).getGluAvg()), "0", "mmol/L"));
                    dayEntryList.add(new Entry(week, chart.get(i).getGluAvg()));
                    // All weekday positions point to one shared list; the listener picks the item
                    // by count.
                    dayItemMap.put(week, dayList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Applies server month data: each category date becomes its day of month minus 1, so the 1st
     * is x = 0 and the 31st x = 30, matching getMonthInvisibleDataSet.
     */
    private void getCloudMonthData(List<ClucoseChartBean.ChartBean> chart, Calendar calendarDay, GlucoseGeneralBean general) {
        calendarDay.set(Calendar.DAY_OF_MONTH, 1);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String startDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarDay.set(Calendar.DAY_OF_MONTH, max);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String endDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        fastingDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSameMonth(calendarDay, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < chart.size(); i++) {
                try {
                    calendarDay.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart.get(i).getCategories()));
                    int month = calendarDay.get(Calendar.DAY_OF_MONTH) - 1;
                    dayList.add(new HealthHistoryItemBean(
                            chart.get(i).getCategories(), month, String.valueOf(chart.get(i).getGluAvg()), "0", "mmol/L"));
                    dayEntryList.add(new Entry(month, chart.get(i).getGluAvg()));
                    dayItemMap.put(month, dayList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            // The calendar was reused for parsing categories, so it is set back to the 1st before
            // the hidden month labels are built.
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendarDay, max), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * Applies server year data: a category whose characters from index 5 read 07 maps to x = 6,
     * one point per matching month.
     */
    private void getCloudYearData(List<ClucoseChartBean.ChartBean> chart, Calendar calendarDay, GlucoseGeneralBean general) {
        calendarDay.set(Calendar.DAY_OF_YEAR, 1);
        String showDate = DateUtil.yyyySmp.format(calendarDay.getTime());
        fastingDateTv.setText(showDate);
        if (calendarDay.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < chart.size(); j++) {
                    if (i + 1 == Integer.parseInt(chart.get(j).getCategories().substring(5))) {
                        dayEntryList.add(new Entry(i, chart.get(j).getGluAvg()));
                        dayList.add(new HealthHistoryItemBean(
                                chart.get(j).getCategories(), i, String.valueOf(chart.get(j).getGluAvg()), "0", "mmol/L"));
                    }
                }
                // Every month index 0 to 11 maps to the same shared list holding all the year's
                // items, including months without a point.
                dayItemMap.put(i, dayList);
            }
            fastingAvg = general.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(fastingAvg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(dayEntryList)));
            fastingLineChart.animateX(500);
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        }
    }

    /**
     * After-meal counterpart of getCloudDayData, taking header and canNext from mealSelectDate;
     * its items carry "1" so the listener labels them after-meal.
     */
    private void getCloudMealDayData(List<ClucoseChartBean.ChartBean> chart, GlucoseGeneralBean general) {
        String date = DateUtil.yyyy_MM_dd.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int week = DateUtil.getWhatDay(calendar);
        String showDate = "";
        switch (week) {
            case 1:
                showDate = getString(R.string.tv_time_monday);
                break;
            case 2:
                showDate = getString(R.string.tv_time_tuesday);
                break;
            case 3:
                showDate = getString(R.string.tv_time_wednesday);
                break;
            case 4:
                showDate = getString(R.string.tv_time_thursday);
                break;
            case 5:
                showDate = getString(R.string.tv_time_friday);
                break;
            case 6:
                showDate = getString(R.string.tv_time_saturday);
                break;
            case 7:
                showDate = getString(R.string.tv_time_sunday);
                break;
            default:
                break;
        }
        mealDateTv.setText(String.format("%s %s", date.replace("-", "/"), showDate));
        if (!date.equals(DateUtil.yyyy_MM_dd.format(new Date()))) {
            mealCanNext = true;
        } else {
            mealCanNext = false;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        List<HealthHistoryItemBean> dayList = new ArrayList<>();
        if (chart != null && chart.size() > 0) {
            dayMealItemMap.clear();
            for (int hour = 0; hour < 48; hour++) {
                float value = 0;
                for (int i = 0; i < chart.size(); i++) {
                    if (StringUtils.formatStr("%02d:%02d", hour / 2, (hour % 2 == 1) ? 30 : 0).equals(chart.get(i).getCategories())) {
                        value = chart.get(i).getGluAvg();
                        dayList.add(new HealthHistoryItemBean(
                                chart.get(i).getCategories(), hour, String.valueOf(chart.get(i).getGluAvg()), "1", getString(R.string.glu_unit_mmol)));
                    }
                }
                if (value != 0) {
                    dayMealItemMap.put(hour, dayList);
                    dayEntryList.add(new Entry(hour, value));
                }
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(dayEntryList)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * After-meal counterpart of getCloudWeekData, also storing the server average in mealAvg for
     * onNothingSelected.
     */
    private void getCloudMealWeekData(List<ClucoseChartBean.ChartBean> chart, Calendar calendar, GlucoseGeneralBean general) {
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String startDate = DateUtil.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endDate = DateUtil.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < chart.size(); i++) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart.get(i).getCategories()));
                    int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    dayList.add(new HealthHistoryItemBean(
                            chart.get(i).getCategories(), week, String.valueOf(chart.get(i).getGluAvg()), "1", "mmol/L"));
                    dayEntryList.add(new Entry(week, chart.get(i).getGluAvg()));
                    dayMealItemMap.put(week, dayList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(dayEntryList)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * After-meal counterpart of getCloudMonthData, writing dayMealItemMap and mealAvg.
     */
    private void getCloudMealMonthData(List<ClucoseChartBean.ChartBean> chart, Calendar calendarDay, GlucoseGeneralBean general) {
        calendarDay.set(Calendar.DAY_OF_MONTH, 1);
        String date = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String startDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        int max = calendarDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarDay.set(Calendar.DAY_OF_MONTH, max);
        String edDate = DateUtils.YYYY_MM_DD_DATA.format(calendarDay.getTime());
        String endDate = DateUtil.MMddSmp.format(calendarDay.getTime());
        mealDateTv.setText(startDate + "\u2014" + endDate);
        if (DateUtils.isAfterOrSameMonth(calendarDay, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < chart.size(); i++) {
                try {
                    calendarDay.setTime(DateUtils.YYYY_MM_DD_DATA.parse(chart.get(i).getCategories()));
                    int month = calendarDay.get(Calendar.DAY_OF_MONTH) - 1;
                    dayList.add(new HealthHistoryItemBean(
                            chart.get(i).getCategories(), month, String.valueOf(chart.get(i).getGluAvg()), "1", "mmol/L"));
                    dayEntryList.add(new Entry(month, chart.get(i).getGluAvg()));
                    dayMealItemMap.put(month, dayList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            calendarDay.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendarDay, max), getMealDataSet(dayEntryList)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * After-meal counterpart of getCloudYearData, mapping month categories to x 0 to 11.
     */
    private void getCloudMealYearData(List<ClucoseChartBean.ChartBean> chart, Calendar calendarDay, GlucoseGeneralBean general) {
        calendarDay.set(Calendar.DAY_OF_YEAR, 1);
        String showDate = DateUtil.yyyySmp.format(calendarDay.getTime());
        mealDateTv.setText(showDate);
        if (calendarDay.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> dayEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (chart != null && chart.size() > 0) {
            List<HealthHistoryItemBean> dayList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < chart.size(); j++) {
                    if (i + 1 == Integer.parseInt(chart.get(j).getCategories().substring(5))) {
                        dayEntryList.add(new Entry(i, chart.get(j).getGluAvg()));
                        dayList.add(new HealthHistoryItemBean(
                                chart.get(j).getCategories(), i, String.valueOf(chart.get(j).getGluAvg()), "1", "mmol/L"));
                    }
                }
                dayMealItemMap.put(i, dayList);
            }
            mealAvg = general.getGluAvg();
            afterMealAvgDataTv.setText(String.valueOf(mealAvg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(dayEntryList)));
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        }
    }

    /**
     * Copies the current fasting mode into gluMode and returns it.
     */
    public int getGluMode() {
        gluMode = mode;
        return gluMode;
    }

    public void setGluMode(int mode) {
        this.gluMode = mode;
    }

    /**
     * Applies a calendar offset to both selected dates according to the current fasting mode: day
     * and week offsets go through DateUtil.getTheDayAfter, month offsets through
     * getTheMonthAfterDate, and year offsets are added as years. Both charts then reload around
     * those dates.
     */
    public void onCalendarSelect(int selectIndex) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        switch (mode) {
            case 0:
                selectDate = DateUtil.getTheDayAfter(new Date(), selectIndex);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), selectIndex);
                break;

            case 1:
                selectDate = DateUtil.getTheDayAfter(new Date(), selectIndex);
                mealSelectDate = DateUtil.getTheDayAfter(new Date(), selectIndex);
                break;

            case 2:
                selectDate = DateUtil.getTheMonthAfterDate(new Date(), selectIndex);
                mealSelectDate = DateUtil.getTheMonthAfterDate(new Date(), selectIndex);
                break;

            case 3:
                calendar.add(Calendar.YEAR, selectIndex);
                selectDate = calendar.getTime();
                mealSelectDate = calendar.getTime();
                break;
        }
        // Each chart gets its own calendar because the loaders move the calendar they are given.
        calendar.setTime(selectDate);
        calendar2.setTime(mealSelectDate);
        setChartModeAndUpdate(calendar);
        setMealChartModeAndUpdate(calendar2);
    }

    /**
     * Returns the fasting mode, syncing gluMode the same way as getGluMode.
     */
    public int getMode() {
        gluMode = mode;
        return gluMode;
    }

    /**
     * Returns the date the fasting chart is centered on.
     */
    public Date getSelectDate() {
        return selectDate;
    }

    /**
     * The first of the day, week, month and year indexes below 1 sets the mode and both dates, 0
     * meaning the current period and negative values earlier ones; missing extras default to 1 and
     * are skipped. The week index goes through the same day-offset helper as the day index.
     */
    public void onCalendarSelect(Intent intent) {
        int dayIndex = intent.getIntExtra("dayIndex", 1);
        int weekIndex = intent.getIntExtra("weekIndex", 1);
        int monthIndex = intent.getIntExtra("monthIndex", 1);
        int yearIndex = intent.getIntExtra("yearIndex", 1);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // If no index is below 1 the mode and dates stay as they were and both charts simply
        // reload.
        if (dayIndex < 1) {
            mode = 0;
            selectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
            mealSelectDate = DateUtil.getTheDayAfter(new Date(), dayIndex);
        } else if (weekIndex < 1) {
            mode = 1;
            selectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);
            mealSelectDate = DateUtil.getTheDayAfter(new Date(), weekIndex);
        } else if (monthIndex < 1) {
            mode = 2;
            selectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
            mealSelectDate = DateUtil.getTheMonthAfterDate(new Date(), monthIndex);
        } else if (yearIndex < 1) {
            mode = 3;
            calendar.add(Calendar.YEAR, yearIndex);
            selectDate = calendar.getTime();
            mealSelectDate = calendar.getTime();
        }
        mealMode = mode;
        ((RadioButton) (indicatorRg.getChildAt(mode))).setChecked(true);
        calendar.setTime(selectDate);
        calendar2.setTime(mealSelectDate);
        setChartModeAndUpdate(calendar);
        setMealChartModeAndUpdate(calendar2);
    }

    /**
     * 显示日历选择页面
     */
    private void showCalendar() {
        // Opens CalenderChoiceActivity with calendarType mode + 1, so 1 to 4 for day to year, and
        // the current selection as checkedDate.
        Intent i = new Intent(this, CalenderChoiceActivity.class);
        String currentDate;
        switch (mode) {
            case 0:
                currentDate = DateUtil.yyyy_MM_dd.format(selectDate);
                break;

            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Week mode sends the Sunday of the selected week as the checked date.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                currentDate = DateUtil.yyyy_MM_dd.format(calendar.getTime());
                break;

            case 2:
                // Month and year modes send the selected date formatted with DateUtil.yyyyMMSmp
                // and DateUtil.yyyySmp.
                currentDate = DateUtil.yyyyMMSmp.format(selectDate);
                break;

            case 3:
                currentDate = DateUtil.yyyySmp.format(selectDate);
                break;

            default:
                currentDate = "";
                break;
        }
        i.putExtra("calendarType", mode + 1);
        LogUtils.w("start checkedDate: " + currentDate);
        i.putExtra("checkedDate", currentDate);
        startActivityForResult(i, REQUEST_CALENDAR);
    }

    /**
     * Only a successful calendar result that carries data is applied; a cancelled picker leaves
     * both charts unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CALENDAR) {
                if (data != null) {
                    onCalendarSelect(data);
                }
            }
        }
    }
}
