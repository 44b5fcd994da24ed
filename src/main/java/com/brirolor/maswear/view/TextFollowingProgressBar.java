/*
 * Horizontal progress bar (setMax/setProgress of ProgressBar) with the percentage written above
 * the end of the fill, so the text follows the bar as it grows: a rounded grey track, a coloured
 * fill, and "NN%" centred over the fill's end (kept inside the view at both edges).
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

public class TextFollowingProgressBar extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    public TextFollowingProgressBar(Context context) {
        this(context, null);
    }

    public TextFollowingProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal progress-bar style attribute gives the bar determinate horizontal
        // defaults; onDraw below never calls super, so ProgressBar's own drawable is not painted.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
        textPaint.setColor(ContextCompat.getColor(context, R.color.view_progress_fill));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float barHeight() {
        return 8 * density;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is the text's line height (descent minus ascent), a 4 dp gap and the 8 dp bar,
        // plus padding.
        int height = (int) (fm.descent - fm.ascent + 4 * density + barHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The bar sits on the bottom edge, and the percentage text uses the space above it.
        float top = bottom - barHeight();
        float r = barHeight() / 2f;
        bar.set(left, top, right, bottom);
        canvas.drawRoundRect(bar, r, r, trackPaint);

        int range = getMax();
        // The progress is turned into a share clamped to 0..1, and a max of 0 gives 0: max 200
        // with progress 50 gives 0.25, and progress 300 gives 1.
        float share = range > 0 ? Math.max(0f, Math.min(1f, getProgress() / (float) range)) : 0f;
        float end = left + (right - left) * share;
        if (share > 0f) {
            // The fill is never narrower than the bar's height, so a small share still shows a
            // full rounded cap: 1% of 300 px is 3 px, and at density 2 this widens it to 16 px.
            bar.set(left, top, Math.max(end, left + 2 * r), bottom);
            canvas.drawRoundRect(bar, r, r, fillPaint);
        }

        // A share of 0.25 rounds to "25%", and 0.996 rounds to "100%".
        String text = Math.round(share * 100) + "%";
        float half = textPaint.measureText(text) / 2f;
        // The text is centred on the fill's end, but the centre is held between half a text width
        // from each edge: at share 0 it sits at left + half.
        float x = Math.max(left + half, Math.min(end, right - half));
        // The baseline is raised by the descent so the lowest glyph parts end 4 dp above the bar's
        // top.
        canvas.drawText(text, x, top - 4 * density - textPaint.getFontMetrics().descent, textPaint);
    }
}
