/*
 * The user's profile as the app keeps it (key_user_info): nickname, birthday (yyyy-MM-dd), sex,
 * stature in cm, weight in kg, unit choices (institution 1 = metric, temp_unit 1 = Celsius) and
 * the bound e-mail.
 */
package com.brirolor.maswear.network.bean;

/**
 * Unlike the server beans this one has setters, which UserInfoEncodeBean.getDecodeInfo uses to
 * fill it from the decoded answer.
 */
public class UserInfoBean {
    private String nickname;
    /**
     * Kept as text, not a parsed date; the decoded string is copied as is, so nothing here checks
     * the yyyy-MM-dd form.
     */
    private String birthday;
    /**
     * sex, stature, weight, institution and temp_unit become 0 when the server sent them null or
     * blank, because decodeInt maps empty text to 0; 0 matches neither institution 1 nor temp_unit
     * 1.
     */
    private int sex;
    private int stature;
    private int weight;
    private int institution;
    private int temp_unit;
    /**
     * The server sends this field plain, and getDecodeInfo copies it across without Base64
     * decoding.
     */
    private String email;

    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStature() {
        return stature;
    }
    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }
    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public int getTemp_unit() {
        return temp_unit;
    }
    public void setTemp_unit(int temp_unit) {
        this.temp_unit = temp_unit;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
}
