/*
 * One OkHttpClient shared by all callers, so their requests reuse its connection pool.
 */
package com.ellafen.financialwaiter.utils;

import okhttp3.OkHttpClient;

public class OkHttpClientUtils {

    public static final OkHttpClient client = new OkHttpClient();
}
