// Stand-in for the APK downloader (com.azhon.appupdate): it is not served. This one really downloads.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * download() fetches the APK url on a background thread into the app's cache folder under the
 * APK name and reports start, downloading(max, progress), then done(file) or error(e) to the
 * configuration's listener on the main thread. Icon, toast, authorities and description only
 * matter to the notification and installer, which are not here.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private Handler mainHandler;
    private OnDownloadListener listener;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        return this;
    }

    /**
     * Every call starts another thread, even while one is still running. There is no cancel(), so
     * the listener's cancel() is never called. The library's manager can cancel a download and
     * then reports it through cancel().
     */
    public void download() {
        mainHandler = new Handler(Looper.getMainLooper());
        listener = configuration.getOnDownloadListener();
        final String url = apkUrl;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        report(-1, 0, null, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk);
                    report(-2, 0, apk, null);
                } catch (Exception e) {
                    apk.delete();
                    report(-3, 0, null, e);
                }
            }
        }, "apk-download").start();
    }

    private void fetch(String url, File apk) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            int max = Math.max(connection.getContentLength(), 0);
            int total = 0;
            int read;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    report(max, total, null, null);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Posts to the listener on the main thread: max -1 start, -2 done, -3 error, else progress. */
    private void report(final int max, final int progress, final File apk, final Exception e) {
        final OnDownloadListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (max == -1) {
                    l.start();
                } else if (max == -2) {
                    l.done(apk);
                } else if (max == -3) {
                    l.error(e);
                } else {
                    l.downloading(max, progress);
                }
            }
        });
    }
}
