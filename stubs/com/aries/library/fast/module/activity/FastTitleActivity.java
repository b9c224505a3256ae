package com.aries.library.fast.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for FastLib's FastTitleActivity: a {@link TitleBarView} above the screen's content
 * layout, views bound with ButterKnife, then initView and setTitleBar; EventBus registration for
 * screens with a @Subscribe method; requests bound to the screen's lifecycle.
 */
public abstract class FastTitleActivity extends FragmentActivity {
    protected Activity mContext;
    /**
     * Only CREATE and DESTROY are emitted, so binding until PAUSE or STOP never ends a request,
     * unlike RxLifecycle activities.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycle = BehaviorSubject.create();
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLifecycle.onNext(ActivityEvent.CREATE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setOnLeftTextClickListener(v -> finish());
        root.addView(titleBar);
        root.addView(getLayoutInflater().inflate(getContentLayout(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mUnbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the screen has no @Subscribe method
        }
        initView(savedInstanceState);
        setTitleBar(titleBar);
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    @Override
    protected void onDestroy() {
        mLifecycle.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
