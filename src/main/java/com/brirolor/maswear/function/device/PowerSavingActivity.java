/*
 * Shows a screen with one check box that turns power saving on or off. init styles the title bar
 * and status bar, then restores the box from the stored power_saving flag. Each later change
 * writes the new value back to storage and passes it to the application object.
 */
package com.brirolor.maswear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.sharedpreferences.SpUtils;

public class PowerSavingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.power_saving_switch_cb)
    CheckBox switchCb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_saving;
    }

    @Override
    protected void init() {
        //沉浸状态栏
        View decorView = getWindow().getDecorView();
        // Light status bar icons need API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        titleBar.setTitleBold(R.string.text_power_saving, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.color_green_10);
        titleBar.setDividerShow();
        view.setBackgroundColor(ContextCompat.getColor(this,R.color.color_green_9));

        // Defaults to off when nothing is stored. The listener is attached after setChecked, so
        // restoring the state does not trigger a write back to storage.
        switchCb.setChecked((boolean)SpUtils.getData("power_saving",false));
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.saveData("power_saving",isChecked);
            MyApp.getApplication().setPowerSavingOn(isChecked);
        });
    }
}
