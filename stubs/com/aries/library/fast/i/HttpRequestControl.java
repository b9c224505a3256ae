package com.aries.library.fast.i;

import java.util.List;

/**
 * Stand-in for FastLib's HttpRequestControl: the app's rule for putting one loaded page into a
 * refresh-load screen, and for ending its refresh or load-more when a request fails.
 */
public interface HttpRequestControl {
    void httpRequestSuccess(IHttpRequestControl httpRequestControl, List<?> list, Object listener);

    void httpRequestError(IHttpRequestControl httpRequestControl, Throwable e);
}
