/*
 * Binds the reminder list screen's views by id. The constructor finds the title bar, swipe list
 * and add button, assigns them to the activity's fields and sends debounced add-button clicks to
 * the activity's onClick; unbind undoes all of this.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BpwEventReminderActivity_ViewBinding implements Unbinder {

    private BpwEventReminderActivity target;

    private View ivAddView;

    public BpwEventReminderActivity_ViewBinding(BpwEventReminderActivity target) {
        // With no source view given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BpwEventReminderActivity_ViewBinding(final BpwEventReminderActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.rcvEventReminder = Utils.findRequiredViewAsType(source, R.id.rcv_event_reminder, "field 'rcvEventReminder'", SwipeRecyclerView.class);
        // The add button's view is kept in ivAddView so unbind can detach its click listener.
        View view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BpwEventReminderActivity target = this.target;
        if (target == null) {
            // unbind may run only once; target is nulled next, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.rcvEventReminder = null;
        target.ivAdd = null;

        ivAddView.setOnClickListener(null);
        ivAddView = null;
    }
}
