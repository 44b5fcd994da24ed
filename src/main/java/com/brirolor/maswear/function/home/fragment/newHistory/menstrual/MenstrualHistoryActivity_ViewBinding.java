/*
 * Binds the title bar and swipe list of MenstrualHistoryActivity from its layout and sets them
 * back to null in unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if the id is missing or the view has the wrong type. unbind works once per
 * instance; a second call throws IllegalStateException.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MenstrualHistoryActivity_ViewBinding implements Unbinder {
  private MenstrualHistoryActivity target;

  public MenstrualHistoryActivity_ViewBinding(MenstrualHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenstrualHistoryActivity_ViewBinding(MenstrualHistoryActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_mc_recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    MenstrualHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
