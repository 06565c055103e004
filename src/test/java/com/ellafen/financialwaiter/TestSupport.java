/*
 * Static helpers shared by the Robolectric tests. modules and module build and look up the RN
 * native modules as the bridge would. waitFor and settle wait for network answers: waitFor runs
 * the main looper as it waits, while settle leaves queued callbacks for the test to run. receive
 * injects an incoming text into the chat manager. watchCrashes and events expose what worker
 * threads threw and what the event emitter logged.
 */
package com.ellafen.financialwaiter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Plays the RN host for the tests and waits for the app's network answers. */
public class TestSupport {

    /** Makes the modules of the package that MainApplication's ReactNativeHost lists, as the bridge does. */
    public static List<NativeModule> modules() {
        ReactApplication app = (ReactApplication) RuntimeEnvironment.getApplication();
        // Each call uses a new ReactApplicationContext, so each call yields fresh module
        // instances; a test keeps the list it got and looks modules up in it.
        return app.getReactNativeHost().createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends NativeModule> T module(List<NativeModule> modules, String name) {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /**
     * Runs the main looper until the condition holds: OkHttp answers on its own threads. The clock
     * moves on with it, so that delayed work of other loopers (Picasso's dispatcher) runs too.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait is bounded by 10 s of wall time; each round sleeps at least 20 ms, so there are
        // at most about 500 rounds and the looper clock moves by up to about 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked right after the looper has run, so results that callbacks
            // posted are already visible.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Waits, without running the main looper, until the app's OkHttp client has answered every
     * call: what its callbacks hand to the main looper stays queued there.
     */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Only calls the dispatcher counts as running are waited for; the loop fails once 10 s of
        // wall time have passed.
        while (OkHttpClientUtils.client.dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
        // A further 100 ms passes after the count reaches zero before returning.
        Thread.sleep(100);
    }

    /** Records what the app's worker threads throw: on a device, each of these ends the app. */
    public static List<Throwable> watchCrashes() {
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        // The handler replaces the process-wide default and is not restored here, so it stays in
        // place for whatever runs later in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                crashes.add(throwable);
            }
        });
        return crashes;
    }

    /** A text from one user to another, delivered through the IM stand-in as its server would. */
    public static EMMessage receive(String from, String to, String text) {
        // The message is a TXT receive message; deliverMessages hands it to the chat manager's
        // listeners, such as the message service.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setTo(to);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        return message;
    }

    /** What the RN host's event emitter logged. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        // Collects the lines logged under RCTDeviceEventEmitter in order, so the last entry is the
        // latest event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCTDeviceEventEmitter")) {
            events.add(item.msg);
        }
        return events;
    }
}
