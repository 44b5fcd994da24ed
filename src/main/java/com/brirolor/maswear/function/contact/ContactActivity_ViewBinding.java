/*
 * Binds ContactActivity's title bar, contact list, count and empty texts, and sends the sync
 * button to its onClick; unbind clears them once, a second unbind throws.
 */
package com.brirolor.maswear.function.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * One instance per activity: the constructor sets the four view fields and the sync listener, and
 * unbind clears them.
 */
public class ContactActivity_ViewBinding implements Unbinder {
    private ContactActivity target;

    private View syncView;

    public ContactActivity_ViewBinding(ContactActivity target) {
        // The window's decor view serves as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ContactActivity_ViewBinding(final ContactActivity target, View source) {
        this.target = target;

        // Each lookup throws when its view is missing or has another type, and the quoted field
        // name appears in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.selectCountTv = Utils.findRequiredViewAsType(source, R.id.contact_select_count_tv, "field 'selectCountTv'", TextView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.contact_empty_tv, "field 'emptyTv'", TextView.class);
        syncView = Utils.findRequiredView(source, R.id.contact_sync_btn, "method 'onClick'");
        // The debouncing listener drops a click that comes straight after another, so a double tap
        // starts only one sync.
        syncView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.selectCountTv = null;
        target.emptyTv = null;

        // Clearing the listener stops the button from keeping a reference to the activity.
        syncView.setOnClickListener(null);
        syncView = null;
    }
}
