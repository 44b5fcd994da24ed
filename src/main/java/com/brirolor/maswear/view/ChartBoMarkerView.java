/*
 * Chart marker for an MPAndroidChart highlight. refreshContent fills date, optional time and value
 * from the BoCharBean attached to the highlighted Entry, and getOffset places the bubble centered
 * above the touched point.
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
import com.brirolor.maswear.view.chart.bean.BoCharBean;

@SuppressLint("ViewConstructor")
public class ChartBoMarkerView extends MarkerView {
    private Context context;
    private BoCharBean boCharBean;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_value;

    public ChartBoMarkerView(Context context) {
        super(context, R.layout.view_hr_marker);
        this.context = context;
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_value = findViewById(R.id.tv_value);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The Entry must carry a BoCharBean as its data, or this cast throws.
        boCharBean = (BoCharBean) e.getData();

        if (boCharBean == null) {
            // With no bean, the method returns before super.refreshContent, so the views keep
            // their previous text.
            return;
        } else {
            tv_date.setText(boCharBean.getDate());

            // Mode 0 shows the time row, and any other mode removes it from the layout.
            if (boCharBean.getMode() == 0) {
                tv_time.setText(boCharBean.getTime());
                tv_time.setVisibility(VISIBLE);
            } else {
                tv_time.setVisibility(GONE);
            }





            tv_value.setText(context.getString(R.string.ox_text)+":"+boCharBean.getBoValue());
        }

        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {

        // Shifting left by half the width and up by the full height puts the bubble's bottom
        // center on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


}
