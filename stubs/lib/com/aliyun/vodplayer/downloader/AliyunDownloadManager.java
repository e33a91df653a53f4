// Stand-in for the Aliyun VOD downloader SDK 3.x (AliyunDownloadManager; its downloader is native
// Android code and its PlayAuth needs Aliyun VOD). It fetches the media of a PlayAuth that is a
// plain http(s) URL over HTTP into the download folder as <vid>_<quality>.mp4, resuming a partial
// file, runs at most the configured number of downloads at once (the others wait), and reports
// prepared, start, progress, stop, completion and errors to the listener on the main thread.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AliyunDownloadManager {
    private static final String TAG = "AliyunDownloadManager";
    /** Error code reported when a media can't be fetched. */
    public static final int ERROR_DOWNLOAD = 4002;
    private static AliyunDownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The media this manager knows, in the order they were added. */
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private final File defaultDir;
    private AliyunDownloadConfig config = new AliyunDownloadConfig();
    private AliyunDownloadInfoListener listener;
    private AliyunRefreshPlayAuthCallback refreshCallback;

    private AliyunDownloadManager(Context context) {
        defaultDir = context.getExternalFilesDir("Download");
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callback) {
        refreshCallback = callback;
    }

    /** Looks the media up (its size) and answers onPrepared with one item to add and start. */
    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(playAuth.getVid());
        info.setQuality(playAuth.getQuality());
        info.setTitle(playAuth.getTitle());
        info.setFormat("mp4");
        info.url = playAuth.getUrl();
        // Only a PlayAuth that carries a plain URL is fetched here. Any other fails with
        // ERROR_DOWNLOAD, whereas the real SDK resolves the vid and play auth through Aliyun VOD.
        if (info.url == null) {
            fail(info, "a PlayAuth needs Aliyun VOD: " + info.getVid());
            return;
        }
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long size = connection.getContentLengthLong();
                connection.disconnect();
                handler.post(() -> {
                    info.setSize(Math.max(size, 0));
                    info.setStatus(AliyunDownloadMediaInfo.Status.Idle);
                    List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
                    infos.add(info);
                    if (listener != null) {
                        listener.onPrepared(infos);
                    }
                });
            } catch (IOException e) {
                handler.post(() -> fail(info, info.url + ": " + e.getMessage()));
            }
        }, TAG).start();
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) {
            medias.add(info);
        }
        if (info.getFormat() == null) {
            info.setFormat("mp4");
        }
        if (info.getSavePath() == null) {
            String dir = config.getDownloadDir() != null ? config.getDownloadDir() : defaultDir.getPath();
            info.setSavePath(new File(dir, info.getVid() + "_" + info.getQuality() + "." + info.getFormat()).getPath());
        }
    }

    /** Starts the media, or makes it wait while the configured number of downloads run. */
    public void startDownloadMedia(AliyunDownloadMediaInfo info) {
        addDownloadMedia(info);
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Start
                || info.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
            return;
        }
        if (running() >= config.getMaxNums()) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            post(() -> listener.onWait(info));
            return;
        }
        run(info);
    }

    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo.Status status = info.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait) {
            info.task = null;
            info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
            post(() -> listener.onStop(info));
            startWaiting();
        }
    }

    public List<AliyunDownloadMediaInfo> getMediaInfos() {
        return new ArrayList<>(medias);
    }

    /** Forgets the media and deletes its file; no callback. */
    public void deleteMediaInfo(AliyunDownloadMediaInfo info) {
        info.task = null;
        medias.remove(info);
        if (info.getSavePath() != null) {
            new File(info.getSavePath()).delete();
        }
        startWaiting();
    }

    private int running() {
        int count = 0;
        for (AliyunDownloadMediaInfo media : medias) {
            if (media.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                count++;
            }
        }
        return count;
    }

    private void startWaiting() {
        for (AliyunDownloadMediaInfo media : new ArrayList<>(medias)) {
            if (media.getStatus() == AliyunDownloadMediaInfo.Status.Wait && running() < config.getMaxNums()) {
                run(media);
            }
        }
    }

    private void run(AliyunDownloadMediaInfo info) {
        if (info.url == null && refreshCallback != null) {
            AliyunPlayAuth playAuth = refreshCallback.refreshPlayAuth(info.getVid(), info.getQuality(),
                    info.getFormat(), info.getTitle(), info.isEncripted() == 1);
            info.url = playAuth == null ? null : playAuth.getUrl();
        }
        if (info.url == null) {
            fail(info, "no plain URL for " + info.getVid());
            return;
        }
        Object task = new Object();
        info.task = task;
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        post(() -> listener.onStart(info));
        new Thread(() -> fetch(info, task), TAG).start();
    }

    /** On a worker thread: appends to a partial file when the server takes a Range request. */
    private void fetch(AliyunDownloadMediaInfo info, Object task) {
        File file = new File(info.getSavePath());
        try {
            file.getParentFile().mkdirs();
            long have = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long total = connection.getContentLengthLong() < 0 ? -1 : have + connection.getContentLengthLong();
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (info.task != task) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    have += n;
                    int percent = total > 0 ? (int) (have * 100 / total) : 0;
                    if (percent != reported && percent < 100) {
                        reported = percent;
                        handler.post(() -> {
                            if (info.task == task) {
                                info.setProgress(percent);
                                if (listener != null) {
                                    listener.onProgress(info, percent);
                                }
                            }
                        });
                    }
                }
            }
            long size = have;
            handler.post(() -> {
                if (info.task != task) {
                    return;
                }
                info.task = null;
                info.setSize(size);
                info.setProgress(100);
                info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                if (listener != null) {
                    listener.onCompletion(info);
                }
                startWaiting();
            });
        } catch (IOException e) {
            handler.post(() -> {
                if (info.task == task) {
                    info.task = null;
                    fail(info, info.url + ": " + e.getMessage());
                    startWaiting();
                }
            });
        }
    }

    private void fail(AliyunDownloadMediaInfo info, String message) {
        VcPlayerLog.e(TAG, message);
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        post(() -> listener.onError(info, ERROR_DOWNLOAD, message, ""));
    }

    /** Calls the listener on the main thread, after the current call returns. */
    private void post(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }
}
