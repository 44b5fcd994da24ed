/*
 * WeightUtils' rules: BMI from the stored stature (1.75 m without a profile), body fat from BMI,
 * age and sex (age 20 and sex 1 without a profile), and the rate from waist and weight with the
 * constant chosen by sex.
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertEquals;

import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeightUtilsTest {

    @Test
    public void bmiAndBodyFatFollowTheProfile() {
        // No profile: 1.75 m, age 20, sex 1.
        assertEquals(22.857, WeightUtils.getBMI(70), 0.001);
        assertEquals(1.2 * 22.857 + 0.23 * 20 - 5.4 - 10.8, WeightUtils.getBodyFatRate(22.857), 1e-9);
        assertEquals(((80 * 0.74) - (0.82 * 70) - 44.74) / 70 * 100, WeightUtils.getBodyFatRate(80, 70), 1e-9);

        // A woman of 30, 1.60 m tall: sex 2 counts as 0 in the BMI rule and picks 34.89 in the other.
        UserInfoBean user = new UserInfoBean();
        user.setStature(160);
        user.setSex(2);
        user.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        SpUtils.saveJsonData("key_user_info", user);
        assertEquals(60 / 2.56, WeightUtils.getBMI(60), 1e-9);
        assertEquals(1.2 * 23.4 + 0.23 * 30 - 5.4, WeightUtils.getBodyFatRate(23.4), 1e-9);
        assertEquals(((70 * 0.74) - (0.82 * 60) - 34.89) / 60 * 100, WeightUtils.getBodyFatRate(70, 60), 1e-9);

        // A man keeps sex 1; without a birthday the defaults stand for both age and sex.
        user.setSex(1);
        SpUtils.saveJsonData("key_user_info", user);
        assertEquals(1.2 * 23.4 + 0.23 * 30 - 5.4 - 10.8, WeightUtils.getBodyFatRate(23.4), 1e-9);
        user.setSex(2);
        user.setBirthday("");
        SpUtils.saveJsonData("key_user_info", user);
        assertEquals(1.2 * 23.4 + 0.23 * 20 - 5.4 - 10.8, WeightUtils.getBodyFatRate(23.4), 1e-9);
    }
}
