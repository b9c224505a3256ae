package com.aries.ui.view.title;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for UIWidget's TitleBarView: a row with a left text (back), the title and a right
 * text, set through chained setters.
 */
public class TitleBarView extends LinearLayout {
    private final TextView mLeftTv;
    private final TextView mTitleMainTv;
    private final TextView mRightTv;

    /**
     * UIWidget's TitleBarView can also pad itself for the status bar and draw a divider. This stub
     * does neither.
     */
    public TitleBarView(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        mLeftTv = new TextView(context);
        mTitleMainTv = new TextView(context);
        mTitleMainTv.setGravity(Gravity.CENTER);
        mTitleMainTv.setTextSize(18);
        mRightTv = new TextView(context);
        addView(mLeftTv);
        addView(mTitleMainTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightTv);
    }

    public TitleBarView setTitleMainText(CharSequence title) {
        mTitleMainTv.setText(title);
        return this;
    }

    public TitleBarView setTitleMainText(int id) {
        return setTitleMainText(getContext().getText(id));
    }

    public TitleBarView setTextColor(int color) {
        mLeftTv.setTextColor(color);
        mTitleMainTv.setTextColor(color);
        mRightTv.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftTextDrawable(int id) {
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRightTv.setText(text);
        return this;
    }

    public TitleBarView setRightText(int id) {
        return setRightText(getContext().getText(id));
    }

    public TitleBarView setRightTextColor(int color) {
        mRightTv.setTextColor(color);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        mRightTv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
}
