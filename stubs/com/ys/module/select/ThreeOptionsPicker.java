/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): ThreeOptionsPicker is a
 * dialog with a title and up to three wheels side by side (a column whose list is null is left
 * out), e.g. hours and minutes. Each wheel starts on its current value; isLoop makes the wheels
 * wrap around. Confirm reports the three chosen positions (0 for a missing column); cancel closes
 * without a call. maxErrorTime is taken for the callers' signature and not used by this dialog.
 */
package com.ys.module.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class ThreeOptionsPicker {

    private final AlertDialog dialog;

    public ThreeOptionsPicker(Activity activity, String title, String current1, String current2, String current3,
                              List<String> datas1, List<String> datas2, List<String> datas3,
                              boolean isLoop, int maxErrorTime, OnPickerThreeOptionsClickListener listener) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        NumberPicker picker1 = addWheel(activity, row, datas1, current1, isLoop);
        NumberPicker picker2 = addWheel(activity, row, datas2, current2, isLoop);
        NumberPicker picker3 = addWheel(activity, row, datas3, current3, isLoop);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelect(picker1 == null ? 0 : picker1.getValue(),
                        picker2 == null ? 0 : picker2.getValue(),
                        picker3 == null ? 0 : picker3.getValue(), v);
            }
        }));
    }

    public void show() {
        dialog.show();
    }

    private static NumberPicker addWheel(Context context, LinearLayout row, List<String> datas, String current, boolean isLoop) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        NumberPicker picker = wheel(context, datas, current, isLoop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.addView(picker, params);
        return picker;
    }

    /** A wheel over datas, standing on current (or the first entry when current is not listed). */
    static NumberPicker wheel(Context context, List<String> datas, String current, boolean isLoop) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(datas.size() - 1, 0));
        picker.setDisplayedValues(datas.toArray(new String[0]));
        int index = datas.indexOf(current);
        picker.setValue(Math.max(index, 0));
        picker.setWrapSelectorWheel(isLoop);
        return picker;
    }
}
