package com.ralnera.englishthinking.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that measures to its full content height, so a grid placed inside a list row
 * shows all of its cells instead of scrolling on its own.
 */
public class NestRecyclerView extends RecyclerView {

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest size a MeasureSpec can carry, with AT_MOST, lets every row be laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height is opened up. The width keeps the parent's spec, so cells are still
        // sized to the row and the outer list does the scrolling.
        super.onMeasure(widthSpec, expandSpec);
    }
}
