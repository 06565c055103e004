/*
 * Application entry that hosts React Native and holds the process-wide context. onCreate stores
 * this instance and the application context in static fields, and getContext and getInstance
 * return null until onCreate has run. The React host registers only RNModulePackage. Chat, push
 * and the EMService start are deferred to initAboutSensitivePermissions, which callers invoke
 * separately. Push registration reports its id asynchronously into RNPushModule.registrationId.
 */
package com.ellafen.financialwaiter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ellafen.financialwaiter.reactnative.RNModulePackage;
import com.ellafen.financialwaiter.reactnative.RNPushModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private static Context context;
    private static MainApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new RNModulePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * 用户同意隐私政策后，初始化聊天、推送和消息服务
     */
    public void initAboutSensitivePermissions() {
        EMClient.getInstance().init(this);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Runs later, on the callback. Request bodies built before it runs send whatever
                // registrationId held before.
                RNPushModule.registrationId = String.valueOf(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "register push fail: " + errCode + ", " + msg);
            }
        });
        startService(new Intent(this, EMService.class));
    }
}
