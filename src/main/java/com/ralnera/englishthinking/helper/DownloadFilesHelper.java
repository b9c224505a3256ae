/*
 * Downloads a URL into a file named by the caller in the public Documents directory while a
 * horizontal progress dialog shows the percentage done. showDownloadProgressDialog stores the file
 * name in a field, shows the dialog and starts a DownloadFile task. That task reads the HTTP
 * stream in the background and publishes percentages, which the UI thread writes into the dialog.
 * When it finishes, it toasts the outcome and dismisses the dialog. Two private helpers build
 * ACTION_VIEW intents that open a local file, one choosing a MIME type from the extension and one
 * as a package archive.
 */
package com.ralnera.englishthinking.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.aries.library.fast.BasisHelper;
import com.aries.library.fast.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Name： DownloadFilesHelper
 * 下载文件帮助类
 */
public class DownloadFilesHelper extends BasisHelper {
    /**
     * Used to build the dialog, resolve FileProvider URIs and start activities.
     */
    private Context mContext;
    private String mDir;
    /**
     * Set on every call to showDownloadProgressDialog and read later by the background task and
     * the result toast, so a new call made while a download runs may change the name an earlier
     * task uses.
     */
    private String mFileName;

    public DownloadFilesHelper(Activity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 下载进度框
     */
    public void showDownloadProgressDialog(String url, String dir, String fileName) {
        this.mDir = dir;
        this.mFileName = fileName;
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载..");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        // execute this when the downloader must be fired...
        final DownloadFile downloadTask = new DownloadFile(progressDialog);
        // The URL arrives as strings[0] in doInBackground.
        downloadTask.execute(url);
    }

    /**
     * Takes the URL as its parameter, reports a 0..100 percentage as progress, and returns null on
     * success or the exception text on failure.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        ProgressDialog progressDialog;
        File file;

        public DownloadFile(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected String doInBackground(String... strings) {
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                //表示连接的毫秒数
                connection.setConnectTimeout(5000);
                //返回文件的大小
                int length = connection.getContentLength();
                bis = new BufferedInputStream(connection.getInputStream());
                // The path is built only from the Documents directory and mFileName.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + mFileName;
                file = new File(path);
                //如果输出流所指向的文件或者目录不存在,则创建相关文件或者目录
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                byte[] bytes = new byte[1024 * 4];
                int len;
                //总共读取到的大小
                long total = 0;
                // read returns -1 at end of stream, and each chunk holds at most 4096 bytes.
                while ((len = bis.read(bytes)) != -1) {
                    total += len;
                    //计算当前下载的百分比
                    int progress = (int) (total * 100 / length);
                    publishProgress(progress);
                    fos.write(bytes, 0, len);
                    fos.flush();
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure yields a non-null message, which onPostExecute reports as
                // failure, and the finally block still closes both streams.
                return e.toString();
            } finally {
                // Each stream is closed in its own try, so a failure closing one does not stop the
                // other from closing.
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (bis != null)
                        bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // null on success, else the error, so onPostExecute tells success from failure.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, which is why the dialog can be touched here.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ToastUtil.show(s == null ? "下载完成,请到本机Documents目录下!" + mFileName : "下载失败!" + mFileName);
            progressDialog.dismiss();
        }
    }

    /**
     * @param file 文件路径
     *             通过Document目录下的文件,获取文件名字,后缀名
     *             然后通过Intent的ACTION.VIEW打开相关的Dialog
     */
    private void openOfficeWord(File file) {
        String fileName = file.getName();
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1 and the
        // whole name is used.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(mContext, "com.ralnera.demo.fileProvider", file);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        // Only all-lower or all-upper spellings match, so "Pdf" reaches the unknown-type branch,
        // which toasts but still launches the chooser with no data or type set.
        if ("pdf".equals(type) || "PDF".equals(type)) {
            intent.setDataAndType(uriForFile, "application/pdf");
        } else if ("doc".equals(type) || "DOC".equals(type)) {
            intent.setDataAndType(uriForFile, "application/doc");
        } else if ("docx".equals(type) || "DOCX".equals(type)) {
            intent.setDataAndType(uriForFile, "application/docx");
        } else if ("ppt".equals(type) || "PPT".equals(type)) {
            intent.setDataAndType(uriForFile, "application/ppt");
        } else if ("pptx".equals(type) || "PPTX".equals(type)) {
            intent.setDataAndType(uriForFile, "application/pptx");
        } else if ("xls".equals(type) || "XLS".equals(type)) {
            intent.setDataAndType(uriForFile, "application/xls");
        } else if ("xlsx".equals(type) || "XLSX".equals(type)) {
            intent.setDataAndType(uriForFile, "application/xlsx");
        } else if ("wps".equals(type)) {
            intent.setDataAndType(uriForFile, "application/wps");
        } else if ("mp4".equals(type) || "MP4".equals(type)) {
            intent.setDataAndType(uriForFile, "video/mp4");
        } else {
            ToastUtil.show("未知文件类型");
        }
        mContext.startActivity(Intent.createChooser(intent, "标题"));
    }

    /**
     * @param file 文件路径
     */
    private void openFileApk(File file) {
        if (file != null) {
            Intent intent = new Intent();
            // 设置Action属性
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置MIME Type
            Uri pathUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pathUri = FileProvider.getUriForFile(mContext, "com.ralnera.demo.fileProvider", file);
                // The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pathUri, "application/vnd.android.package-archive");
            } else {
                pathUri = Uri.fromFile(file);
                intent.setDataAndType(pathUri, "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        }
    }
}
