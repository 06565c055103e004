// Stand-in for the React Native host: its bridge runs on native code that can't load on the JVM.
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A screen of the RN host. The JS screen is not part of this code, so it draws nothing; on resume it
 * tells the modules' context (see ReactNativeHost) that it is the current activity.
 */
public class ReactActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (getApplication() instanceof ReactApplication) {
            ReactApplicationContext context = ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
            if (context != null) {
                context.onHostResume(this);
            }
        }
    }
}
