/*
 * The title row at the top of most screens, used in layouts. It is 45dp high and holds, from left
 * to right, a back image, a centred title and, when set, a right image and a right text button; a
 * 1px divider along the bottom shows after setDividerShow. The back image finishes the hosting
 * activity unless a LeftCallback is set. Right clicks go to the RightCallback set for the image
 * (setmRightImageCallback), for the text button (setRightBtnCallback) or for both
 * (setRightCallback); the right image has the id title_bar_right_img. Colours passed with a title
 * are colour values; setTitleBg takes a colour resource.
 */
package com.brirolor.maswear.base.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.maswear.R;

public class TitleBar extends FrameLayout {

    public interface LeftCallback {
        void leftClick(View view);
    }

    public interface RightCallback {
        void rightClick(View view);
    }

    private ImageView leftImg;
    private TextView titleTv;
    private ImageView rightImg;
    private TextView rightTv;
    private View divider;

    private LeftCallback leftCallback;
    private RightCallback rightImageCallback;
    private RightCallback rightBtnCallback;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp converts through the display density and the cast drops any fraction; at density 3.0,
        // for example, height is 135px and padding is 36px.
        int height = dp(45);
        int padding = dp(12);

        leftImg = new ImageView(context);
        leftImg.setImageResource(R.drawable.title_bar_back);
        leftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImg.setPadding(padding, padding, padding, padding);
        leftImg.setContentDescription(context.getString(R.string.title_bar_back));
        // The back image gets a square box as tall as the bar, so its tap area covers the full
        // height.
        addView(leftImg, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        // leftCallback is read when the click happens, so setCallback can be called at any time
        // after construction and takes over from the default finish.
        leftImg.setOnClickListener(v -> {
            if (leftCallback != null) {
                leftCallback.leftClick(v);
            } else {
                // The view's context may be a ContextWrapper around the activity, so findActivity
                // unwraps it rather than casting getContext() directly.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        // Side margins of one button width plus padding keep the title clear of the back image and
        // of the first right slot; at density 3.0 that is 171px on each side, and equal margins
        // keep the text centred.
        titleParams.leftMargin = height + padding;
        titleParams.rightMargin = height + padding;
        addView(titleTv, titleParams);

        // The row is horizontal, so the right image sits to the left of the right text when both
        // are shown.
        LinearLayout rightLl = new LinearLayout(context);
        addView(rightLl, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        rightImg = new ImageView(context);
        rightImg.setId(R.id.title_bar_right_img);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setPadding(padding, padding, padding, padding);
        // The right image and text start GONE, so the row takes no width until setRightImage or
        // setRightBtnText reveals them.
        rightImg.setVisibility(GONE);
        rightLl.addView(rightImg, new LinearLayout.LayoutParams(height, height));
        rightImg.setOnClickListener(v -> {
            if (rightImageCallback != null) {
                rightImageCallback.rightClick(v);
            }
        });

        rightTv = new TextView(context);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setPadding(padding, 0, padding, 0);
        rightTv.setVisibility(GONE);
        rightLl.addView(rightTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        rightTv.setOnClickListener(v -> {
            if (rightBtnCallback != null) {
                rightBtnCallback.rightClick(v);
            }
        });

        divider = new View(context);
        divider.setBackgroundResource(R.color.title_bar_divider);
        divider.setVisibility(GONE);
        // The divider height of 1 is raw pixels, not dp, so it stays one pixel thick at any
        // density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // The loop walks down the chain of base contexts and returns null when it ends without an
        // Activity, for example on an application context; a back click then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * color is a colour value, not a resource id, so a resource has to be resolved by the caller
     * first.
     */
    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    /**
     * resId is a string resource; it is resolved to text and then follows the same path as the
     * String overload.
     */
    public void setTitle(int resId, int color) {
        setTitle(getContext().getString(resId), color);
    }

    public void setTitleBold(String title, int color) {
        setTitle(title, color);
        // Nothing in this class resets the typeface, so later setTitle calls keep the bold face.
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setTitleBold(int resId, int color) {
        setTitleBold(getContext().getString(resId), color);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setTitleBg(int colorRes) {
        // This replaces any background the layout gave the bar, including a colour set in XML.
        setBackgroundResource(colorRes);
    }

    public void setLeftImage(int resId) {
        leftImg.setImageResource(resId);
    }

    public void setRightImage(int resId) {
        rightImg.setImageResource(resId);
        // Setting an image also reveals the right image; this class has no call that hides it
        // again.
        rightImg.setVisibility(VISIBLE);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void setRightBtnText(int resId, int color) {
        // resId is a string resource here, while color is a colour value, as in setTitle.
        rightTv.setText(resId);
        rightTv.setTextColor(color);
        rightTv.setVisibility(VISIBLE);
    }

    public void setDividerShow() {
        divider.setVisibility(VISIBLE);
    }

    public void setCallback(LeftCallback callback) {
        leftCallback = callback;
    }

    public void setmRightImageCallback(RightCallback callback) {
        rightImageCallback = callback;
    }

    public void setRightBtnCallback(RightCallback callback) {
        rightBtnCallback = callback;
    }

    public void setRightCallback(RightCallback callback) {
        // Both right slots get the same callback; a later setmRightImageCallback or
        // setRightBtnCallback replaces only its own slot.
        rightImageCallback = callback;
        rightBtnCallback = callback;
    }

    public void gone() {
        // GONE also frees the bar's space in the parent layout, so the content below moves up.
        setVisibility(GONE);
    }

    public void visible() {
        setVisibility(VISIBLE);
    }
}
