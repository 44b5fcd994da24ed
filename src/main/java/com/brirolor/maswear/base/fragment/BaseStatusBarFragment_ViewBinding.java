/*
 * ButterKnife binding for BaseStatusBarFragment: the constructor finds view_status_bar in the
 * source view and assigns it to the target's field, and unbind clears that field again.
 */
package com.brirolor.maswear.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class BaseStatusBarFragment_ViewBinding implements Unbinder {
  private BaseStatusBarFragment target;

  public BaseStatusBarFragment_ViewBinding(BaseStatusBarFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, naming the field in its message.
    target.statusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    BaseStatusBarFragment target = this.target;
    // A second unbind fails fast, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
  }
}
