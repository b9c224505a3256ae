/*
 * Connects BindMobileActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and stores it in the activity's fields. It routes
 * clicks on both buttons through the activity's onViewClicked. unbind reverses all of this, and
 * can run only once.
 */
package com.ralnera.englishthinking.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View msgSendView;
  private View bindMobileView;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has the wrong type, so a layout
    // change breaks binding at screen start rather than at first use.
    target.etUserNameInput = Utils.findRequiredViewAsType(source, R.id.et_username_input, "field 'etUserNameInput'", EditText.class);
    target.etMsgcodeInput = Utils.findRequiredViewAsType(source, R.id.et_msgcode_input, "field 'etMsgcodeInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_msg_send, "field 'btnMsgSend' and method 'onViewClicked'");
    target.btnMsgSend = Utils.castView(view, R.id.btn_msg_send, "field 'btnMsgSend'", Button.class);
    msgSendView = view;
    // The debouncing listener ignores rapid repeat clicks, which guards against sending duplicate
    // SMS or bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_mobile, "method 'onViewClicked'");
    bindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserNameInput = null;
    target.etMsgcodeInput = null;
    target.btnMsgSend = null;

    // Listeners are removed and the view references dropped, so that the views no longer hold a
    // reference to the activity.
    msgSendView.setOnClickListener(null);
    msgSendView = null;
    bindMobileView.setOnClickListener(null);
    bindMobileView = null;
  }
}
