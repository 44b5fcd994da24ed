/*
 * Binds the fragment's title bar, schedule list and add image from a root view that the caller
 * supplies, and sends debounced clicks on the add image to the fragment's onClick. The add image
 * is also held in healthBpAddImgView, so unbind can detach its listener after clearing the
 * fragment's fields; a second unbind throws.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BPSettingFragment_ViewBinding implements Unbinder {
  private BPSettingFragment target;

  private View healthBpAddImgView;

  public BPSettingFragment_ViewBinding(final BPSettingFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.bpListView = Utils.findRequiredViewAsType(source, R.id.health_bp_listview, "field 'bpListView'", SwipeRecyclerView.class);
    // Fetched once as a View and cast, because the same instance is both the imageAddView field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.health_bp_add_img, "field 'imageAddView' and method 'onClick'");
    target.imageAddView = Utils.castView(view, R.id.health_bp_add_img, "field 'imageAddView'", ImageView.class);
    healthBpAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BPSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bpListView = null;
    target.imageAddView = null;

    // Detaching the listener drops its captured reference to the fragment.
    healthBpAddImgView.setOnClickListener(null);
    healthBpAddImgView = null;
  }
}
