/*
 * Connects AccountBindActivity's annotated fields and its onClick handler to views found under a
 * root view, which is the window's decor view when the one-argument constructor is used. Each
 * required view is looked up by id, and the lookup throws if the view is missing or has the wrong
 * type. The empty view is both a bound field and a click source, so it is looked up once, cast to
 * QMUIEmptyView and stored in both places. Each of the four clickable views forwards debounced
 * taps to AccountBindActivity.onClick and is kept so that unbind can clear its listener. unbind
 * nulls six fields and four listeners, and throws if called a second time.
 */
package com.brirolor.maswear.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class AccountBindActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a second call.
   */
  private AccountBindActivity target;

  /**
   * This and the next three views are kept only so that unbind can detach the listeners set on
   * them.
   */
  private View accountBindEmptyView;

  private View accountBindWechatRlView;

  private View accountBindQqRlView;

  private View accountBindEmailRlView;

  public AccountBindActivity_ViewBinding(AccountBindActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source)
  {
    this.target = target;

    View view;
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.account_bind_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.wechatStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_wechat_status_tv, "field 'wechatStatusTv'", TextView.class);
    target.qqStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_qq_status_tv, "field 'qqStatusTv'", TextView.class);
    target.emailStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_email_status_tv, "field 'emailStatusTv'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.account_bind_empty_view, "field 'emptyView' and method 'onClick'");
    // castView throws if the view found under this id is not a QMUIEmptyView.
    target.emptyView = Utils.castView(view, R.id.account_bind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    accountBindEmptyView = view;
    // Debounced, so a second tap is ignored until the main thread has handled the first, and a
    // double tap starts only one bind flow.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_wechat_rl, "method 'onClick'");
    accountBindWechatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_qq_rl, "method 'onClick'");
    accountBindQqRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_email_rl, "method 'onClick'");
    accountBindEmailRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind()
  {
    AccountBindActivity target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.wechatStatusTv = null;
    target.qqStatusTv = null;
    target.emailStatusTv = null;
    target.emptyView = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    accountBindEmptyView.setOnClickListener(null);
    accountBindEmptyView = null;
    accountBindWechatRlView.setOnClickListener(null);
    accountBindWechatRlView = null;
    accountBindQqRlView.setOnClickListener(null);
    accountBindQqRlView = null;
    accountBindEmailRlView.setOnClickListener(null);
    accountBindEmailRlView = null;
  }
}
