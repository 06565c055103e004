/*
 * Gives each shown EMMessageListener callback an empty body, so a subclass overrides only the
 * events it handles and the others are ignored.
 */
package com.ellafen.financialwaiter.adapter.vault;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 消息监听的空实现，按需覆盖
 */
public class MessageListenerAdapter implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }
}
