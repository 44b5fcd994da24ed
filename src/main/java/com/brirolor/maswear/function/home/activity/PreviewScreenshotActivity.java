/*
 * Shows a picture handed over by the caller: the intent's "img1" byte array is decoded into a
 * bitmap and placed in the ImageView. A helper can also render a scroll view's full content height
 * into a new bitmap.
 */
package com.brirolor.maswear.function.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;

/**
 * 预览截图
 */
public class PreviewScreenshotActivity extends BaseActivity {

    @BindView(R.id.preview_image)
    ImageView previewImg;

    @BindView(R.id.scrollable)
    ScrollView scrollable;
    private Bitmap bitmap;

    @Override
    protected void init() {
        // The caller must put "img1" in the intent, because a missing extra gives null and
        // img.length throws.
        byte[] img = getIntent().getByteArrayExtra("img1");
        bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        previewImg.setImageBitmap(bitmap);
    }

    // Renders the whole scroll content, minus the given height, into a bitmap
    private Bitmap scrollershot(ScrollView scrollView, int width) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Height is the summed child height minus the argument. For example, children of 1200 px
        // and an argument of 200 give a 1000 px bitmap. A result of zero or less makes
        // createBitmap throw.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h - width, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_preview_screenshot;
    }

}
