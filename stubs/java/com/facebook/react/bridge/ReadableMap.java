// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * No getDouble, isNull, getMap or getArray, all of which React Native's ReadableMap has.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    HashMap<String, Object> toHashMap();
}
