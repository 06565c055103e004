// Stand-in for the IM SDK's text body (the served one is native code; no server here).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The plain text (the chat's "copy" puts this in the clipboard). */
    @Override
    public String toString() {
        return message;
    }
}
