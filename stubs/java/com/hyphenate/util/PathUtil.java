// Stand-in for the IM SDK's PathUtil (the served one is native code; no server here): folders under the files of the
// context given to EMClient.init.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File folder = new File(EMClient.getInstance().getContext().getFilesDir(), "image");
        folder.mkdirs();
        return folder;
    }
}
