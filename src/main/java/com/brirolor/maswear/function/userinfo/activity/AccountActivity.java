/*
 * Shows the signed-in account's avatar, nickname and email, and routes taps to photo picking, the
 * profile screens or logout. beforeContent reads the skin type and sets a dark or light theme, and
 * init later reuses that same cached skinType to colour the page, title and back icon. onResume
 * reads the cached user info and head path again each time the screen returns, so edits made on
 * other screens appear here. A picked photo comes back through onActivityResult to onImageSelect,
 * which shows it, saves its cropped path and then calls UpdateInfoUtils.updateUserInfo.
 */
package com.brirolor.maswear.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BasePictureActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.login.activity.LoginActivity;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * 功能描述: 账号个人信息，未使用MVP模式，
 * 更新功能通过UpdateInfoUtils来实现
 */
public class AccountActivity extends BasePictureActivity
{

    /**
     * Filled in by AccountActivity_ViewBinding when the activity is bound; unbind sets all five
     * back to null.
     */
    @BindView(R.id.account_head_img) SketchImageView headImg;
    @BindView(R.id.account_title) LinearLayout titleLl;
    @BindView(R.id.tb_title) TitleBar titleBar;
    @BindView(R.id.account_nickname_tv) TextView nicknameTv;
    @BindView(R.id.account_email_tv) TextView emailTv;
    // 0: 深色皮肤, 1: 浅色皮肤
    private int skinType = 0;

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_account;
    }

    @Override
    protected void beforeContent()
    {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the skin is read here rather than in
        // init; any value other than 0 falls to the light theme.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0)
            this.setTheme(R.style.NoTitleTheme_Dark);
        else
            this.setTheme(R.style.NoTitleTheme_Light);
    }

    @Override
    protected void init()
    {
        // Light skin only: on API 23 and above the layout extends under the status bar and the bar
        // gets dark icons; older versions keep the default bar.
        if (skinType == 1)
        {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Background, title colour and back icon follow the same switch: 0 gives the dark
        // background, a white title and icon_back, and anything else gives the light variants.
        view.setBackgroundResource(skinType == 0 ?
                R.color.bg_page_main : R.color.bg_page_main_light);

        titleBar.setTitle(R.string.account_number_text, skinType == 0 ?
                Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // With no cached user info the method returns at once and the views keep what they showed
        // before.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) return;
        // The head path is stored apart from the user info bean; when it is empty, loadHead is
        // skipped and the current image stays in place.
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath))
            ImageUtils.loadHead(headPath, headImg, R.mipmap.ico_head_def);

        nicknameTv.setText(userInfoBean.getNickname());
        // An empty or null email leaves the previous text in place rather than clearing the field.
        if (!TextUtils.isEmpty(userInfoBean.getEmail()))
            emailTv.setText(userInfoBean.getEmail());
    }


    @OnClick({R.id.account_head_ll, R.id.account_user_info_rl, R.id.account_login_safe_rl, R.id.account_logout_ll})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.account_head_ll:
                // The chooser passes back 0 for the camera and 1 for the gallery; any other index
                // does nothing.
                ChooserUtils.creatDialogForPhoto(AccountActivity.this,
                        index -> {
                    switch (index)
                    {
                        case 0: // 照相
                            camera();
                            break;
                        case 1: // 本地相册
                            gallery();
                            break;
                    }
                });
                break;
            case R.id.account_user_info_rl:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.account_login_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.account_logout_ll:
                // Logout is refused while the stored device info says a device is bound: that
                // dialog has only a confirm button, which simply closes it.
                final DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                QMUIDialog.MessageDialogBuilder builder = null;
                if (bean != null && bean.isBind())
                     builder = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_unbind_device_before_logout)
                            .addAction(R.string.text_confirm, (dialog, index) -> dialog.dismiss());
                else
                {
                    builder= new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.logout_confirm)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                // Confirming wipes the database and both preference stores before
                                // the login screen opens.
                                DataManagerFactory.getInstance().clearAllData();
                                SpUtils.clearAllShareData();
                                SportSpUtils.clearAllShareData();
                                // Written after clearAllShareData so that the clear does not erase
                                // this flag.
                                SpUtils.saveData("key_is_login", true);
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("showBackBtn", false);
                                startActivity(intent);
                                dialog.dismiss();
                                // LoginActivity is started first, then finishOther and finish
                                // close the remaining screens.
                                ActivityCollectorUtils.finishOther(LoginActivity.class);
                                finish();
                            });
                }
                // builder is never null here, because both branches assign it.
                builder.create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is treated as a picture selection, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            onImageSelect(selectList);
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList)
    {
        // Only the first selected item is used: the preview loads its original path with a
        // circular crop, while the saved head path is the cut file.
        LocalMedia media = selectList.get(0);
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(media.getPath()).apply(options).into(headImg);
        // The path is saved before updateUserInfo runs, so key_user_head_path already holds the
        // new file at that point, and the next onResume shows it.
        SpUtils.saveData("key_user_head_path", media.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }
}
