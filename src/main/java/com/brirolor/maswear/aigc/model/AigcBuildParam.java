/*
 * What an AigcAdapter is built from: the gateway's app key and secret, its environment, and the
 * tenant, user, product and device that every request names.
 */
package com.brirolor.maswear.aigc.model;

/**
 * Holds the gateway settings as a plain mutable bean with no checks: each of its seven fields
 * starts null, and each getter returns exactly what its setter last stored. Any field a caller
 * leaves unset stays null, and an empty or wrong value passes through here unchanged to whatever
 * reads it, since nothing is validated.
 */
public class AigcBuildParam {
    private String appKey;
    private String appSecret;
    private String env;
    private String tenantId;
    private String userId;
    private String productKey;
    private String deviceName;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
