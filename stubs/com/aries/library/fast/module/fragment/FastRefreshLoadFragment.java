package com.aries.library.fast.module.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aries.library.fast.i.IHttpRequestControl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for FastLib's FastRefreshLoadFragment: finds the SwipeRefreshLayout and RecyclerView in
 * its layout, sets the adapter, loads mDefaultPage first, reloads it on pull-to-refresh and loads
 * the next page on scrolling to the end while the last page was full.
 */
public abstract class FastRefreshLoadFragment<T> extends FastFragment implements IHttpRequestControl {
    /**
     * Unlike FastLib, this stub looks up any SwipeRefreshLayout and RecyclerView in the layout,
     * and it has no loading, empty or error views.
     */
    protected int mDefaultPage = 0;
    protected int mDefaultPageSize = 10;
    protected RecyclerView mRecyclerView;
    protected StatusManager mStatusManager = new StatusManager();
    private SwipeRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected int mCurrentPage;

    public abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    public abstract void loadData(int page);

    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = find(view, SwipeRefreshLayout.class);
        mRecyclerView = find(view, RecyclerView.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> onItemClicked(mAdapter, itemView, position));
        mAdapter.setOnLoadMoreListener(() -> loadData(++mCurrentPage), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(() -> loadData(mCurrentPage = mDefaultPage));
        loadData(mCurrentPage = mDefaultPage);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int getPageSize() {
        return mDefaultPageSize;
    }

    /** Shows the list once a page has come in. */
    public class StatusManager {
        public void showSuccessLayout() {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
