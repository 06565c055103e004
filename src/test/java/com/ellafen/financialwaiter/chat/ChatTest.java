/*
 * Opens the chat screen the way the RN side does, through RNToNativeModule.startChat, and checks
 * what it shows, sends and emits. setUp starts the backend, saves its host, runs the
 * sensitive-permission setup and creates a three-member group. open then builds
 * MyFriendsChatActivity from the intent startChat recorded, and keeps its first fragment in chat,
 * which view, text and row read from. Requests the app sent are read from server.requests under
 * that list's lock, and emitted events from the emitter log. A test may call open several times;
 * each call replaces controller, activity and chat.
 */
package com.ellafen.financialwaiter.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellafen.financialwaiter.MainActivity;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.TestSupport;
import com.ellafen.financialwaiter.reactnative.RNHostModule;
import com.ellafen.financialwaiter.reactnative.RNSensitiveModule;
import com.ellafen.financialwaiter.reactnative.RNToNativeModule;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.PickAtUserActivity;
import com.hyphenate.util.PathUtil;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The chat as the RN side opens it, against the IM and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String PEER = "xiaoer_1001";
    private static final String GROUP = "100001";
    /**
     * A position list as the JSON array text the RN side passes, holding two positions.
     */
    private static final String MANAGER_AND_FINANCE = "[\"reception_man\",\"finance\"]";

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private List<NativeModule> modules;
    private ActivityController<MyFriendsChatActivity> controller;
    private MyFriendsChatActivity activity;
    private ChatFragment chat;

    @Before
    public void setUp() {
        server = BackendServer.start();
        modules = TestSupport.modules();
        TestSupport.<RNHostModule>module(modules, "RNHostModule").saveHost(server.host());
        TestSupport.<RNSensitiveModule>module(modules, "RNSensitiveModule").initAboutSensitivePermissions();
        // Three members, so a group chat's title ends in "(3)".
        EMClient.getInstance().groupManager().createGroup(GROUP, "贷款群", Arrays.asList("xiaoer_1001", "xiaoer_1002", "xiaoer_1003"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void privateChatOpensFromRnAndCachesTheSignedInUser() throws Exception {
        open(false, null);
        assertEquals("张小二", text(R.id.title));
        // In a private chat the group bar ll_top is gone.
        assertEquals(View.GONE, view(R.id.ll_top).getVisibility());
        // The signed-in id is "xiaoer_" followed by loginUserId: "1002" gives "xiaoer_1002".
        assertEquals("xiaoer_1002", Constant.EASE_USER_ID);
        // The signed-in user's profile is fetched and cached under that id.
        waitForProfile("xiaoer_1002", "李经理");
    }

    @Test
    public void groupBarFollowsStatusAndPosition() throws Exception {
        open(true, MANAGER_AND_FINANCE);
        // The group title is the passed title followed by the member count in parentheses; three
        // members give "(3)".
        assertEquals("贷款申请(3)", text(R.id.title));
        waitForProfile("xiaoer_1003", "王客服");
        assertEquals("待审核", text(R.id.tv_status));
        // With status 0 and these positions, the five entry and interview actions show and the
        // sign, approval and refusal-reason actions are gone.
        assertShown(true, R.id.rl_look_jinjian, R.id.rl_look_product, R.id.rl_change_product, R.id.rl_pass_interview, R.id.rl_refuse_jinjian);
        assertShown(false, R.id.rl_confirm_sign, R.id.rl_sign_fail, R.id.rl_zhifu_shenpi, R.id.rl_refuse_reason, R.id.rl_look_interview);

        // Moving the server record to status 1 and then 2 shows the bar following each poll's
        // answer.
        serverStatus(1, "待签约");
        assertShown(true, R.id.rl_change_product, R.id.rl_confirm_sign, R.id.rl_sign_fail);
        assertShown(false, R.id.rl_pass_interview, R.id.rl_refuse_jinjian, R.id.rl_zhifu_shenpi);
        serverStatus(2, "已放款");
        assertShown(true, R.id.rl_zhifu_shenpi, R.id.rl_refuse_reason);
        assertShown(false, R.id.rl_change_product, R.id.rl_confirm_sign);

        // an answer other than "200" leaves the bar as it is
        server.data.getAsJsonArray("applications").remove(0);
        // Requests are counted so far, and the clock is ticked until a new status request has gone
        // out, proving a poll happened after the record was removed.
        final int asked = statusRequests();
        tick(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return statusRequests() > asked;
            }
        });
        // The sleep lets that answer arrive, and idle runs its callback; the status and the bar
        // must still show the last good answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已放款", text(R.id.tv_status));
        assertShown(true, R.id.rl_zhifu_shenpi);
    }

    @Test
    public void anAnswerAfterTheChatClosedPollsNoMore() throws Exception {
        open(true, MANAGER_AND_FINANCE);
        // settle and idle process the first status answer, idleFor 10 s triggers the next poll,
        // and the second settle lets that answer land before counting.
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.settle();
        int asked = statusRequests();
        // The chat is closed through its full lifecycle; 20 s more on the clock would cover two
        // poll intervals, so an unchanged count means no poll ran after closing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        TestSupport.settle();
        assertEquals(asked, statusRequests());
    }

    @Test
    public void rotationKeepsOneChatInTheContainer() {
        open(false, null);
        // recreate runs a configuration change; the container must then hold one child, not a
        // second chat on top of the restored one.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void barButtonsSendTheirEventsAndOnlyManagersChangeProduct() {
        open(true, "[\"reception_manager\"]");
        view(R.id.rl_look_jinjian).performClick();
        // The event text is the logged map; applicationId and productId come from open's
        // arguments, and jumping to that RN screen finishes the chat.
        assertTrue(lastEvent().startsWith("chat_jump_event {applicationId=1, productId=12"));
        assertTrue(lastEvent().endsWith("view=ApplicationDetailScreen}"));
        assertTrue(activity.isFinishing());

        open(true, "[\"finance\"]");
        view(R.id.rl_change_product).performClick();
        // A finance-only user is refused product changes with a toast.
        assertEquals("你没有权限操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBarBackReportAndTeam() {
        open(true, MANAGER_AND_FINANCE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One activity in the task, with the chat on top, makes back start MainActivity before
        // sending SendView and finishing.
        task.numActivities = 1;
        task.topActivity = new ComponentName(app, MyFriendsChatActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        view(R.id.left_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lastEvent().endsWith("view=SendView, title=贷款申请}"));
        assertTrue(activity.isFinishing());
        // The task list is emptied so that it does not steer the back presses that follow.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());

        open(true, MANAGER_AND_FINANCE);
        view(R.id.right_layout).performClick();
        assertTrue(lastEvent().contains("view=ServiceTeam"));
        open(false, null);
        view(R.id.menu_layout).performClick();
        // The report from a private chat sends applicationId 0 and the peer id as msgId.
        assertEquals("chat_jump_event {applicationId=0, msgId=" + PEER + ", view=Report}", lastEvent());
        open(false, null);
        view(R.id.left_layout).performClick();
        // Back from a private chat with no task listed sends the MessageList event, with
        // registerId taken from loginUserId and chatToUser as the peer.
        assertEquals("chat_jump_event {registerId=1001, chatToUser=" + PEER + ", view=MessageList}", lastEvent());
    }

    @Test
    public void shieldTogglesTheBlacklist() {
        open(false, null);
        view(R.id.right_layout).performClick();
        // Each shield click asks for confirmation; the first adds the peer to the blacklist, the
        // second removes it.
        confirm();
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(PEER));
        view(R.id.right_layout).performClick();
        confirm();
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains(PEER));
    }

    @Test
    public void sentTextCarriesAttributesAndIsPushed() throws Exception {
        open(false, null);
        // The test waits for the own profile first so that the sent message's nickname attribute
        // comes from the cache.
        waitForProfile("xiaoer_1002", "李经理");
        send("你好");
        EMMessage sent = last(PEER);
        // Private messages carry em_robot_message as true; group messages, checked below, do not.
        assertTrue(sent.getBooleanAttribute("em_robot_message", false));
        assertEquals("李经理", sent.getStringAttribute("nickname", null));
        // The private push names the peer by userId 1001, which is the peer id without its
        // "xiaoer_" prefix, together with the text.
        waitForPush("userId", "1001", "你好");

        open(true, MANAGER_AND_FINANCE);
        send("大家好");
        assertEquals(EMMessage.ChatType.GroupChat, last(GROUP).getChatType());
        assertFalse(last(GROUP).getBooleanAttribute("em_robot_message", false));
        // A group push is found by chatGroup alone; its content is not checked.
        waitForPush("chatGroup", GROUP, null);
    }

    @Test
    public void emojiGroupAndAtPicksAMember() {
        open(true, MANAGER_AND_FINANCE);
        assertEquals(4, ((ViewGroup) view(R.id.emojicon_menu)).getChildCount());
        EditText input = (EditText) view(R.id.et_sendmessage);
        // Typing "@" in a group starts PickAtUserActivity for a result, carrying the group id.
        input.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GROUP, pick.intent.getStringExtra("groupId"));
        PickAtUserActivity picker = Robolectric.buildActivity(PickAtUserActivity.class, pick.intent).setup().get();
        ListView members = picker.findViewById(R.id.list);
        // The item at position 2 is picked; the input must then hold "@", the picked id and a
        // trailing space.
        members.performItemClick(null, 2, 2);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("@xiaoer_1003 ", input.getText().toString());
    }

    @Test
    public void extendMenuQuickReplyFileVideoAndVoiceCallPermission() throws Exception {
        open(false, null);
        ViewGroup menu = (ViewGroup) view(R.id.extend_menu);
        // A private chat's extend menu has five items, and each is reached by its tag.
        assertEquals(5, menu.getChildCount());
        menu.findViewWithTag(ChatFragment.ALWATS_MSG).performClick();
        ShadowActivity.IntentForResult replies = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseChatMsgActivity.class.getName(), replies.intent.getComponent().getClassName());
        // The quick-reply screen answers with result code 301 and editMsgContent, which fills the
        // input.
        shadowOf(activity).receiveResult(replies.intent, 301, new Intent().putExtra("editMsgContent", "稍等"));
        assertEquals("稍等", ((EditText) view(R.id.et_sendmessage)).getText().toString());

        File file = new File(app.getCacheDir(), "合同.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("contract".getBytes());
        out.close();
        // The item tagged 12 starts ACTION_GET_CONTENT, and the returned file uri becomes a FILE
        // message.
        menu.findViewWithTag(12).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(EMMessage.Type.FILE, last(PEER).getType());

        String video = file.getAbsolutePath();
        // The same path is registered as a 48×48 video lasting 2000 ms, with a frame at 1 s.
        // Request code 11 with path and dur then gives a VIDEO message and a thumbnail whose name
        // starts with "thvideo".
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1000000L, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        chat.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("path", video).putExtra("dur", 2));
        assertEquals(EMMessage.Type.VIDEO, last(PEER).getType());
        assertTrue(PathUtil.getInstance().getImagePath().list()[0].startsWith("thvideo"));

        // The item tagged 13 asks for confirmation, then starts PermissionActivity; denying
        // RECORD_AUDIO (-1 is a denied grant) shows the explaining dialog.
        menu.findViewWithTag(13).performClick();
        confirm();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        permission.onRequestPermissionsResult(200, new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("需要开启权限才能使用此功能，否则无法正常使用", message.getText().toString());
    }

    @Test
    public void bubblesDialCopyAndRecall() {
        open(false, null);
        receive("请拨打13812345678");
        // row(0) is the newest message; a bubble whose text holds a number opens a dialog, and its
        // OK button dials that number.
        row(0).findViewById(R.id.bubble).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("tel:13812345678", shadowOf(activity).getNextStartedActivity().getDataString());
        Dialog before = ShadowDialog.getLatestDialog();
        receive("没有号码");
        // A text with no number opens no dialog, so the latest dialog stays the earlier one.
        row(0).findViewById(R.id.bubble).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The phone attribute is set after delivery but before the row is built, and tv_call
        // starts ACTION_DIAL with it.
        receive("客服电话").setAttribute("phone", "4001234567");
        row(0).findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        send("复制我");
        EMMessage own = last(PEER);
        // A long click on the own bubble opens the popup. item1 copies the text. item2 recalls it:
        // the message is removed, and a text carrying message_recall is added in its place.
        row(0).findViewById(R.id.bubble).performLongClick();
        popupItem(R.id.menu_item1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制我", clipboard.getText().toString());
        row(0).findViewById(R.id.bubble).performLongClick();
        popupItem(R.id.menu_item2).performClick();
        assertFalse(EMClient.getInstance().chatManager().getConversation(PEER).getAllMessages().contains(own));
        assertEquals("您撤回了一条消息", ((EMTextMessageBody) last(PEER).getBody()).getMessage());
        assertTrue(last(PEER).getBooleanAttribute("message_recall", false));
    }

    @Test
    public void peerAvatarOpensTheProfile() {
        open(false, null);
        receive("在吗");
        // Tapping the peer's avatar sends single_chat_jump_event and finishes the chat.
        row(0).findViewById(R.id.iv_userhead).performClick();
        assertEquals("single_chat_jump_event {registerId=1001, from=MessageList, chatToUser=" + PEER + ", view=MineEditDetail}", lastEvent());
        assertTrue(activity.isFinishing());
    }

    /** Opens the chat as the RN side does, through RNToNativeModule. */
    private void open(boolean group, String position) {
        // A private chat passes only loginUserId, from, isGroup, userId and title; a group chat
        // adds the status, position, product and application.
        WritableMap map = Arguments.createMap();
        map.putString("loginUserId", "1002");
        map.putString("from", "MessageList");
        map.putBoolean("isGroup", group);
        map.putString("userId", group ? GROUP : PEER);
        map.putString("title", group ? "贷款申请" : "张小二");
        if (group) {
            map.putInt("applyStatus", 0);
            map.putString("applyStatusStr", "待审核");
            map.putString("position", position);
            map.putString("productId", "12");
            map.putString("applicationId", "1");
        }
        TestSupport.<RNToNativeModule>module(modules, "RNToNativeModule").startChat(map);
        // getNextStartedActivity takes the intent that startChat recorded, so each open consumes
        // exactly one started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyFriendsChatActivity.class, intent).setup();
        activity = controller.get();
        // The chat fragment is taken as the activity's first fragment.
        chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return chat.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertShown(boolean shown, int... ids) {
        for (int id : ids) {
            // The failure message carries the resource entry name, so a failing check names the
            // view.
            assertEquals(getResourceName(id), shown ? View.VISIBLE : View.GONE, view(id).getVisibility());
        }
    }

    private String getResourceName(int id) {
        return app.getResources().getResourceEntryName(id);
    }

    private static String lastEvent() {
        List<String> events = TestSupport.events();
        return events.get(events.size() - 1);
    }

    /** Changes the application on the server and lets the 10 s poll bring it to the bar. */
    private void serverStatus(int status, final String text) throws Exception {
        // Only the first application record is changed, and the test waits until the status view
        // shows the new text.
        JsonObject application = server.data.getAsJsonArray("applications").get(0).getAsJsonObject();
        application.addProperty("applyStatus", status);
        application.addProperty("applyStatusStr", text);
        tick(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(R.id.tv_status));
            }
        });
    }

    /** Moves the clock a second at a time until the condition holds. */
    private static void tick(Callable<Boolean> condition) throws Exception {
        // Each round moves the main looper clock by 1 s and sleeps 20 ms of real time; a 10 s poll
        // therefore needs about ten rounds, all within a 10 s wall-time limit.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }

    private int statusRequests() {
        int count = 0;
        synchronized (server.requests) {
            for (JsonObject request : server.requests) {
                // Counts requests whose service is applicationApply_getApplyStatus, reading the
                // list under its lock as waitForPush does.
                if ("applicationApply_getApplyStatus".equals(request.get("service").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }

    private void waitForPush(final String key, final String value, final String content) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.requests) {
                    for (JsonObject request : server.requests) {
                        // A push matches on its service, on key equal to value, and on content
                        // only when content is non-null.
                        if ("chatMsg_push".equals(request.get("service").getAsString()) && request.has(key)
                                && value.equals(request.get(key).getAsString())
                                && (content == null || content.equals(request.get("content").getAsString()))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private static void waitForProfile(final String key, final String nickname) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nickname.equals(PrefUtils.getHashMapData(key).get("nickname"));
            }
        });
    }

    /** Clicks the latest dialog's positive button; the dialog hands the click on through the main looper. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String text) {
        ((EditText) view(R.id.et_sendmessage)).setText(text);
        view(R.id.btn_send).performClick();
    }

    private static EMMessage last(String conversation) {
        // Takes the conversation's newest message; an empty conversation throws instead of
        // returning null.
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(conversation).getAllMessages();
        return messages.get(messages.size() - 1);
    }

    /** A text from the peer to the signed-in user. */
    private static EMMessage receive(String text) {
        return TestSupport.receive(PEER, "xiaoer_1002", text);
    }

    /** The row of the message that many places from the end, as the list's adapter makes it. */
    private View row(int fromEnd) {
        ListAdapter adapter = ((ListView) view(R.id.message_list).findViewById(R.id.list)).getAdapter();
        // Builds a fresh view through the adapter at position count − 1 − fromEnd, so 0 is the
        // newest message; with 5 messages, row(0) builds position 4.
        return adapter.getView(adapter.getCount() - 1 - fromEnd, null, (ViewGroup) view(R.id.message_list));
    }

    private View popupItem(int id) {
        // mPopupWindow is read by reflection from the fragment; it is only usable after a long
        // click has shown it.
        return ((PopupWindow) ReflectionHelpers.getField(chat, "mPopupWindow")).getContentView().findViewById(id);
    }
}
