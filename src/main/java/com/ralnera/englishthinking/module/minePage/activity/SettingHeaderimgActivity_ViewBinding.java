/*
 * Binds SettingHeaderimgActivity's avatar ImageView from the layout, searching the window's decor
 * view by default; unbind clears that field once and throws IllegalStateException on a second
 * call.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class SettingHeaderimgActivity_ViewBinding implements Unbinder {
  private SettingHeaderimgActivity target;

  public SettingHeaderimgActivity_ViewBinding(SettingHeaderimgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingHeaderimgActivity_ViewBinding(SettingHeaderimgActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingHeaderimgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
  }
}
