/*
 * The watch-dial screen the device tab opens: it holds DialFragment (mall, my dials, custom dial
 * and the preview or VIP page), which draws its own status bar strip, so the base strip is off.
 */
package com.brirolor.maswear.function.device;

import android.os.Bundle;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.fragment.DialFragment;

public class DialActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial;
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    @Override
    protected void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.dial_container_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dial_container_fl, new DialFragment())
                    .commit();
        }
    }
}
