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

    /** A form for logs; getMessage() is the text itself. */
    @Override
    public String toString() {
        return "txt:" + message;
    }
}
