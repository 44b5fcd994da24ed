/*
 * Stand-in for cn.enjoytoday.shadow (ShadowLayout library, not served): a FrameLayout that draws
 * a soft grey shadow around the rounded area its children sit in. With no padding given it pads
 * itself by the shadow's reach so the shadow has room.
 */
package cn.enjoytoday.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private final float radius;
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        shadowRadius = 4 * density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A nearly clear fill: the children keep their own backgrounds, only the shadow shows.
        shadowPaint.setColor(0x01FFFFFF);
        shadowPaint.setShadowLayer(shadowRadius, 0, density, 0x33000000);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) Math.ceil(shadowRadius);
            setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (area.width() > 0 && area.height() > 0) {
            canvas.drawRoundRect(area, radius, radius, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
