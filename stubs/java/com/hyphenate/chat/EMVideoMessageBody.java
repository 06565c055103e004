// Stand-in for the IM SDK's video body (the served one is native code; no server here).
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    /**
     * Both thumbPath and duration are dropped here, while the SDK's video body keeps them for
     * getLocalThumb() and getDuration().
     */
    public EMVideoMessageBody(String videoPath, String thumbPath, int duration) {
        super(videoPath);
    }
}
