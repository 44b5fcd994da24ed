/*
 * Vertical wheel picker: shows setShowCount rows of the values given to
 * setDisplayedValuesAndPickedIndex, with the picked value in the middle row between two lines
 * (larger and darker than its neighbours). Dragging up or down moves through the values; when the
 * finger lifts the wheel rests on the nearest row and, if the picked index changed, the listener
 * gets (old index, new index). setPickedIndexRelativeToRaw moves the wheel without telling it.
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

public class PlanPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(PlanPickerView picker, int oldVal, int newVal);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int normalColor;
    private final int pickedColor;

    private String[] values = new String[0];
    private int pickedIndex;
    private int showCount = 3;
    private OnValueChangeListener onValueChangeListener;

    /** Drag distance not yet turned into whole rows, in pixels. */
    private float offset;
    private float lastY;
    /** Picked index when the current drag began. */
    private int indexAtDown;

    public PlanPickerView(Context context) {
        this(context, null);
    }

    public PlanPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        normalColor = ContextCompat.getColor(context, R.color.view_text_gray);
        pickedColor = ContextCompat.getColor(context, R.color.view_text_dark);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(ContextCompat.getColor(context, R.color.view_divider));
        linePaint.setStrokeWidth(density);
    }

    /** Replaces the values and picks pickedIndex; needRefresh redraws (and re-measures) at once. */
    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        this.values = values == null ? new String[0] : values;
        this.pickedIndex = clampIndex(pickedIndex);
        offset = 0;
        if (needRefresh) {
            requestLayout();
            invalidate();
        }
    }

    /** Number of rows visible at once (the middle one is the picked value). */
    public void setShowCount(int showCount) {
        this.showCount = Math.max(1, showCount);
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /** Picks the value at index (of the array given), without calling the listener. */
    public void setPickedIndexRelativeToRaw(int index) {
        pickedIndex = clampIndex(index);
        offset = 0;
        invalidate();
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, values.length - 1));
    }

    private float rowHeight() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        return content > 0 ? content / showCount : 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (showCount * 40 * density) + getPaddingTop() + getPaddingBottom();
        int width = (int) (80 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - row / 2f, getWidth() - getPaddingRight(), centerY - row / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + row / 2f, getWidth() - getPaddingRight(), centerY + row / 2f, linePaint);
        int reach = showCount / 2 + 1;
        for (int i = pickedIndex - reach; i <= pickedIndex + reach; i++) {
            if (i < 0 || i >= values.length) {
                continue;
            }
            float y = centerY + (i - pickedIndex) * row + offset;
            boolean picked = i == pickedIndex;
            textPaint.setColor(picked ? pickedColor : normalColor);
            textPaint.setTextSize((picked ? 20 : 15) * density);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(values[i], centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return super.onTouchEvent(event);
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                indexAtDown = pickedIndex;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up brings later values to the middle.
                int steps = (int) (offset / row);
                if (steps != 0) {
                    pickedIndex = clampIndex(pickedIndex - steps);
                    offset -= steps * row;
                }
                if (pickedIndex == 0 && offset > 0 || pickedIndex == values.length - 1 && offset < 0) {
                    offset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(offset) > row / 2f) {
                    pickedIndex = clampIndex(pickedIndex - (int) Math.signum(offset));
                }
                offset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (pickedIndex != indexAtDown && onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(this, indexAtDown, pickedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
