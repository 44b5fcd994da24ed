/*
 * Binds AccessCardActivity's title bar, either from the window's decor view or from a given root,
 * and clears it on unbind. The lookup fails if the view is missing or of the wrong type, and a
 * second unbind throws.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class AccessCardActivity_ViewBinding implements Unbinder {
    private AccessCardActivity target;

    public AccessCardActivity_ViewBinding(AccessCardActivity target) {
        // Uses the whole window as the search root, so the title bar can be anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public AccessCardActivity_ViewBinding(AccessCardActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        AccessCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
