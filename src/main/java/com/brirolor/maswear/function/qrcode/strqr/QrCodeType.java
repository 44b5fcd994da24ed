/*
 * Integer codes for QR code types, passed as the "value" extra to the generate screen. Payment and
 * social codes are separate numbering schemes that reuse the same values, so a code only has
 * meaning together with its section.
 */
package com.brirolor.maswear.function.qrcode.strqr;

/**
 * 二维码类型
 */
public class QrCodeType {
    //支付二维码
    public static final int CODE_ZFB = 0;
    public static final int CODE_PAYPAL = 1;
    public static final int CODE_WECHAT = 2;
    public static final int CODE_QQ = 3;
    public static final int CODE_OTHER = 4;
    //社交二维码
    public static final int SOCIAL_CODE_WECHAT = 0;
    public static final int SOCIAL_COD_QQ = 1;
    public static final int SOCIAL_CODE_FACEBOOK = 2;
    public static final int SOCIAL_CODE_TWITTER = 3;
    public static final int SOCIAL_CODE_OTHER = 4;
    public static final int SOCIAL_CODE_WHATAPP = 5;
    public static final int SOCIAL_CODE_SKYPE = 6;
    public static final int SOCIAL_CODE_INSTAGRAM = 7;
    public static final int SOCIAL_CODE_LINE = 8;
}
