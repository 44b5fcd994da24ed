/*
 * Stand-in for MPAndroidChart (not served): a Chart that draws each visible bar set as bars of
 * the data's bar width centred on their x, growing from 0; a stacked entry is drawn part on part
 * in the set's colours. The selected bar is overlaid with the set's highlight colour. Bars are
 * drawn through drawBar, which a subclass may override to shape them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private boolean drawValueAboveBar = true;
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The data last set, or null. */
    public BarData getBarData() {
        return mData;
    }

    /** Value text above the bar (true) or just inside its top (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float getXSlotPadding() {
        return 0.5f;
    }

    @Override
    protected boolean isYRangeFromZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        Highlight h = getHighlight();
        List<IBarDataSet> sets = mData.getDataSets();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = getPixelX(e.getX() - half);
                float right = getPixelX(e.getX() + half);
                float[] parts = e.getYVals();
                if (parts == null) {
                    bar.set(left, getPixelY(Math.max(e.getY(), 0f), set.getAxisDependency()),
                            right, getPixelY(Math.min(e.getY(), 0f), set.getAxisDependency()));
                    paint.setColor(set.getColor(0));
                    drawBar(canvas, bar, paint);
                } else {
                    float base = 0f;
                    for (int k = 0; k < parts.length; k++) {
                        float top = base + parts[k];
                        bar.set(left, getPixelY(top, set.getAxisDependency()), right, getPixelY(base, set.getAxisDependency()));
                        paint.setColor(set.getColor(k));
                        drawBar(canvas, bar, paint);
                        base = top;
                    }
                }
                if (h != null && h.getDataSetIndex() == i && h.getX() == e.getX()) {
                    bar.set(left, getPixelY(Math.max(e.getY(), 0f), set.getAxisDependency()),
                            right, getPixelY(Math.min(e.getY(), 0f), set.getAxisDependency()));
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(120);
                    drawBar(canvas, bar, paint);
                    paint.setAlpha(255);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextSize(dp(9));
                    textPaint.setColor(set.getColor(0));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float top = getPixelY(e.getY(), set.getAxisDependency());
                    float y = drawValueAboveBar ? top - dp(4) : top - textPaint.getFontMetrics().ascent + dp(2);
                    canvas.drawText(valueTextFormatter.getFormattedValue(e.getY()), (left + right) / 2f, y, textPaint);
                }
            }
        }
    }

    /** Draws one bar (or stack part) rectangle; override to shape it. */
    protected void drawBar(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
