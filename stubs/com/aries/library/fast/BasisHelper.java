package com.aries.library.fast;

import android.app.Activity;

/**
 * Stand-in for FastLib's BasisHelper: a helper that works for one Activity.
 */
public class BasisHelper {
    protected Activity mContext;

    public BasisHelper(Activity context) {
        mContext = context;
    }
}
