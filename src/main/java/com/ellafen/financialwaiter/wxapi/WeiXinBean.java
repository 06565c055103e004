/*
 * Gson target for the WeChat order reply; its DataBean carries the fields a WeChat pay request is
 * built from.
 */
package com.ellafen.financialwaiter.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单结果，data为调起支付的参数
 */
public class WeiXinBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a Java keyword, so the field has a different name and this
         * annotation maps the key to it.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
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

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
