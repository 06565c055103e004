// Stand-in for the IM SDK's chat manager (the served one is native code; no server here): conversations and
// listeners in memory; deliverMessages plays the server's part.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with a user or group id, made on first use. */
    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        // Marks success at once with no network, so the status never passes through in-progress or
        // fail. The SDK sends in the background and reports the outcome through the message's
        // callback.
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.getUserName()).insert(message);
    }

    public void recallMessage(EMMessage message) throws HyphenateException {
        if (!getConversation(message.getUserName()).remove(message)) {
            throw new HyphenateException("message not found: " + message.getMsgId());
        }
    }

    /** The IM server's part: stores incoming messages and tells the listeners, on the calling thread. */
    public void deliverMessages(List<EMMessage> messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage message : messages) {
            saveMessage(message);
            (message.getType() == EMMessage.Type.CMD ? cmd : normal).add(message);
        }
        for (EMMessageListener listener : listeners) {
            if (!normal.isEmpty()) {
                listener.onMessageReceived(normal);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(cmd);
            }
        }
    }
}
