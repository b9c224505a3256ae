/*
 * Binds the lin_web and v_bottom views from the layout into AgentWebviewActivity's fields,
 * throwing if either is missing, and sets them back to null on unbind.
 */
package com.ralnera.englishthinking.module.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class AgentWebviewActivity_ViewBinding implements Unbinder {
  private AgentWebviewActivity target;

  @UiThread
  public AgentWebviewActivity_ViewBinding(AgentWebviewActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentWebviewActivity_ViewBinding(AgentWebviewActivity target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    AgentWebviewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
    target.vBottom = null;
  }
}
