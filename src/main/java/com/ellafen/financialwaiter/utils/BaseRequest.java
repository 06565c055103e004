/*
 * Common JSON body for server calls. Fields are private and set through setters, and Gson reads
 * them directly when serializing, so the field names, order_no included, become the JSON keys.
 * Subclass fields are sent alongside these.
 */
package com.ellafen.financialwaiter.utils;

/**
 * 接口请求的json体，service为接口名
 */
public class BaseRequest {

    private String service;
    private String imei;
    private String os;
    private Long userId;
    private String registrationId;
    private String order_no;

    public BaseRequest() {
    }

    public BaseRequest(String service) {
        this.service = service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
