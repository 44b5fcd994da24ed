/*
 * Stand-in for Tencent QQ connect (not served): the request code the QQ sign-in screen would
 * return its result under.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
