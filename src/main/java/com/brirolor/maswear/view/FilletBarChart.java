/*
 * BarChart whose bars have rounded ("fillet") top corners; the base of a bar stays square. The
 * corner radius is half the bar's width, at most 6 dp.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class FilletBarChart extends BarChart {

    private final Path barPath = new Path();
    private final float[] radii = new float[8];

    public FilletBarChart(Context context) {
        super(context);
    }

    public FilletBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawBar(Canvas canvas, RectF rect, Paint paint) {
        float r = Math.min(Math.min(rect.width() / 2f, rect.height()), dp(6));
        // Top-left and top-right rounded, bottom corners square.
        radii[0] = r;
        radii[1] = r;
        radii[2] = r;
        radii[3] = r;
        radii[4] = 0;
        radii[5] = 0;
        radii[6] = 0;
        radii[7] = 0;
        barPath.reset();
        barPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(barPath, paint);
    }
}
