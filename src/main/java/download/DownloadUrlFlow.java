/*
 * Resolves the download source for one media. start validates the STS auth, then a PlayFlow
 * fetches play info and a DbHelper, and on success the stored play records are searched for one
 * matching the requested format, encryption and definition. The match becomes a DownloadInfo
 * carrying a derived key, a circle count and a fresh MediaInfo, delivered through UrlFlowListener;
 * no match or a PlayFlow failure goes to onError. stop2 marks the flow stopped and stops the
 * running PlayFlow. The listener must be set before start, as the success path calls it without a
 * null check.
 */
package download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;

import auth.PlayAuthInfo;
import db.DbHelper;
import downloadinfo.DownloadInfo;
import flow.PlayFlow;
import app.player.info.PlayInfo;
import quality.QualityChooser;
import sts.StsInfo;
import sts.StsSource;
import vod.MediaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadUrlFlow {
    private PlayFlow baseFlow = null;
    private StsSource playAuthInfo;
    private StsInfo playInfo;
    private QualityChooser.EncryptionMode encryptionType;
    private DbHelper dbHelper;
    private WeakReference contextRef;
    /**
     * Checked only just before the PlayFlow is created; a later stop relies on PlayFlow.stop.
     */
    private boolean stopped = false;

    public interface UrlFlowListener {
        void onError(int code, String arg1, String tip);

        void onDownloadInfo(DownloadInfo info);
    }
    
    public  DownloadUrlFlow(Context context, StsSource playAuth, QualityChooser.EncryptionMode encryptType) {
        // Holds the application context weakly, so an activity context passed in is never the one
        // kept.
        contextRef = new WeakReference(context.getApplicationContext());
        playAuthInfo = playAuth;
        encryptionType = encryptType;
    }

    private UrlFlowListener listener;

    private void dispatchResult(final String traceId) {

        DownloadInfo info = getDownloadMediaInfo();
        // A missing match is reported as a no-match error with the PlayFlow trace id as tip.
        if (info == null) {
            listener.onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription((Context)contextRef.get()), traceId);
            return;
        }

        listener.onDownloadInfo(info);

    }

    private DownloadInfo getDownloadMediaInfo() {

        // The encryption mode chosen from the download mode decides which records the helper
        // returns.
        List<PlayInfo> playInfos = dbHelper.getDownloadInfos(encryptionType);
        if (playInfos == null || playInfos.size() == 0) {
            return null;
        }

        for (PlayInfo info : playInfos) {
            String format = info.getFormat();
            if (format.equals(playAuthInfo.getFormat())) {
                boolean encrytpedFormat = info.isEncrypted();
                // Auth encryption type 1 counts as encrypted; a record whose encryption differs is
                // skipped, so auth asking for encrypted m3u8 passes over a plain m3u8 record.
                boolean httpEncrytpedFormat = playAuthInfo.getEncryptionType() == 1 ? true : false;
                if (encrytpedFormat != httpEncrytpedFormat) {
                    continue;
                }

                String definiton = info.getDefinition();
                // The first record matching format, encryption and definition wins; later ones are
                // never looked at.
                if (definiton.equals(playAuthInfo.getDefinition())) {
                    String rand = info.getRand();
                    String plaintext = info.getHlsUriToken();
                    String seed = dbHelper.getSelectedKey();
                    // Key and circle count come from the helper's selected key with the record's
                    // rand and token, and end up in the controller's source key.
                    String key = TBMPlayer.getKey(seed, rand, plaintext);
                    int circleCount = TBMPlayer.getCircleCount(seed, rand, "");

                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setCircleCount(circleCount);
                    downloadInfo.setKey(key);
                    downloadInfo.setPlayUrl(info.getPlayUrl());

                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setStatus(MediaInfo.Status.Prepare);
                    mediaInfo.setProgress(0);
                    mediaInfo.setJobId(dbHelper.getJobId(info));
                    mediaInfo.setFormat(info.getFormat());
                    mediaInfo.setDuration(info.getDuration());
                    mediaInfo.setFileSize(info.getSize());
                    mediaInfo.setEncryptionType(info.isEncrypted() ? 1 : 0);
                    // Play URL, title and vid come from the fetched play info, while format,
                    // duration, size and encryption come from the matched record.
                    mediaInfo.setPlayUrl(playInfo.getPlayUrl());
                    mediaInfo.setTitle(playInfo.getTitle());
                    mediaInfo.setVid(playInfo.getVid());

                    mediaInfo.setFilePath(DownloadPaths.buildFilePath(mediaInfo, (Context)contextRef.get()));
                    // Any file already at the built path is deleted, in line with the progress of
                    // 0 set above, so the download starts from scratch.
                    DownloadPaths.deleteFile(mediaInfo, (Context)contextRef.get());

                    downloadInfo.setMediaInfo(mediaInfo);

                    return downloadInfo;
                }
            }
        }

        return null;
    }

    private void requestDownloadMediaInfo2() {
        VcPlayerLog.e("dltrace_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... wantStop =  " + stopped);
        // A stop before the PlayFlow exists is reported as error -1 with empty texts so the caller
        // still gets an answer.
        if (stopped) {
            if (listener != null) {
                listener.onError(-1, "", "");
            }

            VcPlayerLog.e("dltrace_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... return ");
            return;
        }

        baseFlow = PlayFlow.create((Context)contextRef.get(), playAuthInfo);
        baseFlow.setCallback(new PlayFlow.FlowCallback() {
            @Override
            public void onError(int code, String arg1, String tip) {
                if (listener != null) {
                    listener.onError(code, arg1, tip);
                }
            }

            @Override
            public void onSuccess(String traceId) {
                // Both must be stored before dispatchResult, since the record search reads them.
                playInfo = baseFlow.getPlayInfo();
                dbHelper = baseFlow.getDbHelper();

                dispatchResult(traceId);
            }
        });
        baseFlow.setSaveCache(false);
        baseFlow.start();
    }

    public void start() {
        // Parsing only validates the auth here; the parsed result is dropped and PlayFlow receives
        // the raw source.
        PlayAuthInfo info = PlayAuthInfo.parse(playAuthInfo);
        if(info == null){
            if (listener != null) {
                listener.onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription((Context)contextRef.get()), "");
            }
            return;
        }

        requestDownloadMediaInfo2();
    }

    public void setListener(UrlFlowListener aListener) {
        listener = aListener;
    }

    public void stop2() {
        stopped = true;

        VcPlayerLog.e("dltrace_2", "GetDownloadItemUrlFlowPlayAuth  stop().... baseFlow =  " + baseFlow);
        if (baseFlow != null) {
            baseFlow.stop();
        }
    }
}
