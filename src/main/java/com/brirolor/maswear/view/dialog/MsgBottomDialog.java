/*
 * Bottom sheet with a title, a message, a description and two buttons, made with its Builder.
 * Each button closes the sheet and then calls its listener (if any) with the dialog.
 */
package com.brirolor.maswear.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirolor.maswear.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MsgBottomDialog extends BottomSheetDialog {

    public interface OnClickListener {
        void onClick(MsgBottomDialog dialog);
    }

    /**
     * The constructor is private, so a dialog comes only from Builder.build. Each text is copied
     * into its view here, so changing the Builder after build does not change a dialog already
     * made.
     */
    private MsgBottomDialog(Context context, Builder builder) {
        super(context);
        setContentView(R.layout.dialog_msg_bottom);
        setLine(findViewById(R.id.dialog_msg_bottom_title_tv), builder.title);
        setLine(findViewById(R.id.dialog_msg_bottom_msg_tv), builder.msg);
        setLine(findViewById(R.id.dialog_msg_bottom_des_tv), builder.des);
        bindButton(findViewById(R.id.dialog_msg_bottom_cancel_btn), builder.cancelText, builder.cancelListener);
        bindButton(findViewById(R.id.dialog_msg_bottom_confirm_btn), builder.confirmText, builder.confirmListener);
    }

    /** An empty text hides its line. */
    private static void setLine(TextView textView, String text) {
        // TextUtils.isEmpty treats null the same as "", so a line whose setter was never called on
        // the Builder is hidden too. The text is still set first, which clears any text the layout
        // placed there.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(Button button, String text, OnClickListener listener) {
        // A null or empty text keeps the label the layout gives the button. For example,
        // setOnCancelClickListener(null, l) keeps the layout's label and still attaches l.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            // The listener receives a dialog that is already dismissed, so it has no need to close
            // it.
            dismiss();
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    /**
     * Every setter returns this so calls can be chained. Fields left unset stay null, so their
     * lines are hidden and their buttons keep the layout's labels. Each call to build makes a new
     * dialog with the same content.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String msg;
        private String des;
        private String cancelText;
        private OnClickListener cancelListener;
        private String confirmText;
        private OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setOnCancelClickListener(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public MsgBottomDialog build() {
            return new MsgBottomDialog(context, this);
        }
    }
}
