/*
 * Lists the native modules React Native creates for the host in MainApplication. A module class
 * not added here cannot be reached from JavaScript. Each call makes fresh instances that all share
 * the given context.
 */
package com.ellafen.financialwaiter.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 向RN注册本应用的原生模块
 */
public class RNModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MyToastModule(reactContext));
        modules.add(new RNHostModule(reactContext));
        modules.add(new RNOrderPayModule(reactContext));
        modules.add(new RNPushModule(reactContext));
        modules.add(new RNSensitiveModule(reactContext));
        modules.add(new RNToNativeModule(reactContext));
        return modules;
    }
}
