/*
 * Bottom sheet with a cancel and a sure button in its content: the layout it is given holds views
 * with the ids bottom_sheet_cancel and bottom_sheet_sure, and setOnCancelClickListener /
 * setOnSureClickListener put the caller's click handling on them.
 */
package com.brirolor.maswear.view.dialog;

import android.content.Context;
import android.view.View;

import com.brirolor.maswear.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CustomBottomSheetDialog extends BottomSheetDialog {

    public CustomBottomSheetDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        View cancel = findViewById(R.id.bottom_sheet_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(listener);
        }
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        View sure = findViewById(R.id.bottom_sheet_sure);
        if (sure != null) {
            sure.setOnClickListener(listener);
        }
    }
}
