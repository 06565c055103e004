/*
 * Screen that downloads an APK from the URL passed in the url intent extra and shows the download
 * progress. onCreate builds the view and then starts the download at once through the appupdate
 * DownloadManager singleton, with this activity registered as the download listener. Progress
 * callbacks drive the bar, and completion closes the screen.
 */
package com.ellafen.financialwaiter.download;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.ellafen.financialwaiter.R;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.react.ReactActivity;

import java.io.File;

public class DownloadActivity extends ReactActivity implements OnDownloadListener {
    private NumberProgressBar progressBar;
    private DownloadManager manager;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setTitle(getString(R.string.app_name));
        progressBar = findViewById(R.id.number_progress_bar);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        Log.i("TAG", "onCreate: " + url);

        startUpdate();
    }
    private void startUpdate(){
        // Sets a forced upgrade with a notification and a jump to the install page once the file
        // arrives. The listener set here is what routes progress back to this activity.
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(true)
                .setOnDownloadListener(this);
        manager = DownloadManager.getInstance(this);
        manager.setApkName("jinxiaoer.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setConfiguration(configuration)
                .setShowNewerToast(false)
                .setAuthorities(getPackageName())
                .setApkDescription("请尽快更新！")
                .download();
    }

    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
        // The max is set on every callback together with the progress, so the bar follows whatever
        // total the manager reports.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    @Override
    public void done(File apk) {
        // Closing the screen on completion leaves installation to the install-page jump configured
        // above.
        finish();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }

}
