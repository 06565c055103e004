// Stand-in for the chat UI kit's emoji menu (this customised form is not served): one ImageView per emoji; a tap
// inserts its text into the input menu around it.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.widget.EaseChatInputMenu;

public class EaseEmojiconMenu extends LinearLayout {

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final EaseEmojicon emojicon : group.getEmojiconList()) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(emojicon.getIcon());
            view.setTag(emojicon);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This stub finds the nearest enclosing input menu and inserts the emoji's
                    // text itself, unlike the chat UI kit, which reports taps through an emojicon
                    // menu listener and pages its emojis in grids.
                    ViewParent parent = getParent();
                    while (parent != null && !(parent instanceof EaseChatInputMenu)) {
                        parent = parent.getParent();
                    }
                    if (parent != null && emojicon.getEmojiText() != null) {
                        ((EaseChatInputMenu) parent).insertText(emojicon.getEmojiText());
                    }
                }
            });
            addView(view, new LayoutParams(size, size));
        }
    }
}
