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

    /**
     * Runs synchronously, so JavaScript gets the host back before it continues. Returns the empty
     * string when nothing was stored, and the URLs then keep their built-in values.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String loadHost() {
        String host = preferences.getString(KEY_HOST, "");
        if (host != null && !host.isEmpty()){
            //只有本地存过才改服务器
            try {
                // The fields are static, so the instance passed to set is ignored and the
                // class-wide values change.
                UrlConstants urlConstants = new UrlConstants();
                Class<? extends UrlConstants> aClass = urlConstants.getClass();
                Field apiUriField = aClass.getDeclaredField("API_URI");
                Field mobileApiUriField = aClass.getDeclaredField("MOBILE_API_URI");
                Field orderUriField = aClass.getDeclaredField("ORDER_URI");
                apiUriField.setAccessible(true);
                String apiUri = "http://" + host + "/";
                String mobileApiUri = apiUri + "mobile";
                String orderUri = apiUri + "Order/createMember";
                apiUriField.set(urlConstants, apiUri);
                mobileApiUriField.set(urlConstants, mobileApiUri);
                orderUriField.set(urlConstants, orderUri);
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
        // The host is stored even when empty, which makes later loadHost calls skip the rewrite.
        // An empty host still leaves the current in-memory URLs unchanged.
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
