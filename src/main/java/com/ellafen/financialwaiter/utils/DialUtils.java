/*
 * Opens the dialer with the number filled in via ACTION_DIAL, which needs no call permission; the
 * user still places the call.
 */
package com.ellafen.financialwaiter.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DialUtils {

    /**
     * 打开拨号页面
     */
    public static void dialPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
