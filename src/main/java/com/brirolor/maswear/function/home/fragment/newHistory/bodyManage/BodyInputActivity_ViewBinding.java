/*
 * Binds BodyInputActivity's layout to the activity. The constructor looks up five views by ID and
 * stores them in the activity's fields. It then attaches debounced click listeners to four more
 * views, and all four forward to the single target.onClick(View), which has to tell them apart by
 * the view it receives. unbind() reverses both steps and can run only once per binding.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class BodyInputActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the binding as cleared.
   */
  private BodyInputActivity target;

  /**
   * Kept so unbind() can detach the listener from the same view it was set on; the other view
   * fields serve the same purpose.
   */
  private View recordDateLlView;

  private View inputWeightRlView;

  private View goRecordBodyGirthTvView;

  private View confirmButtonView;

  public BodyInputActivity_ViewBinding(BodyInputActivity target) {
    // Looks views up under the window's decor view, so this form works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public BodyInputActivity_ViewBinding(final BodyInputActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has another type. Fields are
    // assigned in order, so a failure part way leaves the earlier fields set.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recordDateTv = Utils.findRequiredViewAsType(source, R.id.record_date_tv, "field 'recordDateTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.input_weight_tv, "field 'weightTv'", TextView.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.input_weight_unit_iv, "field 'weightUnitTv'", TextView.class);
    target.record_weight_ll = Utils.findRequiredViewAsType(source, R.id.record_weight_ll, "field 'record_weight_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.record_date_ll, "method 'onClick'");
    recordDateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, so adding a clickable view here means adding a
        // branch on its ID in onClick.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_weight_rl, "method 'onClick'");
    inputWeightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_record_body_girth_tv, "method 'onClick'");
    goRecordBodyGirthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BodyInputActivity target = this.target;
    // A second unbind() fails here instead of dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recordDateTv = null;
    target.weightTv = null;
    target.weightUnitTv = null;
    target.record_weight_ll = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured target, so the view no longer keeps the activity reachable.
    recordDateLlView.setOnClickListener(null);
    recordDateLlView = null;
    inputWeightRlView.setOnClickListener(null);
    inputWeightRlView = null;
    goRecordBodyGirthTvView.setOnClickListener(null);
    goRecordBodyGirthTvView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
