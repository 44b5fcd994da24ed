/*
 * Binds WatchFaceTimeEditActivity's title bar, dial preview, time widgets and push progress views;
 * unbind clears them again.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DialDownloadProgress;

public class WatchFaceTimeEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; the null check there makes a second unbind throw.
   */
  private WatchFaceTimeEditActivity target;

  /**
   * Looks ids up from the window's decor view, so it must run after the layout is set.
   */
  public WatchFaceTimeEditActivity_ViewBinding(WatchFaceTimeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchFaceTimeEditActivity_ViewBinding(WatchFaceTimeEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; none of these views
    // gets a listener, so unbind has only fields to clear.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_container_rl, "field 'coverView'", CoverView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_img, "field 'previewImg'", ImageView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_area_view, "field 'timeAreaLl'", LinearLayout.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_img, "field 'timeImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress, "field 'progressView'", DialDownloadProgress.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The activity is read into a local before the field is cleared, so the fields below are still
    // reachable this one time.
    WatchFaceTimeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity holds none of these views afterwards; using one after unbind gives a
    // NullPointerException.
    target.tbTitle = null;
    target.coverView = null;
    target.previewImg = null;
    target.timeAreaLl = null;
    target.timeAboveImg = null;
    target.timeImg = null;
    target.timeBelowImg = null;
    target.progressView = null;
    target.progressTv = null;
  }
}
