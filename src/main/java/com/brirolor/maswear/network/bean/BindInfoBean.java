/*
 * Which sign-ins an account has bound; an empty value means not bound.
 */
package com.brirolor.maswear.network.bean;

public class BindInfoBean {
    private String wechat;
    private String qq;
    private String email;

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }
}
