/*
 * Binds the history screen's title bar and list to the activity's fields by view id, and clears
 * them on unbind. When given only the activity, it searches the decor view. A missing id or a view
 * of another type makes the lookup throw, so the layout must define both.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepAllDataActivity_ViewBinding implements Unbinder {
    private SleepAllDataActivity target;

    public SleepAllDataActivity_ViewBinding(SleepAllDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SleepAllDataActivity_ViewBinding(SleepAllDataActivity target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SleepAllDataActivity target = this.target;
        // A second unbind throws because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.recyclerView = null;
    }
}
