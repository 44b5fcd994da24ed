/*
 * Chart marker for blood-pressure highlights in MPAndroidChart. refreshContent reads the
 * BpChartBean attached to the Entry and picks the text by its mode, and getOffset places the
 * bubble centered above the point.
 */
package com.brirolor.maswear.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.brirolor.maswear.R;
import com.brirolor.maswear.view.chart.bean.BpChartBean;

@SuppressLint("ViewConstructor")
public class ChartBpMarkerView extends MarkerView {
    private Context context;
    private BpChartBean bpChartBean;
    private TextView tv_dateTime;
    private TextView tv_systolic;
    private TextView tv_diastolic;


    public ChartBpMarkerView(Context context) {
        super(context, R.layout.view_bp_marker);
        this.context = context;
        tv_dateTime = findViewById(R.id.tv_dateTime);
        tv_systolic = findViewById(R.id.tv_systolic);
        tv_diastolic = findViewById(R.id.tv_diastolic);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        bpChartBean = (BpChartBean) e.getData();

        // A missing bean skips both the text update and super.refreshContent.
        if (bpChartBean == null) {
            return;
        } else {
            // Mode 0 shows date and time with average systolic and diastolic values. Modes 1 to 3
            // show only the date with maximum systolic and minimum diastolic. Any other mode
            // leaves the previous text in place.
            if (bpChartBean.getMode() == 0) {

                tv_dateTime.setText(bpChartBean.getDate() + " " + bpChartBean.getTime());
                tv_systolic.setText(context.getString(R.string.text_high_pressure) + ":" + bpChartBean.getAvgSystolic());
                tv_diastolic.setText(context.getString(R.string.text_low_pressure)+":" + bpChartBean.getAvgDiastolic());

            } else if (bpChartBean.getMode() == 1) {

                tv_dateTime.setText(bpChartBean.getDate());
                tv_systolic.setText(context.getString(R.string.text_high_pressure)+":" + bpChartBean.getMaxSystolic());
                tv_diastolic.setText(context.getString(R.string.text_low_pressure)+":" + bpChartBean.getMinDiastolic());

            } else if (bpChartBean.getMode() == 2) {

                tv_dateTime.setText(bpChartBean.getDate());
                tv_systolic.setText(context.getString(R.string.text_high_pressure)+":" + bpChartBean.getMaxSystolic());
                tv_diastolic.setText(context.getString(R.string.text_low_pressure)+":" + bpChartBean.getMinDiastolic());

            } else if (bpChartBean.getMode() == 3) {

                tv_dateTime.setText(bpChartBean.getDate());
                tv_systolic.setText(context.getString(R.string.text_high_pressure)+":" + bpChartBean.getMaxSystolic());
                tv_diastolic.setText(context.getString(R.string.text_low_pressure)+":" + bpChartBean.getMinDiastolic());
            }
        }

        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {

        // Shifting left by half the width and up by the full height centers the bubble
        // horizontally and puts its bottom on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
