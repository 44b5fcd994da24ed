/*
 * What one friend may see of the user's day: steps, heart rate, sleep, blood pressure and blood
 * oxygen, one switch each, read from the FriendInfoBean passed under "value". A change is sent to
 * the server at once; when it is taken the bean is updated and posted on EventBus (the friend's
 * detail screen picks it up), otherwise the switches go back to what the bean holds.
 */
package com.brirolor.maswear.function.healthcare.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.healthcare.bean.FriendInfoBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class FriendAccessSettingActivity extends BaseActivity {
    /**
     * The bean passed in is updated in place after each accepted change, and the same object is
     * what gets posted.
     */
    private FriendInfoBean friendInfoBean;
    private Switch stepSw, hrSw, sleepSw, bpSw, boSw;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friend_access_setting;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.friend_access_setting_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        stepSw = findViewById(R.id.friend_access_step_sw);
        hrSw = findViewById(R.id.friend_access_hr_sw);
        sleepSw = findViewById(R.id.friend_access_sleep_sw);
        bpSw = findViewById(R.id.friend_access_bp_sw);
        boSw = findViewById(R.id.friend_access_bo_sw);

        // Without a bean there is nothing to show or send, so the screen closes and the return
        // keeps showSwitches from reading a null bean.
        friendInfoBean = (FriendInfoBean) getIntent().getSerializableExtra("value");
        if (friendInfoBean == null) {
            ToastTool.showNormalLong(this, getString(R.string.text_user_not_found));
            finish();
            return;
        }
        showSwitches();
    }

    /**
     * Listeners are removed before setChecked and put back after it, so filling the switches does
     * not fire saveAccess and send a request. Used on start and after a failed save, it sets every
     * switch to the bean's values.
     */
    private void showSwitches() {
        CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> saveAccess();
        Switch[] switches = {stepSw, hrSw, sleepSw, bpSw, boSw};
        for (Switch sw : switches) {
            sw.setOnCheckedChangeListener(null);
        }
        stepSw.setChecked(friendInfoBean.isShareStep());
        hrSw.setChecked(friendInfoBean.isShareHeartrate());
        sleepSw.setChecked(friendInfoBean.isShareSomnus());
        bpSw.setChecked(friendInfoBean.isSharePressure());
        boSw.setChecked(friendInfoBean.isShareOxigraph());
        for (Switch sw : switches) {
            sw.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Sends all five states on each change, not only the switch that moved, each as "1" or "0";
     * for example turning on sleep alone still sends share_step and the other three.
     */
    private void saveAccess() {
        // The dialog is dismissed in both the success and the failure callback.
        dialog.show(getString(R.string.load_more_loading));
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("friend_uid", friendInfoBean.getFriendUid());
        params.put("relation_id", friendInfoBean.getId());
        params.put("share_step", stepSw.isChecked() ? "1" : "0");
        params.put("share_heartrate", hrSw.isChecked() ? "1" : "0");
        params.put("share_somnus", sleepSw.isChecked() ? "1" : "0");
        params.put("share_pressure", bpSw.isChecked() ? "1" : "0");
        params.put("share_oxigraph", boSw.isChecked() ? "1" : "0");
        // The sign is computed after every other parameter is put, so it is taken over the full
        // map as it stands.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendAccess(params), s -> {
            dialog.dismiss();
            // The bean takes the switches' states as they are when the reply arrives; only then is
            // it posted on EventBus.
            friendInfoBean.setShareStep(stepSw.isChecked());
            friendInfoBean.setShareHeartrate(hrSw.isChecked());
            friendInfoBean.setShareSomnus(sleepSw.isChecked());
            friendInfoBean.setSharePressure(bpSw.isChecked());
            friendInfoBean.setShareOxigraph(boSw.isChecked());
            EventBus.getDefault().post(friendInfoBean);
        }, throwable -> {
            dialog.dismiss();
            // Resets the switches to the bean, which holds the last values the server accepted,
            // without starting another request.
            showSwitches();
            ApiException e = (ApiException) throwable;
            // Code "1002" shows the generic net_error text; any other error shows the exception's
            // own display message.
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }
}
