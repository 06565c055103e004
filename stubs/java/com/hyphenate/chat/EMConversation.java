// Stand-in for the IM SDK's conversation (the served one is native code; no server here): in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The messages ordered by time (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void insert(EMMessage message) {
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    synchronized boolean remove(EMMessage message) {
        return messages.remove(message);
    }
}
