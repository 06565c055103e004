// Stand-in for the IM SDK's image body (the served one is native code; no server here).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    public EMImageMessageBody(File file) {
        super(file.getPath());
    }
}
