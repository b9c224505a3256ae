/*
 * Shows a bottom-anchored, full-width dialog in which a signature is drawn on a DrawSignView and
 * then saved as an image. The constructor builds the dialog once, and it is reused, while onClick
 * routes the cancel, reset and confirm taps. On confirm, the code snapshots the drawing view and
 * passes it to ImageUtil.scale with 350 and 250. It writes the result as a PNG to the app's
 * external cache and adds it to the system gallery. It then hands the file path to the Callback
 * and closes. onDestroy releases the dialog, after which showDialog and setCancelable do nothing.
 */
package com.ralnera.englishthinking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aries.library.fast.util.ToastUtil;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.utils.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <pre>
 * desc   : 手写签名对话框
 * </pre>
 */
public class DrawSignDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDrawDialog;     // 弹窗
    private DrawSignView mDrawSignView;
    private Callback mCallback;
    /**
     * Only ever set to true, in the constructor, so canShow in effect depends on mDrawDialog being
     * non-null.
     */
    private boolean mCanDialogShow; // 是否满足弹出条件

    public interface Callback {
        void onDrawFinishOutputResult(String result);
    }

    public DrawSignDialog(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
        initView();
        mCanDialogShow = true;
    }

    private void initView() {
        mDrawDialog = new Dialog(mContext, R.style.date_picker_dialog);
        // The no-title feature must be requested before setContentView, or the framework throws.
        mDrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDrawDialog.setContentView(R.layout.dialog_draw_sign);

        Window dialogWindow = mDrawDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchored to the bottom edge and stretched to full width, with the height following
            // the layout's content.
            lp.gravity = Gravity.BOTTOM;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
        }
        mDrawDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDrawDialog.findViewById(R.id.tv_reset).setOnClickListener(this);
        mDrawDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDrawSignView = mDrawDialog.findViewById(R.id.ds_drawsign_view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mDrawDialog != null && mDrawDialog.isShowing()) {
                    mDrawDialog.dismiss();
                }
                break;
            case R.id.tv_confirm:

                Bitmap bitmap = viewToBitmap(mDrawSignView);
                // A null scaled bitmap skips saving, so the dialog stays open and the callback is
                // not called.
                Bitmap newBitmap = ImageUtil.scale(bitmap, 350, 250);
                if (null != newBitmap) {
                    saveBitmap(newBitmap);
                }
                break;
            case R.id.tv_reset:
                mDrawSignView.clear();
                break;
            default:
                break;
        }
    }

    private Bitmap viewToBitmap(View view) {
        // The returned bitmap is the view's own drawing cache, built from what the view currently
        // renders.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 保存到sd卡
     *
     * @param bitmap
     */
    private void saveBitmap(Bitmap bitmap) {
        // 默认文件保存sd卡目录
        File newFile = new File(mContext.getExternalCacheDir(), "cache");
        // Creates the cache subdirectory on first use, and later saves reuse it.
        if (!newFile.exists()) {
            newFile.mkdir();
        }
        // Naming by current milliseconds gives each save its own file, so successive confirms do
        // not overwrite each other unless two land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(newFile, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            // A FileNotFoundException, or an insert that returns null, shows the failure toast; the
            // callback and dismiss run only after this insert succeeds.
            if (MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null) == null) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            // The scan broadcast asks the media scanner to index the file at its path on disk.
            mContext.sendBroadcast(intent);
            // The caller receives the cache file's absolute path, not the gallery entry's URI.
            if (mCallback != null) {
                mCallback.onDrawFinishOutputResult(file.getAbsolutePath());
            }
            if (mDrawDialog != null && mDrawDialog.isShowing()) {
                mDrawDialog.dismiss();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }

    private boolean canShow() {
        return mCanDialogShow && mDrawDialog != null;
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // Does nothing after onDestroy, because mDrawDialog is null by then.
        if (!canShow()) return;
        mDrawDialog.show();
    }

    public DrawSignDialog setCancelable(boolean flag) {
        if (!canShow()) return this;
        mDrawDialog.setCancelable(flag);
        return this;
    }

    /**
     * Dismisses the dialog and drops the dialog and view references, so the object cannot show
     * again; a second call does nothing.
     */
    public void onDestroy() {
        if (null != mDrawDialog) {
            mDrawDialog.dismiss();
            mDrawDialog = null;
            mDrawSignView = null;
            System.gc();
        }
    }
}
