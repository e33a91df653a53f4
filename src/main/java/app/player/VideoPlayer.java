/*
 * Wraps a PlayerCore behind a stateful facade. A prepare call turns a URL, STS or Auth source into
 * a PlayFlow, whose asynchronous request reports back through FlowCallback. After that, the chosen
 * PlayInfo is handed to the core and prepareAsync is started. A PlayerStateChecker shared by the
 * methods holds the current PlayerState and gates start, pause, seek, stop, prepare and release,
 * while mInPrepare blocks a second prepare until the first ends in success, error or stop.
 * Settings such as speed, mirror, scale, surface, access token, CDN via, cache and a pending seek
 * are kept in fields so they can be pushed onto a core created later, and relay classes forward
 * core events to the caller's listeners while an EventHandler timer raises a URL-expiry notice.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.api.MirrorMode;
import app.player.api.RotateMode;
import app.player.api.ScaleMode;
import app.player.api.LoadingListener;
import app.player.api.PcmDataListener;
import app.player.api.PreparedListener;
import app.player.api.ReplayListener;
import app.player.api.SeekCompleteListener;
import app.player.api.StoppedListener;
import app.player.api.VideoSizeListener;
import app.player.api.InfoListener;
import app.player.api.PlayerState;
import app.player.api.BufferingListener;
import app.player.api.UrlExpiredListener;
import app.player.api.TimeExpiredListener;
import app.player.api.TrackListener;
import app.player.api.CircleStartListener;
import app.player.api.CompletionListener;
import app.player.api.ErrorListener;
import app.player.api.FirstFrameListener;
import app.player.api.AutoPlayListener;
import app.player.api.ChangeQualityListener;
import app.player.api.UrlSource;
import app.player.api.StsSource;
import app.player.api.AuthSource;
import app.player.api.MediaInfo;
import app.player.core.PlayerCore;
import app.player.flow.PlayFlow;
import app.player.flow.local.LocalFlowImpl;
import app.player.flow.mts.MtsFlowImpl;
import app.player.flow.sts.StsFlowImpl;
import aliyun.playback.UrlFlowImpl;
import app.player.info.PlayInfo;
import app.player.report.SourceReporter;
import app.player.report.ReplayReporter;
import app.player.report.SwitchReporter;
import app.player.time.LiveTimeUpdater;
import app.net.Base64Util;

/**
 * 视频播放器 提供视频播放相关核心功能的实现：启动播放、暂停播放、停止播放、seek等功能
 */
public class VideoPlayer {

    private static final String TAG = "lfj0913" + VideoPlayer.class.getSimpleName();
    /**
     * 回调通知消息
     */
    private final static int MSG_NOTIFY_URL_LIVE_TIME = 0;
    /**
     * Used to build PlayFlow instances, read error descriptions and start logging, and, when it is
     * an Activity, to reach its window for brightness.
     */
    private Context mContext = null;
    /**
     * Created in initPlayer2 together with the core and nulled by releaseInstance; most public
     * methods treat a null checker as no player and return early or give a neutral value.
     */
    private PlayerStateChecker mStateChecker = null;
    //////////////////////////////////////////////////
    // declare listener
    //////////////////////////////////////////////////
    private PlayerCore playerCore = null;
    private InfoListener mInfoListener = null;
    private ErrorListener mErrorListener = null;
    private ReplayListener mReplayListener = null;
    private AutoPlayListener mAutoPlayListener = null;
    private PreparedListener mPreparedListener = null;
    private CompletionListener mCompletionListener = null;
    private StoppedListener mStoppedListener = null;
    private PcmDataListener mPcmDataListener = null;
    private SeekCompleteListener mSeekCompleteListener = null;
    private TrackListener mTrackListener = null;
    private VideoSizeListener mVideoSizeListener = null;
    private CircleStartListener mCircleStartListener = null;
    private BufferingListener mBufferingListener = null;
    private TimeExpiredListener mTimeExpiredListener = null;
    private UrlExpiredListener mUrlExpiredListener = null;
    private LoadingListener mLoadingListener = null;
    /**
     * Told of a finished quality switch from PreparedRelay when the state was ChangeQuality.
     */
    private ChangeQualityListener mOutChangeQualityListener = null;
    private FirstFrameListener mFirstFrameListener = null;
    //播放状态
    private ScaleMode mScaleMode = ScaleMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * Read only in the normal branch of PreparedRelay: when true, playback starts as soon as
     * preparation ends and the auto-play listener is told.
     */
    private boolean mAutoPlay = false;
    /**
     * Cache settings held until prepareAsyncActual passes them to applyCacheConfig; setCacheConfig
     * writes here whenever the current state does not allow applying them at once.
     */
    private boolean mPendingCache = false;
    private String mPendingCacheKey = null;
    private int mPendingCacheSize = 0;
    private long mPendingCacheDelay = 0;
    /**
     * Shared report context: its request id tags the log recording and the error, source and
     * replay reports, and it is refreshed on each prepare after the first.
     */
    private AlivcEventPublicParam mAlivcEventPublicParam = null;
    /**
     * Request id from the last flow result, copied into error reports; an empty id from the flow
     * keeps the previous one.
     */
    private String mServerRequestId = "";
    /**
     * Quality name that selectPlayInfo prefers over mTargetQuality while the state is
     * ChangeQuality or Replay and the name is not empty.
     */
    private String changeQualityTarget = null;
    /**
     * Quality name reported as the starting point of a switch.
     */
    private String mPreviousQuality = null;
    /**
     * Current source flow; replaced by each prepare*Source call, and onFlowSucceeded ignores
     * results from any other flow.
     */
    private PlayFlow playFlow;
    /**
     * Kept so that a core created later by initPlayer2 gets the same surface.
     */
    private Surface mSurface = null;
    /**
     * Runs the URL-expiry timer message on the thread that built this player.
     */
    private EventHandler mHandler = null;
    /**
     * True from the completion event until the next prepareAsyncActual; while set,
     * getCurrentPosition reports the full duration.
     */
    private boolean mCompletion = false;
    /**
     * mSeekTarget is reset to -1 once a live seek finishes preparing; -1 means no seek in
     * progress.
     */
    private long mSeekTarget = -1, mSeekPosition = -1;
    /**
     * State to return to after a live seek: Started resumes playback, and any other value leaves
     * it paused.
     */
    private PlayerState mPreviousState = null;
    private String mCdnVia = null;
    /**
     * Lets the first prepare use the request id made in the constructor; every later prepare
     * refreshes it.
     */
    private boolean mIsFirstPrepare = true;
    /**
     * Set when a flow request starts and cleared on prepared, error, flow failure, stop or an
     * early return; while true, new prepare and source calls are ignored.
     */
    private boolean mInPrepare = false;
    /**
     * Seek asked for before a core existed; -1 means none, and prepareAsyncActual replays it once
     * and then resets it.
     */
    private int mPendingSeekPosition = -1;
    /**
     * Remembered so each prepare re-applies the log mode to the core it uses.
     */
    private boolean mDebugOn = false;
    /**
     * Speed, live flag, mirror mode, scale mode, access token and CDN via are stored by their
     * setters and pushed onto the core again in prepareAsyncActual.
     */
    private float mSpeed = 1.0f;
    private boolean mIsLive = false;
    private MirrorMode mMirrorMode = MirrorMode.VIDEO_MIRROR_MODE_NONE;
    /**
     * Stored by setRotateMode and sent to a core that exists at that time.
     */
    private RotateMode mRotateMode = RotateMode.DEFAULT;
    private String mAccessToken;
    private long prepareStartTime;
    private LiveTimeUpdater liveTimeUpdater;
    /**
     * Quality the flow asked for; selectPlayInfo uses it when no switch target applies.
     */
    private String mTargetQuality;
    /**
     * Maps quality names to PlayInfo entries for the current media; taken from the flow after each
     * successful request.
     */
    private QualityChooser mQualityChooser;
    /**
     * Null until a flow request succeeds; replay resets it to null if reading it from the flow
     * throws.
     */
    private MediaInfo mediaInfo;
    /**
     * 业务执行使用的线程池
     **/
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 构造函数
     *
     * @param context 环境上下文
     */
    public VideoPlayer(Context context) {
        mContext = context;
        // The report context is stamped with fixed module, product and log-store values, then its
        // request id starts log recording for this player.
        mAlivcEventPublicParam = new AlivcEventPublicParam(context);
        mAlivcEventPublicParam.setModule("saas_player");
        mAlivcEventPublicParam.setVideoType(AlivcEventPublicParam.VideoType.vod);
        mAlivcEventPublicParam.setProduct("player");
        mAlivcEventPublicParam.setSubModule("play");
        mAlivcEventPublicParam.setLogStore("newplayer");
        mAlivcEventPublicParam.setAppVersion("3.4.10");
        // The no-argument Handler constructor binds to the calling thread's Looper, so the player
        // must be built on a thread that has one, normally the main thread.
        mHandler = new EventHandler(this);
        VcPlayerLog.startRecord(context, mAlivcEventPublicParam.getRequestId());
        VcPlayerLog.e(TAG, "切换清晰度 $ new player  ");
    }

    /**
     * 时间格式转换(ms转s)
     *
     * @param timeMs 毫秒
     * @return 转换之后的时间
     */
    private static String formatDuration(long timeMs) {
        // Values of one second or more print in seconds with two decimals, smaller ones in whole
        // milliseconds: 1500 gives "1.50 sec", 999 gives "999 msec".
        if (timeMs >= 1000) {
            return String.format(Locale.US, "%.2f sec", timeMs / 1000.0f);
        } else {
            return String.format(Locale.US, "%d msec", timeMs);
        }
    }

    /**
     * 格式转换(B转MB)
     *
     * @param sizeBytes 字节
     * @return 转换之后的字节数
     */
    private static String formatSize(long sizeBytes) {
        // Uses powers of 1000, not 1024: 150000 gives "0.15 MB", 2500 gives "2.5 KB", 99 gives "99
        // B"; anything from 100000 up is shown in MB, so 100000 prints "0.10 MB".
        if (sizeBytes >= 100 * 1000) {
            return String.format(Locale.US, "%.2f MB", sizeBytes / 1000.0f / 1000.0f);
        } else if (sizeBytes >= 100) {
            return String.format(Locale.US, "%.1f KB", sizeBytes / 1000.0f);
        } else {
            return String.format(Locale.US, "%d B", sizeBytes);
        }
    }

    /**
     * 生成json文件并用BASE64编码
     *
     * @return BASE64编码字符串
     */
    private String buildHeader(PlayInfo playInfo) {
        // Builds the header from the media's video id and the chosen stream's job id, bitrate,
        // fps, size, height, width and definition; mediaInfo must already be set, which holds on
        // the prepareAsyncActual path.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "v");
            json.put("mid", mediaInfo.getVideoId());
            json.put("jid", playInfo.getJobId());
            json.put("bit", playInfo.getBitrate());
            json.put("fps", playInfo.getFps());
            json.put("size", playInfo.getSize());
            json.put("ht", playInfo.getHeight());
            json.put("wd", playInfo.getWidth());
            json.put("def", playInfo.getDefinition());
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        String jsonHeaderString = json.toString();
        VcPlayerLog.d(TAG, "header json = " + jsonHeaderString);
        String HeaderBase64 = Base64Util.encode(jsonHeaderString);
        // Any line breaks in the encoded text are removed so the header is a single line.
        HeaderBase64 = HeaderBase64.replaceAll("\n", "").replaceAll("\r", "");
        VcPlayerLog.d(TAG, "header base64 = " + HeaderBase64);
        return HeaderBase64;
    }

    /**
     * Each call installs new relay objects on the current core; it runs for a fresh core in
     * initPlayer2 and again when an existing core is reused for a new prepare.
     */
    private void registerListeners() {
        playerCore.setOnInfoListener(new InfoRelay());
        playerCore.setOnErrorListener(new ErrorRelay());
        playerCore.setOnPreparedListener(new PreparedRelay());
        playerCore.setOnCompletionListener(new CompletionRelay());
        playerCore.setOnStoppedListener(new StoppedRelay());
        playerCore.setOnPcmDataListener(new PcmDataRelay());
        playerCore.setOnSeekCompleteListener(new SeekCompleteRelay());
        playerCore.setOnTrackListener(new TrackRelay());
        playerCore.setOnVideoSizeChangedListener(new VideoSizeRelay());
        playerCore.setOnCircleStartListener(new CircleStartRelay());
    }

    /**
     * The pool is static, so every player shares it, and setThreadPool on any instance replaces it
     * for all of them.
     */
    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * 根据选择的清晰度，选择对应的播放地址，
     * 如果切换了清晰度则使用切换的清晰度，如果没有切换只选择当前清晰度，
     */
    private PlayInfo selectPlayInfo() {
        // A local-source lookup is only asked for when a flow exists and reports itself as local.
        boolean isLocalSource = false;
        if (playFlow != null) {
            isLocalSource = playFlow.isLocalSource();
        }

        PlayInfo playInfo = null;
        VcPlayerLog.d("lfj1018", "mQualityChooser = " + mQualityChooser + " , mTargetQuality = " + mTargetQuality);
        // The switch target wins only in ChangeQuality or Replay state and only when not empty;
        // otherwise the flow's target quality is looked up, and with no chooser the result is
        // null.
        if (mQualityChooser != null
                && (mStateChecker.getState() == PlayerState.ChangeQuality || mStateChecker.getState() == PlayerState.Replay)
                && !TextUtils.isEmpty(changeQualityTarget)) {
            playInfo = mQualityChooser.getPlayInfo(changeQualityTarget, isLocalSource);
        } else if (mQualityChooser != null) {
            playInfo = mQualityChooser.getPlayInfo(mTargetQuality, isLocalSource);
        }

        VcPlayerLog.d("lfj0915" + TAG, "playInfo = " + playInfo);

        if (playInfo == null) {
            VcPlayerLog.d("lfj0115", "playInfo == null inPrepare = false");

            return null;
        } else {
            // The found entry is passed through PlayInfo.copy before being returned.
            return PlayInfo.copy(playInfo);
        }
    }

    /**
     * 按key读取一项播放器信息并放入map
     */
    private Map collectInfo(int key, Map map) {
        // Each range check is independent, so a key outside every range leaves the map unchanged;
        // float codes 10001 to 10003 get their unit appended, and timing codes 18000 to 18003 are
        // plain numbers.
        if (key <= 10003 && 10001 <= key) {
            double value = getDoubleOption(key, 0.0);
            map.put(InfoKey.nameOf(key), Double.toString(value).concat(InfoKey.unitOf(key)));
        }
        if (key >= 18000 && 18003 >= key) {
            double value = getDoubleOption(key, 0.0);
            map.put(InfoKey.nameOf(key), Double.toString(value));
        }
        // Integer codes are formatted by kind: 20007 and 20008 as sizes, 20005 and 20006 as
        // durations, 20003 as a decoder name; for example 20005 with 2500 gives "2.50 sec" and
        // 20003 with 2 gives "MediaCodec".
        if (key <= 20024 && 20001 <= key) {
            long value = getLongOption(key, 0L);
            String text;
            if (key == 20007 || key == 20008) {
                text = formatSize(value);
            } else if (key == 20005 || key == 20006) {
                text = formatDuration(value);
            } else if (key == 20003) {
                if (value == 1L) {
                    text = "AVCodec";
                } else if (value == 2L) {
                    text = "MediaCodec";
                } else {
                    // Decoder values other than 1 and 2 fall back to the raw number plus the
                    // code's unit.
                    text = Long.toString(value).concat(InfoKey.unitOf(key));
                }
            } else {
                text = Long.toString(value).concat(InfoKey.unitOf(key));
            }
            map.put(InfoKey.nameOf(key), text);
        }
        // The only string code is read as text, with no unit added.
        if (20102 == key) {
            String value = getStringOption(key, "");
            map.put(InfoKey.nameOf(key), value);
        }
        return map;
    }

    ////////////////////////////////////////
    // 公共函数
    ////////////////////////////////////////

    /**
     * 开启debug模式.
     */
    public void enableDebugMode() {
        // The flag is kept so a core created later gets the same native log mode.
        mDebugOn = true;
        VcPlayerLog.enableLog();
        if (playerCore != null) {
            playerCore.enableNativeLog();
        }
    }

    /**
     * Debug模式关闭
     */
    public void disableDebugMode() {
        mDebugOn = false;
        VcPlayerLog.disableLog();
        if (playerCore != null) {
            playerCore.disableNativeLog();
        }
    }

    /**
     * 获取全部调试信息
     */
    public Map getAllDebugInfo() {
        // collectInfo returns the map it was given, so entries accumulate across all ranges before
        // the CDN-via entry is added last.
        Map map = new HashMap<>();
        for (int key = 10001; key <= 10003; key++) {
            map = collectInfo(key, map);
        }
        for (int key = 18000; key <= 18004; key++) {
            map = collectInfo(key, map);
        }
        for (int key = 20001; key <= 20024; key++) {
            map = collectInfo(key, map);
        }
        return collectInfo(20102, map);
    }

    /**
     * Returns 0 when no core exists.
     */
    public int getBufferingPosition() {
        if (playerCore == null) {
            return 0;
        }
        return playerCore.getBufferingPosition();
    }

    /**
     * 通过key返回对应的视频的信息
     *
     * @param type 视频信息对应的key值
     */
    public double getDoubleOption(int type, double value) {
        // Without a core, these option getters return 0, 0L or an empty string rather than the
        // supplied default value.
        if (playerCore != null) {
            return playerCore.getDoubleOption(type, value);
        } else {
            return 0;
        }
    }

    public long getLongOption(int type, long value) {
        if (playerCore != null) {
            return playerCore.getLongOption(type, value);
        }
        return 0L;
    }

    public String getStringOption(int type, String value) {
        if (playerCore != null) {
            return playerCore.getStringOption(type, value);
        }
        return "";
    }

    /**
     * 跳转到指定位置.
     */
    public void seekTo(int pos) {
        // With a core and a checker, the seek goes straight to the core when allowed or is parked
        // on the core as a pending seek; with no core it is kept in mPendingSeekPosition for the
        // next prepareAsyncActual.
        if (playerCore != null && mStateChecker != null) {
            if (mStateChecker.canDo(PlayerStateChecker.Action.Seek)) {
                playerCore.seekTo(pos);
            } else {
                playerCore.setPendingSeek(pos);
            }
            return;
        }
        mPendingSeekPosition = pos;
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    public long getCurrentPosition() {
        // Returns 0 without a core.
        if (playerCore == null) {
            return 0;
        }

        VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + mCompletion);
        // After completion the duration is reported instead of the core's position, so progress
        // shows the end until the next prepare clears the flag.
        if (mCompletion) {
            return getDuration();
        }
        return playerCore.getCurrentPosition();
    }

    /**
     * 获取当前播放的清晰度
     */
    public String getCurrentUrl() {
        // Returns the chooser's current quality name, not a stream address; null before any flow
        // result.
        if (mQualityChooser != null) {
            return mQualityChooser.getCurrentQuality();
        } else {
            return null;
        }
    }

    /**
     * 设置缓存配置.
     */
    public void setCacheConfig(boolean pendingCache, String key, int sizeMB, long hours) {
        // Applies at once only when core and checker exist and the state is Prepared, Idle,
        // Stopped or Released; otherwise the values are parked and applied by the next
        // prepareAsyncActual.
        if (playerCore == null || mStateChecker == null || (!mStateChecker.getState().equals(PlayerState.Prepared) && !mStateChecker.getState().equals(PlayerState.Idle) && !mStateChecker.getState().equals(PlayerState.Stopped) && !mStateChecker.getState().equals(PlayerState.Released))) {
            mPendingCache = pendingCache;
            mPendingCacheKey = key;
            mPendingCacheSize = sizeMB;
            mPendingCacheDelay = hours;
        } else {
            // The immediate path does not update the parked fields, and prepareAsyncActual applies
            // the parked fields on every prepare.
            applyCacheConfig(pendingCache, key, sizeMB, hours);
        }
    }

    /**
     * 获取总时长.
     *
     * @return 总时长,单位毫秒.
     */
    public long getDuration() {
        // Returns 0 without a core.
        if (playerCore == null) {
            return 0;
        } else {
            return playerCore.getDuration();
        }
    }

    /**
     * 获取当前播放视频的详细信息.
     *
     * @return 复杂对象.
     */
    public MediaInfo getMediaInfo() {
        // Null until a flow request succeeds.
        return mediaInfo;
    }

    /**
     * 设置播放速度. 设置 dataSource之前和之后都可以设置.
     */
    public void setSpeed(float speed) {
        // Stored first so prepareAsyncActual can re-apply it to a new core.
        this.mSpeed = speed;
        if (playerCore != null) {
            playerCore.setPlaySpeed(speed);
        }
    }

    /**
     * 设置参数.
     */
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
        if (playerCore != null) {
            playerCore.setAccessToken(accessToken);
        }

    }

    /**
     * 镜像设置
     *
     * @param mirrorMode 镜像参数
     */
    public void setMirrorMode(MirrorMode mirrorMode) {
        // A null mode is ignored and the previous mode is kept.
        if (mirrorMode != null) {
            this.mMirrorMode = mirrorMode;
            if (playerCore != null) {
                playerCore.setMirrorMode(mirrorMode);
            }
        }

    }

    /**
     * 旋转设置
     *
     * @param rotateMode 旋转参数
     */
    public void setRotateMode(RotateMode rotateMode) {
        // A null mode is ignored; an accepted mode is sent to an existing core at once.
        if (rotateMode != null) {
            this.mRotateMode = rotateMode;
            if (playerCore != null) {
                playerCore.setRotateMode(rotateMode);
            }
        }
    }

    /**
     * 获取旋转角度.
     *
     * @return 角度值
     */
    public int getRotation() {
        // Returns 0 without a core.
        if (playerCore == null) {
            return 0;
        } else {
            return playerCore.getRotation();
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        VcPlayerLog.d("lfj0115", "start(url) , player = " + this);
        // The state is set to Started right after the core call, without waiting for any callback;
        // calls the checker does not allow are silently ignored.
        if (playerCore != null && mStateChecker != null) {
            if (mStateChecker.canDo(PlayerStateChecker.Action.Start)) {
                playerCore.start();
                mStateChecker.setState(PlayerState.Started);
            }
        }
    }

    /**
     * 设置URL播放.
     */
    public void prepareUrlSource(UrlSource source) {
        // Ignored while a prepare is in progress, so the current flow is not replaced mid-request.
        if (mInPrepare) {
            return;
        }

        // A new flow replaces the old one, and the state is reset to Idle for the new source
        // before the request starts.
        playFlow = PlayFlow.create(mContext, source);
        if (mStateChecker != null) {
            mStateChecker.setState(PlayerState.Idle);
            mStateChecker.setSourceId(source.getSourceId());
        }
        // Starts the asynchronous info request; the core is prepared only after the flow reports
        // success.
        prepareAsyncInner();

    }

    /**
     * 设置STS播放.
     */
    public void prepareStsSource(StsSource source) {
        // Same steps as prepareUrlSource, except that the state is reset before the flow is
        // created.
        if (mInPrepare) {
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setState(PlayerState.Idle);
            mStateChecker.setSourceId(source.getSourceId());
        }
        playFlow = PlayFlow.create(mContext, source);
        prepareAsyncInner();
    }

    /**
     * 设置Auth播放.
     */
    public void prepareAuthSource(AuthSource source) {
        // Same steps as prepareStsSource, for an Auth source.
        if (mInPrepare) {
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setState(PlayerState.Idle);
            mStateChecker.setSourceId(source.getSourceId());
        }
        playFlow = PlayFlow.create(mContext, source);
        prepareAsyncInner();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        VcPlayerLog.d("lfj0115", "stop(url) inPrepare = " + mInPrepare + " , player = " + this);
        // The flow is stopped even when no core exists yet, so a request begun by a prepare call
        // is also told to stop.
        if (playFlow != null) {
            playFlow.stop();
        }

        // Clearing the guard lets a new prepare start after this stop.
        mInPrepare = false;

        if (playerCore == null || mStateChecker == null) {
            return;
        }
        // The state becomes Stopped before the checker is asked about Stop, so that check runs
        // against Stopped.
        mStateChecker.setState(PlayerState.Stopped);

        if (mStateChecker.canDo(PlayerStateChecker.Action.Stop)) {
            if (mHandler != null) {
                // The expiry timer is cancelled so no URL-expiry notice arrives after a stop.
                mHandler.removeMessages(MSG_NOTIFY_URL_LIVE_TIME);
            }
            playerCore.stop();
        }
    }

    /**
     * 重置清除视频解码器的状态
     */
    public void resetDecoder() {
        // No effect without a core.
        if (playerCore != null) {
            playerCore.resetDecoder();
        }
    }

    /**
     * 是否正在播放.
     *
     * @return true 表示正在播放.
     */

    public boolean isPlaying() {
        // Paused counts as playing here, as well as Started.
        PlayerState state = getPlayerState();
        return (state == PlayerState.Started || state == PlayerState.Paused);
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (playerCore == null || mStateChecker == null) {
            return;
        }
        // Paused is set only when the checker allows the pause.
        if (mStateChecker.canDo(PlayerStateChecker.Action.Pause)) {
            playerCore.pause();
            mStateChecker.setState(PlayerState.Paused);
        }

    }

    /**
     * 重播
     */
    public void replay() {
        // With no core yet, replay runs the full source request through the flow.
        if (playerCore == null) {
            prepareAsyncInner();
            return;
        }
        PlayerState state = getPlayerState();
        // A second call while already in Replay does nothing.
        if (state != PlayerState.Replay) {
            playerCore.stop();
            // Replay state makes selectPlayInfo honour the switch target and sends the next
            // prepared event into the replay branch of PreparedRelay.
            mStateChecker.setState(PlayerState.Replay);
            // Media info, chooser and target quality are read again from the current flow; if any
            // read throws, all three are cleared and the code below falls back to a new flow
            // request.
            try {
                mediaInfo = playFlow.getMediaInfo();
                mQualityChooser = playFlow.getQualityChooser();
                mTargetQuality = playFlow.getTargetQuality();
            } catch (Exception e) {
                mediaInfo = null;
                mQualityChooser = null;
                mTargetQuality = null;
            }
            VcPlayerLog.d("lfj1110", "replay ");
            if (mediaInfo != null && mQualityChooser != null) {
                // Only the very first prepare keeps the constructor's request id; later ones get a
                // fresh id and restart log recording under it.
                if (mIsFirstPrepare) {
                    mIsFirstPrepare = false;
                } else {
                    mAlivcEventPublicParam.refreshRequestId();
                    VcPlayerLog.startRecord(mContext, mAlivcEventPublicParam.getRequestId());
                }
                prepareAsyncActual();
            } else {
                VcPlayerLog.d("lfj1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
                prepareAsyncInner();
            }
        }
    }

    /**
     * 获取到播放信息后或重播时，真正执行播放器的准备
     */
    private void prepareAsyncActual() {
        // The log mode is re-applied because the core may be new.
        if (mDebugOn) {
            enableDebugMode();
        } else {
            disableDebugMode();
        }

        VcPlayerLog.d(TAG, "prepareAsyncActual（）。。。。");

        // Clearing the completion flag makes getCurrentPosition read the core again.
        mCompletion = false;
        // A new core comes with relays and the stored surface; an existing one only gets fresh
        // relays.
        if (playerCore == null) {
            initPlayer2();
        } else {
            registerListeners();
        }

        // Every early return clears mInPrepare so later prepare calls are not blocked.
        if (mStateChecker == null) {
            VcPlayerLog.d("lfj0115", "mStateChecker == null inPrepare = false");
            mInPrepare = false;
            return;
        }

        if (!mStateChecker.canDo(PlayerStateChecker.Action.Prepare)) {
            VcPlayerLog.d("lfj0115", "!canDo inPrepare = false");
            mInPrepare = false;
            return;
        }
        VcPlayerLog.d(TAG, "prepareAsync（）。。。。");
        // Chooses the stream for the switch target or the target quality; null means no stream
        // exists for that quality.
        PlayInfo playInfo = selectPlayInfo();
        VcPlayerLog.d("lfj0915" + TAG, "playInfo = " + playInfo);
        AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        //没找到对应清晰度的资源
        if (playInfo == null) {
            // A missing stream is reported to the caller, which also stops playback, and is sent
            // as an error event with the no-input-file code.
            mInPrepare = false;
            sendErrorToOut(errorCode.getCode(), 2, errorCode.getDescription(mContext));
            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = errorCode.getCode();
            errorEventArgs.error_msg = errorCode.getDescription(mContext);
            errorEventArgs.servier_requestID = mServerRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mAlivcEventPublicParam);
            return;
        }
        //在这里取的播放地址
        String url = playInfo.getPlayUrl();

        // The definition of the current quality is passed to the core's report parameters.
        Map map = new HashMap();
        map.put("definition", mQualityChooser.getQualityType(mQualityChooser.getCurrentQuality()).name());
        playerCore.setReportParams(map);

        VcPlayerLog.w(TAG, "prepareAsync  url  = " + url);

        //播放地址错误
        if (TextUtils.isEmpty(url)) {
            // An empty address is handled like a missing stream, with a zero video timestamp in
            // the event.
            VcPlayerLog.d("lfj0115", "isEmpty(url) inPrepare = false");
            mInPrepare = false;
            sendErrorToOut(errorCode.getCode(), 2, errorCode.getDescription(mContext));

            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = errorCode.getCode();
            errorEventArgs.error_msg = errorCode.getDescription(mContext);
            errorEventArgs.videoTimeStampMs = 0;
            errorEventArgs.servier_requestID = mServerRequestId;

            ErrorEvent.sendEvent(errorEventArgs, mAlivcEventPublicParam);
            return;
        }

        // Only URL, MTS and STS flows get the encoded media header; every other flow clears it
        // with null.
        if (playFlow instanceof UrlFlowImpl || playFlow instanceof MtsFlowImpl || playFlow instanceof StsFlowImpl) {
            String header = buildHeader(playInfo);
            playerCore.setHeader(header);
        } else {
            playerCore.setHeader(null);
        }

        // The core gets the chosen stream together with the full quality list.
        if (mQualityChooser != null) {
            playerCore.setPlayInfo(playInfo, mQualityChooser.getQualities());

        } else {
            playerCore.setPlayInfo(playInfo, null);
        }

        // Parked cache settings are applied on every prepare.
        applyCacheConfig(mPendingCache, mPendingCacheKey, mPendingCacheSize, mPendingCacheDelay);

        // Stored settings are pushed onto the core before prepareAsync so the core is configured
        // when preparation starts; the parked seek is replayed through seekTo and then cleared.
        setLiveMode(mIsLive);
        setMirrorMode(mMirrorMode);
        setScaleMode(mScaleMode);
        setAccessToken(this.mAccessToken);
        setSpeed(mSpeed);
        seekTo(this.mPendingSeekPosition);
        setCdnVia(mCdnVia);
        mPendingSeekPosition = -1;


        // The result arrives later in PreparedRelay or ErrorRelay, and both of them clear
        // mInPrepare.
        playerCore.prepareAsync();

        // Removing any queued message first keeps a single timer; 7140000 ms is 119 minutes after
        // each prepare, after which handleInternalMessage may raise the URL-expiry notice.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_NOTIFY_URL_LIVE_TIME);
            mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_URL_LIVE_TIME, 7140000L);
        }
    }

    /**
     * 校验数据源并请求播放信息，
     * 成功后调用prepareAsyncActual
     */
    private void prepareAsyncInner() {
        // A prepare already under way wins; a second call returns without effect.
        if (mInPrepare) {
            return;
        }
        if (mDebugOn) {
            enableDebugMode();
        } else {
            disableDebugMode();
        }
        if (mIsFirstPrepare) {
            mIsFirstPrepare = false;
        } else {
            mAlivcEventPublicParam.refreshRequestId();
            VcPlayerLog.startRecord(mContext, mAlivcEventPublicParam.getRequestId());
        }
        VcPlayerLog.d("lfj0115", "prepareAsyncInner inPrepare = true");
        // The guard is set before the source check so the failure path below can clear it.
        mInPrepare = true;
        // With no source set, the caller gets the no-input-file error and the prepare ends here.
        if (!PlayFlow.hasSetSource(playFlow)) {
            VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");
            VcPlayerLog.d("lfj0115", "prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            mInPrepare = false;
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            sendErrorToOut(errorCode.getCode(), 2, errorCode.getDescription(mContext));
            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = errorCode.getCode();
            errorEventArgs.error_msg = errorCode.getDescription(mContext);
            errorEventArgs.videoTimeStampMs = 0;
            errorEventArgs.servier_requestID = mServerRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mAlivcEventPublicParam);
            return;
        }
        // MTS flows report as "mts"; every other flow reports as "saas".
        String sourceType;
        if (playFlow instanceof MtsFlowImpl) {
            sourceType = "mts";
        } else if (playFlow instanceof LocalFlowImpl) {
            sourceType = "saas";
        } else {
            sourceType = "saas";

        }

        SourceReporter.reportStart(mAlivcEventPublicParam, sourceType, false);
        // The callback holds this player weakly and remembers the flow it was made for, so
        // onFlowSucceeded can ignore results from a flow that has since been replaced.
        this.playFlow.setCallback(new FlowCallback(this, this.playFlow));

        // Starts the request; success leads to onFlowSucceeded and failure to onFlowFailed.
        this.playFlow.start();
    }

    /**
     * 把错误通知给外部
     */
    private void sendErrorToOut(int what, int extra, String desc) {
        // The expiry timer is cancelled for every error, including the -1 code that is otherwise
        // ignored.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_NOTIFY_URL_LIVE_TIME);
        }
        VcPlayerLog.d(TAG, "sendErrorToOut arg1  = " + what + " ,arg2 = " + extra + " , des = " + desc);
        // A code of -1 is dropped after logging: there is no stop and no listener call.
        if (what == -1) {
            return;
        }
        // Playback is stopped before the listener runs, so when a core exists the listener already
        // sees the Stopped state.
        stopPlayback();
        if (mErrorListener != null) {
            mErrorListener.onError(what, extra, desc);
        }
        // The log recording is closed after each reported error.
        VcPlayerLog.close(mContext, false);
    }

    /**
     * 把缓存配置应用到播放器，本地源只在有"OD"清晰度时才缓存
     */
    private void applyCacheConfig(boolean pendingCache, String key, int sizeMB, long hours) {
        // Local flows are flagged to the core and may cache only when caching is asked for and the
        // chooser has an "OD" entry; in every other local case caching is turned off, with the
        // given key, size and hours.
        if (playFlow != null && playFlow instanceof LocalFlowImpl) {
            Map map = new HashMap<>();
            map.put("isLocalFlow", Boolean.TRUE);
            playerCore.setReportParams(map);
            if (pendingCache) {
                if (mQualityChooser.getPlayInfo("OD", false) != null) {
                    playerCore.setCacheConfig(pendingCache, key, sizeMB, hours);
                    return;
                }
                playerCore.setCacheConfig(false, key, sizeMB, hours);
                return;
            }
            playerCore.setCacheConfig(false, key, sizeMB, hours);
            return;
        }
        // Network flows are flagged too, and a request to cache is kept only if a CacheRuleChecker
        // built from the key, size and hours accepts the media duration and the size of the
        // current quality; this relies on mediaInfo and mQualityChooser being set.
        Map map = new HashMap<>();
        map.put("isLocalFlow", Boolean.FALSE);
        playerCore.setReportParams(map);
        if (pendingCache) {
            pendingCache = new CacheRuleChecker(key, sizeMB, hours).canCache(mediaInfo.getDuration(), mediaInfo.getSize(mQualityChooser.getCurrentQuality()));
        }
        VcPlayerLog.d("lfj0913" + TAG, "caCache = " + pendingCache);
        playerCore.setCacheConfig(pendingCache, key, sizeMB, hours);
    }

    /**
     * 停止并释放内部播放器
     */
    private void releasePlayer() {
        // Stop and release run only when the checker allows Release, and the state then becomes
        // Released.
        if (playerCore != null && mStateChecker != null && mStateChecker.canDo(PlayerStateChecker.Action.Release)) {
            playerCore.stop();
            playerCore.release();
            if (mStateChecker != null) {
                mStateChecker.setState(PlayerState.Released);
            }
        }
    }

    /**
     * 释放播放器资源.
     */
    public void releaseInstance() {
        // All references are dropped even when release was not allowed, so later calls take their
        // no-player paths and getPlayerState reports Idle.
        releasePlayer();
        mStateChecker = null;
        playerCore = null;
        playFlow = null;
    }

    //处理内部消息：播放地址即将过期时通知外部
    private void handleInternalMessage(Message message) {
        // Only the expiry message is handled; other codes pass through untouched.
        if (message.what == MSG_NOTIFY_URL_LIVE_TIME) {
            // Local files do not raise the notice; with no core at all, the checks continue.
            if (playerCore == null || !playerCore.isLocalFile()) {
                if (playFlow == null) {
                    return;
                }
                // The notice needs a flow, a selectable stream and media info; if any of these is
                // missing, the handling ends silently.
                PlayInfo info = selectPlayInfo();
                if (info == null) {
                    return;
                }
                MediaInfo mediaInfo = this.mediaInfo;
                if (mediaInfo == null) {
                    return;
                }
                String vid = mediaInfo.getVideoId();
                // The current quality name is sent as the second argument.
                String url = this.getCurrentUrl();
                // Only URL, STS and MTS flows notify, and only when a URL-expiry listener is set.
                if (this.playFlow instanceof UrlFlowImpl || this.playFlow instanceof StsFlowImpl || this.playFlow instanceof MtsFlowImpl) {
                    if (this.mUrlExpiredListener != null) {
                        this.mUrlExpiredListener.onUrlTimeExpired(vid, url);
                    }
                }
            }
        }
    }

    private void initPlayer2() {
        Log.e("0403", "initPlayer()");
        // The core gets relays, the shared report context and the stored surface before anything
        // is prepared on it.
        playerCore = new PlayerCore(mContext);
        registerListeners();
        playerCore.setEventPublicParam(this.mAlivcEventPublicParam);
        playerCore.setSurface(mSurface);

        if (mDebugOn) {
            playerCore.enableNativeLog();
        }else {
            playerCore.disableNativeLog();
        }

        // During a quality change the existing checker and its state are kept; otherwise a new
        // checker bound to this core starts at Idle.
        if (mStateChecker == null || mStateChecker.getState() != PlayerState.ChangeQuality) {
            mStateChecker = new PlayerStateChecker(playerCore);
            mStateChecker.setState(PlayerState.Idle);
        }
    }

    /**
     * 内部使用的播放失败回调.
     */
    private void onFlowFailed(int code, String msg, String requestId) {
        // A non-empty request id from the failed request replaces the stored one for the error
        // report.
        if (!TextUtils.isEmpty(requestId)) {
            this.mServerRequestId = requestId;
        }
        // The source request is reported as failed before the state changes to Error.
        SourceReporter.reportResult(mAlivcEventPublicParam,false);
        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + code + ", msg = " + msg);
        if (mStateChecker != null) {
            mStateChecker.setState(PlayerState.Error);
        }

        VcPlayerLog.d("lfj0115", "onFlowResultFail inPrepare = false");

        // Clearing the guard lets the caller retry a prepare.
        mInPrepare = false;
        ErrorEvent.ErrorEventArgs errEventArgs = new ErrorEvent.ErrorEventArgs();
        errEventArgs.error_code = code;
        errEventArgs.error_msg = msg;
        errEventArgs.servier_requestID = mServerRequestId;
        ErrorEvent.sendEvent(errEventArgs, this.mAlivcEventPublicParam);
        // An expired authorisation goes only to the time-expired listener when one is set,
        // skipping the stop and the error listener; every other failure goes through
        // sendErrorToOut.
        if (AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode() == code && mTimeExpiredListener != null) {
            mTimeExpiredListener.onTimeExpiredError();
        } else {
            this.sendErrorToOut(code, 2, msg);
        }

    }

    /**
     * 内部使用的播放信息获取成功回调.
     */
    private void onFlowSucceeded(PlayFlow flow, String requestId) {
        // Results from a flow other than the current one are dropped, so a late answer for a
        // replaced source cannot prepare the player.
        if (flow == playFlow) {
            if (!TextUtils.isEmpty(requestId)){
                mServerRequestId = requestId;
            }

            if (playFlow != null){
                // A non-empty business id from the flow is added to the report context.
                String businessId = playFlow.getBusinessId();
                if (!TextUtils.isEmpty(businessId)) {
                    mAlivcEventPublicParam.setBusinessId(businessId);
                }
            }
            VcPlayerLog.d(TAG, "onFlowResultSuccess()");
            SourceReporter.reportResult(mAlivcEventPublicParam, true);

            // Media info, chooser and target quality are taken from the flow before the actual
            // prepare, which reads them.
            if (playFlow != null){
                mediaInfo = playFlow.getMediaInfo();
                this.mQualityChooser = playFlow.getQualityChooser();
                this.mTargetQuality = playFlow.getTargetQuality();
                prepareAsyncActual();
            }
        }
    }

    /************************************
     *回调函数
     *************************************/
    public void setInfoListener(InfoListener listener) {
        // Listener fields are read when each event arrives, so they can be swapped at any time; a
        // null listener simply gets no calls.
        this.mInfoListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.mErrorListener = listener;
    }

    public void setReplayListener(ReplayListener listener) {
        this.mReplayListener = listener;
    }

    public void setPreparedListener(PreparedListener listener) {
        this.mPreparedListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.mCompletionListener = listener;
    }

    public void setStoppedListener(StoppedListener listener) {
        this.mStoppedListener = listener;
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        this.mAutoPlayListener = listener;
    }

    public void setPcmDataListener(PcmDataListener listener) {
        this.mPcmDataListener = listener;
    }

    public void setSeekCompleteListener(SeekCompleteListener listener) {
        this.mSeekCompleteListener = listener;
    }

    public void setTrackListener(TrackListener listener) {
        this.mTrackListener = listener;
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        this.mVideoSizeListener = listener;
    }


    public void setCircleStartListener(CircleStartListener mCircleStartListener) {
        this.mCircleStartListener = mCircleStartListener;
    }

    public void setTimeExpiredListener(TimeExpiredListener listener) {
        mTimeExpiredListener = listener;
    }

    public void setUrlExpiredListener(UrlExpiredListener listener) {
        mUrlExpiredListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setChangeQualityListener(ChangeQualityListener listener) {
        mOutChangeQualityListener = listener;
        VcPlayerLog.e(TAG, "切换清晰度 $ setChangeQualityListener = " + mOutChangeQualityListener);
    }

    public void setFirstFrameListener(FirstFrameListener listener) {
        this.mFirstFrameListener = listener;

    }

    /**
     * 设置准备完成后是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        // Takes effect at the next normal prepared event, not during quality changes, replays or
        // live seeks.
        mAutoPlay = autoPlay;
    }

    /**
     * 设置业务执行使用的线程池
     */
    public void setThreadPool(ExecutorService executorService) {
        // Writes the static pool, so the change applies to every player instance.
        threadPool = executorService;
    }

    /**
     * 设置播放器渲染方式.
     */
    public void setScaleMode(ScaleMode scaleMode) {
        // The core receives the enum's ordinal, so the order of the ScaleMode constants is what
        // the core sees; a null mode is ignored.
        if (scaleMode != null) {
            this.mScaleMode = scaleMode;
            if (playerCore != null) {
                playerCore.setScaleMode(scaleMode.ordinal());
            }
        }

    }

    /**
     * 获取亮度.
     */
    public int getScreenBrightness() {
        // For an Activity, the window override is clamped to 0.1 through 1 and scaled to percent;
        // the default override of -1 therefore reads as 10.
        if (this.mContext instanceof Activity) {
            float brightness = ((Activity) this.mContext).getWindow().getAttributes().screenBrightness;
            if (brightness > 1.0F) {
                brightness = 1.0F;
            } else if (brightness < 0.1D) {
                brightness = 0.1F;
            }

            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + brightness);
            return (int) (brightness * 100.0F);
        } else {
            int brightness;
            try {
                // Otherwise the system value, 0 to 255, is scaled to percent, so 128 gives 50; an
                // unreadable setting returns -1.
                brightness = Settings.System.getInt(this.mContext.getContentResolver(), "screen_brightness");
            } catch (Settings.SettingNotFoundException e) {
                VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
                return -1;
            }

            return (int) (brightness * 100 / 255.0F);
        }
    }


    /**
     * 设置屏幕亮度
     */
    public void setScreenBrightness(int brightness) {
        // For an Activity, a positive percent becomes the window override, for example 50 gives
        // 0.5; zero and negative values are ignored.
        if (this.mContext instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + brightness);
            if (brightness > 0) {
                Window mywindow = ((Activity) this.mContext).getWindow();
                WindowManager.LayoutParams lp = mywindow.getAttributes();
                lp.screenBrightness = (float) brightness / 100.0F;
                mywindow.setAttributes(lp);
            }
        } else {
            boolean modeSet;
            try {
                // Otherwise manual brightness mode (0) is written first, then percent times 2.55,
                // so 50 gives 127; writing needs the WRITE_SETTINGS permission, and any exception
                // is only logged.
                modeSet = Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness_mode", 0);
                int value = (int) (2.55F * (float) brightness);
                Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness", value);
                VcPlayerLog.d("Player", "setScreenBrightness suc " + modeSet);
            } catch (Exception e) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = " + e.getMessage());
            }
        }

    }

    /**
     * 设置循环播放次数.
     *
     * @param loopCount 循环次数
     */
    public void setLooping(int loopCount) {
        // Not stored: without a core, the loop count is dropped.
        if (playerCore == null) {
            return;
        }
        playerCore.setLooping(loopCount);
    }

    /**
     * 获取阿里云播放的状态
     */
    public PlayerState getPlayerState() {
        // Reports Idle when no checker exists, including after releaseInstance.
        if (mStateChecker == null) {
            return PlayerState.Idle;
        } else {
            return mStateChecker.getState();
        }
    }

    /**
     * 设置Surface
     */
    public void setSurface(Surface surface) {
        // Stored first so a core made later also receives it.
        mSurface = surface;
        if (playerCore != null) {
            playerCore.setSurface(surface);
        }
    }

    /**
     * 设置视频Holder.
     *
     * @param surfaceHolder 视频显示holder.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // The holder must not be null; its Surface is passed on through setSurface.
        setSurface(surfaceHolder.getSurface());
    }

    /**
     * 设置CDN VIA.
     */
    public void setCdnVia(String cdnVia) {
        // An empty value is ignored and the stored one kept, so prepareAsyncActual re-applies the
        // last non-empty value.
        if (TextUtils.isEmpty(cdnVia)) {
            return;
        }
        if (playerCore != null) {
            playerCore.setCdnVia(cdnVia);
        }
        this.mCdnVia = cdnVia;
    }

    /**
     * 截图.
     */
    public Bitmap captureFrame() {
        // Returns null without a core.
        if (playerCore != null) {
            return playerCore.captureFrame();
        }
        return null;
    }

    /**
     * 设置是否为直播. 默认 false
     *
     * @param liveMode true为直播 false为非直播.
     */
    public void setLiveMode(boolean liveMode) {
        // Stored so prepareAsyncActual re-applies it to a new core.
        this.mIsLive = liveMode;
        if (playerCore != null) {
            playerCore.setLiveMode(mIsLive);
        }
    }

    /**
     * 播放信息请求结果回调，弱引用持有播放器
     */
    private static class FlowCallback implements PlayFlow.Callback {
        /**
         * Weak, so a running request does not keep the player alive; if the player has already
         * been collected, both callbacks do nothing.
         */
        private WeakReference mOutter;
        /**
         * The flow this callback was made for, passed back so the player can tell a current result
         * from a stale one.
         */
        private PlayFlow flow;

        FlowCallback(VideoPlayer out, PlayFlow flow) {
            this.mOutter = new WeakReference<>(out);
            this.flow = flow;
        }

        @Override
        public void onFlowError(int errorCode, String errorMsg, String requestId) {
            VideoPlayer outer = (VideoPlayer) this.mOutter.get();
            if (outer != null) {
                outer.onFlowFailed(errorCode, errorMsg, requestId);
            }
        }

        @Override
        public void onSuccess(String requestId) {
            VideoPlayer outer = (VideoPlayer) this.mOutter.get();
            if (outer != null) {
                outer.onFlowSucceeded(flow, requestId);
            }

        }
    }

    /**
     * 循环播放开始回调
     */
    private class CircleStartRelay implements CircleStartListener {
        @Override
        public void onCircleStart() {
            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (VideoPlayer.this.mCircleStartListener != null) {
                VideoPlayer.this.mCircleStartListener.onCircleStart();
            }

        }
    }

    /**
     * 视频尺寸监听的回调
     */
    private class VideoSizeRelay implements VideoSizeListener {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(VideoPlayer.TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (VideoPlayer.this.mVideoSizeListener != null) {
                VideoPlayer.this.mVideoSizeListener.onVideoSizeChanged(width, height);
            }

        }
    }

    /**
     * seek完成回调
     */
    private class SeekCompleteRelay implements SeekCompleteListener {
        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(VideoPlayer.TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (VideoPlayer.this.mSeekCompleteListener != null) {
                VideoPlayer.this.mSeekCompleteListener.onSeekComplete();
            }

        }
    }

    //播放过程中获取信息
    private class InfoRelay implements InfoListener {
        @Override
        public void onInfo(int arg0, int arg1) {
            VcPlayerLog.d(VideoPlayer.TAG, "InnerInfoListener $ onInfo == arg0 = " + arg0 + ", arg1 = " + arg1);
            // Code 3 is the first frame, 101 and 102 are the start and end of loading, and 105
            // carries a loading percent in arg1.
            if (3 == arg0) {    //首帧回调
                if (VideoPlayer.this.mStateChecker != null && VideoPlayer.this.mStateChecker.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(VideoPlayer.TAG, "切换清晰度 $ 首帧播放");
                }

                if (VideoPlayer.this.mFirstFrameListener != null) {
                    VideoPlayer.this.mFirstFrameListener.onFirstFrameStart();
                }
                //开始缓存
            } else if (101 == arg0) {
                VcPlayerLog.d(VideoPlayer.TAG, "开始缓冲");

                if (VideoPlayer.this.mLoadingListener != null) {
                    VideoPlayer.this.mLoadingListener.onLoadStart();
                }
                //表示缓存结束
            } else if (102 == arg0) {
                VcPlayerLog.d(VideoPlayer.TAG, "缓冲结束 liveTimeUpdater = " + VideoPlayer.this.liveTimeUpdater);

                if (VideoPlayer.this.mLoadingListener != null) {
                    VideoPlayer.this.mLoadingListener.onLoadEnd();
                }
                //显示缓存进度
            } else if (105 == arg0) {
                VcPlayerLog.d(VideoPlayer.TAG, "缓冲进度  " + arg1 + "%");
                if (VideoPlayer.this.mLoadingListener != null) {
                    VideoPlayer.this.mLoadingListener.onLoadProgress(arg1);
                }
            } else if (4 == arg0) {
                // Code 4 moves the state out of Error back to Started; in any other state it
                // changes no state.
                if (VideoPlayer.this.mStateChecker.getState() == PlayerState.Error) {
                    VideoPlayer.this.mStateChecker.setState(PlayerState.Started);
                }
            }

            // Every code, handled or not, is forwarded to the info listener after the specific
            // callbacks.
            if (VideoPlayer.this.mInfoListener != null) {
                VideoPlayer.this.mInfoListener.onInfo(arg0, arg1);
            }

        }
    }

    /**
     * 错误回调
     */
    private class ErrorRelay implements ErrorListener {
        @Override
        public void onError(int arg0, int arg1, String arg2) {
            // The state goes to Error and the prepare guard is cleared before sendErrorToOut stops
            // playback and informs the caller.
            VideoPlayer.this.mStateChecker.setState(PlayerState.Error);
            VcPlayerLog.d("lfj0115", "InnerErrorListener $ onError inPrepare = false");
            VideoPlayer.this.mInPrepare = false;
            VcPlayerLog.w(VideoPlayer.TAG, "InnerErrorListener $ onError == arg0 = " + arg0 + ", arg1 = " + arg1);
            VideoPlayer.this.sendErrorToOut(arg0, arg1, arg2);
            if (VideoPlayer.this.getPlayerState() == PlayerState.Replay) {
                ReplayReporter.reportResult(VideoPlayer.this.mAlivcEventPublicParam, false);
            }

        }
    }

    /**
     * 轨道回调
     */
    private class TrackRelay implements TrackListener {
    }

    /**
     * PCM的回调
     */
    private class PcmDataRelay implements PcmDataListener {
        @Override
        public void onPcmData(byte[] data, int size) {
            // PCM buffers are forwarded unchanged, on the thread that the core calls from.
            if (VideoPlayer.this.mPcmDataListener != null) {
                VideoPlayer.this.mPcmDataListener.onPcmData(data, size);
            }

        }
    }

    /**
     * 停止监听
     */
    private class StoppedRelay implements StoppedListener {
        @Override
        public void onStopped() {
            // Forwarded only when a stopped listener is set.
            if (VideoPlayer.this.mStoppedListener != null) {
                VideoPlayer.this.mStoppedListener.onStopped();
            }

        }
    }

    /**
     * 播放结束 回调
     */
    private class CompletionRelay implements CompletionListener {
        @Override
        public void onCompletion() {
            VcPlayerLog.d(VideoPlayer.TAG, " InnerCompletionListener $ onCompletion");
            // The Completed state and the completion flag are set before the listener runs, so it
            // already reads the full duration as the position.
            VideoPlayer.this.mStateChecker.setState(PlayerState.Completed);
            VideoPlayer.this.mCompletion = true;
            if (VideoPlayer.this.mCompletionListener != null) {
                VideoPlayer.this.mCompletionListener.onCompletion();
            }

        }
    }


    /**
     * 播放器准备完成之后的回调
     */
    private class PreparedRelay implements PreparedListener {
        @Override
        public void onPrepared() {
            VcPlayerLog.d(VideoPlayer.TAG, "InnerPreparedListener $ onPrepared");
            VcPlayerLog.d("lfj0115", "onPrepared player = " + VideoPlayer.this);
            // Any prepared event ends the prepare, even one arriving after release.
            VideoPlayer.this.mInPrepare = false;
            // A null checker means the player was released in the meantime, so nothing else is
            // done.
            if (VideoPlayer.this.mStateChecker == null) {
                VcPlayerLog.w(VideoPlayer.TAG, "InnerPreparedListener $ onPrepared released, return");
            } else {

                // The bitrate of the current quality is sent to the core's report parameters for
                // every prepared event.
                double bitRate = mQualityChooser.getBitrate(getCurrentUrl(), false);

                Map map = new HashMap();
                map.put("bitRate", bitRate);
                playerCore.setReportParams(map);
                //切换清晰度
                if (VideoPlayer.this.mStateChecker.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(VideoPlayer.TAG, "切换清晰度 $ onPrepared");
                    long curTime = System.currentTimeMillis();
                    // Prepared is set first so the checker allows Start; a quality switch then
                    // plays on without calling the prepared listener.
                    VideoPlayer.this.mStateChecker.setState(PlayerState.Prepared);
                    VideoPlayer.this.startPlayback();
                    //发送切换成功的回调
                    VcPlayerLog.e(VideoPlayer.TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + String.valueOf(VideoPlayer.this.mOutChangeQualityListener));
                    if (VideoPlayer.this.mOutChangeQualityListener != null) {
                        // The parked seek is cleared only when a change-quality listener is set.
                        VideoPlayer.this.mPendingSeekPosition = -1;
                        VideoPlayer.this.mOutChangeQualityListener.onChangeQualitySuccess(VideoPlayer.this.getCurrentUrl());
                    }
                    //发送切换清晰度完成后打点
                    SwitchReporter.reportResult(mAlivcEventPublicParam,
                            mPreviousQuality,
                            getCurrentUrl(), curTime - VideoPlayer.this.prepareStartTime);
                    //重播
                } else if (VideoPlayer.this.mStateChecker.getState().equals(PlayerState.Replay)) {
                    VcPlayerLog.d(VideoPlayer.TAG, "重播 $ onPrepared");
                    // A replay also starts playback at once and reports success, skipping the
                    // prepared listener.
                    VideoPlayer.this.mStateChecker.setState(PlayerState.Prepared);
                    VideoPlayer.this.startPlayback();
                    if (VideoPlayer.this.mReplayListener != null) {
                        VideoPlayer.this.mReplayListener.onReplaySuccess();
                    }
                    //重播打点
                    ReplayReporter.reportResult(mAlivcEventPublicParam, true);
                } else if (VideoPlayer.this.mStateChecker.getState().equals(PlayerState.SeekLive)) {
                    // After a live seek the earlier state is restored: Started resumes playback,
                    // and anything else ends in Paused with the live time updater paused.
                    VideoPlayer.this.mStateChecker.setState(PlayerState.Prepared);

                    if (VideoPlayer.this.mPreviousState == PlayerState.Started) {
                        VideoPlayer.this.startPlayback();
                        VideoPlayer.this.mStateChecker.setState(PlayerState.Started);
                    } else {
                        VideoPlayer.this.mStateChecker.setState(PlayerState.Paused);
                        VideoPlayer.this.liveTimeUpdater.pause();
                    }

                    // Marks the live seek as finished.
                    VideoPlayer.this.mSeekTarget = -1L;
                    //正常播放
                } else {
                    // A normal prepare tells the prepared listener first, then starts playback
                    // only if auto-play is on.
                    VideoPlayer.this.mStateChecker.setState(PlayerState.Prepared);
                    if (VideoPlayer.this.mPreparedListener != null) {
                        VideoPlayer.this.mPreparedListener.onPrepared();
                    }

                    if (VideoPlayer.this.mAutoPlay) {
                        VideoPlayer.this.startPlayback();
                        if (VideoPlayer.this.mAutoPlayListener != null) {
                            VideoPlayer.this.mAutoPlayListener.onAutoPlayStarted();
                        }
                    }
                }

            }

        }
    }

    /**
     * 内部的消息事件处理
     */
    private static class EventHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the player alive; once it is collected, messages
         * are ignored.
         */
        private WeakReference videoPlayerRef;

        public EventHandler(VideoPlayer videoPlayer) {
            this.videoPlayerRef = new WeakReference<>(videoPlayer);
        }

        @Override
        public void handleMessage(Message message) {
            VideoPlayer videoPlayer = (VideoPlayer) this.videoPlayerRef.get();
            if (videoPlayer != null) {
                videoPlayer.handleInternalMessage(message);
            }

            super.handleMessage(message);
        }
    }

    /**
     * 播放器内部信息键值对
     */
    enum InfoKey {
        /**
         * Each constant links a numeric option code to the short name used as the key in
         * getAllDebugInfo's map; only the two cache-duration codes carry a unit.
         */
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),
        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003),
        STRING_CDN_VIA("cnd-via", 20102);

        private String name;
        private String unit;
        private int code;

        /**
         * Constants without a unit get an empty unit string.
         */
        private InfoKey(String name, int code) {
            this.name = name;
            this.code = code;
            this.unit = new String("");
        }

        private InfoKey(String name, String unit, int code) {
            this.name = name;
            this.code = code;
            this.unit = unit;
        }

        /**
         * Linear scan over all constants; unknown codes give null.
         */
        public static String nameOf(int code) {
            for (InfoKey infoKey : values()) {
                if (infoKey.getCode() == code) {
                    return infoKey.name;
                }
            }

            return null;
        }


        public int getCode() {
            return this.code;
        }

        /**
         * Unknown codes give an empty unit rather than null.
         */
        public static String unitOf(int code) {
            for (InfoKey infoKey : values()) {
                if (infoKey.getCode() == code) {
                    return infoKey.unit;
                }
            }

            return new String("");
        }
    }

}
