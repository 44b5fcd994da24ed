/*
 * The loading tip every BaseActivity owns as its `dialog` field: show(message) opens a spinner
 * tip with that message (none when empty) and dismiss closes it. Each show builds a fresh
 * QMUITipDialog, so the message can differ between uses.
 */
package com.brirolor.maswear.base.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class LoadingDialog {
    private final Context context;
    private QMUITipDialog tipDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        dismiss();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        if (!TextUtils.isEmpty(message)) {
            builder.setTipWord(message);
        }
        tipDialog = builder.create();
        tipDialog.show();
    }

    public void dismiss() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }
}
