/*
 * Binds the instructions screen's title bar from the given root view, throwing if the id is absent
 * or is not a TitleBar, and clears it on unbind.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepInstructionsActivity_ViewBinding implements Unbinder {
  private SleepInstructionsActivity target;

  public SleepInstructionsActivity_ViewBinding(SleepInstructionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepInstructionsActivity_ViewBinding(SleepInstructionsActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SleepInstructionsActivity target = this.target;
    // Fails on a second call; target is nulled right after, so any repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
  }
}
