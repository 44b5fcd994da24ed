/*
 * Signs a request's parameter map. getSign first stamps the map with "timestamp" (seconds) and, for
 * calls made as the logged-in user, with the login's "authcode"; it then sorts the entries by key,
 * joins them as key=value pairs with "&", appends "&key=" and the app secret, and returns the
 * lower-case hex MD5 of that text. The caller puts the result under "sign", which is never part of
 * its own input. The server checks a request by repeating the same steps with the secret it keeps
 * for the request's appid.
 */
package com.brirolor.maswear.utils;

import android.text.TextUtils;

import com.brirolor.maswear.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
    /**
     * Secret paired with the app id of Constants.getPubQueryMap.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public static String getSign(Map<String, String> params, boolean needLogin) {
        return getSign(params, needLogin, APP_SECRET);
    }

    /**
     * needLogin adds the stored authcode, when there is one, so the server knows whose call it is.
     */
    public static String getSign(Map<String, String> params, boolean needLogin, String secret) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (needLogin) {
            String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
            if (!TextUtils.isEmpty(authcode)) {
                params.put("authcode", authcode);
            }
        }
        return sign(params, secret);
    }

    /**
     * The signature over the map as it stands: "sign" and null values are left out.
     */
    private static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(secret);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
