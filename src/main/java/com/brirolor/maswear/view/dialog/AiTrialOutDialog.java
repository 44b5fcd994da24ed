/*
 * Dialog of the AI painting screens. As built it says the free paintings are used up, and its
 * button calls the listener's onBuy (the caller opens the recharge screen) and closes it. The
 * caller can turn it into a "painting" notice: setTitle, setContent, setBtnText, setBtnEnabled
 * and playLvAnimation, which shows and runs the busy animation.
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

import com.brirolor.maswear.R;

public class AiTrialOutDialog extends Dialog {

    public interface MyOnClickListener {
        void onBuy();
    }

    private final TextView titleTv;
    private final TextView contentTv;
    private final ProgressBar animationView;
    private final Button button;
    private MyOnClickListener myOnClickListener;

    public AiTrialOutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ai_trial_out);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        titleTv = findViewById(R.id.dialog_ai_trial_out_title_tv);
        contentTv = findViewById(R.id.dialog_ai_trial_out_content_tv);
        animationView = findViewById(R.id.dialog_ai_trial_out_lv);
        button = findViewById(R.id.dialog_ai_trial_out_btn);
        button.setOnClickListener(v -> {
            dismiss();
            if (myOnClickListener != null) {
                myOnClickListener.onBuy();
            }
        });
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setBtnText(String text) {
        button.setText(text);
    }

    public void setBtnEnabled(boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Shows the busy animation and starts it. */
    public void playLvAnimation() {
        animationView.setVisibility(View.VISIBLE);
    }
}
