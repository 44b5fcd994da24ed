/*
 * Stand-in for Tencent QQ connect (not served): the callbacks a QQ sign-in or profile request
 * answers through. This stand-in only ever calls onError.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
