// Stand-in for the chat UI kit's title bar (this customised form is not served): a LinearLayout whose children come
// from ease_fragment_chat.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseTitleBar extends LinearLayout {

    public EaseTitleBar(Context context, AttributeSet attrs) {
        // Builds no children and reads no attributes from attrs, unlike the kit's title bar, which
        // inflates its own layout and sets its title and images from its attributes.
        super(context, attrs);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        findViewById(R.id.left_layout).setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        ((ImageView) findViewById(R.id.right_image)).setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        findViewById(R.id.right_layout).setOnClickListener(listener);
    }

    public void setMenuLayoutClickListener(OnClickListener listener) {
        findViewById(R.id.menu_layout).setOnClickListener(listener);
    }

    public void hideNumber() {
        findViewById(R.id.tv_number).setVisibility(GONE);
    }
}
