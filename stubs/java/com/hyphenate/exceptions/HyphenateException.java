// Stand-in for the IM SDK's checked exception (the served one is native code; no server here).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
