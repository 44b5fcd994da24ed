/*
 * Stand-in for com.weigan.loopview (LoopView library, not served): a vertical wheel of strings.
 * The item in the middle row is the selected one, drawn in the centre colour between two divider
 * lines; the rows above and below are drawn in the outer colour, fading toward the edges. The user
 * drags or flings the wheel; it then settles on the nearest item and tells the listener. A tap on a
 * row above or below turns the wheel to it. When the list is longer than the rows shown the wheel
 * runs round from the last item to the first; a shorter list stops at its ends.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the rows as flat, evenly spaced text that fades toward the edges, unlike the LoopView
 * library, which draws them on a curved wheel. Here looping follows the list length (see
 * isLooping) rather than a setting.
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** Wheel position in items: 2.0 means item 2 stands in the middle row. */
    private float offset;
    private int itemHeight;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean userScroll;
    private boolean snapping;
    private int direction = 1;
    private VelocityTracker velocityTracker;

    private OnItemSelectedListener listener;
    private OnItemScrollListener scrollListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF313131);
        outerPaint.setColor(0xFFAFAFAF);
        dividerPaint.setColor(0xFFC5C5C5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(16);
    }

    public void setItems(List<String> list) {
        int selected = getSelectedItem();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        offset = items.isEmpty() ? selected : Math.min(Math.max(selected, 0), items.size() - 1);
        requestLayout();
        invalidate();
    }

    /** Stands the wheel on this index without telling the listener; an index out of the list is ignored. */
    public void setCurrentPosition(int position) {
        if (!items.isEmpty() && (position < 0 || position >= items.size())) {
            return;
        }
        scroller.forceFinished(true);
        snapping = false;
        userScroll = false;
        offset = position;
        invalidate();
    }

    /** Index of the item in the middle row. */
    public int getSelectedItem() {
        int index = Math.round(offset);
        if (items.isEmpty()) {
            return Math.max(index, 0);
        }
        if (isLooping()) {
            return Math.floorMod(index, items.size());
        }
        return Math.min(Math.max(index, 0), items.size() - 1);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        itemHeight = Math.max(1, (int) Math.ceil((metrics.descent - metrics.ascent) * 1.8f));
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * Looping here depends only on the list having more than seven items, whereas the library
     * loops by default and stops only after setNotLoop is called; this stub has no setNotLoop.
     */
    private boolean isLooping() {
        return items.size() > VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, (int) Math.ceil(centerPaint.measureText(item)));
        }
        int wantedWidth = textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int base = (int) Math.floor(offset);
        float fraction = offset - base;
        int reach = (int) Math.ceil(centerY / itemHeight) + 1;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = -reach; i <= reach; i++) {
            int index = base + i;
            if (isLooping()) {
                index = Math.floorMod(index, items.size());
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + (i - fraction) * itemHeight;
            float distance = Math.abs(y - centerY);
            if (distance < half) {
                canvas.drawText(items.get(index), centerX, y + baselineShift, centerPaint);
            } else {
                int alpha = outerPaint.getAlpha();
                float fade = Math.max(0f, 1f - distance / (centerY + itemHeight));
                outerPaint.setAlpha((int) (alpha * (0.3f + 0.7f * fade)));
                canvas.drawText(items.get(index), centerX, y + baselineShift, outerPaint);
                outerPaint.setAlpha(alpha);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = false;
                lastY = downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float dy = lastY - y;
                    if (dy != 0) {
                        direction = dy > 0 ? 1 : -1;
                    }
                    offset = clampOffset(offset + dy / itemHeight);
                    userScroll = true;
                    notifyScrolling();
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(-velocityY);
                    } else {
                        snapTo(Math.round(offset));
                    }
                } else {
                    // A tap: turn the wheel to the row that was touched.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    userScroll = true;
                    direction = rows >= 0 ? 1 : -1;
                    snapTo((int) clampOffset(Math.round(offset) + rows));
                }
                recycleTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapTo(Math.round(offset));
                }
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private float clampOffset(float value) {
        if (isLooping()) {
            return value;
        }
        return Math.min(Math.max(value, 0f), items.size() - 1);
    }

    private void fling(float velocityY) {
        snapping = false;
        int start = Math.round(offset * itemHeight);
        int min = isLooping() ? Integer.MIN_VALUE / 2 : 0;
        int max = isLooping() ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight;
        scroller.fling(0, start, 0, Math.round(velocityY), 0, 0, min, max);
        postInvalidateOnAnimation();
    }

    private void snapTo(int target) {
        snapping = true;
        int start = Math.round(offset * itemHeight);
        int end = target * itemHeight;
        if (start == end) {
            offset = target;
            settle();
            return;
        }
        scroller.startScroll(0, start, 0, end - start, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY() / (float) itemHeight);
            notifyScrolling();
            postInvalidateOnAnimation();
            if (!scroller.isFinished()) {
                return;
            }
        }
        if (scroller.isFinished() && userScroll && !dragging) {
            if (snapping) {
                snapping = false;
                offset = Math.round(offset);
                settle();
            } else {
                snapTo(Math.round(offset));
            }
        }
    }

    private void settle() {
        snapping = false;
        userScroll = false;
        if (isLooping()) {
            offset = getSelectedItem();
        }
        invalidate();
        int selected = getSelectedItem();
        if (scrollListener != null) {
            scrollListener.onItemScrollStateChanged(this, selected, direction, Math.round(offset * itemHeight), 0);
        }
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    private void notifyScrolling() {
        if (scrollListener != null) {
            int translate = Math.round(offset * itemHeight);
            int relativeY = Math.round((offset - Math.round(offset)) * itemHeight);
            scrollListener.onItemScrolling(this, direction, translate, relativeY);
        }
    }
}
