/*
 * Lets PictureSelector draw its images through Glide. A single shared instance is created lazily,
 * and each load method hands the URL straight to Glide for the given ImageView. No size,
 * placeholder or cropping is set, so every image is loaded with Glide's defaults.
 */
package com.ralnera.englishthinking.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector image engine backed by Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Null until the first createGlideEngine call; after that the same engine is returned each
     * time.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load stops when
        // the screen is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载预览图片（长图也直接加载到ImageView，不使用长图控件）
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // No loading indicator is started, so the callback has nothing to be told.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载相册目录封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Same call as loadImage; folder covers get no special sizing.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片列表缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails load the full image into the view, since no override size is given.
        Glide.with(context).load(url).into(imageView);
    }
}
