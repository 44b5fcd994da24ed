/*
 * Binds the views of HomeMTFragment's layout to the fragment's fields and sends taps on seven views
 * to the fragment's single click(View) method. The base status-bar binding runs first; every lookup
 * is required, so a layout missing one of the ids stops the fragment from binding. unbind clears the
 * fields, removes the listeners and then releases the base binding; it may run only once.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment_ViewBinding;
import com.brirolor.maswear.view.CircleProgressView;
import com.ys.module.view.MarqueeTextView;

/**
 * Copies view references from the inflated layout into HomeMTFragment's fields and attaches
 * debounced click listeners, each of which passes the tapped view to target.click. The constructor
 * works from the base class down. The base status-bar views are bound first, then the typed
 * fields, then the click-only views. Each view that gets a listener is also kept in a field of
 * this class, so unbind can detach it later. unbind reverses the same steps from the top down, and
 * the base binding is released last. Because target is set to null, a second unbind call fails
 * instead of clearing views that are already cleared.
 */
public class HomeMTFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses this null value as its once-only guard.
   */
  private HomeMTFragment target;

  /**
   * Clickable views kept so unbind can remove their listeners; only the goal button also has a
   * field in the fragment.
   */
  private View targetSetImgView;
  private View editCardTvView;
  private View healthCareRlView;
  private View scanConnectImgView;
  private View shareImgView;
  private View todaySportRlView;
  private View weatherLlView;

  @UiThread
  public HomeMTFragment_ViewBinding(final HomeMTFragment target, View source) {
    // Must run first, so the base fragment's views are bound before this class touches the same
    // source tree.
    super(target, source);

    this.target = target;

    // Reused as a scratch variable for each view that needs a listener attached after lookup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.healthCareSl = Utils.findRequiredViewAsType(source, R.id.home_health_care_sl, "field 'healthCareSl'", ShadowLayout.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    target.bottomTabTwoRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_two_recycler, "field 'bottomTabTwoRecycler'", RecyclerView.class);
    // The goal button needs both a typed field and a listener. It is fetched untyped first, then
    // cast, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.home_target_set_img, "field 'homeTargetSetImg' and method 'click'");
    target.homeTargetSetImg = Utils.castView(view, R.id.home_target_set_img, "field 'homeTargetSetImg'", ImageView.class);
    targetSetImgView = view;
    // ButterKnife's debouncing listener keeps one flag shared by all its instances. After any tap
    // is handled, taps on every bound view are ignored until the main thread next runs the reset
    // it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method and passes the tapped view, so click must tell the
        // views apart by their id.
        target.click(v);
      }
    });
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.home_target_progress, "field 'stepProgress'", CircleProgressView.class);
    target.targetNumTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_target_num_tv, "field 'targetNumTv'", TextView.class);
    target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.home_today_step_tv, "field 'todayStepTv'", TextView.class);
    target.todayDistanceTv = Utils.findRequiredViewAsType(source, R.id.home_today_distance_tv, "field 'todayDistanceTv'", TextView.class);
    target.todayBurnedTv = Utils.findRequiredViewAsType(source, R.id.home_today_burned_tv, "field 'todayBurnedTv'", TextView.class);
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherCityTempTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherCityTempTv'", TextView.class);
    // The layout must use the MarqueeTextView class here; a plain TextView would fail the type
    // check.
    target.todayDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_today_distance_unit_tv, "field 'todayDistanceUnitTv'", MarqueeTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.shareAreaLl = Utils.findRequiredViewAsType(source, R.id.home_share_area_ll, "field 'shareAreaLl'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    // The views below are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.home_edit_card_tv, "method 'click'");
    editCardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_health_care_rl, "method 'click'");
    healthCareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_scan_connect_img, "method 'click'");
    scanConnectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_img, "method 'click'");
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_sport_rl, "method 'click'");
    todaySportRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_weather_ll, "method 'click'");
    weatherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local, because the field is set to null before the fragment's fields are cleared.
    HomeMTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call reaches the guard and throws, even if clearing stops
    // partway.
    this.target = null;

    // Clearing the fragment's references lets the views be garbage-collected while the fragment
    // object itself lives on.
    target.healthCareSl = null;
    target.bottomTabRecycler = null;
    target.bottomTabTwoRecycler = null;
    target.homeTargetSetImg = null;
    target.stepProgress = null;
    target.targetNumTv = null;
    target.todayStepTv = null;
    target.todayDistanceTv = null;
    target.todayBurnedTv = null;
    target.weatherIconImg = null;
    target.weatherCityTempTv = null;
    target.todayDistanceUnitTv = null;
    target.refreshLayout = null;
    target.shareAreaLl = null;
    target.rootView = null;

    // Removing the listener breaks the path from the view to the anonymous listener and on to the
    // fragment.
    targetSetImgView.setOnClickListener(null);
    targetSetImgView = null;
    editCardTvView.setOnClickListener(null);
    editCardTvView = null;
    healthCareRlView.setOnClickListener(null);
    healthCareRlView = null;
    scanConnectImgView.setOnClickListener(null);
    scanConnectImgView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
    todaySportRlView.setOnClickListener(null);
    todaySportRlView = null;
    weatherLlView.setOnClickListener(null);
    weatherLlView = null;

    // Runs last, the reverse of the constructor, so the base fields are cleared after this class's
    // own.
    super.unbind();
  }
}
