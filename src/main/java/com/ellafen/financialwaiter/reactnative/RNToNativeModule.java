/*
 * Bridge module that lets JavaScript open the native chat screen and lets native code emit events
 * back. The constructor stores the React context in a static field used by both sendEvent and
 * startChat, so sendEvent works only after React Native has created this module. startChat writes
 * the logged-in ids into Constant's shared statics before starting the chat screen.
 */
package com.ellafen.financialwaiter.reactnative;

import android.content.Intent;

import com.ellafen.financialwaiter.chat.MyFriendsChatActivity;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

public class RNToNativeModule extends ReactContextBaseJavaModule {

    /**
     * Static, so the context of the most recently created module is the one used.
     */
    private static ReactApplicationContext reactContext;

    public RNToNativeModule(@Nonnull ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Nonnull
    @Override
    public String getName() {
        return "RNToNativeModule";
    }

    /**
     * 原生向RN发送事件
     */
    public static void sendEvent(String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * RN打开聊天页面：loginUserId为当前登录用户，userId为会话id（单聊为对方的 xiaoer_id，群聊为群id）
     */
    @ReactMethod
    public void startChat(ReadableMap params) {
        Constant.USER_ID = params.getString("loginUserId");
        // The chat account id is the login id with a fixed prefix; for example, loginUserId 42
        // gives xiaoer_42.
        Constant.EASE_USER_ID = "xiaoer_" + Constant.USER_ID;
        String userId = params.getString("userId");
        // An absent isGroup key counts as a single chat instead of throwing.
        boolean isGroup = params.hasKey("isGroup") && params.getBoolean("isGroup");
        Intent intent = new Intent(reactContext, MyFriendsChatActivity.class);
        // Required because the start goes through the application-level React context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", params.getString("from"));
        intent.putExtra("title", params.getString("title"));
        intent.putExtra("userId", userId);
        intent.putExtra("isGroup", isGroup);
        if (isGroup) {
            intent.putExtra("applyStatus", params.getInt("applyStatus"));
            intent.putExtra("applyStatusStr", params.getString("applyStatusStr"));
            intent.putExtra("position", params.getString("position"));
            intent.putExtra("productId", params.getString("productId"));
            intent.putExtra("applicationId", params.getString("applicationId"));
        } else {
            // Only single chats remember the other party's id under friendId; group chats pass
            // their extras instead.
            PrefUtils.setString(reactContext, "friendId", userId);
        }
        reactContext.startActivity(intent);
    }
}
