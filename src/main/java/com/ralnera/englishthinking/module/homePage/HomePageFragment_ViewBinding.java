/*
 * Wires HomePageFragment's three view fields to the inflated layout. Clicks on the message icon
 * and the grade button are routed to its onViewClicked, which tells them apart by view id.
 */
package com.ralnera.englishthinking.module.homePage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View ivNavMsgView;

  private View btnGradeSelectView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.ivNavRed = Utils.findRequiredViewAsType(source, R.id.iv_nav_red, "field 'ivNavRed'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_nav_msg, "field 'ivNavMsg' and method 'onViewClicked'");
    target.ivNavMsg = Utils.castView(view, R.id.iv_nav_msg, "field 'ivNavMsg'", ImageView.class);
    ivNavMsgView = view;
    // DebouncingOnClickListener drops a click that comes too quickly after the previous one, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_select, "field 'btnGradeSelect' and method 'onViewClicked'");
    target.btnGradeSelect = Utils.castView(view, R.id.btn_grade_select, "field 'btnGradeSelect'", Button.class);
    btnGradeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNavRed = null;
    target.ivNavMsg = null;
    target.btnGradeSelect = null;

    // Listeners are removed before the views are released, so the unbound fragment no longer
    // receives clicks.
    ivNavMsgView.setOnClickListener(null);
    ivNavMsgView = null;
    btnGradeSelectView.setOnClickListener(null);
    btnGradeSelectView = null;
  }
}
