/*
 * Binds the creation history activity's title bar and radio group from a root view and clears them
 * on unbind; there are no click bindings, since the activity sets its own listeners.
 */
package com.brirolor.maswear.function.aidial;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class AigcCreateHistoryActivity_ViewBinding implements Unbinder {
    private AigcCreateHistoryActivity target;

    public AigcCreateHistoryActivity_ViewBinding(AigcCreateHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AigcCreateHistoryActivity_ViewBinding(AigcCreateHistoryActivity target, View source) {
        this.target = target;

        // Both lookups are required, so construction throws unless the layout has tb_title and rg
        // with the expected classes.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        AigcCreateHistoryActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rg = null;
    }
}
