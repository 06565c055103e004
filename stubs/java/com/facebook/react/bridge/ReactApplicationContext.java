// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react.bridge;

import android.content.Context;

/** The context modules are made with; it wraps the application context. */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        // Falls back to the given context when it has no application context; React Native passes
        // getApplicationContext() as is.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
