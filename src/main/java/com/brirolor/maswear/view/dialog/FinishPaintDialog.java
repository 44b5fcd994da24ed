/*
 * Dialog shown when an AI painting is ready: the picture (setImage, an address loaded with Glide)
 * and two buttons. "Close" calls onFinish, "Use as dial" calls onPush; both close the dialog.
 */
package com.brirolor.maswear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.brirolor.maswear.R;
import com.bumptech.glide.Glide;

public class FinishPaintDialog extends Dialog {

    public interface MyOnClickListener {
        void onFinish();

        void onPush();
    }

    private final ImageView imageView;
    private MyOnClickListener myOnClickListener;

    public FinishPaintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finish_paint);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        imageView = findViewById(R.id.dialog_finish_paint_img);
        findViewById(R.id.dialog_finish_paint_finish_btn).setOnClickListener(v -> {
            dismiss();
            if (myOnClickListener != null) {
                myOnClickListener.onFinish();
            }
        });
        findViewById(R.id.dialog_finish_paint_push_btn).setOnClickListener(v -> {
            dismiss();
            if (myOnClickListener != null) {
                myOnClickListener.onPush();
            }
        });
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /** The painting's address (or file path). */
    public void setImage(String image) {
        Glide.with(imageView).load(image).into(imageView);
    }
}
