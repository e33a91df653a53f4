/*
 * Supplies download info for a VOD media in three stages. requestDownloadInfo fetches fresh STS
 * auth from the PlayAuthProvider, an M3u8Downloader request returns the allowed download mode, and
 * a DownloadUrlFlow run with the matching encryption mode returns the DownloadInfo, passed with
 * the mode to the stored InfoCallback. A failure at any stage goes through notifyError.
 * downloadMode, playAuth and infoCallback are fields filled in that order, and release cancels
 * whichever stages have been created.
 */
package download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;

import auth.PlayAuthInfo;
import downloadinfo.DownloadInfo;
import downloadinfo.DownloadModeInfo;
import m3u8.M3u8Downloader;
import app.net.BaseRequest;
import quality.QualityChooser;
import sts.StsSource;
import vod.DownloadManager2;
import vod.MediaInfo;
import vod.PlayAuthProvider;

public class VodDownloadTask extends DownloadTask {
    private String downloadMode;
    /**
     * Kept, like urlFlow, so release can cancel the request; null until its stage starts.
     */
    M3u8Downloader m3u8Downloader = null;

    private StsSource playAuth;

    DownloadUrlFlow urlFlow = null;

    private QualityChooser.EncryptionMode encryptionType;

    private InfoCallback infoCallback;

    public VodDownloadTask(MediaInfo info, Context context) {
        super(info, context);
    }

    /**
     * Returns at once once a stop was requested, as startM3u8Download does too, so no new request
     * starts after stop.
     */
    private void startUrlFlow(QualityChooser.EncryptionMode encryptedType) {
        // startUrl flow
        if (wantStop) {
            return;
        }

        urlFlow = new DownloadUrlFlow((Context)contextRef.get(), playAuth, encryptedType);
        urlFlow.setListener(new DownloadUrlFlow.UrlFlowListener() {
            @Override
            public void onError(int code, String arg1, String tip) {
                notifyError(code, arg1, tip);
            }

            @Override
            public void onDownloadInfo(DownloadInfo info) {
                // Passes the mode stored by the M3u8Downloader stage together with the info.
                if (infoCallback != null) {
                    infoCallback.onDownloadInfo(info, downloadMode);
                }
            }
        });
        urlFlow.start();
    }

    private void startM3u8Download(PlayAuthInfo playAuthInfo) {
        // startM3u8 flow
        if (wantStop) {
            return;
        }

        m3u8Downloader = new M3u8Downloader((Context)contextRef.get(),
                playAuthInfo.getVid(),
                playAuthInfo.getAccessKeyId(),
                playAuthInfo.getAccessKeySecret(),
                playAuthInfo.getRegion(),
                playAuthInfo.getEncryptionKey(),
                playAuth.getSecurityToken(),
                new BaseRequest.ResultCallback() {
                    @Override
                    public void onError(int code, String arg1, String tip) {
                        notifyError(code, arg1, tip);
                    }

                    @Override
                    public void onSuccess(Object result, String arg1) {
                        DownloadModeInfo info = (DownloadModeInfo) result;
                        handleDownloadMode(info, arg1);
                    }

                    public void handleDownloadMode(DownloadModeInfo info, String tip) {
                        downloadMode = info.getDownloadMode();

                        VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);

                        // Mode "off" ends the task with a no-permission error.
                        if (downloadMode.equals("off")) {
                            notifyError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription((Context)contextRef.get()), tip);
                            return;
                        }

                        // Only on-encryption and on-normal set the encryption mode; any other
                        // value besides off leaves encryptionType as it was, null on a first run,
                        // and still starts the URL flow.
                        if (downloadMode.equals("on-encryption")) {
                            encryptionType = QualityChooser.EncryptionMode.EncryptionOnly;
                        } else if (downloadMode.equals("on-normal")) {
                            encryptionType = QualityChooser.EncryptionMode.EncryptionNormal;
                        }
                        startUrlFlow(encryptionType);
                    }
                });

        m3u8Downloader.setAsync(false);
        m3u8Downloader.execute();
    }

    @Override
    void requestDownloadInfo(InfoCallback callback) {
        this.infoCallback = callback;
        // The provider is checked again here, separately from the check in create.
        PlayAuthProvider authRequest = DownloadManager2.getInstance((Context)contextRef.get()).getPlayAuthProvider();
        if (authRequest == null) {
            notifyError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription((Context)contextRef.get()), "");
            return;
        }

        // Auth is refreshed on every run, asking for encryption when the media's encryption type
        // is 1.
        playAuth = authRequest.refreshPlayAuth(mediaInfo.getVid(), mediaInfo.getDefinition(),
                mediaInfo.getFormat(), mediaInfo.getTitle(), mediaInfo.getEncryptionType() == 1);

        PlayAuthInfo playAuthInfo = PlayAuthInfo.parse(playAuth);
        if (playAuthInfo == null) {
            notifyError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription((Context)contextRef.get()), "");
            return;
        }

        startM3u8Download(playAuthInfo);
    }

    @Override
    void release() {
        // Called from requestStop after wantStop is set; stages not yet reached have null fields
        // and are skipped.
        if (m3u8Downloader != null) {
            m3u8Downloader.cancel();
        }

        if (urlFlow != null) {
            urlFlow.stop2();
        }
    }
}
