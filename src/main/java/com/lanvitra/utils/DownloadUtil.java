/*
 * Downloads a URL into a folder under the app's external files directory with OkHttp, forced to
 * HTTP/1.1 with 20-second connect and read timeouts, and separately asks a URL for its declared
 * content length. Requests run asynchronously on OkHttp threads; each listener call is posted to
 * the main looper through one Handler, so listeners may update the UI. A download reports progress
 * after each chunk written, then success with the saved file or failure with the exception.
 */
package com.lanvitra.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import com.lanvitra.MSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * @describe：下载工具类
 */

public class DownloadUtil {

    /**
     * Created on the first get call and shared afterwards.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Every listener callback goes through this handler, never straight from the OkHttp thread.
     */
    private Handler mainHandler; // 主线程handler

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // 两个 20 秒超时
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        okHttpClient = builder.build();
    }

    /**
     * Takes the text after the last slash, so "a/b/app.apk" gives "app.apk"; a query string stays
     * in the name and a URL ending in "/" gives an empty name.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * mkdirs returns false when the folder already exists, in which case createNewFile finds the
     * path present and leaves it alone; the absolute path is returned either way.
     */
    private String createDownloadDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(MSApplication.getContext().getExternalFilesDir(null), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        Log.e("savePath", savePath);
        return savePath;
    }

    /**
     * The listener must not be null, since each posted lambda calls it on the main thread.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                mainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String savePath = createDownloadDir(saveDir);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an IOException so the catch below reports it
                    // through onDownloadFailed.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far, computed in float and truncated:
                        // 1024 of 4096 gives 0.25 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        mainHandler.post(() -> listener.onDownloading(progress));
                    }
                    // Flushed before success is posted, so the listener sees the full file.
                    fos.flush();
                    // 下载完成
                    mainHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (Exception e) {
                    // 下载失败
                    mainHandler.post(() -> listener.onDownloadFailed(e));
                } finally {
                    // Each stream is closed in its own try so a failing close does not skip the
                    // other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * Sends a full GET but only reads the declared length, then closes the body without reading
     * it.
     */
    public void getDownloadLength(final String url, final OnDownloadLengthListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 获取文件长度失败
                mainHandler.post(listener::onDownloadFileLengthError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp returns -1 when the server sends no length.
                long total = response.body().contentLength();
                response.body().close();
                mainHandler.post(() -> listener.onDownloadFileLength(total));

            }
        });
    }

    public interface OnDownloadLengthListener {
        /**
         * 获取文件长度成功
         */
        void onDownloadFileLength(long length);

        /**
         * 获取文件长度失败
         */
        void onDownloadFileLengthError();
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
