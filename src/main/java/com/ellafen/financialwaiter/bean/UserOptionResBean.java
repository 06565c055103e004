/*
 * Gson target for the application status reply. data holds a numeric applyStatus and its display
 * text; an absent field leaves the int at 0 and the string null.
 */
package com.ellafen.financialwaiter.bean;

/**
 * 申请状态
 */
public class UserOptionResBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int applyStatus;
        private String applyStatusStr;

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getApplyStatusStr() {
            return applyStatusStr;
        }
    }
}
