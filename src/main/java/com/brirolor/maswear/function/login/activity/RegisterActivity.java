/*
 * Registration by e-mail: the user types the e-mail and the password twice; Next asks the server
 * to send a verify code to the address and opens RegisterCodeActivity (codeType 1) with the
 * e-mail, both passwords and the client_id the code belongs to, where the code is typed and the
 * account made. Opened with isBind (from AccountBindActivity) it binds the e-mail to the current
 * account instead: only the e-mail is asked for and the code screen runs codeType 2.
 */
package com.brirolor.maswear.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

public class RegisterActivity extends BaseActivity {

    private EditText emailEt;
    private EditText passwordEt;
    private EditText confirmPwdEt;
    private QMUITipDialog mTipDialog;
    private boolean isBind;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(getString(isBind ? R.string.bind_email_title : R.string.register_title));
        emailEt = findViewById(R.id.register_email_et);
        passwordEt = findViewById(R.id.register_password_et);
        confirmPwdEt = findViewById(R.id.register_confirm_pwd_et);
        if (isBind) {
            passwordEt.setVisibility(View.GONE);
            confirmPwdEt.setVisibility(View.GONE);
        }

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        findViewById(R.id.register_next_btn).setOnClickListener(v -> next());
    }

    private void next() {
        String email = emailEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        String checkpass = confirmPwdEt.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastTool.showNormalShort(this, R.string.input_email_text);
            return;
        }
        if (!isBind) {
            if (TextUtils.isEmpty(password)) {
                ToastTool.showNormalShort(this, R.string.input_password_text);
                return;
            }
            if (!password.equals(checkpass)) {
                ToastTool.showNormalShort(this, R.string.password_not_same_text);
                return;
            }
        }
        mTipDialog.show();
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(email, 0), resp -> {
            mTipDialog.dismiss();
            Intent intent = new Intent(this, RegisterCodeActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("password", password);
            intent.putExtra("checkpass", checkpass);
            intent.putExtra("clientId", resp.getClient_id());
            intent.putExtra("codeType", isBind ? 2 : 1);
            startActivity(intent);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }
}
