// Stand-in for the IM SDK's voice body (the served one is native code; no server here).
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    /**
     * Here seconds is dropped, while the SDK's voice body keeps it and returns it from
     * getLength().
     */
    public EMVoiceMessageBody(File file, int seconds) {
        super(file.getPath());
    }
}
