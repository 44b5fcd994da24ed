/*
 * Membership purchase screen. init() shows the saved avatar and nickname and builds the agreement
 * text, then requests membership data with a signed query. The response fills the expiry and price
 * text and builds the AiCombBean that the recharge button passes to VipRechargePayActivity. The
 * screen stays registered on EventBus until onDestroy() and closes itself when the payment-success
 * string event arrives.
 */
package com.brirolor.maswear.function.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.AiCombBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.Date;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员
 */
public class VipRechargeActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.user_info_avatar_img)
    SketchImageView headImg;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvPriv)
    TextView tvPriv;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    /**
     * Stays null until getVipData() succeeds. Until then a recharge tap passes the agreement check
     * but opens nothing.
     */
    private AiCombBean selAiCombBean;

    @OnClick({R.id.tvPriv, R.id.rlRecharge, R.id.flcb})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.flcb:
                // Tapping the surrounding area toggles the agreement checkbox as well.
                cb.setChecked(!cb.isChecked());
                break;
            case R.id.tvPriv:
                showActivityForWebView("会员服务协议", "https://dev.vendor.example/static/trade/open_vip.html");
                break;
            case R.id.rlRecharge:
                // Payment can't start before the agreement box is checked; the toast is shown and
                // the click ends.
                if (!cb.isChecked()) {
                    ToastTool.showNormalShort(this, "请勾选会员服务协议再进行！");
                    return;
                }
                if (selAiCombBean != null) {
                    showActivity(VipRechargePayActivity.class, selAiCombBean);
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_recharge;
    }


    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle("开通会员", getColor(R.color.black));
        tbTitle.setTitleBg(R.color.trans);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                finish();
            }
        });

        // An empty stored path skips loading and leaves the layout's default avatar.
        String headUrl = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headUrl)) {
            ImageUtils.loadHead(headUrl, headImg, R.mipmap.ico_head_def);
        }
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // Assumes user info has been saved; a missing entry makes getShareData's result null here.
        tvNickName.setText(userInfoBean.getNickname());
        tvPriv.setText(StringUtils.changeTextColor("开通会员前请阅读 ", "《会员服务协议》", "#E5B376", "", false));

        getVipData();
    }

    private void getVipData() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        // The sign is computed after authcode is added and before "sign" itself is put, so it
        // covers the public parameters plus authcode.
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getVipData(queryMap),
                bean -> {
                    // The response can arrive after the screen closed, and touching views then is
                    // skipped.
                    if (isDestroyed()) {
                        return;
                    }
                    // expires_time is in seconds. Multiplying by 1000L gives milliseconds in long
                    // arithmetic, e.g. 86400 becomes 86400000, and values above about 2147483
                    // seconds would overflow int.
                    tvVip.setText(bean.getIs_vip() == 1 ? DateUtil.yyyyMMddSmp.format(new Date(bean.getExpires_time() * 1000L)) + " 到期" : "未开通会员");
                    tvMoney.setText(getString(R.string.num_yuan, String.valueOf(bean.getPrice())));

                    // Copies the response into the shape VipRechargePayActivity receives; numeric
                    // prices become strings.
                    selAiCombBean = new AiCombBean();
                    selAiCombBean.setId(bean.getId());
                    selAiCombBean.setName(bean.getName());
                    selAiCombBean.setProduct_id(bean.getProduct_id());
                    selAiCombBean.setDescription(bean.getDescription());
                    selAiCombBean.setPrice(String.valueOf(bean.getPrice()));
                    selAiCombBean.setMarket_price(String.valueOf(bean.getMarket_price()));
                    selAiCombBean.setTotal(bean.getExpires_time());
                    selAiCombBean.setExpires(bean.getExpires());
                },
                e -> Log.e("getVipData", "====" + e.toString())
        );

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // Any other string posted on the bus is ignored.
        if (TextUtils.equals("event_recharge_pay_success", event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
