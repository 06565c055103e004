// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Here this only holds the emitter interface; in React Native the class is itself a native module.
 */
public class DeviceEventManagerModule {
    /** The JS side's event emitter; ReactContext.getJSModule hands out one that logs. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
