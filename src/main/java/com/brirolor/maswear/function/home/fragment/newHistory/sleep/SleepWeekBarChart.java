/*
 * Draws a seven-day stacked bar chart of sleep stages on an MPAndroidChart BarChart and hands the
 * tapped or most recent day to a listener. The constructor reads the saved device MAC and styles
 * the chart once. After that, updateDate is called for each week start. It runs one
 * DaySleepStatisticsBean query per day and rebuilds the chart data. Each bar stacks wake, REM,
 * light and deep minutes in that order and stores its day bean as entry data, so a tap can pass
 * that bean to onCharData.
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

import java.util.ArrayList;
import java.util.List;

public class SleepWeekBarChart {
    private long currentWeek=System.currentTimeMillis();
    private SleepWeekDataListener sleepWeekDataListener;
    private Context context;
    private BarChart barChart;
    /**
     * Falls back to the empty string when no device info is saved, and every day query filters on
     * this value.
     */
    private String deviceMac="";
    /**
     * Cleared at the start of each updateDate. The loop overwrites it on every day that has a
     * record, so afterwards it holds the latest such day of the week, or null when the week is
     * empty.
     */
    private DaySleepStatisticsBean lastSleepData;
    public SleepWeekBarChart(Context context, BarChart barChart, SleepWeekDataListener sleepWeekDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepWeekDataListener = sleepWeekDataListener;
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
        xAxis.setLabelCount(7);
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
        // Stops the parent container from intercepting the gesture so taps reach the chart.
        // Returning false leaves the event to the chart's own touch handling.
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
                // Days without a record were added with null entry data, so null can reach the
                // listener here. SleepWeekFragment.onCharData ignores it.
                if (sleepWeekDataListener != null) {
                    sleepWeekDataListener.onCharData((DaySleepStatisticsBean) e.getData());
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

                // Index 0 is labeled Sunday and 6 Saturday, matching the offset i used in
                // updateDate, so the day at startTime always gets the Sunday label. Any other
                // value falls back to default formatting.
                switch ((int) value) {

                    case 0:
                        return context.getString(R.string.text_sunday_abbr);
                    case 1:
                        return context.getString(R.string.text_monday_abbr);
                    case 2:
                        return context.getString(R.string.text_tuesday_abbr);
                    case 3:
                        return context.getString(R.string.text_wednesday_abbr);
                    case 4:
                        return context.getString(R.string.text_thursday_abbr);
                    case 5:
                        return context.getString(R.string.text_friday_abbr);
                    case 6:
                        return context.getString(R.string.text_saturday_abbr);
                    default:
                        return super.getFormattedValue(value);
                }
            }
        });
    }

    /**
     * Rebuilds the chart for the seven days that start at startTime, in milliseconds. Day i is
     * queried at startTime + i × 86400000 ms; for example, i = 2 is the day two days later, drawn
     * at x = 2 and labeled Tuesday. Login info must be set in AppConfig, since its uid is read for
     * every query.
     */
    public void updateDate(long startTime) {
        lastSleepData=null;
        this.currentWeek=startTime;
        // Fixed right-axis maximum, used only when the whole week is empty so the empty chart
        // still has a scale.
        float value=100f;
        ArrayList<BarEntry> yValueArr = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Stack order wake, REM, light, deep decides which of the four colors in mColors each
            // segment gets.
            float[] range = new float[4];
            DaySleepStatisticsBean dayBean = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByDateTime(AppConfig.getInstance().getLoginInfo().getUid(),startTime+i * 86400000L, deviceMac);
            if (dayBean != null) {
                lastSleepData=dayBean;
                range[0] = dayBean.getCountWakeupTime();
                range[1] = dayBean.getCountRemTime();
                range[2] = dayBean.getCountLightTime();
                range[3] = dayBean.getCountDeepTime();
                yValueArr.add(new BarEntry(i, range,dayBean));
            } else {
                range[0] = 0;
                range[1] = 0;
                range[2] = 0;
                range[3] = 0;
                yValueArr.add(new BarEntry(i, range, null));
            }
        }
        // With data, the maximum is reset so the axis follows the tallest stacked bar. Without
        // data, it is pinned to value.
        if(lastSleepData!=null){
            barChart.getAxisRight().resetAxisMaximum();
        }else {
            barChart.getAxisRight().setAxisMaximum(value);
        }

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
        // Pushes the latest day to the listener so the summary shows it without a tap. An empty
        // week sends nothing, so the caller must reset its own summary first.
        if (sleepWeekDataListener != null&&lastSleepData!=null) {
            sleepWeekDataListener.onCharData(lastSleepData);
        }
    }

    /**
     * Callbacks from the chart. onCharData receives a tapped bar's entry data, or the latest day
     * after a load. The chart holds this interface as a raw type and casts entry data to
     * DaySleepStatisticsBean, so implementations should use that type.
     */
    public interface SleepWeekDataListener<T> {
        void onCharData(T data);

        void setDataList(List<T> list);
    }
}
