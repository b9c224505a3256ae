/*
 * Connects MinePageFragment to its inflated layout. The constructor looks up nine views into the
 * fragment's fields and attaches click listeners to six views, and every listener forwards to the
 * fragment's onViewClicked. unbind releases all of these, and it can run only once per binding.
 */
package com.ralnera.englishthinking.module.minePage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnera.englishthinking.R;

/**
 * 我的界面
 */
public class MinePageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks this binding as cleared.
   */
  private MinePageFragment target;

  /**
   * The click views are kept here so that unbind can remove their listeners.
   */
  private View llMineMsgView;
  private View llMineShareView;
  private View llMineAboutusView;
  private View llMineSyssetingView;
  private View ivTopsNextView;
  private View rlTopsNextView;

  public MinePageFragment_ViewBinding(final MinePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.ivHeaderMine = Utils.findRequiredViewAsType(source, R.id.iv_header_mine, "field 'ivHeaderMine'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivSexs = Utils.findRequiredViewAsType(source, R.id.iv_sexs, "field 'ivSexs'", ImageView.class);
    target.tvRealMobile = Utils.findRequiredViewAsType(source, R.id.tv_real_mobile, "field 'tvRealMobile'", TextView.class);
    target.tvLjxxkcValue = Utils.findRequiredViewAsType(source, R.id.tv_ljxxkc_value, "field 'tvLjxxkcValue'", TextView.class);
    target.tvLjcwcsValue = Utils.findRequiredViewAsType(source, R.id.tv_ljcwcs_value, "field 'tvLjcwcsValue'", TextView.class);
    target.tvLjdtcsValue = Utils.findRequiredViewAsType(source, R.id.tv_ljdtcs_value, "field 'tvLjdtcsValue'", TextView.class);
    target.tvLjhdjfValue = Utils.findRequiredViewAsType(source, R.id.tv_ljhdjf_value, "field 'tvLjhdjfValue'", TextView.class);
    target.llTopsBlack = Utils.findRequiredViewAsType(source, R.id.ll_tops_black, "field 'llTopsBlack'", LinearLayout.class);
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // does not open two screens.
    llMineMsgView = Utils.findRequiredView(source, R.id.ll_mine_msg, "method 'onViewClicked'");
    llMineMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    llMineShareView = Utils.findRequiredView(source, R.id.ll_mine_share, "method 'onViewClicked'");
    llMineShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    llMineAboutusView = Utils.findRequiredView(source, R.id.ll_mine_aboutus, "method 'onViewClicked'");
    llMineAboutusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    llMineSyssetingView = Utils.findRequiredView(source, R.id.ll_mine_sysseting, "method 'onViewClicked'");
    llMineSyssetingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both top ids call the same handler, which sends logged-in users to the account center.
    ivTopsNextView = Utils.findRequiredView(source, R.id.iv_tops_next, "method 'onViewClicked'");
    ivTopsNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    rlTopsNextView = Utils.findRequiredView(source, R.id.rl_tops_next, "method 'onViewClicked'");
    rlTopsNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MinePageFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.ivHeaderMine = null;
    target.tvNickName = null;
    target.ivSexs = null;
    target.tvRealMobile = null;
    target.tvLjxxkcValue = null;
    target.tvLjcwcsValue = null;
    target.tvLjdtcsValue = null;
    target.tvLjhdjfValue = null;
    target.llTopsBlack = null;

    // Removing each listener before dropping the reference means the view no longer holds a
    // listener that refers to the fragment.
    llMineMsgView.setOnClickListener(null);
    llMineMsgView = null;
    llMineShareView.setOnClickListener(null);
    llMineShareView = null;
    llMineAboutusView.setOnClickListener(null);
    llMineAboutusView = null;
    llMineSyssetingView.setOnClickListener(null);
    llMineSyssetingView = null;
    ivTopsNextView.setOnClickListener(null);
    ivTopsNextView = null;
    rlTopsNextView.setOnClickListener(null);
    rlTopsNextView = null;
  }
}
