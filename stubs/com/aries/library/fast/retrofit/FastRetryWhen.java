package com.aries.library.fast.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Stand-in for FastLib's FastRetryWhen: retries a request a few times after a network error,
 * then hands the error on.
 */
public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MILLIS = 1000;
    private int mRetries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> error instanceof IOException && mRetries++ < MAX_RETRIES
                ? Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                : Observable.error(error));
    }
}
