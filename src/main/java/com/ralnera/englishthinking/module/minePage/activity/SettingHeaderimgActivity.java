/*
 * Avatar editing screen: shows the cached avatar scaled to the screen and lets the user pick a new
 * image through the title bar's right button. The picked image is uploaded with OSSUtils, and the
 * resulting URL is sent to the server. On a server response it caches the URL under
 * head_image_url, posts a sticky avatar-update event carrying the URL, and closes. The picker
 * relies on onActivityResult forwarding results to mImagePickerHelper, and the head_img_url field
 * carries the uploaded URL from uploadHeadImg to the success callback.
 */
package com.ralnera.englishthinking.module.minePage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.EventMsgObject;
import com.ralnera.englishthinking.constant.EventMsgTypeEnum;
import com.ralnera.englishthinking.helper.ImagePickerHelper;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.utils.ImageUtil;
import com.ralnera.englishthinking.utils.aliyunOss.OSSUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingHeaderimgActivity extends FastTitleActivity {


    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;

    private ImagePickerHelper mImagePickerHelper;
    private UserModelEntity userModelEntity;
    /**
     * Empty until an upload returns a URL; the success callback reads this field, not the
     * parameter of updateUserInfo.
     */
    private String head_img_url = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        mImagePickerHelper = new ImagePickerHelper(mContext);
        // Custom target so the bitmap is resized here before display instead of being fitted by
        // Glide.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //获得屏幕宽度
                int mScreenWidth = ScreenUtils.getScreenWidth(mContext);
                int rate1 = 1;
                int rate2 = 2;

                int width = resource.getWidth();
                int height = resource.getHeight();
                int newWidth = 0;

                // Portrait or square fills the screen width: on a 1080-wide screen a 500x800
                // bitmap becomes 1080x1728 (1080*800/500).
                if(height>=width){
                    newWidth = mScreenWidth * rate1;
                    int newHeight = (newWidth * height)/width;
                    Bitmap newBmp = ImageUtil.scale(resource,newWidth,newHeight);
                    ivHeadImg.setImageBitmap(newBmp);

                }else{
                    // Landscape takes two thirds of the width: 1080*2/3 is 720, and an 800x500
                    // bitmap becomes 720x450 (720*500/800), keeping the aspect ratio.
                    newWidth = mScreenWidth * rate2/3;
                    int newHeight = (newWidth * height)/width;
                    Bitmap newBmp = ImageUtil.scale(resource,newWidth,newHeight);


                    ivHeadImg.setImageBitmap(newBmp);
                }

            }
        };
        // Reads the same head_image_url key the success callback writes; defaults to an empty
        // string.
        String head_img = (String) SPUtil.get(this,"head_image_url","");
        Glide.with(mContext)
                .asBitmap()
                .apply(getRequestOptions())
                .load(head_img)
                .into(simpleTarget);
    }

    private RequestOptions getRequestOptions() {
        // centerCrop is applied before the bitmap reaches the target, and DiskCacheStrategy.ALL
        // caches both the source and the transformed result.
        return new RequestOptions().centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 上传图片
     */
    public void uploadHeadImg(String imagePath){
        // Re-read on each upload; updateUserInfo takes the user id and token from it.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        OSSUtils ossUtils = OSSUtils.getInstance(mContext);
        // An empty result skips the server update entirely.
        head_img_url = ossUtils.uploadMultImages(imagePath,null);
        if (!head_img_url.equals("")) {
            updateUserInfo(head_img_url);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(String head_img_url){
        TTFApiRepository.getInstance().updateHeadImageUrl(userModelEntity.getUser_id(), userModelEntity.getToken(), head_img_url)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        ToastUtil.show("头像修改成功");
                        //更改后的头像缓存
                        SPUtil.put(mContext,"head_image_url",SettingHeaderimgActivity.this.head_img_url);
                        //EventBus发送消息
                        EventMsgObject eventMsgObject = new EventMsgObject();
                        eventMsgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_UPDATE_HEAD);
                        // AccountCenterActivity's subscriber reads this payload as the new image
                        // URL; sticky posting keeps it for subscribers that register later.
                        eventMsgObject.setObject(SettingHeaderimgActivity.this.head_img_url);
                        eventMsgObject.setMsg_desc("更新头像");
                        EventBus.getDefault().postSticky(eventMsgObject);

                        // Closes the editor only after the cache and the event are updated.
                        finish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive before initView has created the helper.
        if (mImagePickerHelper != null) {
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change, such as returning from the picker, to keep dark status
        // bar icons over the white title bar.
        StatusBarUtil.setStatusBarLightMode(mContext);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        titleBarView.setTitleMainText(R.string.mine_header_imgedit).setTextColor(ContextCompat.getColor(mContext,R.color.color000000))
                .setLeftTextDrawable(R.drawable.nav_back_black).setRightText(R.string.mine_edit_header)
                .setRightTextColor(ContextCompat.getColor(mContext,R.color.color000000))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 1000 is passed to the picker and checked again in the
                        // callback; a null or empty result list is ignored, and only the first
                        // path is uploaded.
                        mImagePickerHelper.selectPictureHeadImg(1000, (requestCode, resultFile) -> {
                            if (resultFile == null || resultFile.size() == 0) return;
                            if (requestCode == 1000) {
                                uploadHeadImg(resultFile.get(0));
                            }
                        });
                    }
                });


    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting_headerimg;
    }
}
