/*
 * Captures one view of an activity as a bitmap for sharing, drawn over the window background
 * (white when the window has none). With the watermark flag the app name is written in the
 * bottom-right corner.
 */
package com.brirolor.maswear.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.brirolor.maswear.R;

public class ScreenshotsUtils {

    public static Bitmap getAreaBitmapWithWaterMark(Activity activity, View view, boolean addWaterMark) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = activity.getWindow().getDecorView().getBackground();
        if (background != null) {
            Rect oldBounds = background.copyBounds();
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
            background.setBounds(oldBounds);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        if (addWaterMark) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(160, 128, 128, 128));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    activity.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.RIGHT);
            float margin = paint.getTextSize();
            canvas.drawText(activity.getString(R.string.app_name), width - margin, height - margin, paint);
        }
        return bitmap;
    }
}
