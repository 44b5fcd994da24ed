/*
 * Binds and releases the three views SleepAnalysisActivity needs (pager, tab layout and title
 * bar), looking each up by id in the activity's decor view or a given root. Construction fails
 * with an exception naming the field if a view is missing or of another type. unbind may be called
 * once; a second call throws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.NoScrollViewPager;

public class SleepAnalysisActivity_ViewBinding implements Unbinder {
  private SleepAnalysisActivity target;

  public SleepAnalysisActivity_ViewBinding(SleepAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepAnalysisActivity_ViewBinding(SleepAnalysisActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SleepAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are reset, so any later unbind sees the cleared state.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tb_title = null;
  }
}
