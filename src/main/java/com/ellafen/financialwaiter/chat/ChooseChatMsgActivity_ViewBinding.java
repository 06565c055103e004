/*
 * Wires ChooseChatMsgActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it on the activity, and routes both toolbar text clicks to the activity's
 * onClick through debouncing listeners. The one-argument constructor searches the window's decor
 * view, so it works only after the activity's content has been set. unbind clears every field and
 * both listeners exactly once, and a second call throws. Detaching the listeners matters because
 * each one holds the activity and would keep it reachable from the views.
 */
package com.ellafen.financialwaiter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellafen.financialwaiter.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Connects ChooseChatMsgActivity's fields and click handlers to its layout, and releases them again
 * in unbind.
 */
public class ChooseChatMsgActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind throw.
   */
  private ChooseChatMsgActivity target;

  /**
   * Kept apart from the activity's typed fields, so unbind can still reach the views to detach
   * their listeners after those fields are nulled.
   */
  private View viewToolLeftText;
  private View viewToolRightText;

  public ChooseChatMsgActivity_ViewBinding(ChooseChatMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseChatMsgActivity_ViewBinding(final ChooseChatMsgActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // Finds the view once, then casts it and attaches the click handler to that same instance. A
    // missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tool_LeftText, "field 'toolLeftText' and method 'onClick'");
    target.toolLeftText = Utils.castView(view, R.id.tool_LeftText, "field 'toolLeftText'", TextView.class);
    viewToolLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolCenterText = Utils.findRequiredViewAsType(source, R.id.tool_centerText, "field 'toolCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_RightText, "field 'toolRightText' and method 'onClick'");
    target.toolRightText = Utils.castView(view, R.id.tool_RightText, "field 'toolRightText'", TextView.class);
    viewToolRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseChatMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.emptyTv = null;
    target.toolLeftText = null;
    target.toolCenterText = null;
    target.toolRightText = null;
    target.recyclerView = null;

    viewToolLeftText.setOnClickListener(null);
    viewToolLeftText = null;
    viewToolRightText.setOnClickListener(null);
    viewToolRightText = null;
  }
}
