/*
 * Connects AccountCenterActivity to its layout: looks up two display views and ten clickable views
 * under a root view, stores the display views in the activity's fields, and routes every click to
 * onViewClicked. The ten click views are kept here only so unbind can detach their listeners.
 * unbind may run once; it clears the activity's bound fields and removes the listeners so the
 * views stop referring to the activity.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class AccountCenterActivity_ViewBinding implements Unbinder {
  private AccountCenterActivity target;

  /**
   * Each of these ten fields is held only so unbind can remove that view's listener.
   */
  private View llMineNicknameView;
  private View llMineAccpasswdView;
  private View llMineAccrjxxView;
  private View llMineBindmobileView;
  private View llMineAcczcxyView;
  private View llMineAccysxyView;
  private View llMineAccaboutusView;
  private View llMineAccyjfkView;
  private View btnUpdateHeaderimgView;
  private View btnExitUserView;

  public AccountCenterActivity_ViewBinding(AccountCenterActivity target) {
    // With no explicit root, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountCenterActivity_ViewBinding(final AccountCenterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or wrong view type throws, with the quoted field name in the
    // message.
    target.ivHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
    target.rjxxVersionCode = Utils.findRequiredViewAsType(source, R.id.rjxx_version_code, "field 'rjxxVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_nickname, "method 'onViewClicked'");
    llMineNicknameView = view;
    // The debouncing listener suppresses a quick repeat click, so a double tap does not trigger
    // the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten views share one handler; onViewClicked tells them apart by the id of
        // clickedView.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_accpasswd, "method 'onViewClicked'");
    llMineAccpasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_accrjxx, "method 'onViewClicked'");
    llMineAccrjxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_bindmobile, "method 'onViewClicked'");
    llMineBindmobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_acczcxy, "method 'onViewClicked'");
    llMineAcczcxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_accysxy, "method 'onViewClicked'");
    llMineAccysxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_accaboutus, "method 'onViewClicked'");
    llMineAccaboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_accyjfk, "method 'onViewClicked'");
    llMineAccyjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_headerimg, "method 'onViewClicked'");
    btnUpdateHeaderimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_user, "method 'onViewClicked'");
    btnExitUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountCenterActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset; this is what makes a second call hit the guard above.
    this.target = null;

    // After this the activity's bound fields are null, and any later use of them from the activity
    // throws NullPointerException.
    target.ivHeaderImg = null;
    target.rjxxVersionCode = null;

    // Removes the listener before dropping the reference, so a later click can no longer call into
    // the activity.
    llMineNicknameView.setOnClickListener(null);
    llMineNicknameView = null;
    llMineAccpasswdView.setOnClickListener(null);
    llMineAccpasswdView = null;
    llMineAccrjxxView.setOnClickListener(null);
    llMineAccrjxxView = null;
    llMineBindmobileView.setOnClickListener(null);
    llMineBindmobileView = null;
    llMineAcczcxyView.setOnClickListener(null);
    llMineAcczcxyView = null;
    llMineAccysxyView.setOnClickListener(null);
    llMineAccysxyView = null;
    llMineAccaboutusView.setOnClickListener(null);
    llMineAccaboutusView = null;
    llMineAccyjfkView.setOnClickListener(null);
    llMineAccyjfkView = null;
    btnUpdateHeaderimgView.setOnClickListener(null);
    btnUpdateHeaderimgView = null;
    btnExitUserView.setOnClickListener(null);
    btnExitUserView = null;
  }
}
