/*
 * Drives a two-step playback setup for a source built from an StsSource. startAuthFlow
 * Base64-decodes the source's play-auth string and parses it as JSON into an AuthInfo. On success,
 * fetchMediaInfo sends a MediaInfoRequest built from that AuthInfo's region and credentials. The
 * response is kept in playInfo, which buildPlayerInfo, getQualityChooser and isReady later read.
 * Outcomes of both steps go to the callback field inherited from PlayFlow, and releasePlayer
 * cancels a request still in flight; requestMediaInfo reads mediaInfo without a null check, so
 * parsePlayAuth must have succeeded first.
 */
package aliyun.playback;

import android.content.Context;

import app.net.Base64Util;
import app.net.BaseRequest;
import app.player.QualityChooser;
import app.player.info.PlayInfo;
import app.player.info.PlayInfoList;
import app.player.info.Thumbnail;
import app.player.info.VideoBase;
import app.player.info.VideoInfoResponse;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;

import java.lang.ref.WeakReference;
import java.util.List;

import auth.AuthInfo;
import auth.MediaDetail;
import flow.PlayFlow;
import request.MediaInfoRequest;
import source.PlayerInfo;
import source.StsSource;

import org.json.JSONException;
import org.json.JSONObject;

import player.quality.QualityConfig;

public class UrlFlowImpl extends PlayFlow {
    private static final String TAG = "a";
    /**
     * Held weakly so this flow does not keep the Android context alive; get() returns null once
     * the context has been collected, and that null is passed on to requests and error
     * descriptions.
     */
    private WeakReference contextRef;
    /**
     * Source given at construction; it supplies the encoded play-auth string, the auth key, the
     * region id and the validity check used by isReady.
     */
    private StsSource authInfo;
    /**
     * Parsed from the decoded play-auth JSON by parsePlayAuth; it stays null until that succeeds,
     * or when AuthInfo.fromJson rejects the JSON.
     */
    private AuthInfo mediaInfo;
    /**
     * Kept so releasePlayer can cancel the request that is still running.
     */
    private MediaInfoRequest requestTask = null;
    /**
     * Set only by a successful media info request; while it is null, getPlayInfoList, getPlayUrl
     * and getExtraInfo return null and isReady returns false.
     */
    protected VideoInfoResponse playInfo;
    /**
     * Plain random value from TBMPlayer for the latest request; its encrypted form is sent with
     * the request and the plain form is stored as the response token.
     */
    protected String clientRand;

    public UrlFlowImpl(Context context, StsSource info) {
        this.contextRef = new WeakReference(context);
        this.authInfo = info;
    }

    private VideoBase getExtraInfo() {
        if (this.playInfo != null) {
            return this.playInfo.getVideoBase();
        }
        return null;
    }

    private MediaDetail getMediaDetail() {
        if (this.mediaInfo != null) {
            return this.mediaInfo.getMediaDetail();
        }
        return null;
    }

    /**
     * Wraps requestMediaInfo with a listener that forwards both outcomes to the inherited
     * callback, skipping the call when no callback is set.
     */
    private void fetchMediaInfo() {
        requestMediaInfo((Context)this.contextRef.get(), new PlayFlow.FlowCallback() {
            @Override
            public void onError(int errCode, String errMsg, String errTips) {
                if (UrlFlowImpl.this.callback != null) {
                    UrlFlowImpl.this.callback.onError(errCode, errMsg, errTips);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                if (UrlFlowImpl.this.callback != null) {
                    UrlFlowImpl.this.callback.onSuccess(requestId);
                }
            }
        });
    }

    protected PlayInfoList getPlayInfoList() {
        VcPlayerLog.w("devtrace", "0824 mMediaListInfo  = " + this.playInfo);
        if (this.playInfo != null) {
            return this.playInfo.getPlayInfo();
        }
        return null;
    }

    public String getAuthKey() {
        if (this.authInfo != null) {
            return this.authInfo.getAuthKey();
        }
        return null;
    }

    /**
     * Once stopped is set, this fails at once with code -1 and empty texts instead of sending a
     * request.
     */
    protected void requestMediaInfo(Context context, final PlayFlow.FlowCallback listener) {
        if (this.stopped) {
            VcPlayerLog.e(TAG, " fail : stop..");
            if (listener != null) {
                listener.onError(-1, "", "");
            }
            return;
        }
        // Region, keys, security token, play domain and cipher text all come from the parsed play
        // auth, so this throws if parsePlayAuth has not set mediaInfo.
        String region = this.mediaInfo.getRegion();
        String accessKeyId = this.mediaInfo.getAccessKeyId();
        String accessKeySecret = this.mediaInfo.getAccessKeySecret();
        String securityToken = this.mediaInfo.getSecurityToken();
        String playDomain = this.mediaInfo.getPlayDomain();
        String cipherText = this.mediaInfo.getCipherText();
        String authKey = this.getAuthKey();
        // A fresh random value is drawn for every request, replacing the one kept from any earlier
        // request.
        this.clientRand = TBMPlayer.getClientRand();
        String useClientRandText = TBMPlayer.getEncryptRand(this.clientRand);
        this.requestTask = new MediaInfoRequest((Context)this.contextRef.get(), region, authKey, securityToken, accessKeyId, accessKeySecret, playDomain, cipherText, useClientRandText, new BaseRequest.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + errorCode + ", msg = " + errorMsg);
                if (listener != null) {
                    // The request id is passed in the third position, where FlowCallback.onError
                    // takes its tips text.
                    listener.onError(errorCode, errorMsg, requestId);
                }
            }

            @Override
            public void onSuccess(Object object, String requestId) {
                this.handleSuccess((VideoInfoResponse)object, requestId);
            }

            public void handleSuccess(VideoInfoResponse mediaListInfo, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);
                // playInfo is stored before the listener runs, so code reacting to onSuccess
                // already sees the new list.
                UrlFlowImpl.this.playInfo = mediaListInfo;
                // Stores the plain client random value on the response; getPlayUrl later returns
                // it and getQualityChooser hands it to QualityChooser.
                mediaListInfo.setToken(UrlFlowImpl.this.clientRand);
                if (listener != null) {
                    listener.onSuccess(requestId);
                }
            }
        });
        // Whether execute blocks or runs in the background follows the flow's own async setting.
        this.requestTask.setAsync(this.isAsync());
        this.requestTask.execute();
    }

    /**
     * Every failure is reported as ALIVC_ERR_DATA_ERROR with an empty tips text, whether Base64
     * decoding returns null, the JSON is malformed or AuthInfo.fromJson returns null.
     */
    protected void parsePlayAuth(Context context, PlayFlow.FlowCallback listener) {
        String playAuth = this.authInfo.getPlayAuth();
        playAuth = Base64Util.decode(playAuth);
        VcPlayerLog.d("devlog" + TAG, "playAuthJson decoded = " + (playAuth != null));
        if (playAuth == null) {
            AliyunErrorCode err = AliyunErrorCode.ALIVC_ERR_DATA_ERROR;
            listener.onError(err.getCode(), err.getDescription((Context)this.contextRef.get()), "");
            return;
        }
        try {
            JSONObject playAuthObj = new JSONObject(playAuth);
            this.mediaInfo = AuthInfo.fromJson(playAuthObj);
            if (this.mediaInfo == null) {
                if (listener != null) {
                    AliyunErrorCode err = AliyunErrorCode.ALIVC_ERR_DATA_ERROR;
                    listener.onError(err.getCode(), err.getDescription((Context)this.contextRef.get()), "");
                }
            } else if (listener != null) {
                listener.onSuccess("");
            }
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            if (listener != null) {
                AliyunErrorCode err = AliyunErrorCode.ALIVC_ERR_DATA_ERROR;
                listener.onError(err.getCode(), err.getDescription((Context)this.contextRef.get()), "");
            }
        }
    }

    /**
     * Builds the player summary from the fetched media list. When the response has no video base,
     * it falls back to the play-auth details for title, status, id and cover.
     */
    @Override
    public PlayerInfo buildPlayerInfo() {
        PlayerInfo info = new PlayerInfo();
        PlayInfoList list = this.getPlayInfoList();
        if (list != null) {
            List mediaInfoList = list.getPlayInfos();
            // Duration is overwritten on each pass, so the last entry's value is kept: with
            // entries lasting 30, 30 and 31 the result is 31, and an empty or null list leaves 0.
            int duration = 0;
            if (mediaInfoList != null) {
                // Each entry is labeled by a chooser built over the same list, with an empty play
                // URL and the Saas chooser type, and added with its size.
                QualityChooser chooser = new QualityChooser(list, "", QualityConfig.ChooserType.Saas);
                for (PlayInfo mediaInfo : (List<PlayInfo>) mediaInfoList) {
                    String mediaDef = chooser.getQualityLabel(mediaInfo);
                    VcPlayerLog.d(TAG, "quality = " + mediaDef);
                    info.addQuality(mediaDef, mediaInfo.getSize());
                    duration = mediaInfo.getDuration();
                }
            }
            info.setDuration(duration);
        }
        VideoBase videoBase = this.getExtraInfo();
        if (videoBase != null) {
            info.setTitle(videoBase.getTitle());
            info.setStatus(videoBase.getStatus());
            info.setVideoId(videoBase.getVideoId());
            info.setCoverUrl(videoBase.getCoverUrl());
            // Only the first thumbnail's URL is used; the fallback path below sets no thumbnail at
            // all.
            if (videoBase.getThumbnailList() != null && !videoBase.getThumbnailList().isEmpty()) {
                info.setThumbnailUrl(((Thumbnail)videoBase.getThumbnailList().get(0)).getUrl());
            }
        } else {
            MediaDetail mediaDetail = this.getMediaDetail();
            if (mediaDetail != null) {
                info.setTitle(mediaDetail.getTitle());
                info.setStatus(mediaDetail.getStatus());
                info.setVideoId(mediaDetail.getVideoId());
                info.setCoverUrl(mediaDetail.getCoverUrl());
            }
        }
        return info;
    }

    @Override
    public String getVideoId() {
        if (this.mediaInfo != null) {
            return this.mediaInfo.getVideoId();
        }
        return null;
    }

    /**
     * Unlike the chooser in buildPlayerInfo, this one gets the stored token as its play URL and
     * uses the default chooser type.
     */
    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList mediaListInfo = this.getPlayInfoList();
        String playUrl = this.getPlayUrl();
        VcPlayerLog.w("devtrace", "0824 getQualityChooser = otherFlow , playInfoList = " + mediaListInfo);
        return new QualityChooser(mediaListInfo, playUrl);
    }

    @Override
    public String getRegionId() {
        if (this.authInfo != null) {
            return this.authInfo.getRegionId();
        }
        return null;
    }

    @Override
    protected boolean hasAuthInfo() {
        return this.authInfo != null;
    }

    /**
     * Returns the response's token field, which handleSuccess set to the client random value.
     */
    protected String getPlayUrl() {
        if (this.playInfo != null) {
            return this.playInfo.getToken();
        }
        return null;
    }

    /**
     * Ready only after a media info response has been stored and the source still reports itself
     * valid.
     */
    @Override
    public boolean isReady() {
        if (this.playInfo != null) {
            return this.authInfo.isValid();
        }
        return false;
    }

    /**
     * First step of the flow: it parses the play auth and only on success goes on to fetch media
     * info, while parse errors reach the callback directly.
     */
    @Override
    public void startAuthFlow() {
        this.parsePlayAuth((Context)this.contextRef.get(), new PlayFlow.FlowCallback() {
            @Override
            public void onError(int errCode, String errMsg, String errTips) {
                if (UrlFlowImpl.this.callback != null) {
                    UrlFlowImpl.this.callback.onError(errCode, errMsg, errTips);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                UrlFlowImpl.this.fetchMediaInfo();
            }
        });
    }

    /**
     * Only cancels the pending media info request; playInfo and mediaInfo are kept.
     */
    @Override
    protected void releasePlayer() {
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }
    }
}
