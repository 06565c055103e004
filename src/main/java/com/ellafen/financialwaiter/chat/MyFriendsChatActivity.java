/*
 * Hosts a ChatFragment for either a private or a group conversation, chosen by the "isGroup"
 * extra. initView copies intent extras into public fields and then, for a group, asks the API for
 * the group's members and fetches each member's user info, and also reads the application details.
 * For a private chat it clears the group flag in Constant and in preferences. Both paths then call
 * loadData, which puts the fragment in the container and fetches the current user's info. The
 * member request runs in the background, so the fragment is shown before those results arrive.
 */
package com.ellafen.financialwaiter.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellafen.financialwaiter.BaseActivity;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.reactnative.RNPushModule;
import com.ellafen.financialwaiter.service.user.UserService;
import com.ellafen.financialwaiter.utils.BaseRequest;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.GroupRequest;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.ellafen.financialwaiter.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hyphenate.easeui.EaseConstant;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class MyFriendsChatActivity extends BaseActivity {

    /**
     * Filled from the JSON array in the "position" extra; a set, so repeated entries are kept
     * once.
     */
    public Set<String> positionSet = new HashSet<>();
    /**
     * Shared client from OkHttpClientUtils rather than a new one per screen.
     */
    final OkHttpClient client = OkHttpClientUtils.client;
    /**
     * from, title and toChatUsername are set on both paths; productId, applicationId and position
     * are set only for groups, so they stay null in a private chat.
     */
    public String from, position, title, productId, applicationId, application, toChatUsername, isShield, isfollow;
    public int status, memberCount, applyStatus;
    public String applyStatusStr;
    public boolean isLatestList;
    public boolean isGroup;
    private ChatFragment chatFragment;


    public boolean isManager;//是否是群管理员
    @BindView(R.id.container)
    LinearLayout container;


    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friends_chat);
        ButterKnife.bind(this);
        // "userId" holds the chat partner or group id that the fragment and the member request
        // both use.
        from = getIntent().getExtras().getString("from");
        title = getIntent().getExtras().getString("title");
        toChatUsername = getIntent().getExtras().getString("userId");
        isLatestList = getIntent().getBooleanExtra("is_latest_list", false);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        if (isGroup) {
            // Only queues the request; initView continues at once.
            getGroupMembers(toChatUsername);

            getIntent().getStringExtra("id");
            setApplicationInfo();
            loadData(Constant.USER_ID);
        } else {
            // Only this branch writes the global flag and the "isGroups" preference.
            Constant.isGroup = false;
            PrefUtils.setBoolean(UIUtils.getContext(), "isGroups", false);
            loadData(Constant.USER_ID);
        }


    }

    /**
     * The fragment is placed first, then the user info request for the given id is made.
     */
    public void loadData(String userId) {
        switchMain();

        UserService.getUserInfoFromServer(userId);
    }

    /**
     * Each call puts a new ChatFragment in the container in place of the one there, which a
     * configuration change restores. chatType marks a group, and the argument is left out for
     * private chats.
     */
    private void switchMain() {//container
        chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", toChatUsername);
        if (isGroup) {
            // 群聊
            bundle.putInt("chatType", EaseConstant.CHATTYPE_GROUP);
        }
        bundle.putString("title", title);
        chatFragment.setArguments(bundle);
        // commit is asynchronous, so the fragment is attached after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.chatFragment).commit();
    }

    private void setApplicationInfo() {
        // getInt gives 0 when the "applyStatus" extra is missing.
        applyStatus = getIntent().getExtras().getInt("applyStatus");
        applyStatusStr = getIntent().getExtras().getString("applyStatusStr");
        position = getIntent().getExtras().getString("position");
        // If parsing fails part way, the error is only printed and positionSet keeps the elements
        // added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(position);
            for (int i = 0; i < jsonArray.length(); i++) {
                positionSet.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productId = getIntent().getExtras().getString("productId");
        applicationId = getIntent().getExtras().getString("applicationId");
        // Reads "title" again; it holds the same value initView already read.
        title = getIntent().getExtras().getString("title");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 根据聊天群组ID获取群成员，并逐个请求成员的用户信息
     *
     * @param chatGroup 聊天群组ID
     */
    private void getGroupMembers(String chatGroup) {


        // The request carries the group id plus fixed device fields, serialized with Gson as the
        // JSON body.
        GroupRequest groupRequest = new GroupRequest();
        groupRequest.setService("chatGroup_members");
        groupRequest.setImei("111");
        groupRequest.setOs("android");
        groupRequest.setChatGroup(chatGroup);
        groupRequest.setRegistrationId(RNPushModule.registrationId);
        groupRequest.setOrder_no("333");
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(groupRequest));
        Request request = new Request.Builder()
                .url(UrlConstants.MOBILE_API_URI)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                BizResult bizResult;
                try {
                    bizResult = new Gson().fromJson(result, BizResult.class);
                } catch (JsonParseException e) {
                    // An error page or other non-JSON body fetches no member.
                    return;
                }

                // Only a data value that Gson produced as a List is used; any other shape fetches
                // no member.
                if (bizResult != null) {
                    Object data = bizResult.getData();
                    if (data instanceof List) {
                        List<String> dataList = (List<String>) data;
                        for (String member : dataList) {
                            // Drops the first seven characters of each member id, e.g.
                            // "abcdefg123" becomes "123", and requests that user's info.
                            String userID = member.substring(7);//返回的数据格式：xiaoer_xx
                            UserService.getUserInfoFromServer(userID);
                        }
                    }
                }
            }
        });

    }
}
