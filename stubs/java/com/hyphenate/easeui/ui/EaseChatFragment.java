// Stand-in for the chat UI kit's chat screen (this customised form is not served): title bar, application bar (GONE
// until the app shows it), the conversation's messages and an input menu. Arguments: "chatType" (EaseConstant),
// "userId", "title".
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public interface OnPushToUserMessage {
        void pushToUserMessage(String userId, String msgText);
    }

    protected EaseTitleBar titleBar;
    protected EaseChatInputMenu inputMenu;
    protected EaseChatMessageList messageList;
    protected int chatType;
    protected String toChatUsername;
    protected String title;
    protected View reFollow, llTop, rlLookJinJian, rlChangeProduct, rlPassInterView, rlRefuseJinJian, rlLookProduct,
            refuseReason, rlConfirmSign, rlSignFail, rlZhiFuShenPi, rlLookInterview;
    protected TextView tvStatus;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected EaseCustomChatRowProvider chatRowProvider;
    private OnPushToUserMessage onPushToUserMessage;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener =
            new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    // The boolean returned by onExtendMenuItemClick is ignored here, so nothing
                    // falls back to built-in items, unlike the kit's fragment, which handles its
                    // own items when the helper returns false.
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString("userId");
        title = args.getString("title");
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        titleBar = view.findViewById(R.id.title_bar);
        inputMenu = view.findViewById(R.id.input_menu);
        messageList = view.findViewById(R.id.message_list);
        reFollow = view.findViewById(R.id.re_follow);
        llTop = view.findViewById(R.id.ll_top);
        tvStatus = view.findViewById(R.id.tv_status);
        rlLookJinJian = view.findViewById(R.id.rl_look_jinjian);
        rlChangeProduct = view.findViewById(R.id.rl_change_product);
        rlPassInterView = view.findViewById(R.id.rl_pass_interview);
        rlRefuseJinJian = view.findViewById(R.id.rl_refuse_jinjian);
        rlLookProduct = view.findViewById(R.id.rl_look_product);
        refuseReason = view.findViewById(R.id.rl_refuse_reason);
        rlConfirmSign = view.findViewById(R.id.rl_confirm_sign);
        rlSignFail = view.findViewById(R.id.rl_sign_fail);
        rlZhiFuShenPi = view.findViewById(R.id.rl_zhifu_shenpi);
        rlLookInterview = view.findViewById(R.id.rl_look_interview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        titleBar.setTitle(title);
        if (chatFragmentHelper != null) {
            chatRowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
        }
        messageList.init(toChatUsername);
        inputMenu.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputMenu.getPrimaryMenu().getEditText().getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    sendTextMessage(text);
                }
            }
        });
        registerExtendMenuItem();
        setListItemClickListener();
    }

    /** The kit registers no extend items of its own. */
    protected void registerExtendMenuItem() {
    }

    /** The app sets the list's click listener here. */
    protected void setListItemClickListener() {
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setOnPushToUserMessage(OnPushToUserMessage onPushToUserMessage) {
        this.onPushToUserMessage = onPushToUserMessage;
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void inputAtUsername(String name, boolean autoAddAtSymbol) {
        inputMenu.insertText((autoAddAtSymbol ? "@" : "") + name + " ");
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        inputMenu.getPrimaryMenu().getEditText().setText("");
        if (onPushToUserMessage != null) {
            onPushToUserMessage.pushToUserMessage(toChatUsername, content);
        }
    }

    public void sendVideoMessage(String videoPath, String thumbPath, int seconds) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, seconds, toChatUsername));
    }

    public void sendFileMessage(String path) {
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        messageList.refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.getUserName() != null && message.getUserName().equals(toChatUsername)) {
                refreshOnMainThread();
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshOnMainThread();
    }

    private void refreshOnMainThread() {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    messageList.refresh();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh.run();
        } else {
            handler.post(refresh);
        }
    }
}
