// Stand-in for the APK downloader (com.azhon.appupdate): it is not served. This one really downloads.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
