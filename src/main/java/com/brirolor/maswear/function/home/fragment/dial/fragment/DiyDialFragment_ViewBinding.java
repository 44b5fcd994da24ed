/*
 * Connects DiyDialFragment's annotated fields and its click handler to views in the inflated
 * layout. Each id is looked up in source, checked for its type and stored into the fragment; the
 * six clickable views get a listener that forwards to target.onClick and are kept here so that
 * unbind can detach them. unbind clears the fields and listeners; a second call throws.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DragView;
import com.brirolor.maswear.view.MyScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.view.MarqueeTextView;

/**
 * Holds the fragment and each clickable view so that unbind can still reach them after the
 * constructor has finished.
 */
public class DiyDialFragment_ViewBinding implements Unbinder {
  private DiyDialFragment target;
  /**
   * These six views are kept only so unbind can remove their listeners; they are the views whose
   * clicks go to target.onClick.
   */
  private View fragmentDiyDialResetTvView;
  private View fragmentDiyDialAiReferImgView;
  private View fragmentDiyDialAiTestTvView;
  private View fragmentDiyDialColorImgView;
  private View fragmentDiyDialBgSelectTvView;
  private View fragmentDiyDialWidgetImgView;

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  public DiyDialFragment_ViewBinding(final DiyDialFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup before it is cast or stored.
    View view;
    // Plain fields come first: each is found by id, checked against the expected class and
    // assigned directly; a missing id or a wrong type throws with the quoted field name.
    target.diy_dial_rl = Utils.findRequiredViewAsType(source, R.id.diy_dial_rl, "field 'diy_dial_rl'", RelativeLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_container_scroll, "field 'myScrollView'", MyScrollView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_img, "field 'previewImg'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_container_rl, "field 'coverView'", CoverView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_id_img, "field 'idImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.diy_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_time_area_view, "field 'dragView'", DragView.class);
    // The reset text is both a field and a click source, so it is found once, cast to
    // MarqueeTextView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_reset_tv, "field 'fragment_diy_dial_reset_tv' and method 'onClick'");
    target.fragment_diy_dial_reset_tv = Utils.castView(view, R.id.fragment_diy_dial_reset_tv, "field 'fragment_diy_dial_reset_tv'", MarqueeTextView.class);
    fragmentDiyDialResetTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap reaches onClick once; every listener here passes on the tapped view, so
    // onClick has to tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reference image is bound the same way, as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_ai_refer_img, "field 'referImg' and method 'onClick'");
    target.referImg = Utils.castView(view, R.id.fragment_diy_dial_ai_refer_img, "field 'referImg'", ImageView.class);
    fragmentDiyDialAiReferImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The AI input views (reference container, description, step and similarity fields, type
    // spinner, type group and style list) are bound as plain fields only.
    target.referLl = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_refer_container_ll, "field 'referLl'", LinearLayout.class);
    target.desEt = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_des_et, "field 'desEt'", EditText.class);
    target.desLl = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_des_container_ll, "field 'desLl'", LinearLayout.class);
    target.stepEt = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_step_et, "field 'stepEt'", EditText.class);
    target.similarEt = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_similar_et, "field 'similarEt'", EditText.class);
    target.typeSp = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_type_sp, "field 'typeSp'", Spinner.class);
    target.aiTypeRg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_type_rg, "field 'aiTypeRg'", RadioGroup.class);
    target.styleRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_ai_style_recycler, "field 'styleRecycler'", RecyclerView.class);
    // The test, colour, background and widget views have no field in the fragment; they are looked
    // up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_ai_test_tv, "method 'onClick'");
    fragmentDiyDialAiTestTvView = view;
    // No cast is needed here because the view is used only as a click source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_color_img, "method 'onClick'");
    fragmentDiyDialColorImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_bg_select_tv, "method 'onClick'");
    fragmentDiyDialBgSelectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_diy_dial_widget_img, "method 'onClick'");
    fragmentDiyDialWidgetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared first, so the check throws on a second call while the
    // clears below still reach the fragment.
    DiyDialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these clears the fragment's view fields are null, so any fragment code that runs later
    // must check them before use.
    target.diy_dial_rl = null;
    target.myScrollView = null;
    target.previewImg = null;
    target.coverView = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.idImg = null;
    target.emptyView = null;
    target.dragView = null;
    target.fragment_diy_dial_reset_tv = null;
    // Fields that were bound together with a listener are nulled here, and their listeners are
    // removed separately below.
    target.referImg = null;
    target.referLl = null;
    target.desEt = null;
    target.desLl = null;
    target.stepEt = null;
    target.similarEt = null;
    target.typeSp = null;
    target.aiTypeRg = null;
    target.styleRecycler = null;

    // Removing each listener drops that listener's hold on the fragment, and then the stored view
    // is cleared as well.
    fragmentDiyDialResetTvView.setOnClickListener(null);
    fragmentDiyDialResetTvView = null;
    fragmentDiyDialAiReferImgView.setOnClickListener(null);
    fragmentDiyDialAiReferImgView = null;
    fragmentDiyDialAiTestTvView.setOnClickListener(null);
    fragmentDiyDialAiTestTvView = null;
    fragmentDiyDialColorImgView.setOnClickListener(null);
    fragmentDiyDialColorImgView = null;
    fragmentDiyDialBgSelectTvView.setOnClickListener(null);
    fragmentDiyDialBgSelectTvView = null;
    // The widget view is the last of the six; after it, this binding keeps no reference to a view
    // from source.
    fragmentDiyDialWidgetImgView.setOnClickListener(null);
    fragmentDiyDialWidgetImgView = null;
  }
}
