package com.aries.library.fast.module.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for FastLib's FastFragment: the content layout bound with ButterKnife, then initView;
 * EventBus registration for fragments with a @Subscribe method; requests bound to the lifecycle;
 * onVisibleChanged when the fragment is shown or hidden.
 */
public abstract class FastFragment extends Fragment {
    protected Activity mContext;
    /**
     * Only DESTROY is emitted, so binding until DESTROY_VIEW, PAUSE or STOP never ends a request,
     * unlike an RxLifecycle fragment.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycle = BehaviorSubject.create();
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    /** Wraps the content view; the title fragments put their title bar above it. */
    View wrapContent(View content) {
        return content;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = wrapContent(inflater.inflate(getContentLayout(), container, false));
        mUnbinder = ButterKnife.bind(this, root);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the fragment has no @Subscribe method
        }
        initView(savedInstanceState);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    protected void onVisibleChanged(boolean isVisible) {
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}
