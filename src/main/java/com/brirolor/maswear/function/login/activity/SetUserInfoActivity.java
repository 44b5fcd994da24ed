/*
 * Hosts the post-registration profile setup in a navigation graph. init draws content under a
 * status bar with dark icons on API 23 and later, picks the page background from the skin type and
 * navigates straight to iconNameFragment. The back key sends the app to the background instead of
 * closing this screen.
 */
package com.brirolor.maswear.function.login.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.ys.module.log.LogUtils;

public class SetUserInfoActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_user_info;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        //内容延伸到状态栏下方，并使用深色状态栏图标
        if (Build.VERSION.SDK_INT >= 23) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // Skin type 0 selects the main background; any other value selects the light one.
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);

        NavController navController = Navigation.findNavController(this, R.id.set_user_info_fragment);
        navController.navigate(R.id.iconNameFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("keyCode: KEYCODE_BACK");
            //回到桌面而不是退出
            moveTaskToBack(true);
            return true;
        } else {
            return false;
        }
    }
}
