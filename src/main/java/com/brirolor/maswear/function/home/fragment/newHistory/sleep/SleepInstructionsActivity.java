/*
 * Shows a static sleep instructions page. Its only runtime setup is the title bar: its text,
 * colour, back arrow and white background.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepInstructionsActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_instructions;
    }
    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // The light status bar flag exists only from API 23, so older devices keep the default
        // system bar styling.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.sleep_instructions, ContextCompat.getColor(this,R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

    }
}
