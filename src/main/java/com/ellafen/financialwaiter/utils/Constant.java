/*
 * Process-wide mutable state shared through statics. USER_ID and EASE_USER_ID are set together by
 * RNToNativeModule.startChat and stay null until then.
 */
package com.ellafen.financialwaiter.utils;

import okhttp3.MediaType;

public class Constant {

    public static final MediaType POST_JSON_FORMAT = MediaType.parse("application/json; charset=utf-8");

    /**
     * 当前登录用户的id，以及其环信id（xiaoer_ + id）
     */
    public static String USER_ID;
    public static String EASE_USER_ID;

    public static String ACCESS_TOKEN;

    public static boolean isGroup;

    public static boolean hasChangedProduct;
}
