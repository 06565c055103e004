// Stand-in for the IM SDK's file body (the served one is native code; no server here).
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody(File file) {
        super(file.getPath());
    }
}
