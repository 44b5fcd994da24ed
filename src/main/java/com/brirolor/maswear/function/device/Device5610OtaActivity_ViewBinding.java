/*
 * Binds Device5610OtaActivity's title bar, file and state texts and progress bar, and sends the
 * select and start buttons to its onClick; unbind clears them once, a second unbind throws.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * Fills the activity's view fields and click wiring from a view tree; the activity's onClick tells
 * the two buttons apart by view id, so one listener serves both.
 */
public class Device5610OtaActivity_ViewBinding implements Unbinder {
    private Device5610OtaActivity target;

    private View selectView;
    private View startView;

    /**
     * The window's decor view is the root, so each id below is searched for in the whole activity
     * layout.
     */
    public Device5610OtaActivity_ViewBinding(Device5610OtaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Device5610OtaActivity_ViewBinding(final Device5610OtaActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field, so a layout change fails here at once and not later on a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.fileTv = Utils.findRequiredViewAsType(source, R.id.ota_5610_file_tv, "field 'fileTv'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.ota_5610_state_tv, "field 'stateTv'", TextView.class);
        target.progressPb = Utils.findRequiredViewAsType(source, R.id.ota_5610_progress_pb, "field 'progressPb'", ProgressBar.class);
        // Both buttons share this listener; the debouncing base drops a click that arrives before
        // the previous one is handled, so a double tap can't open two pickers or start twice.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // The buttons are kept in fields so that unbind can take their listeners off again.
        selectView = Utils.findRequiredView(source, R.id.ota_5610_select_btn, "method 'onClick'");
        selectView.setOnClickListener(click);
        startView = Utils.findRequiredView(source, R.id.ota_5610_start_btn, "method 'onClick'");
        startView.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        Device5610OtaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.fileTv = null;
        target.stateTv = null;
        target.progressPb = null;

        // Removing the listeners drops the views' references to the activity through the shared
        // click object.
        selectView.setOnClickListener(null);
        selectView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}
