/*
 * Stand-in for Tencent QQ connect (not served): the QQ sign-in client. There is no QQ app or QQ
 * sign-in service behind it, so login never succeeds: it answers the listener's onError at once
 * ("QQ is not installed"). The token setters keep what they are given on the client's QQToken.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /**
     * Error code given to onError when QQ sign-in cannot run.
     */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    /**
     * The authorities name of the file provider is only needed for sharing, which this stand-in
     * does not offer.
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /**
     * Reports through the listener that QQ sign-in is unavailable and returns the same error
     * code; no sign-in screen is opened, so no activity result follows.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                    "QQ sign-in is not available on this device"));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    /**
     * Since login never opens the QQ sign-in screen, no result for it can arrive; a result with
     * this request code is reported as cancelled, and false is returned for others.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }
}
