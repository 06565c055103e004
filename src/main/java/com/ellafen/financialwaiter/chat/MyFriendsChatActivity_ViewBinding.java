/*
 * Binds MyFriendsChatActivity's container field to the LinearLayout with id container. Without a
 * source view it searches the decor view, so it works only after the layout is set. unbind nulls
 * the field and the target and throws if called again.
 */
package com.ellafen.financialwaiter.chat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.financialwaiter.R;

/**
 * Connects MyFriendsChatActivity's container field to its layout, and releases it again in unbind.
 */
public class MyFriendsChatActivity_ViewBinding implements Unbinder {
  private MyFriendsChatActivity target;

  public MyFriendsChatActivity_ViewBinding(MyFriendsChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendsChatActivity_ViewBinding(MyFriendsChatActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFriendsChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
