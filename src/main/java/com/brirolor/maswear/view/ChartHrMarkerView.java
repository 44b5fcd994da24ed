/*
 * Chart marker for heart-rate highlights in MPAndroidChart. refreshContent fills the date, the
 * time for mode 0 only, and the value from the HrCharBean attached to the Entry, and getOffset
 * places the bubble above the point.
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
import com.brirolor.maswear.view.chart.bean.HrCharBean;

@SuppressLint("ViewConstructor")
public class ChartHrMarkerView extends MarkerView {

    private Context context;
    private HrCharBean hrCharBean;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_value;

    public ChartHrMarkerView(Context context) {
        super(context, R.layout.view_hr_marker);
        this.context = context;
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_value = findViewById(R.id.tv_value);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The Entry data must be an HrCharBean, or the cast throws.
        hrCharBean = (HrCharBean) e.getData();

        if (hrCharBean == null) {
            // Returning here skips super.refreshContent, so the marker keeps its previous content.
            return;
        } else {
            tv_date.setText(hrCharBean.getDate());

            // The time row is shown only for mode 0 and is set to GONE otherwise, so the layout
            // shrinks.
            if (hrCharBean.getMode() == 0) {
                tv_time.setText(hrCharBean.getTime());
                tv_time.setVisibility(VISIBLE);
            } else {
                tv_time.setVisibility(GONE);
            }





            tv_value.setText(context.getString(R.string.average_hr)+":"+hrCharBean.getHrValue());
        }

        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {

        // The bubble's bottom center sits on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


}
