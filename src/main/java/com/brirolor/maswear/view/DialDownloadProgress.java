/*
 * Lies over the dial preview while a dial is pushed to the watch. setProgress takes a percentage:
 * the part not yet sent is dimmed as a sector running clockwise from the top, so the preview is
 * uncovered as the push goes on. At 0 (not started) and at 100 nothing is drawn.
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

public class DialDownloadProgress extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public DialDownloadProgress(Context context) {
        this(context, null);
    }

    public DialDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(ContextCompat.getColor(context, R.color.view_cover_dim));
    }

    /** Percentage sent, 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0 || progress >= 100) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The sector's circle encloses the whole view, so the rectangle is covered completely.
        float r = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float done = 360f * progress / 100f;
        canvas.drawArc(oval, -90f + done, 360f - done, true, dimPaint);
        canvas.restore();
    }
}
