// Stand-in for the IM SDK's group (the served one is native code; no server here): plain data.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final List<String> members;

    EMGroup(String groupId, String groupName, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = new ArrayList<>(members);
    }

    public int getMemberCount() {
        return members.size();
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
