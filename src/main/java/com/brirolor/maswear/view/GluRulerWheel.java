/*
 * Horizontal ruler for picking a blood glucose value: one tick per entry of the list given to
 * setData, a long tick with its label every 10 entries, and a fixed marker in the middle that
 * points at the chosen entry. Dragging the ruler moves the choice, within 0 and the last index
 * given to setValue; each change is reported to the scrolling listener as (old label, new label),
 * and a drag's start and end are reported too. When the finger lifts the ruler rests on a tick.
 */
package com.brirolor.maswear.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

import java.util.ArrayList;
import java.util.List;

public class GluRulerWheel extends View {

    public interface OnWheelScrollListener {
        void onScrollingStarted(GluRulerWheel wheel);

        void onChanged(GluRulerWheel wheel, Object oldValue, Object newValue);

        void onScrollingFinished(GluRulerWheel wheel);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Pixels between two ticks. */
    private final float spacing;

    private List<String> data = new ArrayList<>();
    private int current;
    private int maxIndex;
    private OnWheelScrollListener scrollingListener;

    /** Drag distance not yet turned into whole ticks, in pixels. */
    private float offset;
    private float lastX;

    public GluRulerWheel(Context context) {
        this(context, null);
    }

    public GluRulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        tickPaint.setColor(ContextCompat.getColor(context, R.color.view_text_gray));
        tickPaint.setStrokeWidth(density);
        markerPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
        markerPaint.setStrokeWidth(3 * density);
        markerPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(ContextCompat.getColor(context, R.color.view_text_dark));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The labels, one per tick. */
    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        maxIndex = Math.max(0, this.data.size() - 1);
        current = Math.min(current, maxIndex);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Puts the marker on index current; the ruler cannot be moved past index max. */
    public void setValue(int current, int max) {
        this.maxIndex = Math.max(0, Math.min(max, data.size() - 1));
        this.current = Math.max(0, Math.min(current, maxIndex));
        offset = 0;
        invalidate();
    }

    public void setScrollingListener(OnWheelScrollListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (70 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float longTick = (bottom - top) * 0.45f;
        float midTick = longTick * 0.7f;
        float shortTick = longTick * 0.45f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int reach = (int) (centerX / spacing) + 2;
        for (int i = current - reach; i <= current + reach; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float x = centerX + (i - current) * spacing + offset;
            float length = i % 10 == 0 ? longTick : (i % 5 == 0 ? midTick : shortTick);
            canvas.drawLine(x, top, x, top + length, tickPaint);
            if (i % 10 == 0) {
                canvas.drawText(data.get(i), x, top + longTick + 4 * density - fm.ascent, textPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + longTick * 1.2f, markerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollingListener != null) {
                    scrollingListener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getX() - lastX;
                lastX = event.getX();
                // Dragging to the left brings higher values under the marker.
                int steps = (int) (offset / spacing);
                if (steps != 0) {
                    int next = Math.max(0, Math.min(current - steps, maxIndex));
                    offset -= steps * spacing;
                    if (next == 0 && offset > 0 || next == maxIndex && offset < 0) {
                        offset = 0;
                    }
                    moveTo(next);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rests on the nearer tick.
                if (Math.abs(offset) > spacing / 2f) {
                    moveTo(Math.max(0, Math.min(current - (int) Math.signum(offset), maxIndex)));
                }
                offset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (scrollingListener != null) {
                    scrollingListener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int next) {
        if (next == current) {
            return;
        }
        String old = data.get(current);
        current = next;
        if (scrollingListener != null) {
            scrollingListener.onChanged(this, old, data.get(current));
        }
    }
}
