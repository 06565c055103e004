package com.ellafen.financialwaiter.reactnative;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellafen.financialwaiter.constants.UrlConstants;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Field;

public class RNHostModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;
    private static final String PREF_NAME = "SERVER_HOST";
    private static final String KEY_HOST = "HOST_KEY";
    private final SharedPreferences preferences;
    private static final String TAG = "Host";

    public RNHostModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String loadHost() {
        String host = preferences.getString(KEY_HOST, "");
        if (host != null && !host.isEmpty()){
            //只有本地存过才改服务器
            try {
                UrlConstants urlEntity = new UrlConstants();
                Class<? extends UrlConstants> aClass = urlEntity.getClass();
                Field field1 = aClass.getDeclaredField("API_URI");
                Field field2 = aClass.getDeclaredField("MOBILE_API_URI");
                Field field3 = aClass.getDeclaredField("ORDER_URI");
                field1.setAccessible(true);
                String s1 = "http://" + host + "/";
                String s2 = s1 + "mobile";
                String s3 = s1 + "Order/createMember";
                field1.set(urlEntity, s1);
                field2.set(urlEntity, s2);
                field3.set(urlEntity, s3);
            } catch (Exception e) {
            }
        }
        return host;
    }

    @ReactMethod
    public void saveHost(String host) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_HOST, host);
        editor.apply();
        if (host != null && !host.isEmpty()){
            UrlConstants.API_URI = "http://" + host + "/";
            UrlConstants.MOBILE_API_URI = UrlConstants.API_URI + "mobile";
            UrlConstants.ORDER_URI = UrlConstants.API_URI + "Order/createMember";
        }
    }

    @Override
    public String getName() {
        return "RNHostModule";
    }
}
