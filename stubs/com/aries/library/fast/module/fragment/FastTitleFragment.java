package com.aries.library.fast.module.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;

/**
 * Stand-in for FastLib's FastTitleFragment: a {@link TitleBarView} above the content layout, set
 * up by setTitleBar after initView.
 */
public abstract class FastTitleFragment extends FastFragment {

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    View wrapContent(View content) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBar = new TitleBarView(getContext());
        root.addView(titleBar);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.post(() -> setTitleBar(titleBar));
        return root;
    }
}
