/*
 * Lists saved reply phrases in a swipe-menu list and returns the tapped one to the caller.
 * initView binds the views, installs the edit and delete swipe menu and the adapter, then posts
 * applicationApplyReply_select. The OkHttp callback runs off the main thread and passes the parsed
 * rows to getMessageHandler, which puts them into the adapter on the main thread. A tap sets
 * result 301 with the text under "editMsgContent" and finishes. Edit and add open EditMsgActivity
 * with request 200, and any return reloads the list; delete posts a request by row id, and
 * delMessageHandler removes the row once the server answers "200".
 */
package com.ellafen.financialwaiter.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.financialwaiter.BaseActivity;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.adapter.vault.ChooseChatMsgAdapter;
import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.bean.release.ChatReplayResponse;
import com.ellafen.financialwaiter.bean.release.StringNullAdapter;
import com.ellafen.financialwaiter.bean.request.ChatMsgRequest;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.interfaces.OnItemClickListener;
import com.ellafen.financialwaiter.utils.BaseRequest;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 选择聊天模板
 */
public class ChooseChatMsgActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.tool_LeftText)
    TextView toolLeftText;
    @BindView(R.id.tool_centerText)
    TextView toolCenterText;
    @BindView(R.id.tool_RightText)
    TextView toolRightText;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private ChooseChatMsgAdapter chooseChatMsgAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_chat_msg);
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        toolCenterText.setText("常用语");
        toolRightText.setText("新增消息");
        toolRightText.setVisibility(View.VISIBLE);

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // Starts with an empty mutable ArrayList, because setNewDatas clears and fills the
        // adapter's own list.
        chooseChatMsgAdapter = new ChooseChatMsgAdapter(new ArrayList<ChatReplayResponse.DataBean>());

        LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chooseChatMsgAdapter);

        chooseChatMsgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The reported position indexes the adapter's shared list directly; the chosen
                // text goes back with result code 301.
                ChatReplayResponse.DataBean dataBean = chooseChatMsgAdapter.mDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("editMsgContent",dataBean.getContent());
                setResult(301,intent);
                myFinish();
            }
        });
        //获取消息列表
        getMsgList(getMessageHandler);
    }

    /**
     * Created without a Looper argument while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is the non-empty list sent from onResponse; the what value 1 is not checked.
            List<ChatReplayResponse.DataBean> list = (List<ChatReplayResponse.DataBean>) msg.obj;
            // setNewDatas copies the rows into the adapter's list rather than keeping the reply's
            // list.
            chooseChatMsgAdapter.setNewDatas(list);
            img.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 获取回复消息列表
     */
    private void getMsgList(Handler getMessageHandler) {
        // Posts the Gson JSON of a BaseRequest carrying only the method name to the shared client
        // and the mobile API URI.
        OkHttpClient client = OkHttpClientUtils.client;
        // 创建一个Request
        BaseRequest request = new BaseRequest("applicationApplyReply_select");
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(request));//参数

        Request httpRequest = new Request.Builder()
                .url(UrlConstants.MOBILE_API_URI)
                .post(body)
                .build();
        // enqueue delivers both callbacks on an OkHttp worker thread, so views are only changed
        // through runOnUiThread or the handler.
        client.newCall(httpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败，回到主线程显示空页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any network failure swaps the list for the empty image and text.
                        img.setVisibility(View.VISIBLE);
                        emptyTv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 发起请求后得到的回调方法（子线程）
                String responseData = response.body().string();
                if (responseData != null) {
                    // Only the adapter's deserialize side is used by fromJson; serializeNulls
                    // affects writing only.
                    Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).serializeNulls().create();
                    ChatReplayResponse chatReplayResponse;
                    try {
                        chatReplayResponse = gson.fromJson(responseData, ChatReplayResponse.class);
                    } catch (JsonParseException e) {
                        // A malformed body changes nothing on screen, so the previous rows or
                        // empty view stay.
                        return;
                    }
                    // An empty or missing data list sends no message, so the screen keeps showing
                    // its previous rows and the empty view is not shown.
                    if (chatReplayResponse != null && chatReplayResponse.getData() != null && chatReplayResponse.getData().size() > 0) {
                        getMessageHandler.sendMessage(getMessageHandler.obtainMessage(1, chatReplayResponse.getData()));
                    }
                }
            }
        });
    }

    /**
     * 删除当前消息条目
     */
    private void deleteMsgItem(String id, Handler delMessageHandler) {
        OkHttpClient client = OkHttpClientUtils.client;
        // 创建一个Request
        ChatMsgRequest request = new ChatMsgRequest(Long.valueOf(id));
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(request));//参数

        Request httpRequest = new Request.Builder()
                .url(UrlConstants.MOBILE_API_URI)
                .post(body)
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            // A network failure leaves the row in place and shows nothing.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 发起请求后得到的回调方法（子线程）
                String responseData = response.body().string();
                BizResult bizResult;
                try {
                    bizResult = new Gson().fromJson(responseData, BizResult.class);
                } catch (JsonParseException e) {
                    // An error page or other non-JSON body keeps the row, as a failed call does.
                    return;
                }
                if (bizResult != null) {
                    // Only code "200" removes the row, found again by its id.
                    if (bizResult.getCode().equals(BizResult.SUCCESS_CODE)) {
                        // what is 2 and obj is the id string, which the handler matches against
                        // each row.
                        delMessageHandler.sendMessage(delMessageHandler.obtainMessage(2, id));
                    }
                }
            }
        });
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons are item_height wide and fill the row's height; the order they are
            // added gives edit menuPosition 0 and delete 1, which the click listener switches on.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            SwipeMenuItem editItem = new SwipeMenuItem(UIUtils.getContext())
                    .setBackgroundDrawable(R.color.choose_chat_bg)
                    .setText("编辑消息")// 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度；
            swipeRightMenu.addMenuItem(editItem); // 添加一个按钮到右侧。

            SwipeMenuItem deleteItem = new SwipeMenuItem(UIUtils.getContext())
                    .setBackgroundDrawable(R.color.c_selected)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

            // 先关闭菜单
            closeable.smoothCloseMenu();
            // adapterPosition indexes the adapter's shared list directly.
            ChatReplayResponse.DataBean dataBean = chooseChatMsgAdapter.mDatas.get(adapterPosition);
            switch (menuPosition) {
                case 0:
                    Intent intent = new Intent(ChooseChatMsgActivity.this, EditMsgActivity.class);
                    intent.putExtra("isEditMsg", true);
                    intent.putExtra("editMsgId", dataBean.getId());
                    intent.putExtra("editMsgContent", dataBean.getContent());
                    // Request code 200; onActivityResult reloads the list whatever the result.
                    startActivityForResult(intent,200);
                    break;
                case 1:
                    // The id is turned into text so the success handler can compare it with each
                    // row's id text.
                    deleteMsgItem(dataBean.getId() + "", delMessageHandler);
                    break;
            }
        }
    };


    Handler delMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Rows may have moved or been reloaded since the delete was chosen, so the row is
            // looked up by its id. An int position makes remove use the index overload.
            int position = -1;
            // The scan runs to the end, so if ids repeat the last match wins; for example obj "17"
            // matches a row whose getId() gives 17.
            for (int i = 0; i < chooseChatMsgAdapter.mDatas.size(); i++) {
                if (msg.obj.equals(chooseChatMsgAdapter.mDatas.get(i).getId() + "")) {
                    position = i;
                }
            }
            // The row is gone, for instance after a reload, so nothing is removed.
            if (position < 0) {
                return;
            }
            chooseChatMsgAdapter.mDatas.remove(position);
            chooseChatMsgAdapter.notifyItemRemoved(position);
            // When the last row goes, the empty image and text are shown while the now empty list
            // stays visible.
            if (chooseChatMsgAdapter.mDatas.size() == 0) {
                img.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @OnClick({R.id.tool_LeftText, R.id.tool_RightText})
    public void onClick(View view) {
        // The left text closes the screen; the right text opens EditMsgActivity with no extras, to
        // add a new message with request 200.
        switch (view.getId()) {
            case R.id.tool_LeftText:
                myFinish();
                break;
            case R.id.tool_RightText:
                startActivityForResult(new Intent(ChooseChatMsgActivity.this, EditMsgActivity.class),200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, including a cancelled edit.
        getMsgList(getMessageHandler);
    }
}
