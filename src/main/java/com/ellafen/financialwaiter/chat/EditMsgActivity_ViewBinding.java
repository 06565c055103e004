/*
 * Binds EditMsgActivity's views by id and routes taps on the left toolbar text and the invite
 * button to its onClick, each through a debouncing listener. unbind reverses this by clearing the
 * fields and listeners.
 */
package com.ellafen.financialwaiter.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellafen.financialwaiter.R;

public class EditMsgActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private EditMsgActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewToolLeftText;
  private View viewBtnInvite;

  public EditMsgActivity_ViewBinding(EditMsgActivity target) {
    // With no explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditMsgActivity_ViewBinding(final EditMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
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
    target.toolRightText = Utils.findRequiredViewAsType(source, R.id.tool_RightText, "field 'toolRightText'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The invite button is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    viewBtnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMsgActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLeftText = null;
    target.toolCenterText = null;
    target.toolRightText = null;
    target.tvLength = null;
    target.etContent = null;

    viewToolLeftText.setOnClickListener(null);
    viewToolLeftText = null;
    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
  }
}
