/*
 * Binds PreviewDialFragment's picture and tip text; unbind clears them again.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class PreviewDialFragment_ViewBinding implements Unbinder {
  private PreviewDialFragment target;

  /**
   * The layout passed as source must hold both ids with these types, or the lookup throws with the
   * quoted field name.
   */
  public PreviewDialFragment_ViewBinding(PreviewDialFragment target, View source) {
    this.target = target;

    target.previewImg = Utils.findRequiredViewAsType(source, R.id.preview_dial_img, "field 'previewImg'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.preview_dial_tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and cleared first, so only the first unbind clears the fields
    // and any later call throws.
    PreviewDialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImg = null;
    target.tipTv = null;
  }
}
