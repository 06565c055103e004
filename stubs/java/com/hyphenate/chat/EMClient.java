// Stand-in for the IM SDK's client (the served one is native code; no server here): in memory.
package com.hyphenate.chat;

import android.content.Context;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private Context context;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; from then on the client counts as connected. */
    public void init(Context context) {
        // Takes no options object, unlike the SDK's init(context, options). An application context
        // of null leaves getContext null and isConnected false.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return context != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
