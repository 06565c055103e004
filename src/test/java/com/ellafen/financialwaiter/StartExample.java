/*
 * Runs the app from its launch intent and drives the RN side's first calls in this order:
 * sensitive permissions, saving the backend host, then opening a group chat through startChat. The
 * chat activity is built from the intent that startChat recorded. The run waits until member
 * xiaoer_1003's profile is cached, because member profiles arrive over the network. It then prints
 * the title, the status, the bar texts, the extend menu and each member's cached profile. The
 * server is stopped in finally, even when a step throws.
 */
package com.ellafen.financialwaiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.financialwaiter.chat.MyFriendsChatActivity;
import com.ellafen.financialwaiter.reactnative.RNHostModule;
import com.ellafen.financialwaiter.reactnative.RNSensitiveModule;
import com.ellafen.financialwaiter.reactnative.RNToNativeModule;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableMap;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The start command (README: mvn -B test -Dtest=StartExample): runs the app as its host does, under
 * Robolectric, against the backend stand-in, and prints what the chat screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher class is resolved from the package's launch intent, so the run follows
            // whichever activity the manifest declares as launcher.
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("started " + app.getClass().getSimpleName() + " and " + main.getClass().getSimpleName());

            // the RN side's first calls, through the module package MainApplication's host lists
            List<NativeModule> modules = TestSupport.modules();
            TestSupport.<RNSensitiveModule>module(modules, "RNSensitiveModule").initAboutSensitivePermissions();
            TestSupport.<RNHostModule>module(modules, "RNHostModule").saveHost(server.host());
            // The group must exist in the chat manager before the chat opens, since the title
            // count and the member profiles come from its members.
            EMClient.getInstance().groupManager().createGroup("100001", "贷款群", Arrays.asList("xiaoer_1001", "xiaoer_1002", "xiaoer_1003"));
            WritableMap chat = Arguments.createMap();
            chat.putString("loginUserId", "1002");
            chat.putString("from", "MessageList");
            chat.putString("userId", "100001");
            chat.putString("title", "贷款申请");
            chat.putBoolean("isGroup", true);
            chat.putInt("applyStatus", 0);
            chat.putString("applyStatusStr", "待审核");
            // The position is passed as JSON array text inside a string.
            chat.putString("position", "[\"reception_manager\"]");
            chat.putString("productId", "12");
            chat.putString("applicationId", "1");
            TestSupport.<RNToNativeModule>module(modules, "RNToNativeModule").startChat(chat);

            // startChat only records a started activity; the activity is built here from that
            // recorded intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            MyFriendsChatActivity activity = Robolectric.buildActivity(MyFriendsChatActivity.class, intent).setup().get();
            // The third member's cached profile is taken as the sign that the profile fetches have
            // answered.
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return PrefUtils.getHashMapData("xiaoer_1003").size() > 0;
                }
            });
            // The chat screen is the first fragment of the activity, and its views are looked up
            // under that fragment's view.
            View screen = activity.getSupportFragmentManager().getFragments().get(0).getView();
            System.out.println("chat title: " + ((TextView) screen.findViewById(R.id.title)).getText());
            System.out.println("status: " + ((TextView) screen.findViewById(R.id.tv_status)).getText());
            System.out.println("bar: " + shown((ViewGroup) screen.findViewById(R.id.ll_top)));
            System.out.println("extend menu: " + shown((ViewGroup) screen.findViewById(R.id.extend_menu)));
            for (String member : EMClient.getInstance().groupManager().getGroup("100001").getMembers()) {
                System.out.println("member " + member + ": " + PrefUtils.getHashMapData(member));
            }
        } finally {
            server.stop();
        }
    }

    /** The texts of the visible views under a group, in order. */
    private static String shown(ViewGroup group) {
        // Walks the children depth first: a visible TextView adds its text and a space, a visible
        // ViewGroup adds its own walk, and hidden children and their subtrees add nothing. For
        // example, a bar holding two visible labels A and B gives "A B ".
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                texts.append(((TextView) child).getText()).append(' ');
            } else if (child.getVisibility() == View.VISIBLE && child instanceof ViewGroup) {
                texts.append(shown((ViewGroup) child));
            }
        }
        return texts.toString();
    }
}
