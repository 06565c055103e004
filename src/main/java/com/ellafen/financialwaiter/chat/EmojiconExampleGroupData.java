/*
 * Builds a single emoji group by pairing icons[i] with texts[i] by index, and uses the first icon
 * as the group's tab icon.
 */
package com.ellafen.financialwaiter.chat;

import com.ellafen.financialwaiter.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情组
 */
public class EmojiconExampleGroupData {

    /**
     * Both arrays must keep the same length and order. The loop runs over icons, so a shorter
     * texts array throws.
     */
    private static final int[] icons = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4};
    private static final String[] texts = {"[微笑]", "[大笑]", "[流泪]", "[生气]"};

    public static EaseEmojiconGroupEntity getData() {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            emojicons.add(new EaseEmojicon(icons[i], texts[i]));
        }
        return new EaseEmojiconGroupEntity(R.drawable.ee_1, emojicons);
    }
}
