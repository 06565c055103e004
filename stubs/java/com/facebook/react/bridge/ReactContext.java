// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The modules' context. The JS side is not here, so the device event emitter logs each event
 * with Log.i("RCTDeviceEventEmitter", eventName + " " + data) for a run to read.
 */
public class ReactContext extends ContextWrapper {
    public static final String EMITTER_LOG_TAG = "RCTDeviceEventEmitter";

    private Activity currentActivity;

    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            Log.i(EMITTER_LOG_TAG, eventName + " " + data);
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The host calls this when one of its screens comes to the front. */
    public void onHostResume(Activity activity) {
        // Only records the activity. React Native's onHostResume also calls each
        // LifecycleEventListener, and this stub keeps no such listeners.
        currentActivity = activity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return jsInterface.cast(emitter);
        }
        // Any other interface throws here; React Native hands out a proxy for any registered
        // JavaScriptModule.
        throw new IllegalArgumentException("No JS module " + jsInterface.getName() + " in this host");
    }
}
