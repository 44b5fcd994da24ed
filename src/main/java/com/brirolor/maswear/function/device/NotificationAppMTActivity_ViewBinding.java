/*
 * Connects NotificationAppMTActivity's annotated fields to views found under a root view, and
 * routes clicks on the ignore checkbox to the activity's onClick. unbind undoes all of this and
 * may run only once.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class NotificationAppMTActivity_ViewBinding implements Unbinder {
  private NotificationAppMTActivity target;

  private View openCbView;

  public NotificationAppMTActivity_ViewBinding(NotificationAppMTActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationAppMTActivity_ViewBinding(final NotificationAppMTActivity target, View source) {
    this.target = target;

    // The required lookups throw if a view id is missing or has the wrong type, with the quoted
    // field name in the message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.notification_app_vp, "field 'mViewPager'", ViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.notification_app_tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notification_app_ignore_cb, "field 'openCb' and method 'onClick'");
    target.openCb = Utils.castView(view, R.id.notification_app_ignore_cb, "field 'openCb'", CheckBox.class);
    openCbView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationAppMTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.mViewPager = null;
    target.mTabSegment = null;
    target.openCb = null;

    // Removing the listener stops the checkbox from keeping a reference to the activity after
    // unbinding.
    openCbView.setOnClickListener(null);
    openCbView = null;
  }
}
