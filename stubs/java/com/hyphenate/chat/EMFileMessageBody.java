// Stand-in for the IM SDK's base of file-backed bodies (the served one is native code; no server here).
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    /**
     * No getter for this path here, unlike the SDK's body, which exposes it through getLocalUrl().
     */
    private final String localUrl;

    protected EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public String toString() {
        return "[" + getClass().getSimpleName() + "] " + new File(localUrl).getName();
    }
}
