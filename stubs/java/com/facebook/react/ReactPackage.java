// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Lacks createViewManagers, which React Native's ReactPackage also declares, so packages here give
 * modules only.
 */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
