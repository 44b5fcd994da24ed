/*
 * Binds BodyInputGirthActivity to its layout in two phases. First, eight views are looked up and
 * stored in the activity's fields. Then nine clickable views get debounced listeners that all call
 * target.onClick(View), so that one handler receives every click on this screen. The binding
 * remembers each clickable view so unbind() can later strip its listener. It remembers the
 * activity only until unbind() runs.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class BodyInputGirthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null as its already-cleared flag.
   */
  private BodyInputGirthActivity target;

  /**
   * One field per clickable view, in the order listeners are attached. Each must stay set until
   * unbind() clears its listener.
   */
  private View confirmButtonView;

  private View recordDateLlView;

  private View recordWaistlineLlView;

  private View recordChestLlView;

  private View recordHipsLlView;

  private View recordArmLlView;

  private View recordThighLlView;

  private View recordCalfLlView;

  private View goRecordWeightTvView;

  public BodyInputGirthActivity_ViewBinding(BodyInputGirthActivity target) {
    // Relies on the decor view, so the activity's content view must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BodyInputGirthActivity_ViewBinding(final BodyInputGirthActivity target, View source) {
    this.target = target;

    View view;
    // Text views for the date and six measurements. A missing ID, or a view that is not a
    // TextView, makes the lookup throw, and the fields assigned before it stay set.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recordDateTv = Utils.findRequiredViewAsType(source, R.id.record_date_tv, "field 'recordDateTv'", TextView.class);
    target.waistlineTv = Utils.findRequiredViewAsType(source, R.id.input_waistline_tv, "field 'waistlineTv'", TextView.class);
    target.chestTv = Utils.findRequiredViewAsType(source, R.id.input_chest_tv, "field 'chestTv'", TextView.class);
    target.hipsTv = Utils.findRequiredViewAsType(source, R.id.input_hips_tv, "field 'hipsTv'", TextView.class);
    target.armTv = Utils.findRequiredViewAsType(source, R.id.input_arm_tv, "field 'armTv'", TextView.class);
    target.thighTv = Utils.findRequiredViewAsType(source, R.id.input_thigh_tv, "field 'thighTv'", TextView.class);
    target.calfTv = Utils.findRequiredViewAsType(source, R.id.input_calf_tv, "field 'calfTv'", TextView.class);
    // From here on, findRequiredView checks only that the view exists, since these views are used
    // solely as click sources and stored as plain View.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    confirmButtonView = view;
    // The debouncing listener swallows a click that arrives before it has re-enabled itself. A
    // fast double tap on confirm therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener funnels into one method, so onClick has to distinguish the nine sources
        // by the clicked view's ID; the binding adds no per-view logic.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_date_ll, "method 'onClick'");
    recordDateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_waistline_ll, "method 'onClick'");
    recordWaistlineLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_chest_ll, "method 'onClick'");
    recordChestLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_hips_ll, "method 'onClick'");
    recordHipsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_arm_ll, "method 'onClick'");
    recordArmLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_thigh_ll, "method 'onClick'");
    recordThighLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_calf_ll, "method 'onClick'");
    recordCalfLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_record_weight_tv, "method 'onClick'");
    goRecordWeightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BodyInputGirthActivity target = this.target;
    // Guards against a second call, which would otherwise hit the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound text views. Any field added to the
    // constructor must also be nulled here.
    target.tb_title = null;
    target.recordDateTv = null;
    target.waistlineTv = null;
    target.chestTv = null;
    target.hipsTv = null;
    target.armTv = null;
    target.thighTv = null;
    target.calfTv = null;

    // Listeners are removed before the fields are nulled, because each field is this binding's
    // only handle on its view. Each anonymous listener holds the activity, so leaving it attached
    // would keep the activity reachable from the view.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    recordDateLlView.setOnClickListener(null);
    recordDateLlView = null;
    recordWaistlineLlView.setOnClickListener(null);
    recordWaistlineLlView = null;
    recordChestLlView.setOnClickListener(null);
    recordChestLlView = null;
    recordHipsLlView.setOnClickListener(null);
    recordHipsLlView = null;
    recordArmLlView.setOnClickListener(null);
    recordArmLlView = null;
    recordThighLlView.setOnClickListener(null);
    recordThighLlView = null;
    recordCalfLlView.setOnClickListener(null);
    recordCalfLlView = null;
    goRecordWeightTvView.setOnClickListener(null);
    goRecordWeightTvView = null;
  }
}
