/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): EditDialogUtils is a
 * one-line text input dialog with a title, a cancel button and a confirm button. builder() makes
 * the dialog; the setters style it and set hint, content, input type and length. Confirm hands the
 * typed text to the right-button callback and leaves closing to the caller (getDialog().dismiss()),
 * so a caller can keep the dialog open for a correction; with an empty field it does nothing (the
 * weight and girth callers read the text as a number). Cancel closes it.
 */
package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.maswear.R;

/**
 * Builds the whole dialog in code: a rounded panel with a bold centred title, a single-line field
 * and two equal-width buttons, in a window 80% of the screen wide. builder() must run before any
 * setter, show() or getDialog(), since they all use the views and dialog it creates. Confirm
 * passes the text trimmed of surrounding spaces, so a field of only spaces counts as empty.
 */
public class EditDialogUtils {

    /** Called with DialogInterface.BUTTON_POSITIVE and the typed text when confirm is pressed. */
    public interface OnRightBackListener {
        void onRightBack(int which, String content);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    private TextView titleTv;
    private EditText contentEt;
    private OnRightBackListener rightBackListener;

    public EditDialogUtils(Context context) {
        this.context = context;
    }

    public EditDialogUtils builder() {
        int pad = dp(20);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(pad, pad, pad, dp(8));
        rootLayout.setBackground(roundRect(Color.WHITE, dp(12)));

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        rootLayout.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentEt = new EditText(context);
        contentEt.setId(R.id.edit_dialog_content_et);
        contentEt.setSingleLine(true);
        contentEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentEt.setPadding(dp(12), dp(10), dp(12), dp(10));
        contentEt.setBackground(roundRect(Color.WHITE, dp(6)));
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.topMargin = dp(16);
        rootLayout.addView(contentEt, etParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = button(android.R.string.cancel, Color.GRAY);
        TextView confirmTv = button(android.R.string.ok, Color.parseColor("#1E88E5"));
        buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(confirmTv, new LinearLayout.LayoutParams(0, dp(48), 1));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dp(12);
        rootLayout.addView(buttons, btnParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelTv.setOnClickListener(v -> dialog.dismiss());
        confirmTv.setOnClickListener(v -> {
            String content = contentEt.getText().toString().trim();
            if (rightBackListener != null && !content.isEmpty()) {
                rightBackListener.onRightBack(DialogInterface.BUTTON_POSITIVE, content);
            }
        });
        return this;
    }

    public EditDialogUtils setTitle(int resId) {
        titleTv.setText(resId);
        return this;
    }

    public EditDialogUtils setTitleColor(int color) {
        titleTv.setTextColor(color);
        return this;
    }

    public EditDialogUtils setBgColor(int color) {
        rootLayout.setBackground(roundRect(color, dp(12)));
        return this;
    }

    public EditDialogUtils setContent(String content) {
        contentEt.setText(content);
        contentEt.setSelection(contentEt.getText().length());
        return this;
    }

    public EditDialogUtils setContentColr(int color) {
        contentEt.setTextColor(color);
        return this;
    }

    public EditDialogUtils setContentBgColr(int color) {
        GradientDrawable background = roundRect(color, dp(6));
        background.setStroke(dp(1), Color.LTGRAY);
        contentEt.setBackground(background);
        return this;
    }

    public EditDialogUtils setHintContent(int resId) {
        contentEt.setHint(resId);
        return this;
    }

    public EditDialogUtils setHintContent(String hint) {
        contentEt.setHint(hint);
        return this;
    }

    public EditDialogUtils setType(int inputType) {
        contentEt.setInputType(inputType);
        return this;
    }

    /** At most maxLength characters of text. */
    public EditDialogUtils setMaxLength(int maxLength) {
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /** At most maxLength characters of a number (digits and the decimal point count alike). */
    public EditDialogUtils setNumMaxLength(int maxLength) {
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public EditDialogUtils setRightBack(OnRightBackListener listener) {
        this.rightBackListener = listener;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    private TextView button(int textResId, int color) {
        TextView tv = new TextView(context);
        tv.setText(textResId);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private GradientDrawable roundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
