/*
 * Password reset: the user types the account's e-mail and the new password twice; Next asks the
 * server to send a reset code to the address and opens RegisterCodeActivity (codeType 3) with the
 * e-mail, both passwords and the code's client_id. After the reset that screen closes this one,
 * which leaves the login screen to log in with the new password.
 */
package com.brirolor.maswear.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

/**
 * Reuses the register layout, changing only its title and password hint, so its e-mail and two
 * password fields serve the reset. next checks the input in order, blocks the screen with a
 * loading dialog during the code request and, on success, puts everything the code screen needs
 * into the intent; nothing is stored here. Failures are read as ApiException and show either the
 * network text or the server's message.
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText emailEt;
    private EditText passwordEt;
    private EditText confirmPwdEt;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(getString(R.string.forget_pwd_title));
        emailEt = findViewById(R.id.register_email_et);
        passwordEt = findViewById(R.id.register_password_et);
        confirmPwdEt = findViewById(R.id.register_confirm_pwd_et);
        passwordEt.setHint(R.string.new_password_hint);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so back cannot close it while the request runs; both callbacks dismiss
        // it.
        mTipDialog.setCancelable(false);

        findViewById(R.id.register_next_btn).setOnClickListener(v -> next());
    }

    private void next() {
        // Only the e-mail is trimmed; the passwords are compared and sent exactly as typed, spaces
        // included.
        String email = emailEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        String checkpass = confirmPwdEt.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastTool.showNormalShort(this, R.string.input_email_text);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_password_text);
            return;
        }
        // Checked before any request, so mismatched passwords never lead to a code being sent.
        if (!password.equals(checkpass)) {
            ToastTool.showNormalShort(this, R.string.password_not_same_text);
            return;
        }
        mTipDialog.show();
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(email, 1), resp -> {
            mTipDialog.dismiss();
            Intent intent = new Intent(this, RegisterCodeActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("password", password);
            intent.putExtra("checkpass", checkpass);
            // The client_id from this response goes on with the rest for the code screen to send
            // back with the code.
            intent.putExtra("clientId", resp.getClient_id());
            intent.putExtra("codeType", 3);
            startActivity(intent);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            // Code "1002" shows the generic network-error text; any other code shows the
            // exception's display message.
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }
}
