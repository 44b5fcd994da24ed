/*
 * Binds SportActivity's views to its fields and sends taps on the pause, continue, lock, unlock,
 * show-map and hide-map controls and on the count-down cover to its onClick(View), as ButterKnife
 * generates it from the R2 ids. The @OnClick list also holds the bare number 2518, which names
 * no id of this layout, so no view is wired for it (onClick has no branch for it either). Every
 * lookup is required; unbind clears the fields and listeners and may run only once.
 */
package com.brirolor.sportmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.brirolor.sportmodule.view.LongPressedEndView;

/**
 * Holds the target and, apart from the plain fields, a second reference to each clickable view,
 * because unbind must reach those views to take their listeners off.
 */
public class SportActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Unbind uses null as its marker that the
   * bindings are already cleared.
   */
  private SportActivity target;
  /**
   * Continue and lock have no field on the target, so these references are the only way unbind can
   * reach them.
   */
  private View sportPauseImgView;
  private View sportContinueImgView;
  private View sportLockImgView;
  private View sportShowMapImgView;
  private View sportHideMapImgView;
  private View sportCountDownFlView;
  private View sportUnlockImgView;

  @UiThread
  public SportActivity_ViewBinding(SportActivity target) {
    // Looks the views up in the whole window through the decor view. It can therefore run only
    // after setContentView has installed the layout; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is of another type. The quoted description appears in either error to name what failed.
    view = Utils.findRequiredView(source, R.id.sport_unlock_img, "field 'unlockImg' and method 'onClick'");
    target.unlockImg = Utils.castView(view, R.id.sport_unlock_img, "field 'unlockImg'", ImageView.class);
    sportUnlockImgView = view;
    // ButterKnife's debouncer is shared by all its listeners. After one click, further clicks on
    // any bound control are ignored until the main thread runs its reset, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every control passes the tapped view to the same onClick, so SportActivity must tell the
        // controls apart by that view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_pause_img, "field 'pauseImg' and method 'onClick'");
    target.pauseImg = Utils.castView(view, R.id.sport_pause_img, "field 'pauseImg'", ImageView.class);
    sportPauseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view that gets no listener is looked up and cast in one call. No reference to it is kept
    // here, because unbind only has to null the target's field.
    target.pauseViewLl = Utils.findRequiredViewAsType(source, R.id.pause_view_ll, "field 'pauseViewLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sport_show_map_img, "field 'showMapTv' and method 'onClick'");
    target.showMapTv = Utils.castView(view, R.id.sport_show_map_img, "field 'showMapTv'", ImageView.class);
    sportShowMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.keepScreenOnRl = Utils.findRequiredViewAsType(source, R.id.keep_screen_on_rl, "field 'keepScreenOnRl'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.controlLl = Utils.findRequiredViewAsType(source, R.id.sport_control_ll, "field 'controlLl'", LinearLayout.class);
    // Bound as a plain View with no cast, so a view of any type at this id is accepted.
    target.statusView = Utils.findRequiredView(source, R.id.sport_status_view, "field 'statusView'");
    target.gpsStatusImg = Utils.findRequiredViewAsType(source, R.id.sport_gps_status_img, "field 'gpsStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sport_hide_map_img, "field 'sportHideMapImg' and method 'onClick'");
    target.sportHideMapImg = Utils.castView(view, R.id.sport_hide_map_img, "field 'sportHideMapImg'", ImageView.class);
    sportHideMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sportMapDataRl = Utils.findRequiredViewAsType(source, R.id.sport_map_data_rl, "field 'sportMapDataRl'", RelativeLayout.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.sport_count_down_tv, "field 'countDownTv'", TextView.class);
    target.dataRightTv = Utils.findRequiredViewAsType(source, R.id.data_right_tv, "field 'dataRightTv'", TextView.class);
    target.dataRightDesTv = Utils.findRequiredViewAsType(source, R.id.data_right_des_tv, "field 'dataRightDesTv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.sport_bmap_view, "field 'mMapView'", MapView.class);
    target.endView = Utils.findRequiredViewAsType(source, R.id.sport_end_view, "field 'endView'", LongPressedEndView.class);
    view = Utils.findRequiredView(source, R.id.sport_count_down_fl, "field 'countDownFl' and method 'onClick'");
    target.countDownFl = Utils.castView(view, R.id.sport_count_down_fl, "field 'countDownFl'", FrameLayout.class);
    sportCountDownFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_tv, "field 'distanceTv'", TextView.class);
    target.burnedTv = Utils.findRequiredViewAsType(source, R.id.sport_burned_tv, "field 'burnedTv'", TextView.class);
    target.sportAverageSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_average_speed_tv, "field 'sportAverageSpeedTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.sport_duration_tv, "field 'durationTv'", TextView.class);
    target.aboutToStart = Utils.findRequiredViewAsType(source, R.id.about_to_start_tv, "field 'aboutToStart'", TextView.class);
    target.sportMapDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_map_distance_tv, "field 'sportMapDistanceTv'", TextView.class);
    target.sportMapDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_map_duration_tv, "field 'sportMapDurationTv'", TextView.class);
    target.sportMapAverageSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_map_average_speed_tv, "field 'sportMapAverageSpeedTv'", TextView.class);
    target.sportMapBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_map_burned_tv, "field 'sportMapBurnedTv'", TextView.class);
    target.sportDataRl = Utils.findRequiredViewAsType(source, R.id.sport_data_rl, "field 'sportDataRl'", RelativeLayout.class);
    target.gpsLl = Utils.findRequiredViewAsType(source, R.id.gps_ll, "field 'gpsLl'", LinearLayout.class);
    target.gpsTv = Utils.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
    // The description names only the method, because this view is wired to onClick and gets no
    // field on the target.
    view = Utils.findRequiredView(source, R.id.sport_continue_img, "method 'onClick'");
    sportContinueImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_lock_img, "method 'onClick'");
    sportLockImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above.
    this.target = null;

    // Each field the constructor set on the target is nulled, so the activity no longer holds
    // these views after unbinding.
    target.unlockImg = null;
    target.pauseImg = null;
    target.pauseViewLl = null;
    target.showMapTv = null;
    target.keepScreenOnRl = null;
    target.titleTv = null;
    target.controlLl = null;
    target.statusView = null;
    target.gpsStatusImg = null;
    target.sportHideMapImg = null;
    target.sportMapDataRl = null;
    target.countDownTv = null;
    target.dataRightTv = null;
    target.dataRightDesTv = null;
    target.mMapView = null;
    target.endView = null;
    target.countDownFl = null;
    target.distanceTv = null;
    target.burnedTv = null;
    target.sportAverageSpeedTv = null;
    target.durationTv = null;
    target.aboutToStart = null;
    target.sportMapDistanceTv = null;
    target.sportMapDurationTv = null;
    target.sportMapAverageSpeedTv = null;
    target.sportMapBurnedTv = null;
    target.sportDataRl = null;
    target.gpsLl = null;
    target.gpsTv = null;

    // Each anonymous listener captured target. Taking the listeners off means a view that outlives
    // the binding no longer keeps the activity reachable.
    sportPauseImgView.setOnClickListener(null);
    sportPauseImgView = null;
    sportContinueImgView.setOnClickListener(null);
    sportContinueImgView = null;
    sportLockImgView.setOnClickListener(null);
    sportLockImgView = null;
    sportShowMapImgView.setOnClickListener(null);
    sportShowMapImgView = null;
    sportHideMapImgView.setOnClickListener(null);
    sportHideMapImgView = null;
    sportCountDownFlView.setOnClickListener(null);
    sportCountDownFlView = null;
    sportUnlockImgView.setOnClickListener(null);
    sportUnlockImgView = null;
  }
}
