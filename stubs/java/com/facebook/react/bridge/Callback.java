// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
