/*
 * Stand-in for MPAndroidChart (not served): a Chart that draws each visible line set through its
 * entries (straight, or smooth in a Bezier mode), with the optional fill under it, point circles
 * and value text, and a cross-hair at the selected point.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The data last set, or null. */
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawLine(canvas, set);
            }
        }
        Highlight h = getHighlight();
        Entry e = getEntryForHighlight(h);
        if (e != null) {
            ILineDataSet set = sets.get(h.getDataSetIndex());
            float x = getPixelX(e.getX());
            float y = getPixelY(e.getY(), set.getAxisDependency());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = getPixelX(e.getX());
            ys[i] = getPixelY(e.getY(), set.getAxisDependency());
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(xs[i], ys[i]);
            } else {
                // Both Bezier modes take this path, with the control points at the x midway
                // between two points, so CUBIC_BEZIER draws like HORIZONTAL_BEZIER here; in
                // MPAndroidChart, CUBIC_BEZIER sets its control points from the set's cubic
                // intensity instead.
                float mid = (xs[i - 1] + xs[i]) / 2f;
                path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always runs down to the bottom of the content area in this stub, whereas
            // MPAndroidChart's default fill formatter ends the fill at a line chosen from the data
            // and the axis range, such as zero.
            fill.lineTo(xs[count - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(0));
                paint.setAlpha(80);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], dp(4), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], dp(2), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(9));
                textPaint.setColor(set.getColor(0));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(valueTextFormatter.getFormattedValue(set.getEntryForIndex(i).getY()),
                        xs[i], ys[i] - dp(6), textPaint);
            }
        }
    }
}
