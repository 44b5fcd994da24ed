/*
 * Binds the title bar of SleepStageActivity, by default from its window's decor view, and clears
 * that reference on unbind, which may be called only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepStageActivity_ViewBinding implements Unbinder {
  private SleepStageActivity target;

  public SleepStageActivity_ViewBinding(SleepStageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepStageActivity_ViewBinding(SleepStageActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks tb_title or that view is not a TitleBar.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SleepStageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
  }
}
