// Stand-in for the IM SDK's contact manager (the served one is native code; no server here): the blacklist in
// memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {

    private final Set<String> blackList = new LinkedHashSet<>();

    /**
     * Only adds the name to the in-memory set; the SDK's method is a blocking server request.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackList.add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        if (!blackList.remove(username)) {
            throw new HyphenateException(username + " is not on the blacklist");
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }
}
