/*
 * Wraps a Downloader so that its raw status callbacks become typed listener events on the main
 * thread. The Downloader reports through downloadHandler.onStatus, which only posts a Message to
 * mainHandler. handleMessage then routes the message by code to the progress, info or error
 * handler. Each handler parses the text payload and calls an inner listener, which logs and
 * forwards to the matching caller listener if one is set. lastProgress is the state shared across
 * events: startDownload resets it, and progress events only raise it.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadController {

    private static final String TAG = "a";
    private WeakReference contextRef;
    private Downloader downloader;
    private IndexUpdateListener onM3u8IndexUpdateListener;
    /**
     * Bound to the main Looper, so handleMessage, the handlers it calls and every caller listener
     * run on the main thread, whichever thread posted the message.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            int arg1 = message.arg1;
            int arg2 = message.arg2;
            // Concatenation turns a null obj into the text "null" instead of throwing. The JSON
            // handlers then fail to parse it, log, and fall back to their defaults, while info
            // codes 12 to 14 pass it on as the URL.
            String customData = "" + message.obj;
            VcPlayerLog.w(TAG, "底层返回出来的消息消息：: what = " + what + " , arg0 = " + arg1 + " , arg1 = " + arg2 + "， customData = " + customData);
            // Only what 19 is acted on. Its arg1 picks the handler (24 progress, 26 info, 25
            // error), and arg2 becomes that handler's progress value, info type or error code.
            // Everything else is only logged.
            if (what == 19) {
                if (arg1 == 24) {
                    DownloadController.this.handleDownloadProgress(arg2, customData);
                    return;
                }

                if (arg1 == 26) {
                    DownloadController.this.handleInfoMessage(arg2, customData);
                    return;
                }

                if (arg1 == 25) {
                    DownloadController.this.handleDownloadError(arg2, customData);
                    return;
                }

                VcPlayerLog.w(TAG, "没有处理的底层状态消息：: what = " + what + " , arg0 = " + arg1 + " , arg1 = " + arg2);
            } else {
                VcPlayerLog.w(TAG, "没有处理的底层消息：: what = " + what + " , arg0 = " + arg1 + " , arg1 = " + arg2);
            }

        }
    };
    /**
     * Highest progress reported since the last startDownload; while it is in use, reported
     * progress never goes down.
     */
    private int lastProgress = 0;
    /**
     * Runs on whatever thread the Downloader calls from and returns 0 at once, without waiting for
     * the message to be handled. Its arg0 and arg1 become the Message's arg1 and arg2, which is
     * why the handleMessage log prints arg1 under the label arg0.
     */
    private IDownloadHandler downloadHandler = new IDownloadHandler() {
        @Override
        public int onStatus(int what, int arg0, int arg1, String customData) {
            Message msg = DownloadController.this.mainHandler.obtainMessage(what, arg0, arg1, customData);
            DownloadController.this.mainHandler.sendMessage(msg);
            return 0;
        }
    };
    /**
     * Each inner listener reads the caller's field when the event arrives. A listener set after
     * the download starts still gets later events, and a null field drops the event after logging.
     */
    private StartListener innerStartListener = new StartListener() {
        @Override
        public void onStart(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + url);
            if (DownloadController.this.startListener != null) {
                DownloadController.this.startListener.onStart(url);
            }

        }
    };
    private StartListener startListener = null;
    private ProgressListener innerProgressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, int progress) {
            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + url + " , progress = " + progress + "kb/s");
            if (DownloadController.this.progressListener != null) {
                DownloadController.this.progressListener.onProgress(url, progress);
            }

        }
    };
    private ProgressListener progressListener = null;
    private ErrorListener innerErrorListener = new ErrorListener() {
        @Override
        public void onError(String url, int errorCode, String errorMsg) {
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + url + ", code = " + errorCode + ", msg = " + errorMsg);
            if (DownloadController.this.errorListener != null) {
                DownloadController.this.errorListener.onError(url, errorCode, errorMsg);
            }

        }
    };
    private ErrorListener errorListener = null;
    private StopListener innerStopListener = new StopListener() {
        @Override
        public void onStopped(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + url);
            if (DownloadController.this.stopListener != null) {
                DownloadController.this.stopListener.onStopped(url);
            }

        }
    };
    private StopListener stopListener = null;
    private CompletionListener innerCompletionListener = new CompletionListener() {
        @Override
        public void onCompleted(String url) {
            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + url);
            if (DownloadController.this.completionListener != null) {
                DownloadController.this.completionListener.onCompleted(url);
            }

        }
    };
    private CompletionListener completionListener = null;
    private IndexUpdateListener innerM3u8IndexListener = new IndexUpdateListener() {
        @Override
        public void onM3u8IndexUpdate(String url, int m3u8Index) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + url + "  , index = " + m3u8Index);
            if (DownloadController.this.onM3u8IndexUpdateListener != null) {
                DownloadController.this.onM3u8IndexUpdateListener.onM3u8IndexUpdate(url, m3u8Index);
            }

        }
    };

    /**
     * Field initializers run before this body, so downloadHandler and mainHandler already exist
     * when the Downloader receives its handler.
     */
    public DownloadController(Context context) {
        this.contextRef = new WeakReference(context);
        this.downloader = new Downloader(this.downloadHandler);
    }

    /**
     * Expects a JSON object with url and msg. Each key is read on its own, so a missing key leaves
     * only that value empty, and unparsable text leaves both empty. onError is called in every
     * case; for example, data {"url":"u"} with code 5 yields onError("u", 5, "").
     */
    private void handleDownloadError(int errorCode, String data) {
        JSONObject eJson = null;
        String eUrl = "";
        String eMsg = "";

        try {
            eJson = new JSONObject(data);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadError exception = " + e.getMessage());
        }

        if (eJson != null) {
            try {
                eUrl = eJson.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception url = " + e.getMessage());
            }

            try {
                eMsg = eJson.getString("msg");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception errorMsg= " + e.getMessage());
            }
        }

        this.innerErrorListener.onError(eUrl, errorCode, eMsg);
    }

    /**
     * Codes 12, 13 and 14 hand the raw payload to completion, start and stop as the URL. Code 16
     * needs JSON with url and index; a bad payload or a missing key logs an error and sends no
     * index event. Other codes are only logged.
     */
    private void handleInfoMessage(int infoType, String data) {
        JSONObject progressJsonObject;
        String url;
        int index = 0;
        if (infoType == 12) {
            this.innerCompletionListener.onCompleted(data);
        } else if (infoType == 13) {
            this.innerStartListener.onStart(data);
        } else if (infoType == 14) {
            this.innerStopListener.onStopped(data);
        } else if (infoType == 16) {
            try {
                progressJsonObject = new JSONObject(data);
                url = progressJsonObject.getString("url");
                index = progressJsonObject.getInt("index");
                this.innerM3u8IndexListener.onM3u8IndexUpdate(url, index);
            } catch (JSONException e) {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：: errorType = " + infoType);
        }

    }

    private void handleDownloadProgress(int value, String data) {
        JSONObject progressJsonObject = null;
        String dUrl = "";
        // Starting from lastProgress means a payload that is unparsable or lacks progress repeats
        // the last value instead of reporting 0.
        int progress = this.lastProgress;

        try {
            progressJsonObject = new JSONObject(data);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadProgress exception = " + e.getMessage());
        }

        if (progressJsonObject != null) {
            try {
                dUrl = progressJsonObject.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception url = " + e.getMessage());
            }

            try {
                progress = progressJsonObject.getInt("progress");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception progress= " + e.getMessage());
            }
        }

        // Keeps progress monotonic. With lastProgress 40, a payload of 35 reports 40, and a
        // payload of 55 raises it and reports 55. onProgress is called for every message, with an
        // empty URL if none was parsed.
        if (progress > this.lastProgress) {
            this.lastProgress = progress;
        }

        this.innerProgressListener.onProgress(dUrl, this.lastProgress);
    }

    /**
     * Resets lastProgress first so a new download is not held at the previous download's peak. The
     * Downloader's return value is passed back unchanged.
     */
    public int startDownload(String url, int m3u8Index) {
        this.lastProgress = 0;
        VcPlayerLog.d(TAG, "sourceUrl = " + url + " , m3u8Index = " + m3u8Index);
        return this.downloader.startDownloadMedia(url, m3u8Index);
    }

    public void stopDownload() {
        this.downloader.stopDownloadMedia();
    }

    /**
     * Each setter replaces the earlier listener; passing null stops delivery of that event.
     */
    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setM3u8IndexListener(IndexUpdateListener listener) {
        this.onM3u8IndexUpdateListener = listener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * The save-path setters and clearMedias forward straight to the Downloader, keyed by the media
     * URL where one is given.
     */
    public void setM3u8SavePath(String url, String path) {
        this.downloader.setSaveM3u8Path(url, path);
    }

    public void setMp4SavePath(String url, String path) {
        this.downloader.setSaveMp4Path(url, path);
    }

    public void clearMedias() {
        this.downloader.clearDownloadMedias();
    }

    public void setDownloadSourceKey(String key, int regionId, int duration) {
        this.downloader.setDownloadSourceKey(key, regionId, duration);
    }

    /**
     * All six listener types are called on the main thread through mainHandler. Completion, start
     * and stop receive the raw payload as mediaUrl.
     */
    public interface CompletionListener {
        void onCompleted(String mediaUrl);
    }

    /**
     * mediaUrl and msg may be empty when the error payload lacked them or could not be parsed.
     */
    public interface ErrorListener {
        void onError(String mediaUrl, int errorCode, String msg);
    }

    public interface IndexUpdateListener {
        void onM3u8IndexUpdate(String mediaUrl, int m3u8Index);
    }

    public interface ProgressListener {
        void onProgress(String mediaUrl, int progress);
    }

    public interface StartListener {
        void onStart(String mediaUrl);
    }

    public interface StopListener {
        void onStopped(String mediaUrl);
    }
}
