/*
 * Order answer for Alipay: the signed order string handed to PayTask.payV2.
 */
package com.brirolor.maswear.network.bean;

public class AliPayBean {
    private String pay_data;

    public String getPay_data() {
        return pay_data;
    }
}
