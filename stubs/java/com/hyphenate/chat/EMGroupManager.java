// Stand-in for the IM SDK's group manager (the served one is native code; no server here): groups in memory;
// createGroup plays the server's part.
package com.hyphenate.chat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    /** The group, or null when unknown. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** The IM server's part: makes a group with its members known (replacing one of the same id). */
    public EMGroup createGroup(String groupId, String groupName, List<String> members) {
        EMGroup group = new EMGroup(groupId, groupName, members);
        groups.put(groupId, group);
        return group;
    }
}
