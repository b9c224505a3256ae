package com.ralnera.englishthinking.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /**
     * 将图片缩放到指定宽高（不保持比例）
     * @param bitmap 原图，为null时返回null
     * @param newWidth 新宽度
     * @param newHeight 新高度
     * @return 缩放后的图片
     */
    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        // true turns on filtered scaling; sizes that differ from the original's ratio stretch the
        // image.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
