package com.aries.library.fast.i;

import java.util.List;

/**
 * Stand-in for FastLib's HttpRequestControl: the app's rule for putting one loaded page into a
 * refresh-load screen.
 */
public interface HttpRequestControl {
    void httpRequestSuccess(IHttpRequestControl httpRequestControl, List<?> list, Object listener);
}
