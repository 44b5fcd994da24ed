/*
 * Estimates BMI and body-fat percentage from a passed value and the user profile stored under
 * "key_user_info". The profile is re-read on every call, and fixed defaults are used when it is
 * missing or incomplete.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils;

import android.text.TextUtils;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.ys.module.utils.DateUtils;

public class WeightUtils {

    /**
     * A stored weight (kg) in the unit the screens name: pounds when imperial units are set.
     */
    public static double getShowWeight(double weight) {
        return AppConfig.getInstance().isMetric() ? weight : weight * 2.20462262;
    }

    /**
     * With no profile or a stature of 0 the height is 1.75, so weight 70 gives 70 / 3.0625 ≈
     * 22.86.
     */
    public static double getBMI(double weight) {
        UserInfoBean sharedData = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        double height;
        if(sharedData != null && sharedData.getStature() != 0){
            height = sharedData.getStature()/100.0;
        }else{
            height = 1.75;
        }
        return weight / (height * height);
    }


    /**
     * Sex 1 counts as 1 and any other nonzero sex as 0; the defaults are age 20 and sex 1, so BMI
     * 22.86 gives 27.43 + 4.6 − 5.4 − 10.8 ≈ 15.83.
     */
    public static double getBodyFatRate(double bmi) {
        UserInfoBean sharedData = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        int age;
        int sex;
        if(sharedData != null && sharedData.getSex() != 0 && !TextUtils.isEmpty(sharedData.getBirthday())){
            age = Integer.parseInt(DateUtils.getAge(sharedData.getBirthday()));
            sex = sharedData.getSex() == 1?1:0;
        }else{
            age = 20;
            sex = 1;
        }
        return (1.2 * bmi) + (0.23 * age) - 5.4 - (10.8 * sex);
    }

    /**
     * Only sex 2 selects 34.89; a z of 0 yields infinity or NaN.
     */
    public static double getBodyFatRate(double mh,double z) {
        UserInfoBean sharedData = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        double xs = 0.74;
        double km = 0.82;
        double km2;
        int sex = 1;
        if(sharedData != null && sharedData.getSex() != 0){
            sex = sharedData.getSex();
        }
        if(sex == 2){
            km2 = 34.89;
        }else{
            km2 = 44.74;
        }
        return ((mh * xs) - (km*z) - km2)/z * 100;
    }

}
