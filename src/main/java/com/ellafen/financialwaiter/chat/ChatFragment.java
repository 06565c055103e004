/*
 * Runs the chat screen for one-to-one and group conversations on top of the EaseUI base fragment,
 * and reads its context (application id, status, positions, follow and shield flags) from the
 * hosting MyFriendsChatActivity. For group chats it shows a bar of action rows whose visibility
 * depends on the application status and the user's positions. It refreshes that status every ten
 * seconds: getUserOptionStatus posts to mHandler, the handler redraws and schedules runnable, and
 * runnable fetches again. Most navigation sends a map of fields to the React Native side through
 * RNToNativeModule and then closes the activity. It also attaches the sender's nickname and avatar
 * to outgoing messages, sends picked files and videos, offers copy and recall on long press, dials
 * numbers found in text messages, toggles the peer's blacklist entry, and asks the server to push
 * a notification when the base class calls pushToUserMessage.
 */
package com.ellafen.financialwaiter.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ellafen.financialwaiter.MainActivity;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.bean.UserOptionResBean;
import com.ellafen.financialwaiter.bean.request.PushMsgRequest;
import com.ellafen.financialwaiter.bean.request.UserOptionStatusReqBean;
import com.ellafen.financialwaiter.constants.ApplyConstants;
import com.ellafen.financialwaiter.constants.JumpPageConstants;
import com.ellafen.financialwaiter.constants.PositionConstants;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.reactnative.RNToNativeModule;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.DialUtils;
import com.ellafen.financialwaiter.utils.FileUtil;
import com.ellafen.financialwaiter.utils.LogUtil;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.ellafen.financialwaiter.utils.SelectorPicUrl;
import com.ellafen.financialwaiter.utils.ShieldDialogFor;
import com.ellafen.financialwaiter.utils.ToastUtils;
import com.ellafen.financialwaiter.utils.UIUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.PickAtUserActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * chat page fragment
 * <p>
 * 聊天界面
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, EaseChatFragment.OnPushToUserMessage, View.OnClickListener {

    /**
     * Extend-menu item ids, passed to registerExtendMenuItem and switched on in
     * onExtendMenuItemClick. Some share numbers with the request codes below, but the two sets are
     * only compared within their own set.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_PRODUCT_INFO = 15;//发送产品信息
    private static final int ITEM_RED_PACKET = 16;
    private static final int ITEM_TRANSFER_PACKET = 17;
    //是否是机器人
    private boolean isRobot;

    /**
     * Request codes for startActivityForResult. Only the ones tested in onActivityResult have any
     * effect there. The @-picker and quick-reply screens use the literals 110 and 300 instead.
     */
    private static final int REQUEST_CODE_MAP = 3;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * 常用语
     */
    public static final int ALWATS_MSG = 19;

    /**
     * REQUEST_CODE_SELECT_VIDEO and REQUEST_CODE_SELECT_FILE are only acted on when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_SEND_TRANSFER_PACKET = 17;

    //发送语音聊天
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    //接收语音聊天
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    //发送视频聊天
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    //接收视频聊天
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    /**
     * 导航上报
     */
    private static final int NAVIGATION_REPORT = 22;
    // 用户id
    private String userId;
    /**
     * Both flags hold strings compared with "true", copied from the activity in setUpView.
     * isShield is flipped between "true" and "false" by shieldFollow and removeShieldFollow once a
     * blacklist call succeeds.
     */
    public String isfollow;
    public String isShield;

    /**
     * Set in onAttach and used throughout for shared state such as applyStatus, positionSet and
     * toChatUsername, so it must be non-null before setUpView runs.
     */
    private MyFriendsChatActivity chatActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stores the display size in pixels before the base class inflates the layout.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Ten seconds in milliseconds, the delay between one status redraw and the next fetch.
     */
    public static final int DELAY_REFRESH = 10 * 1000;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast means the fragment can only be hosted by MyFriendsChatActivity; any other host
        // throws ClassCastException on attach.
        chatActivity = (MyFriendsChatActivity) this.getActivity();
    }

    /**
     * The last touch coordinates on the fragment's root view, written by the touch listener in
     * setUpView.
     */
    int downX;
    int downY;

    @Override
    protected void setUpView() {
        // Records each touch position and returns false, so the event still goes through the
        // view's normal handling.
        getView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                downX = (int) event.getX();
                downY = (int) event.getY();
                return false;
            }
        });

        // The helper and push listeners are registered before super.setUpView(), and the title-bar
        // and input-menu setup below comes after it.
        setChatFragmentListener(this);
        userId = PrefUtils.getString(UIUtils.getContext(), "friendId", "");
        isfollow = chatActivity.isfollow;
        isShield = chatActivity.isShield;
        setOnPushToUserMessage(this);
        // Only single chats turn this on. onSetMessageAttributes then tags every outgoing message
        // with em_robot_message.
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            isRobot = true;
        }
        super.setUpView();
        // set click listener
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When EasyUtils reports the chat activity as the only one in its task,
                // MainActivity is started first so that closing the chat does not leave the app
                // with no screen.
                if (EasyUtils.isSingleActivity(chatActivity)) {
                    Intent intent = new Intent(chatActivity, MainActivity.class);
                    startActivity(intent);
                }
                //关闭聊天页面
                ChatFragment.this.onBackPressed();
                // In a group, the React Native side gets the full application context with view
                // "SendView". In a single chat it gets only the peer's register id, the peer's
                // username and the screen it came from.
                if (chatActivity.isGroup) {
                    WritableMap map = Arguments.createMap();
                    map.putString("applicationId", chatActivity.applicationId);
                    map.putString("msgId", chatActivity.toChatUsername);
                    map.putString("productId", chatActivity.productId);
                    map.putInt("applyStatus", chatActivity.applyStatus);
                    map.putString("applyStatusStr", chatActivity.applyStatusStr);
                    map.putString("position", chatActivity.position);
                    map.putString("from", chatActivity.from);
                    map.putString("view", "SendView");
                    map.putString("title", chatActivity.title);
                    RNToNativeModule.sendEvent(JumpPageConstants.CHAT_JUMP_EVENT, map);
                } else {
                    WritableMap map = Arguments.createMap();
                    EaseUser userInfo = EaseUserUtils.getUserInfo(chatActivity.toChatUsername);
                    // The first seven characters of the conversation id are dropped to form the
                    // register id. For example, "xiaoer_1024" gives "1024".
                    map.putString("registerId", chatActivity.toChatUsername.substring(7));
                    map.putString("chatToUser", userInfo.getUsername());
                    map.putString("view", chatActivity.from);
                    RNToNativeModule.sendEvent(JumpPageConstants.CHAT_JUMP_EVENT, map);
                }
                // Every path through this listener ends by closing the activity after the event
                // has been sent.
                chatActivity.myFinish();
            }
        });
        // Only group chats get the group icon on the right; single chats keep the base class's
        // image.
        if (chatActivity.isGroup) {
            titleBar.setRightImageResource(R.mipmap.group_chat);
        }
        titleBar.setMenuLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report page for the peer. applicationId is sent as the number 0,
                // unlike the string ids used elsewhere.
                EaseUser userInfo = EaseUserUtils.getUserInfo(chatActivity.toChatUsername);
                WritableMap map = Arguments.createMap();
                map.putInt("applicationId", 0);
                map.putString("msgId", userInfo.getUsername());
                map.putString("view", JumpPageConstants.SERVICE_REPORT);
                RNToNativeModule.sendEvent(JumpPageConstants.CHAT_JUMP_EVENT, map);
                chatActivity.myFinish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right button has two meanings. In groups it jumps to the service-team page
                // with the application context; in single chats it opens the shield dialog, whose
                // result goes to selectSuccess.
                if (chatActivity.isGroup) {
                    EaseUser userInfo = EaseUserUtils.getUserInfo(chatActivity.toChatUsername);
                    WritableMap map = Arguments.createMap();
                    map.putString("applicationId", chatActivity.applicationId);
                    map.putString("productId", chatActivity.productId);

                    map.putInt("applyStatus", chatActivity.applyStatus);
                    map.putString("applyStatusStr", chatActivity.applyStatusStr);
                    map.putString("position", chatActivity.position);
                    map.putString("msgId", userInfo.getUsername());
                    map.putString("from", chatActivity.from);
                    map.putString("view", JumpPageConstants.SERVICE_TEAM);
                    map.putString("title", chatActivity.title);
                    RNToNativeModule.sendEvent(JumpPageConstants.CHAT_JUMP_EVENT, map);
                    chatActivity.myFinish();
                } else {
                    String msg = "";
                    // The dialog text follows the current flag: it offers to unshield when
                    // isShield is "true" and to shield in every other case, including null.
                    if ("true".equals(isShield)) {
                        msg = "取消屏蔽";
                    } else {
                        msg = "是否屏蔽此人";
                    }
                    ShieldDialogFor shieldDialogFor = new ShieldDialogFor(chatActivity, msg);
                    // selectSuccess is the callback that performs the blacklist change when the
                    // dialog reports success.
                    shieldDialogFor.setIsSuccess(selectSuccess);
                    shieldDialogFor.show();
                }
            }
        });
        //添加emoji表情
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());
        //群监听是否输入@
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            // Group chats watch the text box for a typed '@' so the member picker can be opened.
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Only a single inserted '@' triggers the picker. Typing "@" has count 1 and
                    // opens it, while pasting "@ab" has count 3 and does not. The result comes
                    // back under request code 110.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(new Intent(chatActivity, PickAtUserActivity.class)
                                        .putExtra("isGroup", true)
                                        .putExtra("groupId", toChatUsername).putExtra("isAdd", true),
                                110);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // The first redraw uses the status the activity already has. getUserOptionStatus then
        // starts the ten-second refresh loop.
        updateView();
        getUserOptionStatus();
    }

    private void updateView() {
        Log.i("Always", "updateView: ");
        if ("true".equals(isfollow)) {
            reFollow.setVisibility(View.GONE);
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            reFollow.setVisibility(View.GONE);
        }

        reFollow.setVisibility(View.GONE);

        // Group chats show the top action bar. Every row gets this fragment as its click listener,
        // and visibility is then set row by row from applyStatus and positionSet.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            llTop.setVisibility(View.VISIBLE);
            rlLookJinJian.setOnClickListener(this);
            rlChangeProduct.setOnClickListener(this);
            rlPassInterView.setOnClickListener(this);
            rlRefuseJinJian.setOnClickListener(this);
            rlLookProduct.setOnClickListener(this);
            refuseReason.setOnClickListener(this);
            rlConfirmSign.setOnClickListener(this);
            rlSignFail.setOnClickListener(this);
            rlZhiFuShenPi.setOnClickListener(this);

            titleBar.hideNumber();
            // The member count is appended only when the SDK has the group cached. With title
            // "Team" and 5 members the title becomes "Team(5)".
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group!=null) {
            int memberCount =group.getMemberCount();
                titleBar.setTitle(title + String.format("(%d)", memberCount));
            }
            //设置item显示
            tvStatus.setText(chatActivity.applyStatusStr);
            rlLookJinJian.setVisibility(View.VISIBLE);
            rlLookProduct.setVisibility(View.VISIBLE);

            // The change-product row shows for managers while the application is in its initial or
            // awaiting-sign state.
            if ((ApplyConstants.isApplyInit(chatActivity.applyStatus) ||
                    ApplyConstants.isAwaitSign(chatActivity.applyStatus)) && PositionConstants.isManager(chatActivity.positionSet)) {
                rlChangeProduct.setVisibility(View.VISIBLE);
                rlPassInterView.setVisibility(View.VISIBLE);
                rlRefuseJinJian.setVisibility(View.VISIBLE);
            } else {
                rlChangeProduct.setVisibility(View.GONE);
                rlPassInterView.setVisibility(View.GONE);
                rlRefuseJinJian.setVisibility(View.GONE);
            }
            // This block runs after the one above, so it alone decides the pass and refuse rows.
            // For example, awaiting-sign with a manager shows change-product but hides pass and
            // refuse.
            if ((ApplyConstants.isApplyInit(chatActivity.applyStatus) && PositionConstants.isManager(chatActivity.positionSet))) {
                rlPassInterView.setVisibility(View.VISIBLE);
                rlRefuseJinJian.setVisibility(View.VISIBLE);
            } else {
                rlPassInterView.setVisibility(View.GONE);
                rlRefuseJinJian.setVisibility(View.GONE);
            }
            //待签合同 => 确认放款 签单失败
            if (ApplyConstants.isAwaitSign(chatActivity.applyStatus) && PositionConstants.isReceptionMan(chatActivity.positionSet)) {
                // Reception staff get confirm-loan and sign-failed only while the application
                // awaits signing.
                rlConfirmSign.setVisibility(View.VISIBLE);
                rlSignFail.setVisibility(View.VISIBLE);
            } else {
                rlConfirmSign.setVisibility(View.GONE);
                rlSignFail.setVisibility(View.GONE);
            }
            //已放款 =》 支付审批
            if (ApplyConstants.isLoaned(chatActivity.applyStatus) && (PositionConstants.isFinance(chatActivity.positionSet))) {
                // Finance staff get payment approval and the commission-reject row only once the
                // loan has been made.
                rlZhiFuShenPi.setVisibility(View.VISIBLE);
                refuseReason.setVisibility(View.VISIBLE);
            } else {
                rlZhiFuShenPi.setVisibility(View.GONE);
                refuseReason.setVisibility(View.GONE);
            }
            //取消面签功能
            rlLookInterview.setVisibility(View.GONE);

        } else {
            // Single chats hide the whole action bar.
            llTop.setVisibility(View.GONE);
            titleBar.hideNumber();
        }
    }

    /**
     * 获取用户状态类型
     */
    private void getUserOptionStatus() {

        // Posts a JSON request to the shared mobile API client with the operation name and the
        // activity's application id, then updates applyStatus and applyStatusStr from the reply.
        OkHttpClient okHttpClient = OkHttpClientUtils.client;
        UserOptionStatusReqBean optionStatusReqBean = new UserOptionStatusReqBean("applicationApply_getApplyStatus");
        // Concatenating with "" turns the id into a string; a null id becomes the text "null".
        optionStatusReqBean.setApplicationId(chatActivity.applicationId + "");

        Gson gson = new Gson();

        RequestBody requestBody = RequestBody.create(Constant.POST_JSON_FORMAT, gson.toJson(optionStatusReqBean));
        Request request = new Request.Builder().url(UrlConstants.MOBILE_API_URI).post(requestBody).build();

        // Callbacks run on an OkHttp worker thread, so view updates are handed to mHandler instead
        // of being made here.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The status stays as it is, and the next fetch is still scheduled.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can only be read once, so it is kept in result for both logging and
                // parsing.
                String result = response.body().string();
                Log.i("EaseChatFragment", "onResponse: " + result);
                try {
                    if (TextUtils.isEmpty(result) == false) {
                        UserOptionResBean userOptionResBean = new Gson().fromJson(result, UserOptionResBean.class);

                        // Only a reply with the success code updates the status and keeps the loop
                        // going. An empty body, another code or a parse error sends no message, so
                        // no further fetch is scheduled.
                        if (userOptionResBean != null && BizResult.SUCCESS_CODE.equals(userOptionResBean.getCode())) {

                            UserOptionResBean.DataBean data = userOptionResBean.getData();

                            // The new status is written to the activity, where updateView and the
                            // click map read it.
                            chatActivity.applyStatus = data.getApplyStatus();
                            chatActivity.applyStatusStr = data.getApplyStatusStr();

                            // Message 0 makes handleMessage redraw on the handler's thread and
                            // schedule the next fetch after DELAY_REFRESH.
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every action row sends the same application context. Only "view" differs per row, and
        // the second "title" put replaces the first.
        WritableMap map = Arguments.createMap();
        map.putString("applicationId", chatActivity.applicationId);
        map.putString("productId", chatActivity.productId);
        map.putInt("applyStatus", chatActivity.applyStatus);
        map.putString("applyStatusStr", chatActivity.applyStatusStr);
        map.putString("title", "无");
        map.putString("position", chatActivity.position);
        map.putString("msgId", chatActivity.toChatUsername);
        map.putString("from", chatActivity.from);
        map.putString("title", chatActivity.title);
        // After the switch the map is always sent and the activity finished. A case that only
        // shows a toast leaves "view" unset.
        switch (v.getId()) {

            case R.id.rl_change_product:

                // Change product needs the manager position; without it a toast is shown and
                // "view" is not set.
                if (PositionConstants.isManager(chatActivity.positionSet) == false) {
                    ToastUtils.showToast("你没有权限操作");
                    break;
                }
                map.putString("view", JumpPageConstants.CHANGE_PRODUCT);
                break;
            case R.id.rl_look_jinjian:
                map.putString("view", JumpPageConstants.INPROCESS_DETAIL);
                break;
            case R.id.rl_look_product:
                map.putString("view", JumpPageConstants.VIEW_PRODUCT);
                break;
            case R.id.rl_pass_interview:
                //进件通过，跳到发送面签页面
                if (PositionConstants.isManager(chatActivity.positionSet) || ApplyConstants.isApplyInit(chatActivity.applyStatus)) {
                    // This row is allowed when the user is a manager or when the application is
                    // still in its initial state.
                    map.putString("view", JumpPageConstants.SEND_INTERVIEW);
                } else {
                    ToastUtils.showToast("你没有权限操作");

                }
                break;
            case R.id.rl_refuse_jinjian:

                //仅企业主管可审批
                if (PositionConstants.isManager(chatActivity.positionSet) || ApplyConstants.isApplyInit(chatActivity.applyStatus)) {
                    map.putString("view", JumpPageConstants.APPLICATION_REJECT);
                } else {
                    ToastUtils.showToast("仅企业主管可审批");
                }
                break;
            case R.id.rl_refuse_reason:
                map.putString("view", JumpPageConstants.COMMISSION_REJECT);
                break;

            case R.id.rl_confirm_sign://确认放款
                map.putString("view", JumpPageConstants.SIGN);
                break;
            case R.id.rl_sign_fail:
                map.putString("view", JumpPageConstants.SIGN_REJECT);
                break;
            case R.id.rl_zhifu_shenpi:
                //支付审批
                map.putString("view", JumpPageConstants.SEND_COMMISSION);
                break;
            default:
                break;
        }

        // The event carries the row's target page to the React Native side, and the chat activity
        // is then closed.
        RNToNativeModule.sendEvent(JumpPageConstants.CHAT_JUMP_EVENT, map);
        chatActivity.myFinish();

    }

    @Override
    protected void registerExtendMenuItem() {
        // If microphone and phone permissions are not reported as granted, a rationale dialog is
        // shown. The menu items below are registered either way, because the dialog does not
        // block.
        if (!AndPermission.hasPermission(UIUtils.getContext(), Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE)) {
            new AlertDialog.Builder(requireContext()).setTitle("权限申请").setMessage("启用麦克风和拨打电话权限以用来使用语音与打电话功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 200 links this request to getPermissionYes and getPermissionNo.
                    AndPermission.with(ChatFragment.this).requestCode(200).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE).callback(ChatFragment.this).start();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }
        // The base class registers its own items first, so the items below follow them in the
        // menu.
        super.registerExtendMenuItem();
        //use the menu in base class
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.custom_em_chat_video, ITEM_VIDEO, extendMenuItemClickListener);
        //非经理的单聊才注册音视频通话
        if (!chatActivity.isManager && chatType != EaseConstant.CHATTYPE_GROUP) {
        // Voice and video call items are added only for non-manager users in single chats.
        inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.drawable.custom_em_chat_voice, ITEM_VOICE_CALL, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_video_call, R.drawable.custom_em_chat_video_call, ITEM_VIDEO_CALL, extendMenuItemClickListener);
        }
        // Quick-reply and file items are always registered, after the optional call items.
        inputMenu.registerExtendMenuItem(R.string.alaways_used, R.drawable.reply_quick, ALWATS_MSG, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.chat_file, ITEM_FILE,
                extendMenuItemClickListener);
    }

    /**
     * change product
     * @param productId
     */
    private void changeProduct(String productId) {

        Map<String, String> params = new HashMap<>();
        params.put("groupId", toChatUsername);
        params.put("productId", productId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below checks its own request and result pair. Apart from the early return,
        // more than one block may test the same result.
        super.onActivityResult(requestCode, resultCode, data);
        //更改产品请求代码
        if (requestCode == 202 && resultCode == 200) {
            //拿到回调数据进行更新
            Constant.hasChangedProduct = true;
            changeProduct(data.getStringExtra("id"));
            // Returning here keeps the change-product result from reaching the checks below.
            return;
        }
        //选择@的回调请求码110
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // The picked member's username is inserted as an @ mention. A null intent is ignored.
            if (data != null) {
                inputAtUsername(data.getStringExtra("username"), false);
            }
        } else if (requestCode == 220 && resultCode == 520) {
            // Result 520 from request 220 sets status 1, and from request 221 sets status 3. Both
            // clear the cached application and redraw the bar.
            chatActivity.status = 1;
            chatActivity.application = null;
            updateView();
        } else if (requestCode == 221 && resultCode == 520) {
            chatActivity.status = 3;
            chatActivity.application = null;
            updateView();
        }

        // The quick-reply screen returns 301 with the chosen text in editMsgContent, which is
        // inserted at the cursor.
        if (requestCode == 300 && resultCode == 301) {
            String msgContent = data.getStringExtra("editMsgContent");
            inputMenu.insertText(msgContent);
        }
        // Video, file and member picks are only handled when the picker returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //select or take video
                    if (data != null) {
                        // The duration defaults to 0 when the picker omits "dur".
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");

                        // Each thumbnail gets a unique name from the current time in milliseconds,
                        // so repeated sends do not overwrite earlier thumbnails.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            // The first frame is written as JPEG at quality 100. If the thumbnail
                            // cannot be made or written, the exception is caught and the video is
                            // not sent.
                            Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            FileOutputStream fos = new FileOutputStream(file);
                            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            // Failures only reach the log; the user sees no message.
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: //select file
                    if (data != null) {
                        // A result without a URI is dropped silently.
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFiles(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        inputAtUsername(data.getStringExtra("username"), false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves the picked URI to a file path and sends it as a file message, copying the content
     * into app storage when no direct path is available.
     */
    private void sendFiles(Uri uri) {
        Log.i("EaseChatFragment",
                "sendFiles uri=" + uri + ", scheme=" + (uri != null ? uri.getScheme() : "null")
                        + ", authority=" + (uri != null ? uri.getAuthority() : "null"));
        // FileUtil is tried first. An empty result, common for document-provider URIs, falls
        // through to the copy.
        String filePath = FileUtil.getPath(chatActivity, uri);
        if (TextUtils.isEmpty(filePath)) {
            // If the copy also fails, the user gets a "file path does not exist" toast and nothing
            // is sent.
            filePath = copyUriToAppFile(chatActivity, uri);
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showToast("文件路径不存在");
                return;
            }
        }
        File file = new File(filePath);
        // The path is checked on disk, because a resolved path may point to a file that is gone or
        // unreadable.
        if (!file.exists()) {
            Toast.makeText(chatActivity, R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        //发送文件
        sendFileMessage(filePath);
    }

    /**
     * Copies the URI's content into the app's external files directory, or internal storage when
     * that is missing, under the provider's display name. Returns the absolute path, or null on
     * any failure.
     */
    private String copyUriToAppFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            String displayName = getFileNameFromUri(context, uri);
            if (displayName != null) {
                // Only the last path segment is kept, so a name like "docs/a.pdf" becomes "a.pdf".
                displayName = new File(displayName).getName();
            }
            // An empty name, ".", or ".." is replaced with file_ plus the current milliseconds.
            if (TextUtils.isEmpty(displayName) || ".".equals(displayName) || "..".equals(displayName)) {
                displayName = "file_" + System.currentTimeMillis();
            }
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // files are the fallback.
            File targetDir = context.getExternalFilesDir(null);
            if (targetDir == null) {
                targetDir = context.getFilesDir();
            }
            if (targetDir == null) {
                return null;
            }

            File destFile = new File(targetDir, displayName);
            // The canonical destination must sit inside the target directory; otherwise null is
            // returned and nothing is written.
            if (!destFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                return null;
            }
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            // FileOutputStream replaces any earlier file with the same name, so sending two files
            // called "a.pdf" keeps only the latest copy.
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            // Returned only after the whole stream has been copied and flushed.
            return destFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, and close errors are ignored so they cannot
            // replace the return value.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Gets a display name from a content URI through OpenableColumns, or from the last segment of
     * a file URI. Any other scheme, a missing column or a query error gives null.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String result = null;
        // The scheme test ignores case, so "CONTENT" and "content" are treated the same.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        result = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            // For file URIs the name is the last segment of the path, for example "report.pdf"
            // from /sdcard/Download/report.pdf.
            result = new File(uri.getPath()).getName();
        }
        // Callers must handle null, which copyUriToAppFile replaces with a generated name.
        return result;
    }


    /**
     * Called for each outgoing message so receivers can show the sender without a lookup: it adds
     * the robot flag for single chats and the nickname and avatar saved in preferences.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //set the message ext attribute
        if (isRobot) {
            // The attribute is only added when isRobot is set, and its value is then always true.
            message.setAttribute("em_robot_message", isRobot);
        }
        //把发送信息的用户信息附加到消息中


        Map<String, String> map = PrefUtils.getHashMapData(Constant.EASE_USER_ID);
        // The map is stored in preferences under the key held in Constant.EASE_USER_ID.
        String nickname = map.get("nickname");
        message.setAttribute("nickname", nickname);
        String avatar = map.get("avatar");
        message.setAttribute("avatar", avatar);


    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is created on each call; it keeps no state.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // For groups the only effect is a toast when the SDK has no cached group; single chats do
        // nothing here.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(chatActivity, R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        Log.i("EaseChatFragment", "onMessageBubbleClick: ");
        // Returning false leaves bubble clicks to the base class's handling.
        return false;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
            final String action = body.action();//获取自定义action
        }
        super.onCmdMessageReceived(messages);

    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
        Log.i("EaseChatFragment", "onMessageBubbleLongClick: ");
    }

    /**
     * Annotated for request code 200: once the permissions are granted, the voice-call check runs.
     */
    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 申请权限成功。
        startVoiceCall();
    }

    /**
     * On denial for request code 200, the user is offered a shortcut to the app's settings page.
     */
    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 申请权限失败。
        userRefusePermissionsDialog();
    }


    /**
     * 用户拒绝权限弹窗
     */
    private void userRefusePermissionsDialog() {
        // The positive button opens this app's details page in system settings; cancel only closes
        // the dialog.
        new AlertDialog.Builder(getContext()).setMessage("需要开启权限才能使用此功能，否则无法正常使用").setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with the app's package name selects this app's own details
                // page.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Video, red-packet and transfer items do nothing here. The boolean result is false for
        // every id.
        switch (itemId) {
            case ITEM_VIDEO:
                break;
            case ITEM_FILE: //file
                selectFileFromLocal();
                break;
            case ITEM_VOICE_CALL:
                // With the microphone permission missing, this only shows the rationale dialog.
                // startVoiceCall runs from getPermissionYes after the grant.
                if (!AndPermission.hasPermission(UIUtils.getContext(), Manifest.permission.RECORD_AUDIO)) {
                    new AlertDialog.Builder(requireContext()).setTitle("权限申请").setMessage("启用麦克风录音权限以用来使用语音功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This reuses request code 200, so the same yes and no handlers answer
                            // it.
                            AndPermission.with(ChatFragment.this).requestCode(200).permission(Manifest.permission.RECORD_AUDIO).callback(ChatFragment.this).start();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                }
                break;
            case ITEM_VIDEO_CALL:
                // The video call item checks the connection directly and asks for no permission.
                startVideoCall();
                break;
            case ITEM_RED_PACKET:

                break;
            case ITEM_TRANSFER_PACKET:

                break;
            //常用语功能
            case ALWATS_MSG:
                // Opens the quick-reply list under request code 300, answered in onActivityResult
                // with result 301.
                startActivityForResult(new Intent(chatActivity, ChooseChatMsgActivity.class), 300);
                break;
            default:
                break;
        }
        // no need to process event here
        return false;
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        //发送文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted. CATEGORY_OPENABLE and EXTRA_LOCAL_ONLY limit the picker to
        // content on the device that can be opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        try {
            // The system documents UI is preferred first; the picture's result comes back under
            // REQUEST_CODE_SELECT_FILE.
            intent.setPackage("com.android.documentsui");
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        } catch (Exception e) {
            // If that package cannot be used, the intent is sent again without a package so any
            // picker can answer.
            intent.setPackage(null);
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        }
    }

    /**
     * 语音通话
     */
    protected void startVoiceCall() {
        // Only tells the user when the IM client is disconnected; nothing else happens when it is
        // connected.
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(chatActivity, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 视频通话
     */
    protected void startVideoCall() {
        // A disconnected client gets a toast; otherwise the extend menu is closed.
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(chatActivity, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            inputMenu.hideExtendMenuContainer();
        }
    }

    @Override
    public void pushToUserMessage(final String userId, String msgText) {
        // Single chats push to one numeric user id; group chats send the group id through the
        // other request constructor.
        if (chatType != EaseConstant.CHATTYPE_GROUP) {
            OkHttpClient okHttpClient = OkHttpClientUtils.client;
            // The first seven characters are removed before parsing, so "xiaoer_1024" gives 1024.
            // A non-numeric remainder throws NumberFormatException before any request is sent.
            PushMsgRequest pushMsgRequest = new PushMsgRequest(Long.valueOf(userId.substring(7)), msgText);
            RequestBody requestBody = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(pushMsgRequest));
            Request request = new Request.Builder().url(UrlConstants.MOBILE_API_URI).post(requestBody).build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse runs for any HTTP status, so this log line does not confirm that
                    // the push succeeded.
                    LogUtil.i("环信推送发送成功,发给:" + userId);
                }
            });
        } else {
            OkHttpClient okHttpClient = OkHttpClientUtils.client;
            // The group form passes the id unchanged, with no message text.
            PushMsgRequest pushMsgRequest = new PushMsgRequest(userId);
            RequestBody requestBody = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(pushMsgRequest));
            Request request = new Request.Builder().url(UrlConstants.MOBILE_API_URI).post(requestBody).build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("环信推送发送成功,发给:" + userId);
                }
            });
        }
    }

    @Override
    protected void setListItemClickListener() {
        super.setListItemClickListener();
        // Replaces the base item listener after super.setListItemClickListener(), so these
        // handlers are the ones the message list calls.
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public boolean onBubbleClick(final EMMessage message) {
                // message item click event
                Log.i("EaseChatFragment", "onBubbleClick: 李明");
                // Only text messages are scanned for phone numbers.
                if (message != null && message.getType() == EMMessage.Type.TXT) {
                    String text = ((EMTextMessageBody) message.getBody()).getMessage();
                    final String telnum = getTelnum(text);
                    if (!TextUtils.isEmpty(telnum)) {
                        // A dialog asks the user to confirm, and dialing starts only after
                        // confirmation.
                        new EaseAlertDialog(getContext(), "提示", "是否拨打该电话\n" + telnum, null, new EaseAlertDialog.AlertDialogUser() {

                            @Override
                            public void onResult(boolean confirmed, Bundle bundle) {
                                if (confirmed) {
                                    callPhone(telnum);
                                }
                            }

                        }, true).show();
                    }
                }
                if (EMConversation.EMConversationType.GroupChat.name().equals(message.getChatType().name())) {

                    String productId = message.getStringAttribute("productId", null);
                    if (!TextUtils.isEmpty(productId)) {

                        String firstType = message.getStringAttribute("firstType", null);
                    }
                }
                // Returning false lets the base list carry on with its own bubble handling.
                return false;
            }

            public void callPhone(String telnum) {
                // ACTION_DIAL only fills in the dialer, so the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + telnum));
                ((Activity) getContext()).startActivity(intent);
            }

            private String getTelnum(String text) {

                // Returns every matching number joined by commas, or "" when nothing matches.
                if (text.length() <= 0) return "";
                // A match starts with 1 or 861, then one of 3, 5, 7, 8 or 9, then nine more
                // digits. In "call 13912345678 now" the match is "13912345678".
                String telRegex = "(1|861)(3|5|7|8|9)\\d{9}$*";
                Pattern p = Pattern.compile(telRegex);

                Matcher m = p.matcher(text);
                StringBuffer st = new StringBuffer();
                // Matches are collected in order with a comma after each. For two numbers, "a,b,"
                // is built first.
                while (m.find()) {
                    st.append(m.group());
                    st.append(",");
                }
                int length = st.length();
                if (length > 0) {
                    // The trailing comma is dropped, so "a,b," becomes "a,b".
                    st.deleteCharAt(length - 1);
                }
                return st.toString();
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // message item long click event
                if (message.direct() == EMMessage.Direct.RECEIVE
                        && message.getType() != EMMessage.Type.TXT) {
                    // A received non-text message gets no menu. A received text shows only copy, a
                    // sent text shows copy and recall, and a sent non-text shows only recall.
                    return;
                }
                showPopupWindow(message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                Log.i("EaseChatFragment", "onUserAvatarClick: 李明");
                // Profile jumps apply only to conversations whose id has the "xiaoer_" prefix.
                if (chatActivity.toChatUsername.startsWith("xiaoer_")) {
                    WritableMap map = Arguments.createMap();

                    // Tapping the peer sends the peer's register id; tapping your own avatar sends
                    // the id from Constant.EASE_USER_ID. In both cases the first seven characters
                    // are dropped.
                    if (username.equals(chatActivity.toChatUsername)) {
                        map.putString("registerId", chatActivity.toChatUsername.substring(7));
                    } else {
                        map.putString("registerId", Constant.EASE_USER_ID.substring(7));
                    }

                    map.putString("from", chatActivity.from);
                    map.putString("chatToUser", chatActivity.toChatUsername);
                    map.putString("view", JumpPageConstants.MINEEDIT_DETAIL);
                    RNToNativeModule.sendEvent(JumpPageConstants.SINGLE_CHAT_JUMP_EVENT, map);
                    // This closes with finish() rather than myFinish(), unlike the other jumps.
                    chatActivity.finish();
                }

            }

            @Override
            public void onUserAvatarLongClick(String username) {

            }

            @Override
            public void onCallClick(EMMessage message) {
                Log.i("EaseChatFragment", "onCallClick: 李明");
                // The number comes from the message's "phone" attribute and is null when the
                // attribute is absent.
                String phone = message.getStringAttribute("phone", null);
                DialUtils.dialPhone(chatActivity, phone);
            }

            @Override
            public void onPositionClick(final EMMessage message) {
            }
        });
    }

    /**
     * 消息屏蔽功能
     */
    private SelectorPicUrl selectSuccess = new SelectorPicUrl() {
        @Override
        public void onPicUrl(String filePath) {
            // Toggles the state: a shielded user is removed from the blacklist, and in any other
            // state the user is added.
            if ("true".equals(isShield)) {
                removeShieldList();
            } else {
                addShieldList();
            }

        }
    };

    /**
     * Adds the peer from the "friendId" preference to the SDK blacklist. isShield changes only if
     * the call does not throw.
     */
    public void addShieldList() {
        try {
            // If the SDK throws, the error is only logged and the flag is left unchanged.
            EMClient.getInstance().contactManager().addUserToBlackList(userId, true);
            shieldFollow();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    private void shieldFollow() {
        LogUtil.e("屏蔽成功。。。。。。");
        // The next dialog text and toggle direction depend on this value.
        isShield = "true";
    }

    public void removeShieldList() {
        try {
            // Mirrors addShieldList: the flag flips back to "false" only when removal succeeds.
            EMClient.getInstance().contactManager().removeUserFromBlackList(userId);
            removeShieldFollow();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    private void removeShieldFollow() {
        LogUtil.e("取消屏蔽成功。。。。。。");
        // Resets the flag so the next dialog offers to shield again.
        isShield = "false";
    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
    }

    @Override
    public void onAvatarLongClick(String username) {
        //头像长按事件
    }

    private void saveFollow(String registerId) {
        LogUtil.e("EaseChatFragment", registerId + "registerid................");
    }

    /**
     * 拒绝进件功能
     *
     * @param content
     */
    private void saveJinJian(String content, String applicationId) {
        // The plain client is created on first use and shared with agreePay through the client
        // field.
        if (client == null) {
            client = new OkHttpClient();
        }
        // Form fields: status "4", the failure reason and the application id.
        FormBody formBody = new FormBody.Builder()
                .add("status", "4")
                .add("failReason", content)
                .add("applicationId", applicationId)
                .build();
        Request request = new Request.Builder().url("http://api.example/application-apply/contract").post(formBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //服务器同步修改前端状态
                chatActivity.status = 4;
                // On a response the activity's status becomes 4 and the cached application is
                // cleared before the bar is redrawn; a network failure leaves both unchanged.
                chatActivity.application = null;
                updateView();
            }
        });
    }

    /**
     * Lazily created by saveJinJian or agreePay, separate from the shared OkHttpClientUtils
     * client.
     */
    OkHttpClient client = null;

    private void agreePay(String applicationId) {
        if (client == null) {
            client = new OkHttpClient();
        }
        // The request has an empty form body; the application id is carried in the URL path.
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url("http://api.example/application-apply/" + applicationId + "/payment").post(formBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //服务器同步修改前端状态
                chatActivity.status = 2;
                // A response sets status 2 in the same way that saveJinJian sets status 4.
                chatActivity.application = null;
                updateView();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Display size in pixels, captured in onCreateView.
     */
    int screenWidth;
    int screenHeight;
    /**
     * The popup currently shown for a long press, dismissed by either of its items.
     */
    private PopupWindow mPopupWindow;

    /**
     * define a custom chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Reports 10 custom row types to the adapter, maps every message to type 0 and supplies no
         * presenter, so rows come from the base adapter.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            //here the number is the message type in EMMessage::Type
            //which is used to count the number of different chat row
            return 10;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // here can be determine what the message and return which chat row it used
            // otherwise return null
            return null;
        }
    }

    /**
     * 刷新界面并定时获取申请状态
     */
    private Handler mHandler = new Handler() {
        // The handler is built with the Looper of the thread that creates the fragment, so
        // updateView runs there even when the message comes from an OkHttp callback. Each message
        // 0 redraws and schedules runnable.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A status that arrives after the fragment is gone neither redraws nor polls again.
            if (!isAdded()) {
                return;
            }
            // Redraws with the applyStatus that the last successful fetch wrote to the activity.
            updateView();
            //启动定时器，进行状态的获取
            postDelayed(runnable, DELAY_REFRESH);
            // The handler, the runnable and getUserOptionStatus form the refresh loop: each fetch
            // posts message 0, and each message schedules the next fetch ten seconds later.
            Log.i("Always", "updateView: DELAY_REFRESH");

        }
    };
    /**
     * 获取申请状态
     */
    private Runnable runnable = new Runnable() {

        // Runs on the handler's thread and only queues the network call, which finishes
        // asynchronously.
        @Override
        public void run() {
            //执行请求
            getUserOptionStatus();

        }
    };


    @Override
    public void onDestroy() {
        // Removing the pending runnable stops scheduled fetches. A request already in flight can
        // still post message 0, and the isAdded check in handleMessage keeps that from restarting
        // the loop.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Builds a centered popup with copy and recall items whose visibility comes from the message
     * type and direction, and dismisses it after either item is tapped.
     */
    private void showPopupWindow(EMMessage message) {

        View contentView = LayoutInflater.from(chatActivity).inflate(R.layout.pop_longlick_optionwindow, null);

        View.OnClickListener itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.menu_item1) {
                    ClipboardManager clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(((EMTextMessageBody) message.getBody()).getMessage());
                    Toast.makeText(chatActivity, "复制成功", Toast.LENGTH_LONG).show();
                } else if (v.getId() == R.id.menu_item2) {
                    try {
                        // The placeholder goes to the same recipient and keeps the original's send
                        // and local times, so it takes the recalled message's place in the list.
                        EMMessage recallMessage = EMMessage.createTxtSendMessage(" ", message.getTo());
                        EMMessageBody messageBody = new EMTextMessageBody("您撤回了一条消息");
                        recallMessage.addBody(messageBody);
                        // The message_recall attribute and SUCCESS status mark the placeholder as
                        // a finished local notice, not a message waiting to be sent.
                        recallMessage.setMsgTime(message.getMsgTime());
                        recallMessage.setLocalTime(message.getMsgTime());
                        recallMessage.setAttribute("message_recall", true);
                        recallMessage.setStatus(EMMessage.Status.SUCCESS);

                        // The recall runs first; if it throws, the placeholder is never saved and
                        // the SDK's error text is shown.
                        EMClient.getInstance().chatManager().recallMessage(message);
                        EMClient.getInstance().chatManager().saveMessage(recallMessage);

                        // The refresh redraws the list so the recalled message is replaced on
                        // screen.
                        messageList.refresh();
                    } catch (final HyphenateException e) {
                        e.printStackTrace();
                        Toast.makeText(chatActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Either item closes the popup after its action, including a failed recall.
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        };

        View copyItem = contentView.findViewById(R.id.menu_item1);
        copyItem.setOnClickListener(itemListener);
        // Copy is offered only for text messages, because its handler reads a text body.
        copyItem.setVisibility(
                message.getType() == EMMessage.Type.TXT ? View.VISIBLE : View.GONE);

        View recallItem = contentView.findViewById(R.id.menu_item2);
        // Recall appears for every message that was not received, whatever its type.
        recallItem.setVisibility(
                message.direct() != EMMessage.Direct.RECEIVE ? View.VISIBLE : View.GONE);
        recallItem.setOnClickListener(itemListener);

        // The popup wraps its content and is focusable, so it takes key and touch focus while
        // open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击外部区域可使window消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown centered over the fragment's root view, not next to the pressed bubble.
        mPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

}
