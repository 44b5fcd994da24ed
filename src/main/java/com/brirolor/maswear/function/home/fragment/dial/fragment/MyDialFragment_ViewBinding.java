/*
 * Binds MyDialFragment's dial picture and tip text; unbind clears them again.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class MyDialFragment_ViewBinding implements Unbinder {
  private MyDialFragment target;

  /**
   * Both lookups throw with the quoted field name if the id is absent or the view has another
   * type, so the layout must hold both views.
   */
  public MyDialFragment_ViewBinding(MyDialFragment target, View source) {
    this.target = target;

    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_img, "field 'previewImg'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.my_dial_tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw; afterwards previewImg and
    // tipTv are null in the fragment.
    MyDialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImg = null;
    target.tipTv = null;
  }
}
