/*
 * Request body for a quick reply. The one-argument constructor fixes the delete service name,
 * while the two-argument one sets only id and content through BaseRequest's no-argument
 * constructor.
 */
package com.ellafen.financialwaiter.bean.request;

import com.ellafen.financialwaiter.utils.BaseRequest;

/**
 * 快捷回复的删除与编辑
 */
public class ChatMsgRequest extends BaseRequest {

    private Long id;
    private String content;

    public ChatMsgRequest(Long id) {
        super("applicationApplyReply_delete");
        this.id = id;
    }

    public ChatMsgRequest(Long id, String content) {
        this.id = id;
        this.content = content;
    }
}
