/*
 * Binds MasGptActivity's views by id and sends send-button taps to its click method through a
 * debouncing listener. The one-argument constructor binds against the window's decor view. unbind
 * works once, nulling the activity's fields and removing the click listener; a second call throws.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class MasGptActivity_ViewBinding implements Unbinder {
    private MasGptActivity target;

    /**
     * Kept so unbind can still detach the listener after the activity's field is nulled.
     */
    private View btnSendView;

    public MasGptActivity_ViewBinding(MasGptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MasGptActivity_ViewBinding(final MasGptActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.rcvGpt = Utils.findRequiredViewAsType(source, R.id.rcvGpt, "field 'rcvGpt'", RecyclerView.class);
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.etQuestion, "field 'etQuestion'", EditText.class);
        // A required lookup throws if the id is absent, with a message naming both the field and
        // the click method.
        view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'click'");
        target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
        btnSendView = view;
        // The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        MasGptActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.rcvGpt = null;
        target.etQuestion = null;
        target.btnSend = null;

        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
