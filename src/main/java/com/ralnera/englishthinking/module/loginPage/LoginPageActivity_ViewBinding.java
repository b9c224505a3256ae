/*
 * Wires LoginPageActivity to its layout. The constructor looks up the two input fields and the
 * send button by id and assigns them to the activity. It also gives the send, login, QQ and WeChat
 * views debouncing click listeners that all call onViewClicked. unbind reverses this by clearing
 * those fields and listeners, and it may run only once, because a second call throws
 * IllegalStateException.
 */
package com.ralnera.englishthinking.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class LoginPageActivity_ViewBinding implements Unbinder {
  private LoginPageActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; the login, QQ and WeChat views
   * are never stored on the activity.
   */
  private View btnMsgSendView;
  private View btnLoginInView;
  private View rlQqView;
  private View rlWechatView;

  public LoginPageActivity_ViewBinding(LoginPageActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPageActivity_ViewBinding(final LoginPageActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if no view with the id exists, and the message names the field or
    // method that needed it.
    target.etUserNameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUserNameInput'", EditText.class);
    target.etMsgcodeInput = Utils.findRequiredViewAsType(source, R.id.et_msgcode_input, "field 'etMsgcodeInput'", EditText.class);
    // The send button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_msg_send, "field 'btnMsgSend' and method 'onViewClicked'");
    target.btnMsgSend = Utils.castView(view, R.id.btn_msg_send, "field 'btnMsgSend'", Button.class);
    btnMsgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_in, "method 'onViewClicked'");
    btnLoginInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onViewClicked'");
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPageActivity target = this.target;
    // Clearing target first makes any second unbind fail right away instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserNameInput = null;
    target.etMsgcodeInput = null;
    target.btnMsgSend = null;

    btnMsgSendView.setOnClickListener(null);
    btnMsgSendView = null;
    btnLoginInView.setOnClickListener(null);
    btnLoginInView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
  }
}
