/*
 * Connects AccountActivity's annotated fields and its click handler to views found under a root
 * view. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each required view, throwing if an id is missing or has the wrong type, and
 * keeps the four clickable views so that unbind can detach them. Every click goes through a
 * debouncing listener to AccountActivity.click, which tells the views apart by id. unbind may run
 * only once: it nulls the target's fields and the listeners, and a second call throws.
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

import me.panpf.sketch.SketchImageView;

public class AccountActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a second call.
   */
  private AccountActivity target;

  /**
   * This and the next three views are kept only so that unbind can remove the listeners set on
   * them.
   */
  private View accountHeadLlView;

  private View accountUserInfoRlView;

  private View accountLoginSafeRlView;

  private View accountLogoutLlView;

  public AccountActivity_ViewBinding(AccountActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source)
  {
    this.target = target;

    View view;
    // The quoted description is used in the exception message if the id is missing or the view is
    // not a LinearLayout.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.account_head_img, "field 'headImg'", SketchImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.account_nickname_tv, "field 'nicknameTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.account_email_tv, "field 'emailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_head_ll, "method 'click'");
    accountHeadLlView = view;
    // The debouncing listener ignores a second tap until the main thread has handled the first, so
    // a double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_user_info_rl, "method 'click'");
    accountUserInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_safe_rl, "method 'click'");
    accountLoginSafeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_logout_ll, "method 'click'");
    accountLogoutLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind()
  {
    AccountActivity target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.headImg = null;
    target.nicknameTv = null;
    target.emailTv = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    accountHeadLlView.setOnClickListener(null);
    accountHeadLlView = null;
    accountUserInfoRlView.setOnClickListener(null);
    accountUserInfoRlView = null;
    accountLoginSafeRlView.setOnClickListener(null);
    accountLoginSafeRlView = null;
    accountLogoutLlView.setOnClickListener(null);
    accountLogoutLlView = null;
  }
}
