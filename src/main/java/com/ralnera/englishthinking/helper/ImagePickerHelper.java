package com.ralnera.englishthinking.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aries.library.fast.BasisHelper;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.ui.util.StatusBarUtil;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name： ImagePickerHelper
 */
public class ImagePickerHelper extends BasisHelper {
    /**
     * Holds a single callback; each select call replaces the one before it.
     */
    private OnImageSelect mOnImageSelect;

    public ImagePickerHelper(Activity context) {
        super(context);
    }

    /**
     * IMG is not used inside this class; callers pass their own request code.
     */
    public final static int IMG = 10000;
    /**
     * Only the most recent request code is kept, so onActivityResult answers just the last picker
     * that was opened.
     */
    private int mRequestCode;

    /**
     * 选择单张头像带剪切
     */
    public void selectPictureHeadImg(int requestCode, OnImageSelect imageSelect) {
        // Callback and request code must be stored before the picker opens, because the result
        // comes back later through onActivityResult.
        this.mOnImageSelect = imageSelect;
        this.mRequestCode = requestCode;
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//PictureConfig.SINGLE单选 or MULTIPLE多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .isOriginalImageControl(true)//是否显示原图、
                .isAndroidQTransform(true)//支持选择沙盒路径的图片到应用内
                .loadImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                .enableCrop(true)//支持裁剪
                //单选剪切框比例
                .withAspectRatio(1, 1)
                //是否开启纯圆形裁剪
                .circleDimmedLayer(false)
                // 是否展示裁剪框
                .showCropFrame(true)
                // 是否展示高亮剪切线
                .showCropGrid(false)
                //是否允许旋转
                .rotateEnabled(false)
                //是否允许缩放
                .scaleEnabled(true)
                .forResult(mRequestCode);// 异步回调
    }

    /**
     * 选择图片(带剪切功能)
     */
    public void selectPictures(int requestCode, int max, OnImageSelect imageSelect) {
        this.mOnImageSelect = imageSelect;
        this.mRequestCode = requestCode;
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.SINGLE单选 or MULTIPLE多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(max)// 最大图片选择数量
                .isOriginalImageControl(true)//是否显示原图、
                .isAndroidQTransform(true)//支持选择沙盒路径的图片到应用内
                .loadImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                .enableCrop(true)//支持裁剪
                //单选剪切框比例
                .withAspectRatio(3, 2)
                //是否开启纯圆形裁剪
                .circleDimmedLayer(false)
                // 是否展示裁剪框
                .showCropFrame(true)
                // 是否展示高亮剪切线
                .showCropGrid(false)
                //是否允许旋转
                .rotateEnabled(false)
                //是否允许缩放
                .scaleEnabled(true)
                .forResult(mRequestCode);// 异步回调
    }

    /**
     * 选择图片(不带剪切)
     */
    public void selectPicturesNoCrop(int requestCode, int max, OnImageSelect imageSelect) {
        this.mOnImageSelect = imageSelect;
        this.mRequestCode = requestCode;
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.SINGLE单选 or MULTIPLE多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(max)
                .isOriginalImageControl(true)//是否显示原图、
                .isAndroidQTransform(true)//支持选择沙盒路径的图片到应用内
                .loadImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                .forResult(mRequestCode);// 异步回调
    }

    /**
     * 选择多张图片
     */
    public void selectPicture(int requestCode, int max, OnImageSelect imageSelect) {
        this.mOnImageSelect = imageSelect;
        this.mRequestCode = requestCode;
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(StatusBarUtil.isSupportStatusBarFontChange() ? R.style.PicturePickerStyle : R.style.PicturePickerStyle_White)// 主题样式设置
                .maxSelectNum(max)// 最大图片选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isOriginalImageControl(true)//是否显示原图、
                .isAndroidQTransform(true)//支持选择沙盒路径的图片到应用内
                .loadImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                .forResult(mRequestCode);// 异步回调
    }

    /**
     * 选择文件
     */
    public void selectFile(int requestCode, int max, OnImageSelect imageSelect) {
        this.mOnImageSelect = imageSelect;
        this.mRequestCode = requestCode;
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//PictureConfig.SINGLE单选 or MULTIPLE多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .maxSelectNum(max)
                .isOriginalImageControl(true)//是否显示原图
                .isAndroidQTransform(true)//支持选择沙盒路径的图片到应用内
                .loadImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                .forResult(mRequestCode);
    }

    /**
     * 得到返回值地址
     * 回调并接收path
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity must forward its onActivityResult here; otherwise the callback never
        // fires.
        LoggerManager.i("onActivityResult", "path:");
        if (resultCode == Activity.RESULT_OK) {
            // Results for other request codes are ignored, so other activities' results cannot
            // reach this callback.
            if (requestCode == mRequestCode) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    // Order of preference: Android Q sandbox copy for originals (below Android Q
                    // there is none), then the compressed file, then the cropped file, then the raw
                    // path. A media item that is both cropped and compressed therefore yields the
                    // compressed path.
                    if (media.isOriginal() && !TextUtils.isEmpty(media.getAndroidQToPath())){
                        paths.add(media.getAndroidQToPath());
                    }else if (media.isCompressed()){
                        paths.add(media.getCompressPath());
                    }else if (media.isCut()){
                        paths.add(media.getCutPath());
                    }else {
                        paths.add(media.getPath());
                    }
                }
                // Called even when paths is empty; a null callback is skipped.
                if (mOnImageSelect != null) mOnImageSelect.onImageSelect(mRequestCode, paths);
            }
        }
    }

    public interface OnImageSelect {
        void onImageSelect(int requestCode, List<String> file);
    }
}
