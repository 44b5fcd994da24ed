/*
 * Step ring: a grey circle with a coloured arc that starts at the top and runs clockwise over the
 * share of the goal reached. setProgress takes a percentage, 0 to 100.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

/**
 * Strokes a full ring in the track colour, then an arc in the fill colour over it, sweeping
 * progress/100 of a turn. Both use one 10 dp stroke, inside the largest square centred in the
 * padded area. setProgress only stores the clamped value and invalidates, and onDraw reads it on
 * the next frame.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 0, so a new view shows only the grey track.
     */
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share this width, so the arc lies exactly over the track.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_track));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Round caps reach half a stroke past each end, so even 1% shows as a dot.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
    }

    /** Percentage of the goal, clamped to 0..100. */
    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 120 dp is only a wish: resolveSize keeps it unless the parent's spec caps or fixes the
        // size.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so the oval is inset by half a stroke to keep the ring
        // inside the square.
        float half = trackPaint.getStrokeWidth() / 2f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float d = Math.min(w, h);
        // Centres the square in the longer side: a 200×300 view with no padding gives d=200,
        // left=0, top=50.
        float left = getPaddingLeft() + (w - d) / 2f;
        float top = getPaddingTop() + (h - d) / 2f;
        oval.set(left + half, top + half, left + d - half, top + d - half);
        canvas.drawOval(oval, trackPaint);
        if (progress > 0) {
            // -90° is 12 o'clock and angles grow clockwise, so 25 sweeps 90° from the top to 3
            // o'clock.
            canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arcPaint);
        }
    }
}
