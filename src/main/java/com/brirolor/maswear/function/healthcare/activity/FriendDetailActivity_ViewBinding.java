/*
 * Connects FriendDetailActivity's annotated view fields and click handler to views found under a
 * root view, and undoes that in unbind. ButterKnife's required lookups throw with a message naming
 * the field or method when an id is missing or the view has the wrong type. The two clickable
 * views are kept in healthCareFriendRemarkImgView and healthCareSetShowDataTvView so their
 * listeners can be removed later. Both clicks go through DebouncingOnClickListener to
 * target.onClick, which tells them apart by id.
 */
package com.brirolor.maswear.function.healthcare.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ys.module.view.MarqueeTextView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the binding as already cleared.
   */
  private FriendDetailActivity target;

  /**
   * Holds the remark image so unbind can detach its listener.
   */
  private View healthCareFriendRemarkImgView;

  /**
   * Holds the show-data setting view, which has no field in the activity and is kept here only for
   * listener removal.
   */
  private View healthCareSetShowDataTvView;

  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.dailyAvatarImg = Utils.findRequiredViewAsType(source, R.id.health_care_friend_avatar_img, "field 'dailyAvatarImg'", QMUIRadiusImageView2.class);
    target.dailyNickNameTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_name_tv, "field 'dailyNickNameTv'", TextView.class);
    target.dailyBuildDayTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_build_day_tv, "field 'dailyBuildDayTv'", MarqueeTextView.class);
    target.dailyAccountTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_account_tv, "field 'dailyAccountTv'", TextView.class);
    // One lookup serves both the field and the listener; the view is then cast to ImageView for
    // the field.
    view = Utils.findRequiredView(source, R.id.health_care_friend_remark_img, "field 'dailyRemarkImg' and method 'onClick'");
    target.dailyRemarkImg = Utils.castView(view, R.id.health_care_friend_remark_img, "field 'dailyRemarkImg'", ImageView.class);
    healthCareFriendRemarkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.positionLl = Utils.findRequiredViewAsType(source, R.id.health_care_friend_position_ll, "field 'positionLl'", LinearLayout.class);
    target.dailyStepTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_step_tv, "field 'dailyStepTv'", TextView.class);
    target.dailyBurnedTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_burned_tv, "field 'dailyBurnedTv'", TextView.class);
    target.dailyDistanceTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_distance_tv, "field 'dailyDistanceTv'", TextView.class);
    target.dailyHrValueTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_hr_value_tv, "field 'dailyHrValueTv'", TextView.class);
    target.dailySleepValueTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_sleep_value_tv, "field 'dailySleepValueTv'", TextView.class);
    target.dailyBpValueTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_bp_value_tv, "field 'dailyBpValueTv'", TextView.class);
    target.dailyBoValueTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_bo_value_tv, "field 'dailyBoValueTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_data_date_tv, "field 'dateTv'", TextView.class);
    target.friendHrLl = Utils.findRequiredViewAsType(source, R.id.health_care_friend_hr_ll, "field 'friendHrLl'", LinearLayout.class);
    target.friendBpLl = Utils.findRequiredViewAsType(source, R.id.health_care_friend_bp_ll, "field 'friendBpLl'", LinearLayout.class);
    target.friendBoLl = Utils.findRequiredViewAsType(source, R.id.health_care_friend_bo_ll, "field 'friendBoLl'", LinearLayout.class);
    target.dailyDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.health_care_friend_distance_unit_tv, "field 'dailyDistanceUnitTv'", TextView.class);
    // This view only gets a listener and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.health_care_set_show_data_tv, "method 'onClick'");
    healthCareSetShowDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure part way through still leaves the binding marked as
    // unbound.
    this.target = null;

    target.titleBar = null;
    target.dailyAvatarImg = null;
    target.dailyNickNameTv = null;
    target.dailyBuildDayTv = null;
    target.dailyAccountTv = null;
    target.dailyRemarkImg = null;
    target.positionLl = null;
    target.dailyStepTv = null;
    target.dailyBurnedTv = null;
    target.dailyDistanceTv = null;
    target.dailyHrValueTv = null;
    target.dailySleepValueTv = null;
    target.dailyBpValueTv = null;
    target.dailyBoValueTv = null;
    target.dateTv = null;
    target.friendHrLl = null;
    target.friendBpLl = null;
    target.friendBoLl = null;
    target.dailyDistanceUnitTv = null;

    // Removing the listeners drops the views' references to target, whose onClick they call.
    healthCareFriendRemarkImgView.setOnClickListener(null);
    healthCareFriendRemarkImgView = null;
    healthCareSetShowDataTvView.setOnClickListener(null);
    healthCareSetShowDataTvView = null;
  }
}
