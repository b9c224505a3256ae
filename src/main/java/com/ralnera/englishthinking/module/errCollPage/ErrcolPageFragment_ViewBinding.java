/*
 * Connects ErrcolPageFragment's two view fields to views found in the inflated layout, and clears
 * them again on unbind.
 */
package com.ralnera.englishthinking.module.errCollPage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class ErrcolPageFragment_ViewBinding implements Unbinder {
  private ErrcolPageFragment target;

  public ErrcolPageFragment_ViewBinding(ErrcolPageFragment target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    ErrcolPageFragment target = this.target;
    // Unbinding twice throws, since target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
    target.vBottom = null;
  }
}
