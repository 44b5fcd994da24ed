/*
 * Draws a twelve-month stacked bar chart of sleep stages for one calendar year and hands the
 * tapped or latest month to a listener. updateDate reads the year from a timestamp and queries
 * each month's daily sleep records. It sums those records into a new DaySleepStatisticsBean and
 * stores it as entry data on a bar at x = month number. Styling, touch handling and stack colors
 * follow the same scheme as the weekly chart, but the labels are plain month numbers.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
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
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepYearBarChart {

    private SleepYearDataListener sleepMonthDataListener;

    private Context context;
    private BarChart barChart;

    /**
     * Stays null when no device info is saved, and is passed unchanged to every month query.
     */
    private String deviceMac;

    /**
     * Cleared at the start of updateDate and left on the latest month that has records, or null
     * for an empty year.
     */
    private DaySleepStatisticsBean lastSleepData;

    public SleepYearBarChart(Context context, BarChart barChart, SleepYearDataListener sleepMonthDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepMonthDataListener = sleepMonthDataListener;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if(deviceBean!=null)
            deviceMac = deviceBean.getMac();
        initBarChart();
    }

    private void initBarChart() {
        barChart.setNoDataText(context.getString(R.string.no_sleep_data));//无数据时显示文字
        barChart.setNoDataTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));//无数据时文字颜色
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setAutoScaleMinMaxEnabled(false);
        barChart.getLegend().setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Twelve labels line up with the x values 1 to 12 used in updateDate.
        xAxis.setLabelCount(12);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawAxisLine(false);
        // Keeps the parent from intercepting the gesture; returning false lets the chart still
        // process it.
        barChart.setOnTouchListener((View v, MotionEvent event) -> {
            if (barChart.getParent() != null) {
                barChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                LogUtils.e(e.toString());
                if (sleepMonthDataListener != null) {
                    // Every entry in this chart carries a bean, so an empty month hands the
                    // listener a bean with only year and month set and zero counts.
                    sleepMonthDataListener.onCharData((DaySleepStatisticsBean) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        //自定义X轴文字显示
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Shows the x value as an integer, so the month numbers 1 to 12 appear directly.
                return (int) value + "";
            }
        });
    }

    /**
     * Rebuilds the chart for the year containing startTime. The year string from DateUtil.yyyySmp
     * is parsed as an int each time it is used, so a format that yields anything other than digits
     * throws NumberFormatException. Login info must be set in AppConfig for the uid.
     */
    public void updateDate(long startTime) {
        String months = DateUtil.formatLongTime(startTime, DateUtil.yyyySmp);
        List<BarEntry> yValueArr = new ArrayList<>();
        int monthSize = 12;
        lastSleepData=null;
        for (int i = 0; i < monthSize; i++) {
            float[] range = new float[4];
            // Months passed to the query are 1-based (i + 1), and the same number becomes the
            // bar's x value.
            List<DaySleepStatisticsBean> monthDaysData = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByMonth(Integer.parseInt(months), i + 1, AppConfig.getInstance().getLoginInfo().getUid(), deviceMac);
            DaySleepStatisticsBean monthData = null;
            if (monthDaysData != null && monthDaysData.size() > 0) {
                // Daily counts are summed into ints. For example, two days with 30 and 20 wake
                // minutes give a month wake total of 50.
                monthData = new DaySleepStatisticsBean();
                int wake = 0;
                int rem = 0;
                int light = 0;
                int deep = 0;
                int total = 0;
                for (DaySleepStatisticsBean b : monthDaysData) {
                    wake += b.getCountWakeupTime();
                    rem += b.getCountRemTime();
                    light += b.getCountLightTime();
                    deep += b.getCountDeepTime();
                    // Total sleep is summed from each day's own total, not computed from the four
                    // stage sums.
                    total += b.getCountSleepTime();
                }
                monthData.setSleepYear(Integer.parseInt(months));
                monthData.setSleepMonth(i + 1);
                monthData.setCountWakeupTime(wake);
                monthData.setCountRemTime(rem);
                monthData.setCountLightTime(light);
                monthData.setCountDeepTime(deep);
                monthData.setCountSleepTime(total);
            }
            if (monthData != null) {
                lastSleepData=monthData;
                range[0] = monthData.getCountWakeupTime();
                range[1] = monthData.getCountRemTime();
                range[2] = monthData.getCountLightTime();
                range[3] = monthData.getCountDeepTime();
                yValueArr.add(new BarEntry(i + 1, range, monthData));
            } else {
                // Empty months still get a bean with year and month, and a zero-height entry, so
                // all twelve positions exist.
                monthData = new DaySleepStatisticsBean();
                monthData.setSleepYear(Integer.parseInt(months));
                monthData.setSleepMonth(i + 1);
                range[0] = 0;
                range[1] = 0;
                range[2] = 0;
                range[3] = 0;
                yValueArr.add(new BarEntry(i + 1, range, monthData));
            }
        }

        // If any month has records, the right axis scales to the data. Otherwise it is fixed at
        // 100 so the empty chart keeps a scale.
        if(lastSleepData!=null){
            barChart.getAxisRight().resetAxisMaximum();
        }else {
            barChart.getAxisRight().setAxisMaximum(100f);
        }

        // Colors follow the stack order in range: wake, REM, light, deep.
        int[] mColors = new int[]{
                context.getResources().getColor(R.color.color_yellow_6),
                context.getResources().getColor(R.color.color_purple_14),
                context.getResources().getColor(R.color.color_purple_16),
                context.getResources().getColor(R.color.color_purple_12)
        };
        BarDataSet set = new BarDataSet(yValueArr, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColors(mColors);

        ArrayList<IBarDataSet> iBarDataSetArrayList = new ArrayList<>();
        iBarDataSetArrayList.add(set);
        BarData data = new BarData(iBarDataSetArrayList);
        data.setDrawValues(false);
        data.setBarWidth(0.3f);
        barChart.setData(data);
        barChart.invalidate();
        // After a load, sends the latest month with records to the listener. An empty year sends
        // nothing.
        if (sleepMonthDataListener != null&&lastSleepData!=null) {
            sleepMonthDataListener.onCharData(lastSleepData);
        }
    }

    /**
     * Receives the tapped or latest month. It is called through a raw type with a
     * DaySleepStatisticsBean.
     */
    public interface SleepYearDataListener<T> {
        void onCharData(T data);
    }

}
