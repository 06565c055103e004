// Stand-in for the IM SDK's message listener (the served one is native code; no server here).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Three callbacks only; the SDK's listener also has others, such as onMessageRead and
 * onMessageDelivered.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);
}
