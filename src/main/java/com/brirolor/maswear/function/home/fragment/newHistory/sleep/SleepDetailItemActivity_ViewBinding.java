/*
 * Binds the segment list screen's title bar and RecyclerView by id, failing if either is missing,
 * and clears both fields on unbind. A second unbind throws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepDetailItemActivity_ViewBinding implements Unbinder {
  private SleepDetailItemActivity target;

  public SleepDetailItemActivity_ViewBinding(SleepDetailItemActivity target) {
    // Binds from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SleepDetailItemActivity_ViewBinding(SleepDetailItemActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SleepDetailItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches a repeated call.
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
