/*
 * React Native module registered as ToastExample that shows a toast and reports back to
 * JavaScript, through either two callbacks or a promise. getConstants exposes SHORT and LONG, so
 * JavaScript can pass the matching Toast duration values back into show.
 */
package com.ellafen.financialwaiter.reactnative;

import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MyToastModule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    public MyToastModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 可以让我们定义在Module中的常量，在需要使用的时候通过getConstants().get()来获取
     *
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Builds a new map on each call, mapping SHORT to Toast.LENGTH_SHORT and LONG to
        // Toast.LENGTH_LONG.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    /**
     * 返回RN中本地Module对外显示的名称
     */
    @Nonnull
    @Override
    public String getName() {
        return "ToastExample";
    }


    /**
     * 使用ReactMethod标注的方法，会被RN中的 ToastExample.show(xxx) 代码调用，以实现实际上在原生层面执行了对应的行为
     */
    @ReactMethod
    public void show(String message, int duration, Callback successCallback ,Callback errorCallback) {
        Toast.makeText(getReactApplicationContext(), message, duration).show();
        System.out.println("=======message = " + message);
        // The outcome depends only on the text: exactly "success" invokes the success callback,
        // and anything else invokes the error one, so only one callback fires per call. The
        // message must be non-null.
        if (message.equals("success")) {
            successCallback.invoke("success", "成功了");
        } else {
            errorCallback.invoke("error", "失败了");
        }
    }

    @ReactMethod
    public void showWithPromise(String message, int duration, Promise promise) {
        Toast.makeText(getReactApplicationContext(), message, duration).show();
        // Follows the same rule as show: "success" resolves the promise and any other message
        // rejects it with the code error.
        if (message.equals("success")) {
            promise.resolve("成功了");
        } else {
            promise.reject("error", "失败了");
        }
    }
}
