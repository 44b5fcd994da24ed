/*
 * RelativeLayout that shows its children through the watch screen's outline: a circle when
 * setCircle(true), otherwise a rectangle with the corner radius given by setRadius (pixels).
 * Whatever falls outside the outline is not drawn.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CoverView extends RelativeLayout {

    private final Path outline = new Path();
    private final RectF bounds = new RectF();
    private boolean circle;
    private int radius;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** true: round watch, the children are shown inside a circle. */
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    /** Corner radius in pixels, used when the outline is not a circle. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        outline.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (circle) {
            outline.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            outline.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        int saved = canvas.save();
        canvas.clipPath(outline);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
