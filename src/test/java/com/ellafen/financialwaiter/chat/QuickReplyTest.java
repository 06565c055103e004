/*
 * Drives the quick-reply list (ChooseChatMsgActivity) and its editor (EditMsgActivity) under
 * Robolectric against a local HTTP backend, whose in-memory replies array both seeds the list and
 * is checked after each change. setUp starts the server and stores its host through RNHostModule
 * before any activity is built, so every request the screens send reaches it, and tearDown stops
 * it. Loading is asynchronous, so tests poll with TestSupport.waitFor or settle and then idle the
 * main looper before asserting. The helpers row and text force a layout of the list so that view
 * holders exist, and click idles the looper before each click.
 */
package com.ellafen.financialwaiter.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.TestSupport;
import com.ellafen.financialwaiter.reactnative.RNHostModule;
import com.google.gson.JsonArray;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The quick-reply list and its editor against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // host() reads the port of the running server, so this call has to come after start().
        TestSupport.<RNHostModule>module(TestSupport.modules(), "RNHostModule").saveHost(server.host());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listLoadsAndATapReturnsTheText() throws Exception {
        // Waits for three rows; position 1 is the second entry of the server's replies array.
        ChooseChatMsgActivity activity = openList(3);
        assertEquals(View.GONE, activity.emptyTv.getVisibility());
        row(activity, 1).findViewById(R.id.tv_msg).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // 301 is the result code the list returns for a picked reply, with the reply's content in
        // the editMsgContent extra.
        assertEquals(301, shadow.getResultCode());
        assertEquals(server.data.getAsJsonArray("replies").get(1).getAsJsonObject().get("content").getAsString(),
                shadow.getResultIntent().getStringExtra("editMsgContent"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAnswerShowsTheEmptyView() throws Exception {
        // JsonObject.add replaces the seeded replies member, so the select service answers with an
        // empty array.
        server.data.add("replies", new JsonArray());
        final ChooseChatMsgActivity activity = Robolectric.buildActivity(ChooseChatMsgActivity.class).setup().get();
        // openList(0) would not work here, because an adapter with no rows yet matches before the
        // answer arrives. So the test waits for the request itself, gives the response a moment,
        // and then runs the looper so the posted update is applied.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.size() > 0;
            }
        });
        Thread.sleep(200);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.emptyTv.getVisibility());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void swipeMenuEditsAndDeletes() throws Exception {
        final ChooseChatMsgActivity activity = openList(3);
        // Menu item 0 of a row is edit and item 1 is delete; the editor is started for a result
        // and carries the reply's id and content.
        row(activity, 0).getMenuView(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, edit.getIntExtra("editMsgId", 0));
        EditMsgActivity editor = Robolectric.buildActivity(EditMsgActivity.class, edit).setup().get();
        assertEquals(edit.getStringExtra("editMsgContent"), editor.etContent.getText().toString());
        editor.etContent.setText("改过的回复");
        save(editor);
        // The editor was built apart from the list, so its RESULT_OK is handed to the list here,
        // and the list reloads in response to it.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "改过的回复".equals(text(activity, 0));
            }
        });

        // Deletes the top row three times, and after each delete the list and the server's array
        // must both shrink to the same count: 2, then 1, then 0. expected is a final copy because
        // the anonymous Callable can't capture the changing loop variable.
        for (int left = 2; left >= 0; left--) {
            row(activity, 0).getMenuView(1).performClick();
            final int expected = left;
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return activity.recyclerView.getAdapter().getItemCount() == expected;
                }
            });
            assertEquals(expected, server.data.getAsJsonArray("replies").size());
        }
        assertEquals(View.VISIBLE, activity.emptyTv.getVisibility());
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() throws Exception {
        ChooseChatMsgActivity activity = openList(3);
        // After the first delete settles, position 1 is the original third reply. So the two
        // deletes remove the first and third replies and leave the original second as the only
        // row, which is now the server's first entry.
        row(activity, 0).getMenuView(1).performClick();
        TestSupport.settle();
        row(activity, 1).getMenuView(1).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(server.data.getAsJsonArray("replies").get(0).getAsJsonObject().get("content").getAsString(), text(activity, 0));
    }

    @Test
    public void anErrorPageKeepsTheRowsAndTheApp() throws Exception {
        List<Throwable> crashes = TestSupport.watchCrashes();
        ChooseChatMsgActivity activity = openList(3);
        // The app now sends to /down/mobile, which the server answers with a 404 plain-text page.
        // The failed delete must keep all three rows, a fresh list must show the empty view, and
        // watchCrashes must record no uncaught exception.
        TestSupport.<RNHostModule>module(TestSupport.modules(), "RNHostModule").saveHost(server.host() + "/down");
        row(activity, 0).getMenuView(1).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        activity = Robolectric.buildActivity(ChooseChatMsgActivity.class).setup().get();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.emptyTv.getVisibility());
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void newReplyCountsRefusesEmptyAndSaves() throws Exception {
        final ChooseChatMsgActivity activity = openList(3);
        click(activity.toolRightText);
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditMsgActivity editor = Robolectric.buildActivity(EditMsgActivity.class, create).setup().get();
        assertEquals("新增消息", editor.toolCenterText.getText().toString());
        // Saving with no text is refused with a toast and the editor stays open; typing four
        // characters sets the counter to 4/200.
        click(editor.findViewById(R.id.btn_invite));
        assertEquals("请输入快捷回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor.etContent.setText("新的回复");
        assertEquals("4/200", editor.tvLength.getText().toString());
        save(editor);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server gives a new reply the next id after the largest one and appends it,
                // so it shows as the fourth row, at position 3.
                return activity.recyclerView.getAdapter().getItemCount() == 4 && "新的回复".equals(text(activity, 3));
            }
        });
    }

    private ChooseChatMsgActivity openList(final int count) throws Exception {
        // setup() takes the activity through create, start and resume, which sends the load; the
        // wait ends when the adapter holds count rows.
        final ChooseChatMsgActivity activity = Robolectric.buildActivity(ChooseChatMsgActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.recyclerView.getAdapter().getItemCount() == count;
            }
        });
        return activity;
    }

    private static void save(final EditMsgActivity editor) throws Exception {
        // The editor finishes once the save completes, so waiting for that covers the request; the
        // result must then be RESULT_OK.
        click(editor.findViewById(R.id.btn_invite));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** ButterKnife's click debouncer lets the next click through once the main looper has run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static SwipeMenuLayout row(ChooseChatMsgActivity activity, int position) {
        SwipeMenuRecyclerView list = activity.recyclerView;
        // The list is not laid out on its own here, so it is measured and laid out at a fixed 1080
        // by 1920 before the lookup. Without this, findViewHolderForAdapterPosition finds no bound
        // row and returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (SwipeMenuLayout) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(ChooseChatMsgActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_msg)).getText().toString();
    }
}
