/*
 * React Native module that binds the signed-in user to the push service. setAlias saves the alias
 * in the shared Constant.ACCESS_TOKEN, registers it as a push tag and upserts phone and account
 * records. The delete methods and getRegistrationId all read that same static value, so setAlias
 * must run first for them to refer to the current user.
 */
package com.ellafen.financialwaiter.reactnative;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ellafen.financialwaiter.MainApplication;
import com.ellafen.financialwaiter.utils.Constant;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

public class RNPushModule extends ReactContextBaseJavaModule {
    private static final String TAG = "Push";

    /**
     * registrationId
     */
    public static String registrationId;

    /**
     * 打标签的标识
     */
    private static int seq=1;

    public RNPushModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setAlias(String alias, String phoneNumber, String account) {
        Log.i("Always", "setAlias: " + alias);
        // This static value is shared across the app, and later tag deletions use whatever value
        // was stored last.
        Constant.ACCESS_TOKEN = alias;
        XGPushManager.setTag(MainApplication.getContext(), Constant.ACCESS_TOKEN);

        List<XGPushManager.AccountInfo> listAccount = new ArrayList<>();
        // Builds two account records: the phone number under the phone type and the account under
        // the unknown type.
        XGPushManager.AccountInfo accountInfo = new XGPushManager.AccountInfo(XGPushManager.AccountType.PHONE_NUMBER.getValue(), phoneNumber);
        XGPushManager.AccountInfo accountInfo2 = new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), account);
        listAccount.add(accountInfo);
        listAccount.add(accountInfo2);

        // The result is only logged, so JavaScript gets no success or failure signal.
        XGPushManager.upsertAccounts(MainApplication.getContext(), listAccount, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        });
    }

    @ReactMethod
    public void getRegistrationId(final Promise promise) {
        // Returns the alias stored by setAlias, not the registrationId field.
        promise.resolve(Constant.ACCESS_TOKEN);
    }

    @ReactMethod
    public void deleteAlias() {
        XGPushManager.getServiceTag(MainApplication.getContext());
        // Removes the tag stored by the last setAlias. Only the tag is deleted; the upserted
        // accounts remain.
        XGPushManager.deleteTag(MainApplication.getContext(), Constant.ACCESS_TOKEN);
    }

    @ReactMethod
    public void setTag(String tag) {
    }

    @ReactMethod
    public void deleteTag(String tag) {
        // Ignores the tag argument and removes the stored alias tag, the same as deleteAlias.
        XGPushManager.deleteTag(MainApplication.getContext(), Constant.ACCESS_TOKEN);
    }

    /**
     * 设置tagAlias
     * @param params
     */
    @ReactMethod
    public void setUniqueTag(ReadableMap params) {
        if (params == null) {
            return;
        }
        HashMap<String,Object> args = params.toHashMap();
        //标签
        List<String> tags = (List<String>) args.get("member");
        List<String> biz = (List<String>) args.get("biz");
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getVersionCode() {
        PackageInfo packageInfo;
        // The method runs synchronously, so JavaScript reads the number directly. It stays 0 if
        // the lookup of the app's own package fails.
        int versionCode = 0;
        try {
            packageInfo = getReactApplicationContext().getPackageManager().getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVersionName() {
        PackageInfo packageInfo;
        // Stays an empty string if the package lookup fails.
        String versionName = "";
        try {
            packageInfo = getReactApplicationContext().getPackageManager().getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void umengAddTag(String alias){
    }

    private void umengDeleteTag(String alias){
    }

    @Nonnull
    @Override
    public String getName() {
        return "RNPushModule";
    }
}
