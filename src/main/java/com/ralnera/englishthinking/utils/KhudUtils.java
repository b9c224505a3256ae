package com.ralnera.englishthinking.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loading dialog shown while a request runs, one per context.
 */
public class KhudUtils {

    /**
     * Weak keys, so a finished screen is not kept alive by its dialog entry.
     */
    private static final Map<Context, ProgressDialog> LOADINGS = new WeakHashMap<>();

    /**
     * 显示加载框
     * @param context 所在页面
     * @param label 提示文字
     * @param listener 取消回调；为null时加载框不可取消
     */
    public static void startLoading(Context context, String label, DialogInterface.OnCancelListener listener) {
        // Closes any dialog already open for this context first, so at most one is showing per
        // page.
        endLoading(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(label);
        dialog.setIndeterminate(true);
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        // Stored before show(), so endLoading can find it at any time after this call.
        LOADINGS.put(context, dialog);
        dialog.show();
    }

    /**
     * 关闭加载框；没有显示时什么也不做
     * @param context 所在页面
     */
    public static void endLoading(Context context) {
        // remove means a second call finds nothing, so calling it twice does nothing more.
        ProgressDialog dialog = LOADINGS.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
