/*
 * Checks what the message service does with incoming messages once it has been started the way the
 * app starts it. setUp starts the backend, saves its host, and runs the sensitive-permission setup
 * through the RN modules. It then builds EMService from the intent that this setup started. Each
 * test delivers messages through the chat manager and reads the results from the sound pool's
 * shadow, the sticky EventBus event, notification id 1 and the broadcasts. Which sound plays
 * depends on the top activity that onTop places in the ActivityManager's task list. tearDown
 * destroys the controller, so a test that destroys it itself must build a new one.
 */
package com.ellafen.financialwaiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import com.ellafen.financialwaiter.chat.MyFriendsChatActivity;
import com.ellafen.financialwaiter.reactnative.RNHostModule;
import com.ellafen.financialwaiter.reactnative.RNSensitiveModule;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.facebook.react.bridge.NativeModule;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The message service, started as the app starts it after consent. */
@RunWith(RobolectricTestRunner.class)
public class EMServiceTest {

    private BackendServer server;
    private ServiceController<EMService> controller;
    private ShadowSoundPool sounds;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        server = BackendServer.start();
        List<NativeModule> modules = TestSupport.modules();
        TestSupport.<RNHostModule>module(modules, "RNHostModule").saveHost(server.host());
        TestSupport.<RNSensitiveModule>module(modules, "RNSensitiveModule").initAboutSensitivePermissions();
        // The service intent is the one recorded by the sensitive-permission call just above, so
        // that call must run before this line.
        Intent started = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(EMService.class, started).create();
        // The pool is read by reflection so that the tests can ask which raw resources were
        // played.
        sounds = shadowOf((SoundPool) ReflectionHelpers.getField(controller.get(), "mSoundPool"));
        // The default is MainActivity on top, which counts as another screen: messages play the
        // long sound and post a notification.
        onTop(MainActivity.class);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void messageOnAnotherScreenPlaysPostsAndNotifiesWithTheCachedProfile() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("nickname", "缓存的昵称");
        profile.put("avatar", "a.png");
        // The profile is cached under the sender's id, so the notification takes its nickname
        // without a fetch; the ticker is built as nickname, ": " and the text.
        PrefUtils.putHashMapData("xiaoer_1002", profile);
        EMMessage message = TestSupport.receive("xiaoer_1002", "xiaoer_1001", "在吗");

        assertTrue(sounds.wasResourcePlayed(R.raw.msg_long));
        assertSame(message, EventBus.getDefault().getStickyEvent(EMMessage.class));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("缓存的昵称: 在吗", notification.tickerText.toString());
        int count = EMClient.getInstance().chatManager().getConversation("xiaoer_1002").getAllMsgCount();
        // The last broadcast is taken as the badge update, and its badge_count must equal the
        // conversation's message count after this delivery.
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(count, badge.getIntExtra("badge_count", -1));

        EMMessage command = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        command.setFrom("xiaoer_1002");
        command.addBody(new EMCmdMessageBody("refresh"));
        // A CMD message carrying user_info_update; the test only checks that the latest LogUtil
        // line ends with that attribute's value.
        command.setAttribute("user_info_update", "1002");
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(command));
        assertTrue(ShadowLog.getLogsForTag("LogUtil").get(ShadowLog.getLogsForTag("LogUtil").size() - 1).msg.endsWith("1002"));

        // After destroy the service must no longer react; the played list is cleared first so the
        // assertion sees only plays from after destroy.
        controller.destroy();
        sounds.clearPlayed();
        TestSupport.receive("xiaoer_1002", "xiaoer_1001", "还在吗");
        assertFalse(sounds.wasResourcePlayed(R.raw.msg_long));
        // A fresh service is created because tearDown destroys the controller again.
        controller = Robolectric.buildService(EMService.class).create();
    }

    @Test
    public void unknownSenderIsFetchedCachedAndNotified() throws Exception {
        TestSupport.receive("xiaoer_1003", "xiaoer_1001", "你好");
        // The sender has no cached profile, so its nickname has to arrive over the network;
        // waitFor runs the main looper until the notification exists.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getNotification(1) != null;
            }
        });
        assertEquals("王客服: 你好", shadowOf(notifications).getNotification(1).tickerText.toString());
        // The fetched profile is also stored in PrefUtils under the sender's id.
        assertEquals("王客服", PrefUtils.getHashMapData("xiaoer_1003").get("nickname"));
    }

    @Test
    public void onTheChatScreenOnlyTheShortSoundPlays() {
        // With the chat screen on top, only the short sound plays and no notification is posted.
        onTop(MyFriendsChatActivity.class);
        TestSupport.receive("xiaoer_1002", "xiaoer_1001", "在吗");
        assertTrue(sounds.wasResourcePlayed(R.raw.msg_short));
        assertFalse(sounds.wasResourcePlayed(R.raw.msg_long));
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void withNoTaskListedTheMessageCountsAsInTheBackground() {
        // An empty task list is handled like another screen being on top, so the long sound plays.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        TestSupport.receive("xiaoer_1002", "xiaoer_1001", "在吗");
        assertTrue(sounds.wasResourcePlayed(R.raw.msg_long));
    }

    /**
     * Replaces the whole task list with one task whose top activity is the given class; this is
     * what the tests change to choose the sound.
     */
    private void onTop(Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
