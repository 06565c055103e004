/*
 * Robolectric tests that drive the download screen and the QR code fragment against a local
 * BackendServer. setUp starts the server and points UrlConstants.QR_IMAGE_URI at it, and tearDown
 * stops it, so each test gets a fresh server. Asynchronous results are awaited with
 * TestSupport.waitFor, which polls a condition until it holds.
 */
package com.ellafen.financialwaiter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.download.DownloadActivity;
import com.ellafen.financialwaiter.fragments.MyCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The APK download and the QR page against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndQrTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // A static field, so every fragment created later in a test reads this URL until the test
        // reassigns it.
        UrlConstants.QR_IMAGE_URI = server.url("kpi/getQrImageById");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadShowsProgressWritesTheApkAndCloses() throws Exception {
        Intent intent = new Intent().putExtra("url", server.url("apk/app-release.apk"));
        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // The download counts as done when the activity finishes itself.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Compares against the exact file the server serves. A fully downloaded file of N bytes
        // must show N of N on the progress bar and match byte for byte.
        byte[] served = Files.readAllBytes(new File("stubs/backend/apk/app-release.apk").toPath());
        NumberProgressBar bar = activity.findViewById(R.id.number_progress_bar);
        assertEquals(served.length, bar.getMax());
        assertEquals(served.length, bar.getProgress());
        // Checks the external cache when present, else the internal one.
        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        assertArrayEquals(served, Files.readAllBytes(new File(cache, "jinxiaoer.apk").toPath()));
    }

    @Test
    public void qrImagesOfATypeInTwoColumnsOpenTheComposeScreen() throws Exception {
        // Type 1 on the server yields three images, laid out in two columns.
        final RecyclerView list = host("1");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Measures and lays out at a fixed 1080x1920 so the RecyclerView creates view holders;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicking position 1, the second image, must start the compose screen with that image's
        // URL.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent compose = shadowOf((FragmentActivity) list.getContext()).getNextStartedActivity();
        assertEquals(MyCodeComposeActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(server.url("qr/qr_1_b.png"), compose.getStringExtra("imageUrl"));

        // Starts the compose screen with the captured intent and waits until Picasso has put a
        // drawable into its image view.
        final ImageView image = Robolectric.buildActivity(MyCodeComposeActivity.class, compose).setup().get().imageView;
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
    }

    @Test
    public void failedAnswerLeavesTheGridEmpty() throws Exception {
        // Type 9 gets a failure answer. The wait ends when the last log line under the fragment's
        // tag starts with onResponse, showing the reply was handled.
        RecyclerView list = host("9");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag("MyCodeFragment").isEmpty()
                        && ShadowLog.getLogsForTag("MyCodeFragment").get(ShadowLog.getLogsForTag("MyCodeFragment").size() - 1).msg.startsWith("onResponse");
            }
        });
        assertNull(list.getAdapter());

        // Collects uncaught errors from here on, so the unreachable-endpoint case also proves
        // there was no crash.
        List<Throwable> crashes = TestSupport.watchCrashes();
        UrlConstants.QR_IMAGE_URI = server.url("kpi/missing");
        list = host("1");
        // Settling and idling the main looper let the failed call and any posted UI work finish
        // before the adapter is checked.
        TestSupport.settle();
        shadowOf(list.getContext().getMainLooper()).idle();
        assertNull(list.getAdapter());
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * Hosts the fragment in a plain FragmentActivity. commitNow attaches it synchronously, so its
     * view and list exist when this returns.
     */
    private static RecyclerView host(String type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCodeFragment fragment = MyCodeFragment.getInstance(type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        return fragment.getView().findViewById(R.id.listview);
    }
}
