/*
 * Shows a static sleep-stage screen whose only setup is a title bar with a back arrow, a white
 * background and a light status bar.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepStageActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_stage;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // The light status-bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.sleep_stage, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

    }
}
