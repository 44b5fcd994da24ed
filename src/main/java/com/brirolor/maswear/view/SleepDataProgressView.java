/*
 * One rounded horizontal bar split into the night's sleep stages, left to right awake, REM, light
 * and deep, each as wide as its share of the total (all in milliseconds). With a total of 0 only
 * the empty grey track is drawn.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

public class SleepDataProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final Path clip = new Path();
    private final int trackColor;
    /** Stage colours in drawing order: awake, REM, light, deep. */
    private final int[] colors;
    private long total;
    private final long[] parts = new long[4];

    public SleepDataProgressView(Context context) {
        this(context, null);
    }

    public SleepDataProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = ContextCompat.getColor(context, R.color.view_progress_track);
        colors = new int[]{
                ContextCompat.getColor(context, R.color.view_sleep_awake),
                ContextCompat.getColor(context, R.color.view_sleep_rem),
                ContextCompat.getColor(context, R.color.view_sleep_light),
                ContextCompat.getColor(context, R.color.view_sleep_deep)};
    }

    /** Total and per-stage sleep time, all in milliseconds. */
    public void setSleepPercent(long total, long awake, long rem, long light, long deep) {
        this.total = total;
        parts[0] = awake;
        parts[1] = rem;
        parts[2] = light;
        parts[3] = deep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asked for is 12 dp plus vertical padding, so at density 2 with no padding it
        // is 24 px; resolveSize lets an exact height from the parent win and caps the height at an
        // at-most limit.
        int height = (int) (12 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the bar's height is the corner radius, which makes both ends of the track
        // semicircles.
        float r = (bottom - top) / 2f;
        bar.set(left, top, right, bottom);
        paint.setColor(trackColor);
        canvas.drawRoundRect(bar, r, r, paint);
        // A total of 0 or below draws only the track, which also keeps the division further down
        // from running with a zero divisor.
        if (total <= 0) {
            return;
        }
        // Clipping to the same rounded shape rounds the square outer ends of the first and last
        // segments; restoreToCount removes the clip again after the loop.
        int saved = canvas.save();
        clip.reset();
        clip.addRoundRect(bar, r, r, Path.Direction.CW);
        canvas.clipPath(clip);
        float x = left;
        for (int i = 0; i < parts.length; i++) {
            // A stage of 0 or less is skipped and does not move x, so the next stage starts where
            // the last drawn one ended.
            if (parts[i] <= 0) {
                continue;
            }
            // The segment width is the stage's share of the inner width: with 200 px, a total of
            // 28,800,000 ms and 1,800,000 ms awake, the awake segment is 200 × 1,800,000 /
            // 28,800,000 = 12.5 px.
            float width = (right - left) * parts[i] / (float) total;
            paint.setColor(colors[i]);
            // If the stages add up to more than the total, Math.min stops each segment at the
            // right edge instead of drawing past it.
            canvas.drawRect(x, top, Math.min(x + width, right), bottom, paint);
            x += width;
        }
        canvas.restoreToCount(saved);
    }
}
