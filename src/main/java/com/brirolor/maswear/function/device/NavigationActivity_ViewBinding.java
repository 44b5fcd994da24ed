/*
 * Binds NavigationActivity's title bar, the riding and walking navigation views with their
 * frames, the address fields, the suggestion list, the route summary and the three mode buttons
 * from its layout, and routes the address fields, the mode buttons, the start button and the swap
 * image to its single onClick. unbind clears the target's views and the listeners, and may run
 * only once.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.tencent.map.navi.ride.RideNaviView;
import com.tencent.map.navi.walk.WalkNaviView;

/**
 * One binding per activity view tree; the activity field stays set from construction until unbind,
 * and its null state is what marks the bindings as cleared.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  /**
   * Clickable views, kept so that unbind can detach their listeners.
   */
  private View addressStartClickView;
  private View addressEndClickView;
  private View cycleClickView;
  private View electricClickView;
  private View stepClickView;
  private View startClickView;
  private View swapClickView;

  /**
   * Looks ids up from the window's decor view, so it can run only after the activity has set its
   * layout; any required view that is still absent makes the lookup throw.
   */
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws if its id is missing or, for the typed ones, if the view is of
   * another class; the quoted field text only names the binding in that error.
   */
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.ride_navi_fl = Utils.findRequiredViewAsType(source, R.id.ride_navi_fl, "field 'ride_navi_fl'", FrameLayout.class);
    target.mRideNaviView = Utils.findRequiredViewAsType(source, R.id.ride_navi_view, "field 'mRideNaviView'", RideNaviView.class);
    target.walk_navi_fl = Utils.findRequiredViewAsType(source, R.id.walk_navi_fl, "field 'walk_navi_fl'", FrameLayout.class);
    target.mWalkNaviView = Utils.findRequiredViewAsType(source, R.id.walk_navi_view, "field 'mWalkNaviView'", WalkNaviView.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.navi_search_ll, "field 'search_ll'", LinearLayout.class);
    // The address field is both a field and a click target: findRequiredView fetches it once,
    // castView types it for the field, and the untyped reference is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.address_start_ed, "field 'startEt' and method 'onClick'");
    target.startEt = Utils.castView(view, R.id.address_start_ed, "field 'startEt'", EditText.class);
    addressStartClickView = view;
    // ButterKnife's debouncing listener lets one click through and drops further debounced clicks
    // until the main thread runs its posted re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners pass only the clicked view, so onClick has to tell the address
        // fields, mode buttons, start button and swap image apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_end_ed, "field 'endEt' and method 'onClick'");
    target.endEt = Utils.castView(view, R.id.address_end_ed, "field 'endEt'", EditText.class);
    addressEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.navi_address_rv, "field 'recyclerView'", RecyclerView.class);
    target.recycler_ll = Utils.findRequiredViewAsType(source, R.id.recycler_ll, "field 'recycler_ll'", LinearLayout.class);
    target.navigationRl = Utils.findRequiredViewAsType(source, R.id.activity_navigation_rl, "field 'navigationRl'", RelativeLayout.class);
    target.naviInfoLl = Utils.findRequiredViewAsType(source, R.id.navi_info_ll, "field 'naviInfoLl'", LinearLayout.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.navi_duration_tv, "field 'durationTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.navi_distance_tv, "field 'distanceTv'", TextView.class);
    // The riding, electric and walking mode rows follow the same pattern as the address fields: a
    // typed field for the activity plus a kept reference for unbinding.
    view = Utils.findRequiredView(source, R.id.navi_cycle_ll, "field 'navi_cycle_ll' and method 'onClick'");
    target.navi_cycle_ll = Utils.castView(view, R.id.navi_cycle_ll, "field 'navi_cycle_ll'", LinearLayout.class);
    cycleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_electric_ll, "field 'navi_electric_ll' and method 'onClick'");
    target.navi_electric_ll = Utils.castView(view, R.id.navi_electric_ll, "field 'navi_electric_ll'", LinearLayout.class);
    electricClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_step_ll, "field 'navi_step_ll' and method 'onClick'");
    target.navi_step_ll = Utils.castView(view, R.id.navi_step_ll, "field 'navi_step_ll'", LinearLayout.class);
    stepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mode icons and labels are plain fields with no listener, so only their rows above react
    // to taps.
    target.navi_cycle_img = Utils.findRequiredViewAsType(source, R.id.navi_cycle_img, "field 'navi_cycle_img'", ImageView.class);
    target.navi_electric_img = Utils.findRequiredViewAsType(source, R.id.navi_electric_img, "field 'navi_electric_img'", ImageView.class);
    target.navi_step_img = Utils.findRequiredViewAsType(source, R.id.navi_step_img, "field 'navi_step_img'", ImageView.class);
    target.navi_cycle_tv = Utils.findRequiredViewAsType(source, R.id.navi_cycle_tv, "field 'navi_cycle_tv'", TextView.class);
    target.navi_electric_tv = Utils.findRequiredViewAsType(source, R.id.navi_electric_tv, "field 'navi_electric_tv'", TextView.class);
    target.navi_step_tv = Utils.findRequiredViewAsType(source, R.id.navi_step_tv, "field 'navi_step_tv'", TextView.class);
    // The start button and the swap image are click targets only: the activity gets no field for
    // them, so these two references exist only in the binding.
    view = Utils.findRequiredView(source, R.id.navi_start_tv, "method 'onClick'");
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_swap_img, "method 'onClick'");
    swapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so a second unbind sees null and throws
    // instead of nulling the fields again.
    NavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds none of the bound views; any later use of one of these
    // fields gives a NullPointerException.
    target.titleBar = null;
    target.ride_navi_fl = null;
    target.mRideNaviView = null;
    target.walk_navi_fl = null;
    target.mWalkNaviView = null;
    target.search_ll = null;
    target.startEt = null;
    target.endEt = null;
    target.recyclerView = null;
    target.recycler_ll = null;
    target.navigationRl = null;
    target.naviInfoLl = null;
    target.durationTv = null;
    target.distanceTv = null;
    target.navi_cycle_ll = null;
    target.navi_electric_ll = null;
    target.navi_step_ll = null;
    target.navi_cycle_img = null;
    target.navi_electric_img = null;
    target.navi_step_img = null;
    target.navi_cycle_tv = null;
    target.navi_electric_tv = null;
    target.navi_step_tv = null;

    // Each listener captured the final target, so clearing them also drops the views' hold on the
    // activity; the click views are set in the constructor, so they are non-null here on the first
    // call.
    addressStartClickView.setOnClickListener(null);
    addressStartClickView = null;
    addressEndClickView.setOnClickListener(null);
    addressEndClickView = null;
    cycleClickView.setOnClickListener(null);
    cycleClickView = null;
    electricClickView.setOnClickListener(null);
    electricClickView = null;
    stepClickView.setOnClickListener(null);
    stepClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    swapClickView.setOnClickListener(null);
    swapClickView = null;
  }
}
