/*
 * What the sport screens need to know about the app: the signed-in user's id (records and
 * statistics are stored under it, as the history screens read them), the profile's height and
 * weight, and whether the dark (0) or light (1) skin is in use. Read from the app's settings on
 * each call, so a new login or profile change is seen by the next sport.
 */
package com.brirolor.sportmodule;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.sportmodule.bean.UserInfoBean;

public class SportConfigure {
    private static final SportConfigure instance = new SportConfigure();

    private SportConfigure() {
    }

    public static SportConfigure getInstance() {
        return instance;
    }

    public String getUserId() {
        return AppConfig.getInstance().getLoginInfo().getUid();
    }

    /**
     * Height and weight from the saved profile; null when no profile is saved.
     */
    public UserInfoBean getUserInfo() {
        com.brirolor.maswear.network.bean.UserInfoBean profile =
                SpUtils.getShareData("key_user_info", com.brirolor.maswear.network.bean.UserInfoBean.class);
        if (profile == null) {
            return null;
        }
        return new UserInfoBean(profile.getStature(), profile.getWeight());
    }

    public int getSkinType() {
        return AppConfig.getInstance().getSkinType();
    }
}
