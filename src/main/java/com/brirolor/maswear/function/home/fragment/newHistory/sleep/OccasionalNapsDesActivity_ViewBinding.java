/*
 * Binds the nap screen's title bar and duration text to their fields by view id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws if the view is missing or has the wrong type, so the layout must contain both ids.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class OccasionalNapsDesActivity_ViewBinding implements Unbinder {
    private OccasionalNapsDesActivity target;

    public OccasionalNapsDesActivity_ViewBinding(OccasionalNapsDesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OccasionalNapsDesActivity_ViewBinding(OccasionalNapsDesActivity target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.tv_sleep_duration = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration, "field 'tv_sleep_duration'", TextView.class);
    }

    @Override
    public void unbind() {
        OccasionalNapsDesActivity target = this.target;
        // unbind can run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.tv_sleep_duration = null;
    }
}
