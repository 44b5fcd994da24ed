/*
 * Stand-in for me.panpf.sketch (Sketch image library, not served): SketchImageView is a plain
 * image view; the callers load pictures into it through Glide.
 */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SketchImageView extends AppCompatImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
