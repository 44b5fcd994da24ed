/*
 * The profile as the server answers it. The fields the user enters travel in the encoded form of
 * StringUtils.encodeInfo (Base64 of the UTF-8 text), as postUserInfo sends them; the e-mail, which
 * the server sets, travels plain. getDecodeInfo turns it back into the app's UserInfoBean.
 */
package com.brirolor.maswear.network.bean;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UserInfoEncodeBean {
    private String nickname;
    private String birthday;
    private String sex;
    private String stature;
    private String weight;
    private String institution;
    private String temp_unit;
    private String email;

    /**
     * Null when a field cannot be decoded.
     */
    public UserInfoBean getDecodeInfo() {
        try {
            UserInfoBean bean = new UserInfoBean();
            bean.setNickname(decode(nickname));
            bean.setBirthday(decode(birthday));
            bean.setSex(decodeInt(sex));
            bean.setStature(decodeInt(stature));
            bean.setWeight(decodeInt(weight));
            bean.setInstitution(decodeInt(institution));
            bean.setTemp_unit(decodeInt(temp_unit));
            bean.setEmail(email);
            return bean;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String decode(String value) {
        if (value == null) {
            return null;
        }
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static int decodeInt(String value) {
        String text = decode(value);
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
