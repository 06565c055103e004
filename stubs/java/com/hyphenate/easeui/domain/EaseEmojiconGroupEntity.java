// Stand-in for the chat UI kit's emoji group (this customised form is not served).
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {

    private final int icon;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
