/*
 * Order answer for WeChat Pay: the fields the WeChat SDK's PayReq takes.
 */
package com.brirolor.maswear.network.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {
    private PayDataBean pay_data;

    public PayDataBean getPay_data() {
        return pay_data;
    }

    /**
     * Every value is a String, timestamp included, matching the String fields of PayReq; sign
     * covers the others, so hand them on unaltered.
     */
    public static class PayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * the JSON key package; dropping it leaves the field null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
