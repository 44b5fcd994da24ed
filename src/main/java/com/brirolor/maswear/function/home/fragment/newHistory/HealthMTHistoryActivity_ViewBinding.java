/*
 * Connects HealthMTHistoryActivity to its layout for ButterKnife. The title, toggle and measure
 * views are looked up by id and stored in the activity's fields. All four clickable views get a
 * debouncing listener that forwards to the activity's single onClick, which tells them apart by
 * id. The clicked views are also kept here so unbind can detach their listeners.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.ys.module.view.MarqueeTextView;

public class HealthMTHistoryActivity_ViewBinding implements Unbinder {
  private HealthMTHistoryActivity target;

  private View historyToggleImgView;
  private View measureImgView;
  private View calendarImgView;
  private View backImgView;

  /**
   * Uses the window's decor view as the search root, so the views must already be in the
   * activity's content.
   */
  public HealthMTHistoryActivity_ViewBinding(HealthMTHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthMTHistoryActivity_ViewBinding(final HealthMTHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", MarqueeTextView.class);
    // The toggle and measure views are both fields and click targets, so each is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.health_history_toggle_img, "field 'historyToggleImg' and method 'onClick'");
    target.historyToggleImg = Utils.castView(view, R.id.health_history_toggle_img, "field 'historyToggleImg'", ImageView.class);
    historyToggleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_measure_img, "field 'measureImg' and method 'onClick'");
    target.measureImg = Utils.castView(view, R.id.health_history_measure_img, "field 'measureImg'", ImageView.class);
    measureImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The calendar and back views have no activity field; only this binding holds them, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.health_history_calendar_img, "method 'onClick'");
    calendarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthMTHistoryActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.historyToggleImg = null;
    target.measureImg = null;

    // Listeners are removed so the views no longer call into the activity.
    historyToggleImgView.setOnClickListener(null);
    historyToggleImgView = null;
    measureImgView.setOnClickListener(null);
    measureImgView = null;
    calendarImgView.setOnClickListener(null);
    calendarImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
