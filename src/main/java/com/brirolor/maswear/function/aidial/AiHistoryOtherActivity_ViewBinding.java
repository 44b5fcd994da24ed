/*
 * Binds tb_title and rcv from the activity's view tree into its fields, failing if either is
 * missing or of another type, and nulls them again on unbind.
 */
package com.brirolor.maswear.function.aidial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class AiHistoryOtherActivity_ViewBinding implements Unbinder {
    private AiHistoryOtherActivity target;

    public AiHistoryOtherActivity_ViewBinding(AiHistoryOtherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AiHistoryOtherActivity_ViewBinding(AiHistoryOtherActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AiHistoryOtherActivity target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rcv = null;
    }
}
