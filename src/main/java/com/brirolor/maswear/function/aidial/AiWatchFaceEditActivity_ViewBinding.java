/*
 * Binds the AI watch-face edit screen: the preview images, the draggable time area, the download
 * progress widgets, the cover view and the root layout become fields on the activity. Taps on the
 * colour image, the widget image, the background-select text and the reset text all go to its
 * onClick. Construction must happen after the activity's layout is in place, because every lookup
 * is required. unbind reverses all of this once, clearing the twelve fields and the four
 * listeners.
 */
package com.brirolor.maswear.function.aidial;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DialDownloadProgress;
import com.brirolor.maswear.view.DragView;

public class AiWatchFaceEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as its already-cleared
     * marker.
     */
    private AiWatchFaceEditActivity target;

    /**
     * These four hold the click sources only so unbind can detach them; only
     * watchFaceTimeEditColorImgView is also a field on the activity, as editColorImg.
     */
    private View watchFaceTimeEditColorImgView;
    private View fragmentDiyDialWidgetImgView;
    private View fragmentDiyDialBgSelectTvView;
    private View fragmentDiyDialResetTvView;

    public AiWatchFaceEditActivity_ViewBinding(AiWatchFaceEditActivity target) {
        // Uses the decor view as root so every id anywhere in the activity's window can be
        // reached.
        this(target, target.getWindow().getDecorView());
    }

    public AiWatchFaceEditActivity_ViewBinding(final AiWatchFaceEditActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of a different class throws at once, and the message names the
        // field, for example "field 'dragView'" when the time-area view is not a DragView.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.idImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_id_img, "field 'idImg'", ImageView.class);
        target.previewImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_img, "field 'previewImg'", ImageView.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_area_view, "field 'dragView'", DragView.class);
        target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
        target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
        target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_img, "field 'timeImg'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress, "field 'progressView'", DialDownloadProgress.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress_tv, "field 'progressTv'", TextView.class);
        // Found as a plain View first, so the same instance can be cast into editColorImg and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.watch_face_time_edit_color_img, "field 'editColorImg' and method 'onClick'");
        target.editColorImg = Utils.castView(view, R.id.watch_face_time_edit_color_img, "field 'editColorImg'", ImageView.class);
        watchFaceTimeEditColorImgView = view;
        // Every listener forwards the clicked view itself, so onClick must switch on its id; the
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These lookups do not depend on one another, so their order relative to the click
        // bindings has no effect.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_container_rl, "field 'coverView'", CoverView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        // The three remaining clickable views are not stored on the activity; they only feed the
        // shared onClick.
        view = Utils.findRequiredView(source, R.id.fragment_diy_dial_widget_img, "method 'onClick'");
        fragmentDiyDialWidgetImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_diy_dial_bg_select_tv, "method 'onClick'");
        fragmentDiyDialBgSelectTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_diy_dial_reset_tv, "method 'onClick'");
        fragmentDiyDialResetTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AiWatchFaceEditActivity target = this.target;
        // The target is copied to a local and the field nulled first, so a repeated unbind throws
        // rather than touching the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.idImg = null;
        target.previewImg = null;
        target.dragView = null;
        target.timeAboveImg = null;
        target.timeBelowImg = null;
        target.timeImg = null;
        target.progressView = null;
        target.progressTv = null;
        target.editColorImg = null;
        target.coverView = null;
        target.rootLayout = null;

        // Detaching the listeners frees the anonymous classes that capture target; the view fields
        // are then nulled so this object holds nothing from the window.
        watchFaceTimeEditColorImgView.setOnClickListener(null);
        watchFaceTimeEditColorImgView = null;
        fragmentDiyDialWidgetImgView.setOnClickListener(null);
        fragmentDiyDialWidgetImgView = null;
        fragmentDiyDialBgSelectTvView.setOnClickListener(null);
        fragmentDiyDialBgSelectTvView = null;
        fragmentDiyDialResetTvView.setOnClickListener(null);
        fragmentDiyDialResetTvView = null;
    }
}
