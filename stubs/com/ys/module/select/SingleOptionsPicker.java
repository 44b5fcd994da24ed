/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): SingleOptionsPicker is a
 * dialog with a title and one wheel of options. The wheel starts on defaultValue (the first option
 * when it is not in the list); confirm reports the chosen position, cancel closes without a call.
 * skinType picks the dialog look: 0 is the dark skin, any other value the light one.
 */
package com.ys.module.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.List;

public class SingleOptionsPicker {

    private final AlertDialog dialog;

    public SingleOptionsPicker(Activity activity, String title, String defaultValue, List<String> datas, int skinType,
                               OnPickerOptionsClickListener listener) {
        NumberPicker picker = ThreeOptionsPicker.wheel(activity, datas, defaultValue, false);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(picker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        int theme = skinType == 0 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        dialog = new AlertDialog.Builder(activity, theme)
                .setTitle(title)
                .setView(frame)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelect(picker.getValue(), v);
            }
        }));
    }

    public void show() {
        dialog.show();
    }
}
