/*
 * The end control of the sport screen: a round button that ends the sport only when held. While
 * it is pressed a ring fills around it in END_MILLIS; letting go earlier empties the ring again.
 * When the ring is full the end listener is told once; reset makes the control ready again (the
 * sport goes on after all).
 */
package com.brirolor.sportmodule.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch drives a new ValueAnimator on each press: ACTION_DOWN builds and starts it, its update
 * listener writes progress and redraws so onDraw sweeps the ring, and ACTION_UP or ACTION_CANCEL
 * calls reset, which cancels it. Only an animation that runs to its end without being cancelled
 * sets isEnd and calls the listener. While isEnd holds, every touch is swallowed until reset is
 * called from outside.
 */
public class LongPressedEndView extends View {
    private static final long END_MILLIS = 1500;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private OnEndListener onEndListener;
    private ValueAnimator pressAnimator;
    /**
     * Filled part of the ring, 0 to 1.
     */
    private float progress;
    /**
     * Set only when a press runs its full END_MILLIS; while true, onTouchEvent ignores every
     * event, so the listener cannot fire twice.
     */
    private boolean isEnd;

    public LongPressedEndView(Context context) {
        this(context, null);
    }

    public LongPressedEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        ringPaint.setColor(Color.rgb(0xFF, 0xB7, 0x4D));
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /**
     * Empties the ring and lets the control end the sport again.
     */
    public void reset() {
        if (pressAnimator != null) {
            // Cancelling makes the animator call onAnimationCancel and then onAnimationEnd; the
            // cancelled flag set up in startPress keeps that end from ending the sport.
            pressAnimator.cancel();
        }
        isEnd = false;
        progress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnd) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isEnd) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private void startPress() {
        // A new animator and listener are made for each press, so each press's cancelled flag
        // starts false.
        pressAnimator = ValueAnimator.ofFloat(0f, 1f);
        pressAnimator.setDuration(END_MILLIS);
        pressAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        pressAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel also delivers onAnimationEnd, so this flag is what tells an
                // early release from a finished hold.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    isEnd = true;
                    if (onEndListener != null) {
                        onEndListener.onEnd();
                    }
                }
            }
        });
        pressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float ringWidth = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The filled circle stops where the ring's stroke begins: in a 120 px square, ringWidth is
        // 10 and the circle's radius is 50, while the stroke, centred on radius 55, covers 50 to
        // 60.
        canvas.drawCircle(cx, cy, size / 2 - ringWidth, circlePaint);
        ringPaint.setStrokeWidth(ringWidth);
        ringRect.set(cx - size / 2 + ringWidth / 2, cy - size / 2 + ringWidth / 2,
                cx + size / 2 - ringWidth / 2, cy + size / 2 - ringWidth / 2);
        // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 0.5 draws half a
        // ring, down to the bottom.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // Ascent is negative, so subtracting half of descent plus ascent from cy centres the
        // glyphs vertically on the circle.
        canvas.drawText(getContext().getString(com.brirolor.sportmodule.R.string.text_end), cx,
                cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public interface OnEndListener {
        void onEnd();
    }
}
