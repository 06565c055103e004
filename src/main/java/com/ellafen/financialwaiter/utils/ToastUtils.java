/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.ellafen.financialwaiter.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
