/*
 * Announces an unread count for the app icon as a broadcast. It carries the count, this package
 * and, when a launch intent and its component resolve, the launcher activity's class name;
 * otherwise the class extra is left out.
 */
package com.ellafen.financialwaiter.utils;

import android.content.Context;
import android.content.Intent;

public class BadgeUtil {

    /**
     * 发送桌面角标广播
     */
    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
