/*
 * Login and safety: the account the user logs in with and the sign-ins bound to it (e-mail, WeChat,
 * QQ) as the server tells them; binding itself is done on AccountBindActivity.
 */
package com.brirolor.maswear.function.userinfo.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * The account shows at once from the saved login info, and the three bound sign-ins fill in only
 * when the bind request answers.
 */
public class LoginSafeActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.login_safe_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        ((TextView) findViewById(R.id.login_safe_account_tv)).setText(AppConfig.getInstance().getLoginInfo().getAccount());
        // The sign is worked out from the shared query map as it stands at this point, so any
        // parameter added after this line would not be covered by it.
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, true));
        // An e-mail that is bound shows its address, while WeChat and QQ show only bound or
        // unbound; a null or empty value from the server counts as unbound for all three.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(params), bindInfoBean -> {
            ((TextView) findViewById(R.id.login_safe_email_tv)).setText(TextUtils.isEmpty(bindInfoBean.getEmail()) ?
                    getString(R.string.text_unbound) : bindInfoBean.getEmail());
            ((TextView) findViewById(R.id.login_safe_wechat_tv)).setText(TextUtils.isEmpty(bindInfoBean.getWechat()) ?
                    R.string.text_unbound : R.string.text_bound);
            ((TextView) findViewById(R.id.login_safe_qq_tv)).setText(TextUtils.isEmpty(bindInfoBean.getQq()) ?
                    R.string.text_unbound : R.string.text_bound);
        }, throwable -> {
            // Every failure is cast to ApiException. Code "1002" gets the app's generic
            // network-error toast, and any other code shows the server's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }
}
