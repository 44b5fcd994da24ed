/*
 * Stand-in for Tencent QQ connect (not served): the QQ profile request. There is no QQ service
 * to ask, so getUserInfo answers the listener's onError at once.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private static final int ERROR_NO_SERVICE = -1;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_SERVICE, "QQ profile is not available",
                    "there is no QQ service in this build"));
        }
    }
}
