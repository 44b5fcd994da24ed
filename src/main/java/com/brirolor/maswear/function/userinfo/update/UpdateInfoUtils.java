/*
 * Tells the screens that show the user's profile (name, avatar, units) that it has changed. The
 * callers save the new profile (key_user_info) or avatar path first and then call updateUserInfo,
 * which posts the stored profile on EventBus for whoever subscribes to UserInfoBean.
 */
package com.brirolor.maswear.function.userinfo.update;

import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdateInfoUtils {

    private static final UpdateInfoUtils INSTANCE = new UpdateInfoUtils();

    public static UpdateInfoUtils init() {
        return INSTANCE;
    }

    public void updateUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        EventBus.getDefault().post(userInfoBean == null ? new UserInfoBean() : userInfoBean);
    }
}
