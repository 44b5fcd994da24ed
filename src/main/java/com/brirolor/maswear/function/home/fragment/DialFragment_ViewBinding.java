/*
 * Connects DialFragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id in source, checks its type and stores it into the target
 * fragment. Five clickable views get a listener that forwards to target.onClick. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears the fields and
 * listeners and then hands off to the base class; a second call throws.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment_ViewBinding;
import com.ys.module.view.MarqueeTextView;

public class DialFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Set to null by unbind and used as the "already cleared" marker.
   */
  private DialFragment target;

  /**
   * The five view fields are kept only so unbind can remove their listeners. The three tab
   * containers are bound for clicks alone and have no fragment field.
   */
  private View saveTvView;

  private View previewTitleRlView;

  private View mallTitleRlView;

  private View myTitleRlView;

  private View diyTitleRlView;

  public DialFragment_ViewBinding(final DialFragment target, View source) {
    // The base class binds its own views first, before this fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.dial_tab_layout = Utils.findRequiredViewAsType(source, R.id.dial_tab_layout, "field 'dial_tab_layout'", LinearLayout.class);
    target.mallTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_tv, "field 'mallTitleTv'", MarqueeTextView.class);
    target.myTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_tv, "field 'myTitleTv'", MarqueeTextView.class);
    target.diyTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_tv, "field 'diyTitleTv'", MarqueeTextView.class);
    target.previewTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_tv, "field 'previewTitleTv'", MarqueeTextView.class);
    target.mallRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_rbtn, "field 'mallRBtn'", RadioButton.class);
    target.myRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_rbtn, "field 'myRBtn'", RadioButton.class);
    target.diyRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_rbtn, "field 'diyRBtn'", RadioButton.class);
    target.previewRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_rbtn, "field 'previewRBtn'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_dial_view_pager, "field 'viewPager'", ViewPager2.class);
    // One lookup serves both the saveTv field and its click binding.
    view = Utils.findRequiredView(source, R.id.fragment_dial_save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.fragment_dial_save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fourth tab container is both a field, whose visibility the fragment toggles, and a click
    // target.
    view = Utils.findRequiredView(source, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl' and method 'onClick'");
    target.previewTitleRl = Utils.castView(view, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl'", RelativeLayout.class);
    previewTitleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only; the fragment routes by view id inside onClick.
    view = Utils.findRequiredView(source, R.id.fragment_dial_mall_title_rl, "method 'onClick'");
    mallTitleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_my_title_rl, "method 'onClick'");
    myTitleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_diy_title_rl, "method 'onClick'");
    diyTitleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears in this order: the target marker, the fragment fields, the listeners, then the base
   * class bindings.
   */
  @Override
  public void unbind() {
    DialFragment target = this.target;
    // Makes a second unbind fail instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dial_tab_layout = null;
    target.mallTitleTv = null;
    target.myTitleTv = null;
    target.diyTitleTv = null;
    target.previewTitleTv = null;
    target.mallRBtn = null;
    target.myRBtn = null;
    target.diyRBtn = null;
    target.previewRBtn = null;
    target.viewPager = null;
    target.saveTv = null;
    target.previewTitleRl = null;

    // Removing the listeners drops the views' references back to the fragment.
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    previewTitleRlView.setOnClickListener(null);
    previewTitleRlView = null;
    mallTitleRlView.setOnClickListener(null);
    mallTitleRlView = null;
    myTitleRlView.setOnClickListener(null);
    myTitleRlView = null;
    diyTitleRlView.setOnClickListener(null);
    diyTitleRlView = null;

    // The base class is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
