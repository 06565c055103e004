// Stand-in for the swipe-menu list: the only version served (1.1.4) has another API than the app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row: a horizontal strip holding the content at the row's own width and the right menu's
 * buttons after it. A left swipe scrolls the buttons in; on release the row snaps open or shut
 * (past half the menu's width it opens).
 * Tests find button i with getMenuView(i).
 */
public class SwipeMenuLayout extends HorizontalScrollView implements Closeable {
    private final LinearLayout strip;
    private final View content;

    public SwipeMenuLayout(Context context, View content) {
        super(context);
        this.content = content;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        strip.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    TextView addMenuButton(SwipeMenuItem item) {
        TextView button = new TextView(getContext());
        button.setText(item.text);
        button.setTextColor(item.textColor);
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.background);
        strip.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        return button;
    }

    /** The right menu's button at index, or null. */
    public View getMenuView(int index) {
        return strip.getChildAt(index + 1);
    }

    /** Closes at once: an animated scroll would only advance on draw passes, which Robolectric doesn't run. */
    @Override
    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content takes the row's width, so the buttons start just off its right edge.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(ev);
        }
        // The drag ends as a cancel (no fling), then the row snaps open or shut.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        int menuWidth = strip.getWidth() - content.getWidth();
        // Jumps straight to open or shut with no animation, while the library's row scrolls to its
        // resting place.
        scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
        return true;
    }
}
