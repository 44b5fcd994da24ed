/*
 * The mine tab: the user's avatar, nickname and e-mail (or account id), the step level with its
 * progress toward the next level, and the rows that open the account, safety, unit, data storage
 * and health care screens. The header is redrawn each time the tab is shown or resumed, since
 * those screens change what it shows, and when UpdateLevelDataService stores a new step total.
 */
package com.brirolor.maswear.function.home.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment;
import com.brirolor.maswear.enums.DataStorageType;
import com.brirolor.maswear.function.healthcare.activity.HealthCareActivity;
import com.brirolor.maswear.function.home.activity.DataStorageActivity;
import com.brirolor.maswear.function.home.activity.SetUnitActivity;
import com.brirolor.maswear.function.userinfo.activity.AccountActivity;
import com.brirolor.maswear.function.userinfo.activity.AccountBindActivity;
import com.brirolor.maswear.network.bean.LevelInfoBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.observerModule.LevelUpdateHelper;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.view.LevelProgressView;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.ImageUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.panpf.sketch.SketchImageView;

public class MyMTFragment extends BaseStatusBarFragment implements LevelUpdateHelper.LevelUpdateListener {
    @BindView(R.id.fragment_my_avatar_img)
    SketchImageView avatarImg;
    @BindView(R.id.fragment_my_nickname_tv)
    TextView tv_nick_name;
    @BindView(R.id.fragment_my_id_tv)
    TextView emailTv;
    @BindView(R.id.fragment_my_level_tv)
    TextView levelTv;
    @BindView(R.id.fragment_my_experience_tv)
    TextView experienceTv;
    @BindView(R.id.fragment_my_level_progress)
    LevelProgressView levelProgressView;
    @BindView(R.id.fragment_my_feedback_rl)
    RelativeLayout fragmentMyFeedbackRl;
    @BindView(R.id.setting_data_storage_rl)
    RelativeLayout settingDataStorageRl;
    @BindView(R.id.fragment_my_about_rl)
    RelativeLayout fragmentMyAboutRl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_mt;
    }

    @Override
    protected void init() {
        // Undone in onDestroy.
        LevelUpdateHelper.getInstance().registerListener(this);
        showUserInfo();
        showLevel();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUserInfo();
            showLevel();
        }
    }

    @Override
    public void onDestroy() {
        LevelUpdateHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onLevelUpdate() {
        if (levelTv != null) {
            showLevel();
        }
    }

    /**
     * Nickname and avatar from the saved user info; the e-mail when one is bound, otherwise the
     * account the user logged in with.
     */
    private void showUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        UUIDLoginBean loginInfo = AppConfig.getInstance().getLoginInfo();
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, avatarImg, R.mipmap.ico_head_def);
        } else {
            avatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        tv_nick_name.setText(userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getNickname()) ? userInfoBean.getNickname() : "");
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getEmail())) {
            emailTv.setText(userInfoBean.getEmail());
        } else {
            emailTv.setText(loginInfo != null && loginInfo.getAccount() != null ? "ID: " + loginInfo.getAccount() : "");
        }
    }

    /**
     * The stored step total and level; the level's need_step from sport_level_list is the goal
     * of the bar. Without a level list only the total is shown.
     */
    private void showLevel() {
        AllHistoryStepBean allHistoryStepBean = null;
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        if (uid != null) {
            allHistoryStepBean = DataManagerFactory.getInstance().getAllHistoryStepManager().query(uid);
        }
        int steps = allHistoryStepBean == null ? 0 : allHistoryStepBean.getSteps();
        String levelId = allHistoryStepBean == null || TextUtils.isEmpty(allHistoryStepBean.getLevelId()) ? "1" : allHistoryStepBean.getLevelId();
        String levelName = allHistoryStepBean == null ? null : allHistoryStepBean.getLevelName();
        levelTv.setText(TextUtils.isEmpty(levelName) ? "Lv." + levelId : "Lv." + levelId + " " + levelName);

        int needStep = 0;
        List<LevelInfoBean> levelInfoBeans = (List<LevelInfoBean>) SpUtils.getShareData("sport_level_list", new TypeToken<List<LevelInfoBean>>() {
        }.getType());
        if (levelInfoBeans != null) {
            for (LevelInfoBean levelInfoBean : levelInfoBeans) {
                if (String.valueOf(levelInfoBean.getId()).equals(levelId)) {
                    needStep = levelInfoBean.getNeed_step();
                    break;
                }
            }
        }
        if (needStep > 0) {
            experienceTv.setText(steps + "/" + needStep);
            levelProgressView.setMax(needStep);
            levelProgressView.setProgress(Math.min(steps, needStep));
        } else {
            experienceTv.setText(String.valueOf(steps));
            levelProgressView.setMax(100);
            levelProgressView.setProgress(0);
        }
    }

    /**
     * Every row of the layout comes here; the rows whose screen the app has open it. Feedback,
     * about, info, permission management, call reminder, SMS and the QR code image open nothing.
     */
    @OnClick({R.id.fragment_my_feedback_rl, R.id.setting_data_storage_rl, R.id.fragment_my_about_rl,
            R.id.fragment_my_profile_rl, R.id.fragment_my_account_safe_rl, R.id.fragment_my_info_rl,
            R.id.fragment_my_qr_code_img, R.id.fragment_my_unit_rl, R.id.fragment_my_health_care_rl,
            R.id.fragment_my_permission_management_rl, R.id.fragment_my_call_reminder_rl, R.id.fragment_my_sms_rl})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_profile_rl:
                showActivity(AccountActivity.class);
                break;
            case R.id.fragment_my_account_safe_rl:
                showActivity(AccountBindActivity.class);
                break;
            case R.id.fragment_my_unit_rl:
                showActivity(SetUnitActivity.class);
                break;
            case R.id.setting_data_storage_rl:
                showActivity(DataStorageActivity.class);
                break;
            case R.id.fragment_my_health_care_rl:
                // As on the home tab: health care needs network data storage, otherwise a dialog
                // offers the storage setting.
                if (AppConfig.getInstance().getDataStorageType() != DataStorageType.NETWORK) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_health_care_data_storage)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.go_set, (dialog, index) -> {
                                showActivity(DataStorageActivity.class);
                                dialog.dismiss();
                            }).create().show();
                } else {
                    showActivity(HealthCareActivity.class);
                }
                break;
        }
    }
}
