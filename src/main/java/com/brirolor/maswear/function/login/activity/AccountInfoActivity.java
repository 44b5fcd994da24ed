/*
 * Shown once after a guest login: the generated account and password (extras "account" and
 * "password"), which the user needs to log in again, since the app keeps no password. Go on opens
 * the main screen. skipType 2 means the register-code screen opened it (the guest login after
 * too many codes), where the first login screen is still open underneath: that one closes too.
 */
package com.brirolor.maswear.function.login.activity;

import android.widget.TextView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.ys.module.utils.ActivityCollectorUtils;

public class AccountInfoActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void init() {
        TextView accountTv = findViewById(R.id.account_info_account_tv);
        TextView passwordTv = findViewById(R.id.account_info_password_tv);
        accountTv.setText(getIntent().getStringExtra("account"));
        passwordTv.setText(getIntent().getStringExtra("password"));
        int skipType = getIntent().getIntExtra("skipType", 1);

        findViewById(R.id.account_info_next_btn).setOnClickListener(v -> {
            showActivity(MainActivity.class);
            if (skipType == 2 && ActivityCollectorUtils.getActivity(NewLoginActivity.class) != null) {
                ActivityCollectorUtils.getActivity(NewLoginActivity.class).finish();
            }
            finish();
        });
    }
}
