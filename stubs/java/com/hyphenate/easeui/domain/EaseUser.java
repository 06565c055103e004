// Stand-in for the chat UI kit's user (this customised form is not served): an id, no profile data.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
