/*
 * Wires the nickname screen's views to the activity. The constructor looks up the required input
 * field and stores it in the activity. It also puts a debouncing click listener on the bind
 * button, which forwards the click to onViewClicked. unbind clears those references and the
 * listener.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class UpdateNicknameActivity_ViewBinding implements Unbinder {
  private UpdateNicknameActivity target;

  private View btnBindNicknameView;

  public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target) {
    // With no root view given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNicknameActivity_ViewBinding(final UpdateNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.etUsernameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUsernameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_nickname, "method 'onViewClicked'");
    btnBindNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNicknameActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsernameInput = null;

    // Removing the listener stops a click after unbind from reaching an activity whose fields are
    // now null.
    btnBindNicknameView.setOnClickListener(null);
    btnBindNicknameView = null;
  }
}
