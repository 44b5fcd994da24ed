/*
 * Binds NfcActivity's title bar, card list and empty text, and sends the add button to its
 * onClick; unbind clears them once, a second unbind throws.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class NfcActivity_ViewBinding implements Unbinder {
    private NfcActivity target;

    private View addView;

    /**
     * The same lookup rule as the other activity bindings: the decor view, so the layout must be
     * inflated first.
     */
    public NfcActivity_ViewBinding(NfcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NfcActivity_ViewBinding(final NfcActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        // The activity reads these three fields in init and onResume, so binding must finish
        // before either runs.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nfc_card_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.nfc_card_empty_tv, "field 'emptyTv'", TextView.class);
        // The add button gets no field on the activity; this binding keeps it only to wire and
        // later detach the click.
        addView = Utils.findRequiredView(source, R.id.nfc_add_card_btn, "method 'onClick'");
        // The debounce keeps a double tap on add from opening the card reader screen twice.
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NfcActivity target = this.target;
        // A copy of the target is taken before the field is nulled, and the views are then cleared
        // through that copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.emptyTv = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
