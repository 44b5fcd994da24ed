/*
 * Binds the views of MyMTFragment's layout to the fragment's fields and sends taps on twelve views
 * to the fragment's single click(View) method. The constructor runs once, after the base binding,
 * and looks up each view by id; it fails fast if a required view is absent. Each clickable view is
 * also kept in a field here so that unbind can later detach its listener. unbind may run only
 * once, because it clears the target and a second call throws.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment_ViewBinding;
import com.brirolor.maswear.view.LevelProgressView;

import me.panpf.sketch.SketchImageView;

/**
 * Extends the base status-bar binding, so the parent's views are bound first in the constructor
 * and released last in unbind.
 */
public class MyMTFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Fragment receiving the bindings; set in the constructor and nulled by unbind, which uses that
   * null to detect a repeated unbind.
   */
  private MyMTFragment target;

  /**
   * Clickable views held only so unbind can remove their listeners; the fragment has no field for
   * most of them, so these are the only references kept.
   */
  private View feedbackRlView;
  private View dataStorageRlView;
  private View aboutRlView;
  private View profileRlView;
  private View accountSafeRlView;
  private View infoRlView;
  private View qrCodeImgView;
  private View unitRlView;
  private View healthCareRlView;
  private View permissionManagementRlView;
  private View callReminderRlView;
  private View smsRlView;

  /**
   * source is the inflated root the ids are searched under; every lookup below is required, so a
   * layout missing any id stops construction with an exception quoting the field or method
   * description string.
   */
  public MyMTFragment_ViewBinding(MyMTFragment target, View source) {
    super(target, source);

    // The listeners below capture the constructor parameter, not this field, so they would keep
    // calling the fragment after unbind clears it unless they are removed too.
    this.target = target;

    View view;
    // Typed lookups cast the found view to the given class and throw if the view exists with
    // another type.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_avatar_img, "field 'avatarImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_id_tv, "field 'emailTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_level_tv, "field 'levelTv'", TextView.class);
    target.experienceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_experience_tv, "field 'experienceTv'", TextView.class);
    target.levelProgressView = Utils.findRequiredViewAsType(source, R.id.fragment_my_level_progress, "field 'levelProgressView'", LevelProgressView.class);
    // The three rows bound both to a field and to click use one untyped lookup, then castView for
    // the field, so a single find serves both bindings.
    view = Utils.findRequiredView(source, R.id.fragment_my_feedback_rl, "field 'fragmentMyFeedbackRl' and method 'click'");
    target.fragmentMyFeedbackRl = Utils.castView(view, R.id.fragment_my_feedback_rl, "field 'fragmentMyFeedbackRl'", RelativeLayout.class);
    feedbackRlView = view;
    // The debouncing listener drops further taps until the current one has been handled, so rapid
    // repeat taps call click once; the tapped view is passed on so click can tell the rows apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_data_storage_rl, "field 'settingDataStorageRl' and method 'click'");
    target.settingDataStorageRl = Utils.castView(view, R.id.setting_data_storage_rl, "field 'settingDataStorageRl'", RelativeLayout.class);
    dataStorageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_about_rl, "field 'fragmentMyAboutRl' and method 'click'");
    target.fragmentMyAboutRl = Utils.castView(view, R.id.fragment_my_about_rl, "field 'fragmentMyAboutRl'", RelativeLayout.class);
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // From here on the views have no field in the fragment; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.fragment_my_profile_rl, "method 'click'");
    profileRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_safe_rl, "method 'click'");
    accountSafeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_info_rl, "method 'click'");
    infoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_qr_code_img, "method 'click'");
    qrCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_unit_rl, "method 'click'");
    unitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_health_care_rl, "method 'click'");
    healthCareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_permission_management_rl, "method 'click'");
    permissionManagementRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_call_reminder_rl, "method 'click'");
    callReminderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_sms_rl, "method 'click'");
    smsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the fragment's fields can still be cleared after
    // this.target is set to null.
    MyMTFragment target = this.target;
    // A second unbind finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the fragment, so it no longer holds views of a
    // discarded layout.
    target.avatarImg = null;
    target.tv_nick_name = null;
    target.emailTv = null;
    target.levelTv = null;
    target.experienceTv = null;
    target.levelProgressView = null;
    target.fragmentMyFeedbackRl = null;
    target.settingDataStorageRl = null;
    target.fragmentMyAboutRl = null;

    // Listeners are removed before the references are dropped, since they still point at the
    // fragment and the views may outlive this binding.
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    dataStorageRlView.setOnClickListener(null);
    dataStorageRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    profileRlView.setOnClickListener(null);
    profileRlView = null;
    accountSafeRlView.setOnClickListener(null);
    accountSafeRlView = null;
    infoRlView.setOnClickListener(null);
    infoRlView = null;
    qrCodeImgView.setOnClickListener(null);
    qrCodeImgView = null;
    unitRlView.setOnClickListener(null);
    unitRlView = null;
    healthCareRlView.setOnClickListener(null);
    healthCareRlView = null;
    permissionManagementRlView.setOnClickListener(null);
    permissionManagementRlView = null;
    callReminderRlView.setOnClickListener(null);
    callReminderRlView = null;
    smsRlView.setOnClickListener(null);
    smsRlView = null;

    // Parent bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
