/*
 * Binds BaseCameraTakePhotoActivity's title bar and camera preview, and sends the shutter button
 * to its onClick; unbind clears them once, a second unbind throws.
 */
package com.brirolor.maswear.function.camera.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * One instance per activity: the constructor fills the activity's view fields and the shutter
 * listener, and unbind undoes both.
 */
public class BaseCameraTakePhotoActivity_ViewBinding implements Unbinder {
    private BaseCameraTakePhotoActivity target;

    private View shutterView;

    public BaseCameraTakePhotoActivity_ViewBinding(BaseCameraTakePhotoActivity target) {
        // The window's decor view serves as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BaseCameraTakePhotoActivity_ViewBinding(final BaseCameraTakePhotoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type, with the
        // quoted field name in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.previewSv = Utils.findRequiredViewAsType(source, R.id.camera_preview_sv, "field 'previewSv'", SurfaceView.class);
        shutterView = Utils.findRequiredView(source, R.id.camera_take_photo_btn, "method 'onClick'");
        // The debouncing listener drops a click that comes straight after another, so a quick
        // double tap calls onClick once.
        shutterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseCameraTakePhotoActivity target = this.target;
        // A null target marks bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.previewSv = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        shutterView.setOnClickListener(null);
        shutterView = null;
    }
}
