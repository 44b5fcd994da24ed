/*
 * E-mail login: the user types the e-mail and password (sent as its MD5) and logs in. A successful
 * answer is kept as after any login (account, login info, then the profile the server holds) and
 * the main screen opens. The rows below open registration (RegisterActivity) and password reset
 * (ForgetPwdActivity). AccountActivity opens it after logout with showBackBtn false: there is no
 * screen left to go back to, so the back button is hidden.
 */
package com.brirolor.maswear.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.service.SyncBodyGirthService;
import com.brirolor.maswear.service.SyncBodyWeightService;
import com.brirolor.maswear.service.SyncMenstrualService;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    private EditText emailEt;
    private EditText passwordEt;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(getString(R.string.email_login_title));
        if (!getIntent().getBooleanExtra("showBackBtn", true)) {
            titleBar.setLeftImage(0);
            titleBar.setCallback(v -> {
            });
        }
        emailEt = findViewById(R.id.login_email_et);
        passwordEt = findViewById(R.id.login_password_et);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.login_register_tv).setOnClickListener(v -> showActivity(RegisterActivity.class));
        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(v -> showActivity(ForgetPwdActivity.class));
    }

    private void login() {
        String email = emailEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastTool.showNormalShort(this, R.string.input_email_text);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_password_text);
            return;
        }
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("email", email);
        params.put("password", StringUtils.md5Encode32(password));
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginEmail(params),
                this::saveLoginInfo, throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Keeps the login, then the profile the server holds for the account; a failed profile fetch
     * still finishes the login.
     */
    private void saveLoginInfo(UUIDLoginBean bean) {
        SpUtils.saveString("account", bean.getAccount());
        SpUtils.saveString("password", bean.getPassword());
        bean.setPassword("");
        AppConfig.getInstance().setLoginInfo(bean);

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), resp -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoBean userInfoBean = resp.getDecodeInfo();
            if (userInfoBean != null) {
                AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfoBean);
            }
            UpdateInfoUtils.init().updateUserInfo();
            // The account's body and period records on the server come back into this phone's database.
            startService(new Intent(this, SyncBodyWeightService.class));
            startService(new Intent(this, SyncBodyGirthService.class));
            startService(new Intent(this, SyncMenstrualService.class));
            loginComplete();
        }, throwable -> loginComplete());
    }

    private void loginComplete() {
        mTipDialog.dismiss();
        showActivity(MainActivity.class);
        if (ActivityCollectorUtils.getActivity(NewLoginActivity.class) != null) {
            ActivityCollectorUtils.getActivity(NewLoginActivity.class).finish();
        }
        finish();
    }
}
