/*
 * Connects a BodyHistoryActivity to its inflated layout. The constructor looks up the title bar,
 * the weight and girth labels and icons, and the ViewPager by id and stores them in the activity's
 * fields. It then attaches debounced click listeners on the weight and girth rows that forward to
 * the activity's onClick. unbind reverses all of this by clearing the fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class BodyHistoryActivity_ViewBinding implements Unbinder {
  private BodyHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the weight row.
   */
  private View bodyWeightRlView;

  /**
   * Kept so unbind can detach the click listener from the girth row.
   */
  private View bodyGirthRlView;

  public BodyHistoryActivity_ViewBinding(BodyHistoryActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set;
    // a required view that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public BodyHistoryActivity_ViewBinding(final BodyHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.body_weight_tv = Utils.findRequiredViewAsType(source, R.id.body_weight_tv, "field 'body_weight_tv'", TextView.class);
    target.body_weight_img = Utils.findRequiredViewAsType(source, R.id.body_weight_img, "field 'body_weight_img'", ImageView.class);
    target.body_girth_tv = Utils.findRequiredViewAsType(source, R.id.body_girth_tv, "field 'body_girth_tv'", TextView.class);
    target.body_girth_img = Utils.findRequiredViewAsType(source, R.id.body_girth_img, "field 'body_girth_img'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.body_weight_rl, "method 'onClick'");
    bodyWeightRlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so rapid taps
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_girth_rl, "method 'onClick'");
    bodyGirthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BodyHistoryActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.body_weight_tv = null;
    target.body_weight_img = null;
    target.body_girth_tv = null;
    target.body_girth_img = null;
    target.viewPager = null;

    bodyWeightRlView.setOnClickListener(null);
    bodyWeightRlView = null;
    bodyGirthRlView.setOnClickListener(null);
    bodyGirthRlView = null;
  }
}
