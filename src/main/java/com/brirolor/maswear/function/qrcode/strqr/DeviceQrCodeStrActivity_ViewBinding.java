/*
 * Connects the annotated fields and the onClick handler of DeviceQrCodeStrActivity to the views in
 * its layout. The constructor looks up each view by id and casts it into the matching target
 * field. It also attaches a debouncing listener to each of the fourteen clickable rows, and that
 * listener forwards to target.onClick. Each clickable view is kept in its own field here so that
 * unbind can detach the listeners later. unbind clears the target's view fields and those
 * listeners, and it may be called only once per binding.
 */
package com.brirolor.maswear.function.qrcode.strqr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class DeviceQrCodeStrActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is what marks the binding as already cleared.
   */
  private DeviceQrCodeStrActivity target;

  /**
   * References to the clickable rows, kept only so that unbind can remove their listeners. Each
   * one is the same object as the matching layout field set on the target.
   */
  private View wechatDevClickView;
  private View zfbDevClickView;
  private View qqDevClickView;
  private View paypalDevClickView;
  private View otherDevClickView;
  private View wechatSocClickView;
  private View qqSocClickView;
  private View facebookSocClickView;
  private View twitterSocClickView;
  private View otherSocClickView;
  private View whatappSocClickView;
  private View skypeSocClickView;
  private View instSocClickView;
  private View lineSocClickView;

  public DeviceQrCodeStrActivity_ViewBinding(DeviceQrCodeStrActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceQrCodeStrActivity_ViewBinding(final DeviceQrCodeStrActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has a different type. The quoted
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.socialLl = Utils.findRequiredViewAsType(source, R.id.social_ll, "field 'socialLl'", LinearLayout.class);
    target.paymentLl = Utils.findRequiredViewAsType(source, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
    // One local is reused for every row. Each row is found once, cast into its target field,
    // stored for unbind and given the click listener, so the field and the listener view are
    // always the same object.
    View view;
    view = Utils.findRequiredView(source, R.id.device_qr_code_wechat_rl, "field 'wechatDevLayout' and method 'onClick'");
    target.wechatDevLayout = Utils.castView(view, R.id.device_qr_code_wechat_rl, "field 'wechatDevLayout'", RelativeLayout.class);
    wechatDevClickView = view;
    // DebouncingOnClickListener ignores clicks on any bound view until the main thread has run
    // again after the previously accepted click. This damps rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so target.onClick dispatches on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_zfb_rl, "field 'zfbDevLayout' and method 'onClick'");
    target.zfbDevLayout = Utils.castView(view, R.id.device_qr_code_zfb_rl, "field 'zfbDevLayout'", RelativeLayout.class);
    zfbDevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_qq_rl, "field 'qqDevLayout' and method 'onClick'");
    target.qqDevLayout = Utils.castView(view, R.id.device_qr_code_qq_rl, "field 'qqDevLayout'", RelativeLayout.class);
    qqDevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_paypal_rl, "field 'payalDevLayout' and method 'onClick'");
    target.payalDevLayout = Utils.castView(view, R.id.device_qr_code_paypal_rl, "field 'payalDevLayout'", RelativeLayout.class);
    paypalDevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_other_rl, "field 'otherDevLayout' and method 'onClick'");
    target.otherDevLayout = Utils.castView(view, R.id.device_qr_code_other_rl, "field 'otherDevLayout'", RelativeLayout.class);
    otherDevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Social rows bind the same way and call the same onClick. Which section's rows are visible is
    // decided in the activity, not here.
    view = Utils.findRequiredView(source, R.id.social_qr_code_wechat_rl, "field 'wechatSocLayout' and method 'onClick'");
    target.wechatSocLayout = Utils.castView(view, R.id.social_qr_code_wechat_rl, "field 'wechatSocLayout'", RelativeLayout.class);
    wechatSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_qq_rl, "field 'qqSocLayout' and method 'onClick'");
    target.qqSocLayout = Utils.castView(view, R.id.social_qr_code_qq_rl, "field 'qqSocLayout'", RelativeLayout.class);
    qqSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_facebook_rl, "field 'facebookSocLayout' and method 'onClick'");
    target.facebookSocLayout = Utils.castView(view, R.id.social_qr_code_facebook_rl, "field 'facebookSocLayout'", RelativeLayout.class);
    facebookSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_twitter_rl, "field 'twitterSocLayout' and method 'onClick'");
    target.twitterSocLayout = Utils.castView(view, R.id.social_qr_code_twitter_rl, "field 'twitterSocLayout'", RelativeLayout.class);
    twitterSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The social "other" row gets its own listener, even though onClick handles it the same way as
    // the payment "other" row.
    view = Utils.findRequiredView(source, R.id.social_qr_code_other_rl, "field 'otherSocLayout' and method 'onClick'");
    target.otherSocLayout = Utils.castView(view, R.id.social_qr_code_other_rl, "field 'otherSocLayout'", RelativeLayout.class);
    otherSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_whatapp_rl, "field 'whatappSocLayout' and method 'onClick'");
    target.whatappSocLayout = Utils.castView(view, R.id.social_qr_code_whatapp_rl, "field 'whatappSocLayout'", RelativeLayout.class);
    whatappSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_skype_rl, "field 'skypeSocLayout' and method 'onClick'");
    target.skypeSocLayout = Utils.castView(view, R.id.social_qr_code_skype_rl, "field 'skypeSocLayout'", RelativeLayout.class);
    skypeSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_instagram_rl, "field 'instSocLayout' and method 'onClick'");
    target.instSocLayout = Utils.castView(view, R.id.social_qr_code_instagram_rl, "field 'instSocLayout'", RelativeLayout.class);
    instSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_line_rl, "field 'lineSocLayout' and method 'onClick'");
    target.lineSocLayout = Utils.castView(view, R.id.social_qr_code_line_rl, "field 'lineSocLayout'", RelativeLayout.class);
    lineSocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceQrCodeStrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any repeat call is rejected by the guard above.
    this.target = null;

    // Nulling the view fields drops the activity's references to its views. Any later use of these
    // fields in the activity sees null.
    target.titleBar = null;
    target.socialLl = null;
    target.paymentLl = null;
    target.wechatDevLayout = null;
    target.zfbDevLayout = null;
    target.qqDevLayout = null;
    target.payalDevLayout = null;
    target.otherDevLayout = null;
    target.wechatSocLayout = null;
    target.qqSocLayout = null;
    target.facebookSocLayout = null;
    target.twitterSocLayout = null;
    target.otherSocLayout = null;
    target.whatappSocLayout = null;
    target.skypeSocLayout = null;
    target.instSocLayout = null;
    target.lineSocLayout = null;

    // Removing the listeners stops the views from calling back into the activity, and then the
    // click view fields are nulled. Every click view field is dereferenced without a null check,
    // so this relies on the constructor having completed.
    wechatDevClickView.setOnClickListener(null);
    wechatDevClickView = null;
    zfbDevClickView.setOnClickListener(null);
    zfbDevClickView = null;
    qqDevClickView.setOnClickListener(null);
    qqDevClickView = null;
    paypalDevClickView.setOnClickListener(null);
    paypalDevClickView = null;
    otherDevClickView.setOnClickListener(null);
    otherDevClickView = null;
    wechatSocClickView.setOnClickListener(null);
    wechatSocClickView = null;
    qqSocClickView.setOnClickListener(null);
    qqSocClickView = null;
    facebookSocClickView.setOnClickListener(null);
    facebookSocClickView = null;
    twitterSocClickView.setOnClickListener(null);
    twitterSocClickView = null;
    otherSocClickView.setOnClickListener(null);
    otherSocClickView = null;
    whatappSocClickView.setOnClickListener(null);
    whatappSocClickView = null;
    skypeSocClickView.setOnClickListener(null);
    skypeSocClickView = null;
    instSocClickView.setOnClickListener(null);
    instSocClickView = null;
    lineSocClickView.setOnClickListener(null);
    lineSocClickView = null;
  }
}
