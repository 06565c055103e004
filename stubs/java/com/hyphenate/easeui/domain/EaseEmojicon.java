// Stand-in for the chat UI kit's emoji (this customised form is not served): an icon and the text it inserts.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {

    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
