/*
 * Range bar on a 0..100 scale: a grey track with the range between its two ends filled in colour
 * and a round thumb at each end. The lower end is 0; setProgress sets the upper end, so the sleep
 * screen shows a stage's percentage as the filled part. It is only shown, not dragged.
 */
package com.brirolor.maswear.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

public class RangeSeekBar extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private final int minValue = 0;
    private int maxValue;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_track));
        rangePaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    /** Upper end of the range, 0..100. */
    public void setProgress(int progress) {
        maxValue = Math.max(minValue, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (14 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbR = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getPaddingLeft() + thumbR;
        float right = getWidth() - getPaddingRight() - thumbR;
        float cy = getPaddingTop() + thumbR;
        float trackR = thumbR / 2f;
        bar.set(left, cy - trackR, right, cy + trackR);
        canvas.drawRoundRect(bar, trackR, trackR, trackPaint);

        float from = left + (right - left) * minValue / MAX;
        float to = left + (right - left) * maxValue / MAX;
        bar.set(from - trackR, cy - trackR, to + trackR, cy + trackR);
        canvas.drawRoundRect(bar, trackR, trackR, rangePaint);
        for (float x : new float[]{from, to}) {
            canvas.drawCircle(x, cy, thumbR, rangePaint);
            canvas.drawCircle(x, cy, thumbR * 0.55f, thumbPaint);
        }
    }
}
