/*
 * Launch screen that applies the saved skin theme, asks for privacy consent on first run, and then
 * routes to login or the main screen. init shows a non-cancelable consent dialog while the stored
 * PRIVACY_SHOW flag is true. Agreeing clears the flag and calls start, while refusing closes every
 * activity. start runs configuration setup, then after 500 ms opens login if no auth code is
 * stored or the login has expired, otherwise the main screen, and finishes this activity.
 */
package com.brirolor.maswear;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.login.activity.NewLoginActivity;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.Utils;
import com.ys.module.utils.ActivityCollectorUtils;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.welcome_bg_img)
    ImageView bgImg;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Dialog privacyDialog;

    /**
     * Set only in onStop when a dialog exists but is no longer showing. The next onResume then
     * calls start again.
     */
    private boolean mForceGoMain;

    @Override
    protected void onResume() {
        if (mForceGoMain) {
            mForceGoMain = false;
            mHandler.removeCallbacksAndMessages(null);
            start();
        }

        super.onResume();
    }
    /**
     * A value of 0 selects the dark theme and shows the background image; any other value selects
     * the light theme and hides the image. beforeContent sets this before init reads it.
     */
    private int skinType = 0;
    @Override
    protected void onStop() {
        super.onStop();
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            mForceGoMain = true;
        }
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();

        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_Dark);
        } else {
            setTheme(R.style.NoTitleTheme_Light);
        }
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        // finish does not return early, so init returns explicitly after this call.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            finish();
            return;
        }
        bgImg.setVisibility(skinType == 0 ? View.VISIBLE : View.GONE);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        inflate.findViewById(R.id.welcome_privacy_tv).setOnClickListener(view -> {
            showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.example/static/app/privacypolicy_cn.html"
                    : "https://privacy.example/static/app/privacypolicy_en.html");
        });
        inflate.findViewById(R.id.welcome_agreement_tv).setOnClickListener(view -> {
            showActivityForWebView(getString(R.string.user_agreement), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.example/static/app/useragreement_cn.html"
                    : "https://privacy.example/static/app/useragreement_en.html");
        });
        if ((boolean) SpUtils.getData(Constants.PRIVACY_SHOW, true)) {
            privacyDialog = new AlertDialog.Builder(this)
                    .setView(inflate)
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_agree, (dialog, which) -> {
                        SpUtils.saveData(Constants.PRIVACY_SHOW, false);
                        dialog.dismiss();
                        start();
                    })
                    .setNegativeButton(R.string.text_refuse, (dialog, which) -> {
                        dialog.dismiss();
                        ActivityCollectorUtils.finishAll();
                    })
                    .show();
        } else {
            start();
        }

    }

    private void start() {
        MyApp.getApplication().configurationInit();
        // The login check runs when the 500 ms delay ends, so it uses the login info stored at
        // that moment, not at the time start was called.
        mHandler.postDelayed(() -> {
            if (TextUtils.isEmpty(AppConfig.getInstance().getLoginInfo().getAuthcode()) || Utils.isLoginExpire()) {
                Intent intent = new Intent(this, NewLoginActivity.class);
                intent.putExtra("showBackBtn", false);
                startActivity(intent);
            } else {
                showActivity(MainActivity.class);
            }
            finish();
        }, 500);
    }

    /**
     * Both permission outcomes continue to start, so a denial does not keep the user on this
     * screen.
     */
    @Override
    public void okPermissions() {
        super.okPermissions();
        start();
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        start();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
