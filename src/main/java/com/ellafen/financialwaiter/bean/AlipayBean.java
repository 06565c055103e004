/*
 * Gson target for the order reply; PayDemo passes data unchanged to the Alipay SDK.
 */
package com.ellafen.financialwaiter.bean;

/**
 * 支付宝下单结果，data为订单串
 */
public class AlipayBean {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
