/*
 * A BaseRequest body that also sends a chatGroup field.
 */
package com.ellafen.financialwaiter.utils;

public class GroupRequest extends BaseRequest {

    private String chatGroup;

    public void setChatGroup(String chatGroup) {
        this.chatGroup = chatGroup;
    }
}
