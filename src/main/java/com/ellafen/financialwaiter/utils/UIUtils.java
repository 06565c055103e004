/*
 * Returns the context stored by MainApplication.onCreate, which is null before that runs.
 */
package com.ellafen.financialwaiter.utils;

import android.content.Context;

import com.ellafen.financialwaiter.MainApplication;

public class UIUtils {

    public static Context getContext() {
        return MainApplication.getContext();
    }
}
