/*
 * Draws one month of sleep as stacked bars, one bar per day, and reports the chosen day's
 * statistics to a listener. The constructor reads the stored device MAC and styles the chart once.
 * updateDate then queries the day record of every day in the month for the current user and that
 * MAC, and replaces the chart data. Both a bar tap and each updateDate call hand a
 * DaySleepStatisticsBean to the listener; updateDate passes the last day that had a record.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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

public class SleepMonthBarChart {
    /**
     * Stays null when no DEVICE_INFO is stored, and is then passed as is to every day query.
     */
    private String deviceMac;
    private BarChart barChart;
    private Context context;
    private SleepMonthDataListener sleepMonthDataListener;
    /**
     * Reset at the start of each updateDate. It ends up holding the record with the highest day
     * index found, or null for a month with no records.
     */
    private DaySleepStatisticsBean lastSleepData;

    public SleepMonthBarChart(Context context, BarChart barChart, SleepMonthDataListener sleepMonthDataListener) {
        this.context = context;
        this.barChart = barChart;
        this.sleepMonthDataListener = sleepMonthDataListener;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        initBarChart();
    }

    private void initBarChart() {
        barChart.setNoDataText(context.getString(R.string.no_step_data));
        barChart.setNoDataTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));

        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(true);

        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setAutoScaleMinMaxEnabled(false);
        //不显示图例
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Requests about 16 x labels across a month of 28 to 31 bars.
        xAxis.setLabelCount(16);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0);
        axisLeft.setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setAxisMinimum(0);
        axisRight.setTextColor(context.getResources().getColor(R.color.watch_face_text_swatches_5_13));
        axisRight.enableGridDashedLine(10f, 10f, 0f);
        axisRight.setAxisMinimum(0f);
        axisRight.setLabelCount(4);

        axisRight.setDrawAxisLine(false);

        // Stops a scrolling parent from taking over drags on the chart. Returning false lets the
        // chart still handle the event itself.
        barChart.setOnTouchListener((view, motionEvent) -> {
            if (barChart.getParent() != null) {
                barChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                LogUtils.e(e.toString());
                if (sleepMonthDataListener != null) {
                    // Each entry carries its DaySleepStatisticsBean as data, or null for a day
                    // without a record, so the listener can receive null here.
                    sleepMonthDataListener.onCharData((DaySleepStatisticsBean) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public void updateDate(long startTimeMills) {
        lastSleepData = null;
        List<BarEntry> yValues = new ArrayList<>();
        // An entry is added for every day, empty or not, so an entry's x value always equals its
        // day offset from startTimeMills.
        for (int i = 0; i < DateUtil.getDaysOfMonth(startTimeMills); i++) {
            float[] values = new float[4];
            // Day i starts i whole days after startTimeMills. The L suffix keeps the product a
            // long; for example, i = 2 gives startTimeMills + 172800000.
            DaySleepStatisticsBean sleepBean = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryByDateTime(AppConfig.getInstance().getLoginInfo().getUid(), startTimeMills + 24 * 3600 * 1000L * i, deviceMac);
            if (sleepBean != null) {
                lastSleepData = sleepBean;
                // The stack order is wake, REM, light, deep, matching the order of the four
                // colours below.
                values[0] = sleepBean.getCountWakeupTime();
                values[1] = sleepBean.getCountRemTime();
                values[2] = sleepBean.getCountLightTime();
                values[3] = sleepBean.getCountDeepTime();
                yValues.add(new BarEntry(i, values, sleepBean));
            } else {
                values[0] = 0;
                values[1] = 0;
                values[2] = 0;
                values[3] = 0;
                yValues.add(new BarEntry(i, values, null));
            }
        }
        // With no record in the month, the right axis is fixed at 0 to 100 so an empty grid still
        // has a scale. Otherwise the chart computes its maximum from the data again.
        if (lastSleepData != null) {
            barChart.getAxisRight().resetAxisMaximum();
        } else {
            barChart.getAxisRight().setAxisMaximum(100f);
        }
        int[] colors = {context.getResources().getColor(R.color.color_yellow_6), context.getResources().getColor(R.color.color_purple_14),
                context.getResources().getColor(R.color.color_purple_16),
                context.getResources().getColor(R.color.color_purple_12)};
        BarDataSet barDataSet = new BarDataSet(yValues, "");

        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setDrawValues(false);
        // Each bar takes 0.3 of its one-unit day slot.
        barData.setBarWidth(0.3f);
        barChart.setData(barData);
        barChart.invalidate();
        // Called after invalidate, so the listener gets the newest recorded day of the month while
        // the redrawn chart is shown. Nothing is reported when the month is empty.
        if (sleepMonthDataListener != null && lastSleepData != null) {
            sleepMonthDataListener.onCharData(lastSleepData);
        }
    }

    /**
     * The field holding this listener uses the raw type, so onCharData receives the
     * DaySleepStatisticsBean from a tap or from updateDate as an unchecked argument.
     */
    public interface SleepMonthDataListener<T> {
        void onCharData(T t);
    }


}
