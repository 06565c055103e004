/*
 * Two shapes of the same chatMsg_push body. The user constructor fills userId and content and
 * leaves chatGroup null; the group constructor fills only chatGroup and leaves content and userId
 * null.
 */
package com.ellafen.financialwaiter.bean.request;

import com.ellafen.financialwaiter.utils.BaseRequest;

/**
 * 聊天消息推送：单聊带用户id和内容，群聊带群id
 */
public class PushMsgRequest extends BaseRequest {

    private String content;
    private String chatGroup;

    public PushMsgRequest(Long userId, String content) {
        super("chatMsg_push");
        setUserId(userId);
        this.content = content;
    }

    public PushMsgRequest(String chatGroup) {
        super("chatMsg_push");
        this.chatGroup = chatGroup;
    }
}
