/*
 * Binds DialMallFragment's empty view and dial list; unbind clears them again.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Created with the fragment and its inflated view; the fragment's two fields are usable only
 * between this constructor and unbind.
 */
public class DialMallFragment_ViewBinding implements Unbinder {
  private DialMallFragment target;

  public DialMallFragment_ViewBinding(DialMallFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if source lacks the id or the view has another
    // type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.dial_mall_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_mall_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialMallFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
  }
}
