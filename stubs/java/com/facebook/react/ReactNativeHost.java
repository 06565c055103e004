// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's packages. With no bridge here, createNativeModules plays the bridge's part:
 * it makes every package's modules on a context and keeps that context, whose current activity
 * ReactActivity then follows.
 */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * Each call remakes every module and replaces the kept context. Module names are not checked,
     * so two packages giving the same name both stay in the list; React Native rejects such a
     * clash unless the module allows overriding.
     */
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        reactContext = context;
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : getPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        return modules;
    }

    /** The context the modules were last made with, or null before that. */
    public ReactApplicationContext getReactContext() {
        return reactContext;
    }
}
