/*
 * Sends AccessCardProtocolFragment's agree button to its onClick and detaches it again on
 * unbind; a second unbind throws.
 */
package com.brirolor.maswear.function.device.nfc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class AccessCardProtocolFragment_ViewBinding implements Unbinder {
    private AccessCardProtocolFragment target;

    private View agreeView;

    /**
     * Only one constructor, which takes the fragment's inflated view as the lookup root, since a
     * fragment has no window of its own.
     */
    public AccessCardProtocolFragment_ViewBinding(final AccessCardProtocolFragment target, View source) {
        this.target = target;

        // No view fields are bound for this fragment; the agree button is the only view looked up.
        agreeView = Utils.findRequiredView(source, R.id.access_card_protocol_agree_btn, "method 'onClick'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // This checks and clears the field itself, where the activity bindings clear a local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
