/*
 * Shows a menu of payment or social QR code types, chosen by the "value" intent extra, and opens
 * CodeStrGenerateActivity for the tapped type. init picks the section and the title, then
 * setItemViewVisibility shows only the rows that the SupportQrTypeBean from AppConfig marks as
 * supported. That bean can change while the screen is open, so the activity registers with
 * EventBus in init, unregisters in onDestroy, and re-runs the visibility pass when a QR-type event
 * arrives. Each click goes through a device-idle check before any launch, and the launch carries
 * both the type code and the section name.
 */
package com.brirolor.maswear.function.qrcode.strqr;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.function.device.bean.SupportQrTypeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生成社交&支付二维码字符串
 */

public class DeviceQrCodeStrActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.social_ll)
    LinearLayout socialLl;
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;

    @BindView(R.id.device_qr_code_wechat_rl)
    RelativeLayout wechatDevLayout;
    @BindView(R.id.device_qr_code_zfb_rl)
    RelativeLayout zfbDevLayout;
    @BindView(R.id.device_qr_code_qq_rl)
    RelativeLayout qqDevLayout;
    @BindView(R.id.device_qr_code_paypal_rl)
    RelativeLayout payalDevLayout;
    @BindView(R.id.device_qr_code_other_rl)
    RelativeLayout otherDevLayout;

    @BindView(R.id.social_qr_code_wechat_rl)
    RelativeLayout wechatSocLayout;
    @BindView(R.id.social_qr_code_qq_rl)
    RelativeLayout qqSocLayout;
    @BindView(R.id.social_qr_code_facebook_rl)
    RelativeLayout facebookSocLayout;
    @BindView(R.id.social_qr_code_twitter_rl)
    RelativeLayout twitterSocLayout;
    @BindView(R.id.social_qr_code_other_rl)
    RelativeLayout otherSocLayout;

    @BindView(R.id.social_qr_code_whatapp_rl)
    RelativeLayout whatappSocLayout;
    @BindView(R.id.social_qr_code_skype_rl)
    RelativeLayout skypeSocLayout;
    @BindView(R.id.social_qr_code_instagram_rl)
    RelativeLayout instSocLayout;
    @BindView(R.id.social_qr_code_line_rl)
    RelativeLayout lineSocLayout;

    /**
     * Section selector read once from the "value" extra in init. Only the exact string "social"
     * selects the social section, so null or any other value means payment. It is also forwarded
     * as the "title" extra.
     */
    private String valueType;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin type 1 picks the light theme and every other value picks the dark one. setTheme
        // only affects views inflated after it, so it has to run in this pre-content hook.
        if (AppConfig.getInstance().getSkinType() == 1)
            setTheme(R.style.NoTitleTheme_Light);
        else
            setTheme(R.style.NoTitleTheme_Dark);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // Here the test is skin type 0 rather than 1. Skin 0 gets the back icon, the status
        // background and a white title; any other skin gets the grey arrow, the grey background
        // and the light title colour.
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.color_666666);
        valueType = getIntent().getStringExtra("value");
        // A null extra falls into this payment branch, because "social".equals(null) is false.
        if (!"social".equals(valueType)) {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.text_wallet, AppConfig.getInstance().getSkinType() != 0 ?
                    ContextCompat.getColor(this, R.color.title_textColor_light) : Color.WHITE);
        } else {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.business_card, AppConfig.getInstance().getSkinType() != 0 ?
                    ContextCompat.getColor(this, R.color.title_textColor_light) : Color.WHITE);
        }
        // Must run after valueType is set, because it branches on the same value.
        setItemViewVisibility();
    }

    /**
     * Only the rows of the visible section are touched. If the device function flag for that
     * section is off, its rows keep whatever visibility they already had. If the flag is on but
     * the SupportQrTypeBean is null, every row in the section is hidden. Otherwise each row is
     * shown exactly when its matching support getter returns true.
     */
    private void setItemViewVisibility() {
        if (!"social".equals(valueType)) {
            if (AppConfig.getInstance().getDeviceFun().isSupportPayalType()) {
                SupportQrTypeBean typeBean = AppConfig.getInstance().getSupportQrTypeBean();
                wechatDevLayout.setVisibility(null != typeBean && typeBean.isSupportPayWechat() ? View.VISIBLE : View.GONE);
                zfbDevLayout.setVisibility(null != typeBean && typeBean.isSupportPayZFB() ? View.VISIBLE : View.GONE);
                qqDevLayout.setVisibility(null != typeBean && typeBean.isSupportPayQQ() ? View.VISIBLE : View.GONE);
                payalDevLayout.setVisibility(null != typeBean && typeBean.isSupportPayPaypal() ? View.VISIBLE : View.GONE);
                otherDevLayout.setVisibility(null != typeBean && typeBean.isSupportPayOther() ? View.VISIBLE : View.GONE);
            }
        } else {
            if (AppConfig.getInstance().getDeviceFun().isSupportSocialType()) {
                SupportQrTypeBean typeBean = AppConfig.getInstance().getSupportQrTypeBean();
                wechatSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocWechat() ? View.VISIBLE : View.GONE);
                qqSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocQQ() ? View.VISIBLE : View.GONE);
                facebookSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocFacebook() ? View.VISIBLE : View.GONE);
                twitterSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocTwitter() ? View.VISIBLE : View.GONE);
                otherSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocOther() ? View.VISIBLE : View.GONE);
                whatappSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocWhatApp() ? View.VISIBLE : View.GONE);
                skypeSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocSkype() ? View.VISIBLE : View.GONE);
                instSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocInstag() ? View.VISIBLE : View.GONE);
                lineSocLayout.setVisibility(null != typeBean && typeBean.isSupportSocLine() ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in init. Without it, EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.device_qr_code_wechat_rl, R.id.device_qr_code_zfb_rl, R.id.device_qr_code_qq_rl,
            R.id.device_qr_code_paypal_rl, R.id.device_qr_code_other_rl, R.id.social_qr_code_wechat_rl,
            R.id.social_qr_code_qq_rl, R.id.social_qr_code_facebook_rl, R.id.social_qr_code_twitter_rl,
            R.id.social_qr_code_other_rl, R.id.social_qr_code_whatapp_rl, R.id.social_qr_code_skype_rl,
            R.id.social_qr_code_instagram_rl, R.id.social_qr_code_line_rl})
    public void onClick(View view) {
        // Maps each row id to a QrCodeType constant. Payment and social constants share numbers
        // (for example, CODE_WECHAT is 2 and SOCIAL_CODE_FACEBOOK is also 2). The receiving screen
        // can only tell them apart through the "title" extra added in showGenerateActivity.
        switch (view.getId()) {
            case R.id.device_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.CODE_WECHAT);
                break;
            case R.id.device_qr_code_zfb_rl:
                showGenerateActivity(QrCodeType.CODE_ZFB);
                break;
            case R.id.device_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.CODE_QQ);
                break;
            case R.id.device_qr_code_paypal_rl:
                showGenerateActivity(QrCodeType.CODE_PAYPAL);
                break;
            case R.id.social_qr_code_instagram_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_INSTAGRAM);
                break;
            case R.id.social_qr_code_line_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_LINE);
                break;

            case R.id.social_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.SOCIAL_COD_QQ);
                break;
            case R.id.social_qr_code_facebook_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_FACEBOOK);
                break;
            case R.id.social_qr_code_twitter_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_TWITTER);
                break;
            case R.id.social_qr_code_whatapp_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WHATAPP);
                break;
            case R.id.social_qr_code_skype_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_SKYPE);
                break;
            // Both "other" rows send CODE_OTHER. Its value 4 equals SOCIAL_CODE_OTHER, so the
            // social row still delivers the social "other" code.
            case R.id.device_qr_code_other_rl:
            case R.id.social_qr_code_other_rl:
                showGenerateActivity(QrCodeType.CODE_OTHER);
                break;

            case R.id.social_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WECHAT);
                break;
        }
    }

    /**
     * When BleUtils.isDeviceIdle returns false, the tap is dropped with no message. Otherwise the
     * type code goes out as an int "value" extra and valueType as the "title" extra, which may be
     * null.
     */
    private void showGenerateActivity(int code) {
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        Intent intent = new Intent(this, CodeStrGenerateActivity.class);
        intent.putExtra("value", code);
        intent.putExtra("title", valueType);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread because the handler changes view visibility. Either event
     * string refreshes the currently visible section, whichever section the event names; all other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(String eventStr) {
        if ("event_qr_type_pay".equals(eventStr) || "event_qr_type_soc".equals(eventStr)) {
            setItemViewVisibility();
        }
    }
}
