/*
 * Exposes one JavaScript method that runs the application's sensitive-permission setup, so the
 * JavaScript side decides when that setup happens.
 */
package com.ellafen.financialwaiter.reactnative;

import android.util.Log;

import com.ellafen.financialwaiter.MainApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNSensitiveModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNSensitiveModule";

    public RNSensitiveModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void initAboutSensitivePermissions() {
        Log.i(TAG, "initAboutSensitivePermissions");
        // Each call is logged and then forwarded, and nothing here stops repeated calls from
        // running the setup again.
        MainApplication.getInstance().initAboutSensitivePermissions();
    }

    @Override
    public String getName() {
        return "RNSensitiveModule";
    }
}
