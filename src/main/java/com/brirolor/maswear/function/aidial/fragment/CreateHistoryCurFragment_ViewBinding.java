/*
 * Connects CreateHistoryCurFragment to its layout: the constructor looks up R.id.rcv in the root
 * view and assigns it to the fragment's rcv field, and unbind clears that field.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class CreateHistoryCurFragment_ViewBinding implements Unbinder {
    private CreateHistoryCurFragment target;

    @UiThread
    public CreateHistoryCurFragment_ViewBinding(CreateHistoryCurFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHistoryCurFragment target = this.target;
        // unbind may run only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
