/*
 * Stand-in for MPAndroidChart (not served): the chart View that LineChart and BarChart share. It
 * keeps the data, sizes the axes from it (or from the bounds the caller fixed), draws grid lines,
 * axis lines and labels around a plot area, and leaves the data itself to the subclass. A tap
 * selects the nearest point of a visible, selectable data set and tells the listener; tapping it
 * again clears the selection. The marker, if set, is drawn at the selected point. zoom shows part
 * of the x range and a drag (when enabled) pans it. With no data it shows the no-data text.
 * There is no animation, pinch or double-tap zoom, legend or description drawing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<D extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected D mData;
    /** The plot area in pixels, set before each draw or touch lookup. */
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Formats the value text drawn over points and bars. */
    protected final ValueFormatter valueTextFormatter = new ValueFormatter();

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;

    /** Share of the x range shown is 1 / zoomX; viewLeft is the x value at the plot's left edge. */
    private float zoomX = 1f;
    private float viewLeft = Float.NEGATIVE_INFINITY;
    private float visibleSpan = 1f;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean moved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- data ----

    /** Replaces the data and clears the selection. */
    public void setData(D data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    /** Drops the data and the selection, so the no-data text shows. */
    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    // ---- parts and switches ----

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
        invalidate();
    }

    /** Off: taps and drags are not handled by the chart. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** On: a horizontal drag pans a zoomed-in chart. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The stand-in has no pinch zoom, so this switch changes nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The stand-in has no pinch zoom, so this switch changes nothing. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** The stand-in has no pinch zoom, so this switch changes nothing. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** The stand-in has no double-tap zoom, so this switch changes nothing. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** The y range always covers all the data, so this switch changes nothing. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** No animation in the stand-in: the chart is redrawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** No animation in the stand-in: the chart is redrawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    // ---- viewport ----

    /**
     * Shows 1 / scaleX of the x range (1 or less shows all of it). The y range always stays
     * whole, and the left edge stays where it was (moveViewToX moves it); the centre point given
     * is not used.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX = Math.max(1f, scaleX);
        invalidate();
    }

    /** Puts x at the plot's left edge, as far as the x range allows. */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    // ---- selection ----

    /**
     * Selects the point of data set dataSetIndex nearest to x, without telling the listener. An
     * index outside the data, or a set that is not selectable, clears the selection.
     */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSets().size()) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(dataSetIndex);
            if (set.isHighlightEnabled()) {
                Entry best = null;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                        best = e;
                    }
                }
                if (best != null) {
                    highlight = new Highlight(best.getX(), best.getY(), dataSetIndex);
                }
            }
        }
        invalidate();
    }

    /** The current selection, or null. */
    protected Highlight getHighlight() {
        return highlight;
    }

    /** The entry a highlight points at, or null when the data no longer holds it. */
    protected Entry getEntryForHighlight(Highlight h) {
        if (h == null || mData == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    // ---- what subclasses supply ----

    /** Draws the data sets (and the look of the selected one) inside the plot area. */
    protected abstract void drawData(Canvas canvas);

    /** Extra x range, in x units, on each side of the data (bars need room for their width). */
    protected float getXSlotPadding() {
        return 0f;
    }

    /** Whether the y range always includes 0 (bars grow from 0). */
    protected boolean isYRangeFromZero() {
        return false;
    }

    // ---- value to pixel ----

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float getPixelX(float x) {
        return content.left + (x - viewLeft) / visibleSpan * content.width();
    }

    protected float getPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return content.bottom - (y - axis.mAxisMinimum) / range * content.height();
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Axis ranges from the data, the plot area from the label sizes, and the visible x window. */
    private void prepare() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (isYRangeFromZero()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        xAxis.calculate(xMin, xMax, 0f);
        axisLeft.calculate(yMin, yMax, 0.1f);
        axisRight.calculate(yMin, yMax, 0.1f);

        float left = getPaddingLeft() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(8);
        float top = getPaddingTop() + dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        left += outsideLabelWidth(axisLeft);
        right -= outsideLabelWidth(axisRight);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            bottom -= fm.descent - fm.ascent + dp(xAxis.getYOffset());
        }
        content.set(left, top, Math.max(right, left + 1f), Math.max(bottom, top + 1f));

        float spanMin = xAxis.mAxisMinimum - getXSlotPadding();
        float spanMax = xAxis.mAxisMaximum + getXSlotPadding();
        visibleSpan = (spanMax - spanMin) / zoomX;
        viewLeft = Math.max(spanMin, Math.min(viewLeft, spanMax - visibleSpan));
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum)) {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + dp(axis.getXOffset());
    }

    private float[] visibleXLabels() {
        float from = Math.max(viewLeft, xAxis.mAxisMinimum);
        float to = Math.min(viewLeft + visibleSpan, xAxis.mAxisMaximum);
        return xAxis.computeLabels(from, to);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setTextSize(dp(12));
            textPaint.setColor(noDataTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        prepare();
        drawGrid(canvas);

        int saved = canvas.save();
        float slack = dp(5);
        canvas.clipRect(content.left - slack, content.top - slack, content.right + slack, content.bottom + slack);
        drawData(canvas);
        canvas.restoreToCount(saved);

        drawYLabels(canvas, axisLeft);
        drawYLabels(canvas, axisRight);
        drawXLabels(canvas);
        drawMarker(canvas);
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setPathEffect(axis.getGridDashPathEffect());
                for (float v : axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum)) {
                    float y = getPixelY(v, axis.getAxisDependency());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                paint.setPathEffect(null);
            }
            if (axis.isDrawAxisLineEnabled()) {
                paint.setColor(axis.getGridColor());
                float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                for (float v : visibleXLabels()) {
                    float x = getPixelX(v);
                    if (x >= content.left && x <= content.right) {
                        canvas.drawLine(x, content.top, x, content.bottom, paint);
                    }
                }
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float gap = dp(axis.getXOffset());
        float x;
        if (left) {
            x = inside ? content.left + gap : content.left - gap;
            textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        } else {
            x = inside ? content.right - gap : content.right + gap;
            textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
        for (float v : axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum)) {
            float y = getPixelY(v, axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2f + dp(axis.getYOffset());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, y, textPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = content.bottom + dp(xAxis.getYOffset()) - textPaint.getFontMetrics().ascent;
        for (float v : visibleXLabels()) {
            float x = getPixelX(v);
            if (x < content.left - 1f || x > content.right + 1f) {
                continue;
            }
            String text = xAxis.getValueFormatter().getFormattedValue(v);
            if (text == null || text.isEmpty()) {
                continue;
            }
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(text) / 2f;
                x = Math.max(half, Math.min(x, getWidth() - half));
            }
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        Entry e = getEntryForHighlight(highlight);
        if (marker == null || e == null) {
            return;
        }
        float x = getPixelX(e.getX());
        if (x < content.left - 1f || x > content.right + 1f) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSets().get(highlight.getDataSetIndex());
        marker.refreshContent(e, highlight);
        marker.draw(canvas, x, getPixelY(e.getY(), set.getAxisDependency()));
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                }
                if (moved && dragEnabled && zoomX > 1f && content.width() > 0f) {
                    viewLeft -= (event.getX() - lastX) / content.width() * visibleSpan;
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the point nearest to the tap (by x first, then y), or clears a repeated one. */
    private void selectAt(float touchX, float touchY) {
        prepare();
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        Highlight found = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(getPixelX(e.getX()) - touchX);
                float dy = Math.abs(getPixelY(e.getY(), set.getAxisDependency()) - touchY);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    found = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (found == null || found.equalTo(highlight)) {
            boolean hadSelection = highlight != null;
            highlight = null;
            invalidate();
            if (hadSelection && selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlight = found;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(getEntryForHighlight(found), found);
        }
    }
}
