/*
 * Mutable endpoint strings. The derived URLs are built from API_URI once at class load, so a
 * change of host must reassign all three.
 */
package com.ellafen.financialwaiter.constants;

public class UrlConstants {
    public static String API_URI = "http://app-api.sample-host.example/";
    public static String MOBILE_API_URI = API_URI + "mobile";
    public static String ORDER_URI = API_URI + "Order/createMember";
    public static String QR_IMAGE_URI = "https://mobile.sample-qr.example:8442/kpi/getQrImageById";
}
