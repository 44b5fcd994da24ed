/*
 * Shows how binding a watch found by its QR code goes: setConnectStates(0) connecting (spinning,
 * no button), 1 connected, 2 failed; the last two show an OK button that closes the dialog.
 */
package com.brirolor.maswear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

public class ConnectStatesDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView statesTv;
    private final Button okBtn;

    public ConnectStatesDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_connect_states);
        if (getWindow() != null) {
            // A fully transparent window background lets the layout's own shape show without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        progressBar = findViewById(R.id.dialog_connect_states_pb);
        statesTv = findViewById(R.id.dialog_connect_states_tv);
        okBtn = findViewById(R.id.dialog_connect_states_btn);
        // OK only closes the dialog; no result is passed back to the caller.
        okBtn.setOnClickListener(v -> dismiss());
    }

    /** 0 connecting, 1 connected, 2 failed. */
    public void setConnectStates(int states) {
        Context context = getContext();
        // States 1 and 2 both hide the spinner and show the OK button, with the success or failure
        // text and colour.
        if (states == 1) {
            progressBar.setVisibility(View.GONE);
            statesTv.setText(R.string.dialog_connect_success);
            statesTv.setTextColor(ContextCompat.getColor(context, R.color.view_success));
            okBtn.setVisibility(View.VISIBLE);
        } else if (states == 2) {
            progressBar.setVisibility(View.GONE);
            statesTv.setText(R.string.dialog_connect_fail);
            statesTv.setTextColor(ContextCompat.getColor(context, R.color.view_fail));
            okBtn.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            statesTv.setText(R.string.dialog_connect_connecting);
            statesTv.setTextColor(ContextCompat.getColor(context, R.color.view_text_dark));
            okBtn.setVisibility(View.GONE);
        }
    }
}
