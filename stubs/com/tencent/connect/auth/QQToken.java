/*
 * Stand-in for Tencent QQ connect (not served): the app id, open id and access token of a QQ
 * sign-in, as the client was given them.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    /**
     * The token's lifetime in seconds, as the sign-in result gave it.
     */
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
