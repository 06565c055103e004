// Stand-in for the chat UI kit's user lookup (this customised form is not served): a user made from the id, without
// profile data.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        // Always a new user with no nickname or avatar; the kit's version asks its user provider
        // and gives null when none is set.
        return new EaseUser(username);
    }
}
