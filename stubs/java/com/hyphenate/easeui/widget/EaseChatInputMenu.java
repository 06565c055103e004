// Stand-in for the chat UI kit's input menu (this customised form is not served): the input row (et_sendmessage,
// btn_send), the emoji menu and the extend menu of ease_fragment_chat; btn_face and btn_more show and hide the last
// two.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;

public class EaseChatInputMenu extends LinearLayout {

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toggle(R.id.btn_face, R.id.emojicon_layout);
        toggle(R.id.btn_more, R.id.extend_menu);
    }

    private void toggle(int buttonId, final int targetId) {
        findViewById(buttonId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View target = findViewById(targetId);
                target.setVisibility(target.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /** The input row's part of the menu (getEditText). */
    public EaseChatInputMenu getPrimaryMenu() {
        return this;
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.et_sendmessage);
    }

    public View getEmojiconMenu() {
        return findViewById(R.id.emojicon_menu);
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        ((EaseChatExtendMenu) findViewById(R.id.extend_menu)).registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /** Inserts at the cursor (at the end when there is none) and puts the cursor after the text. */
    public void insertText(String text) {
        EditText editText = getEditText();
        int start = editText.getSelectionStart();
        if (start < 0) {
            start = editText.length();
        }
        editText.getText().insert(start, text);
        editText.setSelection(start + text.length());
    }

    public void hideExtendMenuContainer() {
        findViewById(R.id.extend_menu).setVisibility(GONE);
    }
}
