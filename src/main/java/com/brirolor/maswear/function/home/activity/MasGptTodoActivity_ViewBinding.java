/*
 * Looks up the title bar and fragment container by id in the activity's view tree and assigns them
 * to its fields. unbind() clears them again. It may run only once per binding.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class MasGptTodoActivity_ViewBinding implements Unbinder {
  private MasGptTodoActivity target;

  @UiThread
  public MasGptTodoActivity_ViewBinding(MasGptTodoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasGptTodoActivity_ViewBinding(MasGptTodoActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FragmentContainerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasGptTodoActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.container = null;
  }
}
