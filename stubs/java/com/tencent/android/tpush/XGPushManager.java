// Stand-in for the XG push client: it is not served, and its push service can't be had here.
// Tags and accounts are kept in memory; the device token is made once and kept in preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final Map<Integer, String> accounts = new LinkedHashMap<>();

    public enum AccountType {
        UNKNOWN(0), PHONE_NUMBER(1002);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String account;

        public AccountInfo(int accountType, String account) {
            this.accountType = accountType;
            this.account = account;
        }
    }

    /** Makes the device token on the first call and answers it to the callback. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        if (callback != null) {
            // Answers at once on the caller's thread with a token made on the device, while the XG
            // client gets its token from its push server and answers the callback later.
            callback.onSuccess(token, 0);
        }
    }

    public static synchronized void setTag(Context context, String tag) {
        // The tag is only kept in memory and is lost with the process, while the XG client sends
        // it to its push server.
        tags.add(tag);
    }

    public static synchronized void deleteTag(Context context, String tag) {
        tags.remove(tag);
    }

    /** The tags set so far (a copy). */
    public static synchronized Set<String> getServiceTag(Context context) {
        return new LinkedHashSet<>(tags);
    }

    /** Keeps each account under its type (a later one replaces it) and answers success. */
    public static void upsertAccounts(Context context, List<AccountInfo> list, XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            for (AccountInfo info : list) {
                accounts.put(info.accountType, info.account);
            }
        }
        if (callback != null) {
            callback.onSuccess(null, 0);
        }
    }

    /** The accounts kept so far, account type to account (a copy). */
    public static synchronized Map<Integer, String> getAccounts(Context context) {
        return new LinkedHashMap<>(accounts);
    }
}
