/*
 * Stand-in for yanzhikai.ruler (BooheeRuler library, not served): BooheeRuler is an upright ruler
 * with its marks along the left edge. Values grow downward; a fixed line across the middle marks
 * the current value. Once laid out, the ruler tells its callback the value it starts at; the user
 * drags or flings the ruler and it settles on a whole step, and the callback hears each new step
 * on the way. The layout sets the range with app:minScale, app:maxScale, app:currentScale (in
 * steps) and app:factor (real value of one step); every tenth step has a long mark and its value
 * written beside it.
 */
package yanzhikai.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.brirolor.maswear.R;

import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * Draws a vertical scale whose marks are placed around the centre line by currentScale, and moves
 * currentScale from touch: a drag shifts it directly, and release starts an OverScroller fling or
 * a short settle scroll in pixel units (steps times interval). computeScroll feeds the scroller
 * back through moveTo, which clamps to the range and reports each new rounded step once, and the
 * first layout alone reports the start value.
 */
public class BooheeRuler extends View {

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float interval;

    private int minScale;
    private int maxScale;
    private float factor;
    /** Current position in steps, fractional while moving. */
    private float currentScale;
    private int lastReported;
    private boolean startReported;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private RulerCallback callback;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BooheeRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BooheeRuler, defStyleAttr, 0);
        minScale = a.getInt(R.styleable.BooheeRuler_minScale, 0);
        maxScale = Math.max(minScale, a.getInt(R.styleable.BooheeRuler_maxScale, 100));
        currentScale = a.getFloat(R.styleable.BooheeRuler_currentScale, (minScale + maxScale) / 2f);
        factor = a.getFloat(R.styleable.BooheeRuler_factor, 1f);
        a.recycle();
        currentScale = Math.round(Math.min(Math.max(currentScale, minScale), maxScale));
        lastReported = Math.round(currentScale);

        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = getResources().getDisplayMetrics().density;
        interval = 8 * density;
        markPaint.setColor(0xFF9E9E9E);
        markPaint.setStrokeWidth(Math.max(1f, density));
        textPaint.setColor(0xFF424242);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        indicatorPaint.setColor(0xFF2EBD73);
        indicatorPaint.setStrokeWidth(3 * density);
    }

    public void setCallback(RulerCallback callback) {
        this.callback = callback;
    }

    /** Real value of one step. */
    public float getFactor() {
        return factor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (120 * getResources().getDisplayMetrics().density);
        int wantedHeight = (int) (interval * 40);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!startReported) {
            startReported = true;
            if (callback != null) {
                callback.onScaleChanging(lastReported);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float centerY = getHeight() / 2f;
        int reach = (int) Math.ceil(centerY / interval) + 1;
        int middle = Math.round(currentScale);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int step = middle - reach; step <= middle + reach; step++) {
            if (step < minScale || step > maxScale) {
                continue;
            }
            float y = centerY + (step - currentScale) * interval;
            float length;
            if (step % 10 == 0) {
                length = width * 0.3f;
                canvas.drawText(RulerStringUtil.resultValueOf(step, factor), length + interval, y + textShift, textPaint);
            } else if (step % 5 == 0) {
                length = width * 0.22f;
            } else {
                length = width * 0.14f;
            }
            canvas.drawLine(0, y, length, y, markPaint);
        }
        canvas.drawLine(0, centerY, width * 0.45f, centerY, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                moveTo(currentScale + (lastY - y) / interval);
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int start = Math.round(currentScale * interval);
                if (Math.abs(velocityY) > minFlingVelocity) {
                    scroller.fling(0, start, 0, Math.round(-velocityY), 0, 0,
                            Math.round(minScale * interval), Math.round(maxScale * interval));
                } else {
                    scroller.startScroll(0, start, 0, Math.round(Math.round(currentScale) * interval) - start, 200);
                }
                postInvalidateOnAnimation();
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY() / interval);
            if (scroller.isFinished() && !dragging) {
                float whole = Math.round(currentScale);
                if (whole != currentScale) {
                    int start = Math.round(currentScale * interval);
                    scroller.startScroll(0, start, 0, Math.round(whole * interval) - start, 150);
                } else {
                    moveTo(whole);
                }
            }
            postInvalidateOnAnimation();
        }
    }

    private void moveTo(float scale) {
        currentScale = Math.min(Math.max(scale, minScale), maxScale);
        int step = Math.round(currentScale);
        if (step != lastReported) {
            lastReported = step;
            if (callback != null) {
                callback.onScaleChanging(step);
            }
        }
        invalidate();
    }
}
