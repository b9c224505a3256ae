package com.aries.library.fast.retrofit;

import com.aries.library.fast.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for FastLib's FastObserver: hands each answer to _onNext and shows any error.
 */
public abstract class FastObserver<T> implements Observer<T> {

    public abstract void _onNext(T entity);

    public void _onError(Throwable e) {
        ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T entity) {
        _onNext(entity);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {
    }
}
