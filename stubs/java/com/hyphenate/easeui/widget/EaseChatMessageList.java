// Stand-in for the chat UI kit's message list (this customised form is not served): a ListView (id list) of the
// conversation's messages, one ease_row_message each.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onCallClick(EMMessage message);

        void onPositionClick(EMMessage message);
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private final ListView listView;
    private final ArrayAdapter<EMMessage> adapter;
    private String toChatUsername;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(R.id.list);
        listView.setDivider(null);
        // Every message uses the one ease_row_message layout here, unlike the chat UI kit, whose
        // message adapter picks among several row types, including those from a custom row
        // provider.
        adapter = new ArrayAdapter<EMMessage>(context, 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
                bindRow(row, getItem(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void bindRow(View row, final EMMessage message) {
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        ((LinearLayout) row).setGravity(received ? Gravity.START : Gravity.END);
        TextView bubble = (TextView) row.findViewById(R.id.bubble);
        // In this stub only a text body shows its words, and any other body shows its string form;
        // the chat UI kit draws image, voice, video, file and location messages in rows of their
        // own.
        bubble.setText(message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
        bubble.setBackgroundColor(received ? Color.WHITE : Color.rgb(0xA0, 0xE7, 0x5A));
        View avatar = row.findViewById(R.id.iv_userhead);
        View call = row.findViewById(R.id.tv_call);
        call.setVisibility(TextUtils.isEmpty(message.getStringAttribute("phone", null)) ? GONE : VISIBLE);
        final String username = message.getFrom() != null ? message.getFrom() : "";
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                if (v.getId() == R.id.iv_userhead) {
                    itemClickListener.onUserAvatarClick(username);
                } else if (v.getId() == R.id.tv_call) {
                    itemClickListener.onCallClick(message);
                } else if (message.getType() == EMMessage.Type.LOCATION) {
                    itemClickListener.onPositionClick(message);
                } else {
                    itemClickListener.onBubbleClick(message);
                }
            }
        };
        OnLongClickListener longClick = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null && v.getId() == R.id.iv_userhead) {
                    itemClickListener.onUserAvatarLongClick(username);
                } else if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        };
        bubble.setOnClickListener(click);
        avatar.setOnClickListener(click);
        call.setOnClickListener(click);
        bubble.setOnLongClickListener(longClick);
        avatar.setOnLongClickListener(longClick);
    }

    public void init(String toChatUsername) {
        this.toChatUsername = toChatUsername;
        refresh();
    }

    /** Shows the conversation's current messages and scrolls to the last. Main thread only. */
    public void refresh() {
        messages.clear();
        if (toChatUsername != null) {
            messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
