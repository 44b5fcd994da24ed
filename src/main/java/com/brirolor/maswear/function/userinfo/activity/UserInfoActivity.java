/*
 * The user's profile as the server holds it: nickname, birthday, gender, height and weight. The
 * saved profile (key_user_info) shows first; the server's copy replaces it on screen when it arrives.
 */
package com.brirolor.maswear.function.userinfo.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Fills the same five profile rows twice, first from the saved copy and then from the server, both
 * through show.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.user_info_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        // Showing the saved profile first keeps the rows filled while the request runs; if nothing
        // is saved under key_user_info, this is null and the rows wait for the server.
        UserInfoBean saved = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (saved != null) {
            show(saved);
        }
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, true));
        // getDecodeInfo yields the decoded profile; if it is null, whatever is already on screen
        // stays, and the server's copy is not written back to key_user_info here.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), encodeBean -> {
            UserInfoBean bean = encodeBean.getDecodeInfo();
            if (bean != null) {
                show(bean);
            }
        }, throwable -> {
            // Failure handling matches the login screen: "1002" shows the generic network error,
            // and any other code shows the server's own message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Sex 1 shows man, 2 shows woman, and any other value shows unset; height and weight are
     * printed as given with a unit string after them, so stature 67 with institution 2 shows "67 "
     * followed by the inch text.
     */
    private void show(UserInfoBean bean) {
        ((TextView) findViewById(R.id.user_info_nickname_tv)).setText(bean.getNickname());
        ((TextView) findViewById(R.id.user_info_birthday_tv)).setText(bean.getBirthday());
        ((TextView) findViewById(R.id.user_info_sex_tv)).setText(bean.getSex() == 1 ? R.string.man_text
                : bean.getSex() == 2 ? R.string.woman_text : R.string.text_unset);
        // Imperial profiles (institution 2) hold the height in inches and the weight in pounds.
        boolean imperial = bean.getInstitution() == 2;
        ((TextView) findViewById(R.id.user_info_stature_tv)).setText(bean.getStature() + " " + getString(imperial ? R.string.unit_inch : R.string.cm_text));
        ((TextView) findViewById(R.id.user_info_weight_tv)).setText(bean.getWeight() + " " + getString(imperial ? R.string.unit_lb : R.string.kg_text));
    }
}
