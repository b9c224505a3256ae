/*
 * Uploads a local file to an OSS bucket and returns a URL for it. One shared instance reads the
 * endpoint, bucket and access key from string resources and builds the OSS client once. Each
 * upload runs on a single background thread, while the calling thread blocks until it ends.
 * Failures are logged and turned into an empty string, never an exception.
 */
package com.ralnera.englishthinking.utils.aliyunOss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ralnera.englishthinking.R;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Uploads local images to the OSS bucket named in the app's settings and returns their URLs.
 */
public class OSSUtils {

    private static final String TAG = "OSSUtils";

    private static OSSUtils instance;

    /**
     * Read once in the constructor and reused when each returned URL is built.
     */
    private final String endpoint;
    private final String bucket;
    private final OSS oss;
    /**
     * The upload runs here because the caller is on the main thread, where Android forbids
     * network access; the caller still waits for the answer.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Private, so instances come only from getInstance.
     */
    private OSSUtils(Context context) {
        endpoint = context.getString(R.string.oss_endpoint);
        bucket = context.getString(R.string.oss_bucket);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id),
                context.getString(R.string.oss_access_key_secret));
        ClientConfiguration conf = new ClientConfiguration();
        // Uses a default ClientConfiguration, so timeouts and retries are the SDK's own.
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Synchronized so parallel first calls cannot build two OSS clients.
     */
    public static synchronized OSSUtils getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so no activity is held by the singleton.
            instance = new OSSUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 上传本地图片（同步，等待上传结束）
     * @param path 本地文件路径
     * @param progressCallback 上传进度回调，可为null
     * @return 上传后的地址，失败时返回""
     */
    public String uploadMultImages(String path, OSSProgressCallback<PutObjectRequest> progressCallback) {
        // Example: path "/sdcard/a.jpg" at millisecond time 123 gives key "head/123_a.jpg"; the
        // timestamp keeps two uploads of the same file name from sharing a key unless they fall in
        // the same millisecond.
        final String objectKey = "head/" + System.currentTimeMillis() + "_" + new File(path).getName();
        final PutObjectRequest request = new PutObjectRequest(bucket, objectKey, path);
        // The callback is optional; without it the upload reports no progress.
        if (progressCallback != null) {
            request.setProgressCallback(progressCallback);
        }
        // The executor has one thread, so uploads from several callers run one after another in
        // submission order.
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                try {
                    oss.putObject(request);
                    // Example: endpoint "E", bucket "B" and key "head/123_a.jpg" give
                    // "E/B/head/123_a.jpg".
                    return endpoint + "/" + bucket + "/" + objectKey;
                } catch (ClientException | ServiceException e) {
                    Log.e(TAG, "upload failed: " + path, e);
                    // Client and server errors both yield "", so callers must check for an empty
                    // result.
                    return "";
                }
            }
        });
        try {
            // Blocks the calling thread until the upload finishes or fails.
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "upload failed: " + path, e);
            return "";
        }
    }
}
