package com.aries.library.fast.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for FastLib's GlideManager: image loads through Glide.
 */
public class GlideManager {

    public static void loadImg(Object obj, ImageView iv) {
        Glide.with(iv.getContext()).load(obj).into(iv);
    }

    public static void loadCircleImg(Object obj, ImageView iv, int placeholderResource) {
        Glide.with(iv.getContext()).load(obj)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResource).error(placeholderResource))
                .into(iv);
    }
}
