/*
 * Binds the lin_web and v_bottom views into MessageListActivity's fields, throwing if either is
 * missing from the layout, and sets them back to null on unbind.
 */
package com.ralnera.englishthinking.module.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
    target.vBottom = null;
  }
}
