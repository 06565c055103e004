// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.bridge;

/**
 * React Native's Promise has more reject overloads, such as reject(code, message, throwable),
 * which are absent here.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);
}
