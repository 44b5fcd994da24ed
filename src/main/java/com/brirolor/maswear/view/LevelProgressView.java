/*
 * Horizontal bar of the step level: how far the user's step total has gone toward the next level.
 * It is a horizontal ProgressBar (setMax/setProgress) drawn as a rounded grey track with a
 * coloured fill.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

/**
 * Keeps ProgressBar's max and progress state but draws the bar itself. onDraw paints a full-width
 * pill as the track, then a pill from the left edge whose length is progress/max of the padded
 * width. onMeasure asks for 8 dp of height plus padding and leaves the width to the parent.
 */
public class LevelProgressView extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        // The horizontal style plus setIndeterminate(false) makes getMax and getProgress the
        // values onDraw reads.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (8 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * super is not called, so only the pills below are drawn, not ProgressBar's own drawable.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height turns both ends into semicircles.
        float r = (bottom - top) / 2f;
        bar.set(left, top, right, bottom);
        canvas.drawRoundRect(bar, r, r, trackPaint);
        int range = getMax();
        // Skipping max 0 avoids dividing by zero; progress 0 leaves only the track.
        if (range > 0 && getProgress() > 0) {
            float share = Math.min(1f, getProgress() / (float) range);
            // The fill is at least 2r long, one full circle. With width 200, r=4, max 100 and
            // progress 1, the share gives 2 px, which is raised to 8.
            bar.set(left, top, left + Math.max(2 * r, (right - left) * share), bottom);
            canvas.drawRoundRect(bar, r, r, fillPaint);
        }
    }
}
