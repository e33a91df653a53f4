/*
 * Runs one media download as a Runnable on the manager's executor, keeping its MediaInfo in step
 * with a DownloadController and forwarding state changes to a DownloadListener. The constructor
 * fills in the file path and wires six controller listeners. startDownloadMedia marks the media
 * Wait and submits the task; run asks the subclass for download info, whose callback leads into
 * startDownloadFinally to configure and start the controller. stop sets wantStop, lets the
 * subclass release its requests, stops or marks the media stopped and cancels the Future.
 * setCallback must be called before starting, since callback is used without a null check.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

import downloadinfo.DownloadInfo;
import stat.StatReporter;
import vod.DownloadListener;
import vod.DownloadManager2;
import vod.MediaInfo;
import vod.PlayAuthProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public abstract class DownloadTask implements Runnable {
    private static final String LOG_TAG = "c";
    /**
     * Posts start and error notifications to the main thread; shared by all tasks.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    protected WeakReference contextRef;
    private String lastError;
    private Future future;
    private AlivcEventPublicParam eventParam;
    private StatReporter.StartInfo statInfo;
    protected volatile boolean wantStop = false; // 用于区别 wait杀掉后, 继续执行下文等
    protected MediaInfo mediaInfo;
    private DownloadController downloader;
    private DownloadListener callback;

    /**
     * Reports the failure to statistics before touching mediaInfo, then hands the listener the
     * lastError text saved by the most recent notifyError.
     */
    private DownloadController.ErrorListener errorListener = new DownloadController.ErrorListener() {
        @Override
        public void onError(String url, int errorCode, String msg) {
            StatReporter.ErrorInfo errorInfo = new StatReporter.ErrorInfo();
            errorInfo.code = errorCode;
            errorInfo.message = msg;
            StatReporter.reportError(errorInfo,eventParam);

            MediaInfo mediaInfo2 = mediaInfo;
            if (mediaInfo2 == null) {
                return;
            }
            mediaInfo2.setStatus(MediaInfo.Status.Error);
            callback.onError(mediaInfo2, errorCode, msg, lastError);
        }
    };
    /**
     * Sets completed, which restart later passes to reportStopped, and pins progress at 100 before
     * notifying.
     */
    private DownloadController.CompletionListener completeListener = new DownloadController.CompletionListener() {
        @Override
        public void onCompleted(String url) {
            StatReporter.reportCompleted(eventParam);
            completed = true;
            MediaInfo mediaInfo2 = mediaInfo;
            mediaInfo2.setProgress(100);
            mediaInfo2.setStatus(MediaInfo.Status.Complete);
            callback.onCompletion(mediaInfo2);
        }
    };

    private DownloadController.ProgressListener progressListener = new DownloadController.ProgressListener() {
        @Override
        public void onProgress(String url, int progress) {
            MediaInfo mediaInfo2 = mediaInfo;
            if (mediaInfo2 == null) {
                return;
            }

            // Stored progress only rises while the callback still gets the raw value: stored 50
            // and reported 30 leaves 50 stored and passes 30.
            if (progress > mediaInfo2.getProgress()) {
                mediaInfo2.setProgress(progress);
            }
            callback.onProgress(mediaInfo2, progress);
        }
    };
    private DownloadController.StartListener startListener = new DownloadController.StartListener() {
        @Override
        public void onStart(String url) {
            MediaInfo mediaInfo2 = mediaInfo;
            if (mediaInfo2 == null) {
                return;
            }
            mediaInfo2.setStatus(MediaInfo.Status.Start);
            callback.onStart(mediaInfo2);
        }
    };
    private DownloadController.StopListener stopListener = new DownloadController.StopListener() {
        @Override
        public void onStopped(String url) {
            MediaInfo mediaInfo2 = mediaInfo;
            if (mediaInfo2 == null) {
                return;
            }
            callback.onStop(mediaInfo2);
        }
    };
    /**
     * The saved index is what startDownloadFinally later hands to startDownload, so a restarted
     * m3u8 download resumes from it.
     */
    private DownloadController.IndexUpdateListener m3u8Listener = new DownloadController.IndexUpdateListener() {

        @Override
        public void onM3u8IndexUpdate(String arg0, int arg1) {
            MediaInfo mediaInfo2 = mediaInfo;
            if (mediaInfo2 == null) {
                return;
            }
            mediaInfo2.setM3u8Index(arg1);
            callback.onM3u8IndexUpdate(mediaInfo2, arg1);
        }
    };

    /**
     * Makes the manager ready and requires a PlayAuthProvider; without one the manager is reset
     * and an IllegalStateException is thrown, otherwise a VodDownloadTask is returned.
     */
    public static DownloadTask create(MediaInfo info, Context context) {
        DownloadManager2 instance = DownloadManager2.getInstance(context);
        instance.ensureReady();
        PlayAuthProvider authRequest = instance.getPlayAuthProvider();
        if (authRequest == null) {
            instance.reset();
            throw new IllegalStateException("please set RefreshCallback in AliyunDownloadManager");
        }

        return new VodDownloadTask(info, context);
    }

    protected DownloadTask(MediaInfo info, Context context) {
        mediaInfo = info;
        // Only an empty path is filled from DownloadPaths, so a MediaInfo that already has a path
        // keeps it.
        if (TextUtils.isEmpty(info.getFilePath())) {
            info.setFilePath(DownloadPaths.buildFilePath(info, context));
        }
        contextRef = new WeakReference(context);
        eventParam = new AlivcEventPublicParam(context);
        eventParam.setModule("saas_player");
        eventParam.setVideoType(AlivcEventPublicParam.VideoType.vod);
        eventParam.setProduct("player");
        eventParam.setSubModule("download");
        eventParam.setLogStore("newplayer");
        eventParam.setAppVersion("3.4.10");

        statInfo = new StatReporter.StartInfo();
        // The weak reference cannot be cleared here because the context parameter still holds the
        // context strongly.
        downloader = new DownloadController((Context)contextRef.get());
        downloader.setErrorListener(errorListener);
        downloader.setProgressListener(progressListener);
        downloader.setCompletionListener(completeListener);
        downloader.setStartListener(startListener);
        downloader.setStopListener(stopListener);
        downloader.setM3u8IndexListener(m3u8Listener);

        File target = new File(info.getFilePath());
        // For m3u8 the segment output goes to the target's directory under the file name minus its
        // extension: ".../abc_HD_m3u8.mp4" gives "abc_HD_m3u8".
        if ("m3u8".equalsIgnoreCase(info.getFormat())) {
            String mediaName = target.getName();
            String mp4Name = mediaName.substring(0,mediaName.lastIndexOf("."));
            downloader.setM3u8SavePath(mp4Name, target.getParentFile().getAbsolutePath());
        }
        downloader.setMp4SavePath(target.getAbsolutePath(), info.getFormat());
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getProgress() {
        return mediaInfo.getProgress();
    }

    public long getFileSize() {
        return mediaInfo.getFileSize();
    }

    /**
     * Two records match when vid, definition, format and encryption type all agree; a null on
     * either side is never a match.
     */
    public boolean isSameMedia(MediaInfo mediaInfo) {
        if (mediaInfo == null || this.mediaInfo == null) {
            return false;
        }
        return mediaInfo.getVid().equals(this.mediaInfo.getVid())
                && mediaInfo.getDefinition().equals(this.mediaInfo.getDefinition())
                && mediaInfo.getFormat().equals(this.mediaInfo.getFormat())
                && mediaInfo.getEncryptionType() == this.mediaInfo.getEncryptionType();
    }

    protected void notifyError(int errorCode, String message, String lastError2) {
        // lastError is stored even while stopping, so the error listener can still pass it on, but
        // the notification itself is dropped once a stop was requested.
        lastError = lastError2;
        if (wantStop) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInfo.setStatus(MediaInfo.Status.Error);
                callback.onError(mediaInfo, errorCode, message, lastError2);
            }
        });
    }

    /**
     * Stops first, then reports whether the completion listener fired and clears the controller's
     * media records.
     */
    public void restart() {
        stop();
        StatReporter.reportStopped(completed, eventParam);
        if (downloader != null) {
            downloader.clearMedias();
        }
    }

    private void requestStop() {
        // The flag is set before release so callbacks already in flight see it and return instead
        // of starting new work.
        wantStop = true;
        release();
    }

    abstract void release();

    public interface InfoCallback {
        void onDownloadInfo(DownloadInfo info, String downloadMode);
    }

    // 用于表示在标准流程等选择下载模式之后的终结操作
    private void startDownloadFinally(final DownloadInfo downloadInfo, String downloadMode) {
        if (wantStop) {
            return;
        }

        // An encryption-only mode fails with a no-encrypt-file error when the manager has
        // encryption switched off.
        if ("on-encryption".equals(downloadMode)) {
            if (!DownloadManager2.getInstance((Context)contextRef.get()).isEncryptionEnabled()) {
                notifyError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription((Context)contextRef.get()), "");
                return;
            }
        }

        // The mode goes to TBMPlayer through a static call, not to this task's controller.
        TBMPlayer.setDownloadMode(downloadMode);
        updateMediaInfo(downloadInfo.getMediaInfo());
        // Set unconditionally, so the play URL from the download info replaces any earlier one
        // even though updateMediaInfo only fills an empty one.
        mediaInfo.setPlayUrl(downloadInfo.getMediaInfo().getPlayUrl());
        mediaInfo.setStatus(MediaInfo.Status.Wait);
        final String url = downloadInfo.getUrl();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because stop may come between posting and
                // running.
                if (wantStop) {
                    return;
                }
                startListener.onStart(url);
            }
        });

        VcPlayerLog.d(LOG_TAG, "startDownloadFinally beforenew, wantStop  = " + wantStop);
        // wantStop is polled between steps because stop can arrive from another thread at any
        // point in this method.
        if (wantStop) {
            return;
        }

        int type = downloadInfo.getStreamType();
        downloader.setDownloadSourceKey(downloadInfo.getKey(), downloadInfo.getCircleCount(), type);
        statInfo.encrypted = mediaInfo.getEncryptionType() != 0;
        statInfo.definition = mediaInfo.getDefinition();
        // Statistics mark the download as resumed when stored progress is above 0.
        statInfo.hasProgress = mediaInfo.getProgress() > 0;
        if (wantStop) {
            return;
        }
        eventParam.setVideoUrl(url);
        StatReporter.reportStart(statInfo,eventParam);

        // Starts from the stored m3u8 index, which updateMediaInfo just copied from the download
        // info.
        downloader.startDownload(url, mediaInfo.getM3u8Index());
    }

    /**
     * Duration, size, index, progress and path are always overwritten from the fetched record.
     */
    private void updateMediaInfo(MediaInfo downloadMedia) {
        mediaInfo.setDuration(downloadMedia.getDuration());
        mediaInfo.setFileSize(downloadMedia.getFileSize());
        mediaInfo.setM3u8Index(downloadMedia.getM3u8Index());
        mediaInfo.setProgress(downloadMedia.getProgress());
        mediaInfo.setFilePath(downloadMedia.getFilePath());

        // play url 与 title 仅在为空时赋值
        if (TextUtils.isEmpty(mediaInfo.getPlayUrl())) {
            mediaInfo.setPlayUrl(downloadMedia.getPlayUrl());
        }
        if(TextUtils.isEmpty(mediaInfo.getTitle())) {
            mediaInfo.setTitle(downloadMedia.getTitle());
        }
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    public void startDownloadMedia() {
        VcPlayerLog.d(LOG_TAG, "startDownloadMedia vid = " + mediaInfo.getVid() + " , status  = " + mediaInfo.getStatus());
        // Wait, Start and Complete are skipped so this method never submits a task twice or reruns
        // a finished one; Error and Stop may be resubmitted.
        MediaInfo.Status status = mediaInfo.getStatus();
        // 已在wait、start或complete状态时不再重复提交
        if (status == MediaInfo.Status.Start ||
                status == MediaInfo.Status.Wait ||
                status == MediaInfo.Status.Complete) {
            VcPlayerLog.e("dltrace", " Download ThreadItem startDownload ... already in wait , start ,or complete ... vid = " + mediaInfo.getVid());
            return;
        }
        // Clears a previous stop so a stopped task can run again.
        wantStop = false;
        mediaInfo.setStatus(MediaInfo.Status.Wait);
        callback.onWait(mediaInfo);
        DownloadManager2 instance = DownloadManager2.getInstance((Context)contextRef.get());
        // The Future is kept so stop can cancel the run and wait for it.
        Future submit = instance.getExecutor().submit(this);
        future = submit;
    }

    @Override
    public void run() {
        VcPlayerLog.d(LOG_TAG, "run() vid = " + mediaInfo.getVid() + " , wantStop  = " + wantStop);
        // A stop that lands while the task is still queued makes the run a no-op.
        if (wantStop) {
            return;
        }

        requestDownloadInfo(new InfoCallback() {
            @Override
            public void onDownloadInfo(DownloadInfo info, String downloadMode) {
                startDownloadFinally(info, downloadMode);
            }
        });
    }

    public void stop() {
        requestStop();

        MediaInfo.Status status = mediaInfo.getStatus();
        VcPlayerLog.e(LOG_TAG, "stopDownloadMedia vid = " + mediaInfo.getVid() + " , status  = " + mediaInfo.getStatus());
        // A running download is stopped through the controller; Wait and any other non-complete
        // state are reported stopped at once and set to Stop; Complete is left as it is.
        if (status == MediaInfo.Status.Start) {
            if (downloader != null) {
                downloader.stopDownload();
            }
        } else if (status == MediaInfo.Status.Wait) {
            stopListener.onStopped(null);
            mediaInfo.setStatus(MediaInfo.Status.Stop);
        } else if (status == MediaInfo.Status.Complete) {

        } else {
            stopListener.onStopped(null);
            mediaInfo.setStatus(MediaInfo.Status.Stop);
        }
        StatReporter.reportStop(eventParam);
        // Cancels with interruption and waits for the run to end; any exception, including the
        // cancellation itself, is ignored.
        try {
            future.cancel(true);
            future.get();
        } catch (Exception e) {
        }
        // Takes the task out of the manager's executor as well.
        DownloadManager2.getInstance((Context)contextRef.get()).getExecutor().remove(this);
    }

    /**
     * Set only by the completion listener and read by restart.
     */
    private boolean completed = false;
    /**
     * 请求下载地址
     */
    abstract void requestDownloadInfo(InfoCallback callback);
}
