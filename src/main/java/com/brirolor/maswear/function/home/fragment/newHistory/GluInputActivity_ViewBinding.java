/*
 * Connects GluInputActivity to its layout. Each bound field is looked up under a root view, and
 * the four status tabs, the date and time rows and the confirm button all send their clicks to
 * target.onClick. Every listener is a DebouncingOnClickListener, so rapid repeat clicks are
 * dropped. Each clickable view is also kept in a field so that unbind can detach its listener.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.GluRulerWheel;

public class GluInputActivity_ViewBinding implements Unbinder {
  private GluInputActivity target;

  private View fastingTvView;

  private View afterMeal1TvView;

  private View afterMeal2TvView;

  private View afterMeal3TvView;

  private View recordDateLlView;

  private View measureTimeLlView;

  private View confirmButtonView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found.
   */
  public GluInputActivity_ViewBinding(GluInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the quoted field or method, when the view is missing or
   * has the wrong type, so a changed layout fails here at bind time.
   */
  public GluInputActivity_ViewBinding(final GluInputActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.gluDataTv = Utils.findRequiredViewAsType(source, R.id.glu_data_tv, "field 'gluDataTv'", TextView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.select_glu_ruler_view, "field 'rulerView'", GluRulerWheel.class);
    target.recordDateTv = Utils.findRequiredViewAsType(source, R.id.record_date_tv, "field 'recordDateTv'", TextView.class);
    target.measureTimeTv = Utils.findRequiredViewAsType(source, R.id.measure_time_tv, "field 'measureTimeTv'", TextView.class);
    // The tabs are both fields and click sources: each view is found once, cast into the field,
    // and kept in a view field for unbind.
    view = Utils.findRequiredView(source, R.id.fasting_tv, "field 'fastingTv' and method 'onClick'");
    target.fastingTv = Utils.castView(view, R.id.fasting_tv, "field 'fastingTv'", TextView.class);
    fastingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_meal_1_tv, "field 'afterMeal1Tv' and method 'onClick'");
    target.afterMeal1Tv = Utils.castView(view, R.id.after_meal_1_tv, "field 'afterMeal1Tv'", TextView.class);
    afterMeal1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_meal_2_tv, "field 'afterMeal2Tv' and method 'onClick'");
    target.afterMeal2Tv = Utils.castView(view, R.id.after_meal_2_tv, "field 'afterMeal2Tv'", TextView.class);
    afterMeal2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_meal_3_tv, "field 'afterMeal3Tv' and method 'onClick'");
    target.afterMeal3Tv = Utils.castView(view, R.id.after_meal_3_tv, "field 'afterMeal3Tv'", TextView.class);
    afterMeal3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date and time rows and the confirm button are click-only, so only the view fields hold
    // them.
    view = Utils.findRequiredView(source, R.id.record_date_ll, "method 'onClick'");
    recordDateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_time_ll, "method 'onClick'");
    measureTimeLlView = view;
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

  /**
   * Clears target first, so a second call throws instead of running twice.
   */
  @Override
  public void unbind() {
    GluInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity no longer holds the views.
    target.tb_title = null;
    target.gluDataTv = null;
    target.rulerView = null;
    target.recordDateTv = null;
    target.measureTimeTv = null;
    target.fastingTv = null;
    target.afterMeal1Tv = null;
    target.afterMeal2Tv = null;
    target.afterMeal3Tv = null;

    // Removes each listener so the views stop referring to the activity, then drops the stored
    // views.
    fastingTvView.setOnClickListener(null);
    fastingTvView = null;
    afterMeal1TvView.setOnClickListener(null);
    afterMeal1TvView = null;
    afterMeal2TvView.setOnClickListener(null);
    afterMeal2TvView = null;
    afterMeal3TvView.setOnClickListener(null);
    afterMeal3TvView = null;
    recordDateLlView.setOnClickListener(null);
    recordDateLlView = null;
    measureTimeLlView.setOnClickListener(null);
    measureTimeLlView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
