/*
 * Wires the ranking fragment's views. The constructor takes the fragment's root view, stores the
 * required no-data layout in the fragment and puts a debouncing click listener on the invite-share
 * button that forwards to onViewClicked. unbind clears the layout reference and the listener, and
 * it can run only once.
 */
package com.ralnera.englishthinking.module.rankingPage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

public class RankingPageFragment_ViewBinding implements Unbinder {
  private RankingPageFragment target;

  private View btnInvfriendShareView;

  public RankingPageFragment_ViewBinding(final RankingPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the layout lacks ll_nodata or it is not a LinearLayout, and
    // the field name is used in that error.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invfriend_share, "method 'onViewClicked'");
    btnInvfriendShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RankingPageFragment target = this.target;
    // Calling unbind again throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;

    btnInvfriendShareView.setOnClickListener(null);
    btnInvfriendShareView = null;
  }
}
