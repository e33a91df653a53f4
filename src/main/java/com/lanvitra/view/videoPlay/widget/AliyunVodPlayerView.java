/*
 * Each player event (prepared, first frame, completion, stopped) calls refresh first and only then
 * the screen's listener, so the control bar already shows the new state when the screen reacts. A
 * finished seek is passed on without a refresh. refresh cancels any queued progressUpdater and
 * runs it at once; the updater queues itself again every 500 ms only while the player reports
 * playing. The connectivity receiver is registered only between attach and detach, and it reports
 * only changes of the netLost flag. The screen is expected to pair onStop with onResume and to
 * call onDestroy last, which releases the player.
 */
package com.lanvitra.view.videoPlay.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.bumptech.glide.Glide;
import com.lanvitra.view.videoPlay.theme.ITheme;
import com.lanvitra.view.videoPlay.view.control.ControlView;

/**
 * 课程播放器: the cover image and the ControlView over an AliyunVodPlayer. It passes the player's
 * events on to the listeners the screen sets and keeps the control bar's play icon, position and
 * duration current. The play/pause and custom play buttons go to OnPlayStateBtnClickListener,
 * which starts or pauses (without it a tap does nothing); the download button goes to
 * OnPlayerViewClickListener. Switching the source stops what has been playing first.
 */
public class AliyunVodPlayerView extends FrameLayout implements ITheme {
    /**
     * Created after the control listener is set; that listener reads it only when a control is
     * used, which happens after construction.
     */
    private final AliyunVodPlayer aliyunVodPlayer;
    private final ControlView controlView;
    private final ImageView coverView;
    /**
     * Set from the configuration at construction and updated only by onConfigurationChanged; it is
     * sent along with download taps.
     */
    private AliyunScreenMode screenMode;
    /** Playing when the screen was stopped, to go on in onResume. */
    private boolean pausedByStop;
    /**
     * Starts false, so the first broadcast reporting a connection calls nothing. A loss then calls
     * onNetUnConnected and sets this true, and the next connection calls onReNetConnected(true).
     */
    private boolean netLost;

    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnStoppedListener onStoppedListener;
    private IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private NetConnectedListener netConnectedListener;
    private OnPlayerViewClickListener mOnPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSeekStartListener onSeekStartListener;

    /**
     * Sends position, duration and the playing flag to the control bar. It queues itself again
     * only while playing, so the updates stop by themselves after a pause, stop or completion, and
     * the last update shows the non-playing state.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            controlView.updateProgress(aliyunVodPlayer.getCurrentPosition(), aliyunVodPlayer.getDuration(), isPlaying());
            if (isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            // Calls a listener only when the state differs from the last one: connected == netLost
            // means it has flipped, e.g. false == false for a new loss.
            if (netConnectedListener != null && connected == netLost) {
                if (connected) {
                    netConnectedListener.onReNetConnected(true);
                } else {
                    netConnectedListener.onNetUnConnected();
                }
            }
            // Updated even when no listener is set, so a listener set later sees only real
            // changes.
            netLost = !connected;
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screenMode = screenMode(getResources().getConfiguration());
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the control view, so the controls are drawn over the cover.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView.setOnControlListener(new ControlView.OnControlListener() {
            @Override
            public void onPlayStateClick() {
                if (onPlayStateBtnClickListener != null) {
                    // Hands over the state from before any change; the listener alone decides
                    // whether to start or pause.
                    onPlayStateBtnClickListener.onPlayBtnClick(aliyunVodPlayer.getPlayerState());
                }
            }

            @Override
            public void onDownloadClick() {
                if (mOnPlayerViewClickListener != null) {
                    mOnPlayerViewClickListener.onClick(screenMode, PlayViewType.Download);
                }
            }

            @Override
            public void onSeekStart() {
                if (onSeekStartListener != null) {
                    onSeekStartListener.onSeekStart();
                }
            }

            @Override
            public void onSeekEnd(int position) {
                // Refreshes right after the seek call so the bar shows the new position without
                // waiting up to 500 ms.
                aliyunVodPlayer.seekTo(position);
                refresh();
            }
        });

        aliyunVodPlayer = new AliyunVodPlayer(context);
        // Player callbacks refresh before they call the screen's listener, so any query the screen
        // makes sees a bar already up to date.
        aliyunVodPlayer.setOnPreparedListener(() -> {
            refresh();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(() -> {
            // Hides the cover as soon as video is drawn; setCoverUri shows it again for the next
            // source.
            coverView.setVisibility(GONE);
            refresh();
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        });
        aliyunVodPlayer.setOnCompletionListener(() -> {
            refresh();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        aliyunVodPlayer.setOnStoppedListener(() -> {
            refresh();
            if (onStoppedListener != null) {
                onStoppedListener.onStopped();
            }
        });
        // No refresh here; onSeekEnd has already refreshed.
        aliyunVodPlayer.setOnSeekCompleteListener(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    private static AliyunScreenMode screenMode(Configuration configuration) {
        // Landscape maps to Full; every other orientation, undefined included, maps to Small.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? AliyunScreenMode.Full : AliyunScreenMode.Small;
    }

    /** Shows the player's state now, and keeps it current while playing. */
    private void refresh() {
        // Without the removal, an updater already queued would keep its own 500 ms chain alongside
        // the new run, and updates would double up.
        removeCallbacks(progressUpdater);
        progressUpdater.run();
    }

    /** Stops what has been playing, so the screen hears onStopped and keeps its progress. */
    private void stopPlaying() {
        PlayerState state = aliyunVodPlayer.getPlayerState();
        // Stops only a started or paused player; in any other state stop is not called, so no
        // onStopped reaches the screen.
        if (state == PlayerState.Started || state == PlayerState.Paused) {
            aliyunVodPlayer.stop();
        }
    }

    public void setAuthInfo(AliyunPlayAuth playAuth) {
        // Stops the old source before preparing the new one, so the screen's onStopped hears about
        // the lesson that was playing, not the new one.
        stopPlaying();
        aliyunVodPlayer.prepareAsync(playAuth);
        refresh();
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        stopPlaying();
        aliyunVodPlayer.prepareAsync(localSource);
        refresh();
    }

    /** Shows the image until the video's first frame. */
    public void setCoverUri(String uri) {
        // Made visible again because the previous source's first frame hid it.
        coverView.setVisibility(VISIBLE);
        Glide.with(this).load(uri).into(coverView);
    }

    public void start() {
        aliyunVodPlayer.start();
        refresh();
    }

    public void pause() {
        aliyunVodPlayer.pause();
        refresh();
    }

    public void rePlay() {
        aliyunVodPlayer.replay();
        refresh();
    }

    /** Starts playing at position (ms), e.g. where the lesson was left. */
    public void FirstSeekTo(int position) {
        // Seeks before starting so playback begins at the saved position rather than at zero;
        // start then refreshes the bar.
        aliyunVodPlayer.seekTo(position);
        start();
    }

    public boolean isPlaying() {
        return aliyunVodPlayer.isPlaying();
    }

    public AliyunVodPlayer getAliyunVodPlayer() {
        return aliyunVodPlayer;
    }

    /** Null until a source is prepared. */
    public AliyunMediaInfo getMediaInfo() {
        return aliyunVodPlayer.getMediaInfo();
    }

    public ControlView getControlView() {
        return controlView;
    }

    public void setAutoPlay(boolean autoPlay) {
        aliyunVodPlayer.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        aliyunVodPlayer.setCirclePlay(circlePlay);
    }

    /** The stand-in player reads its source directly and keeps no cache, so nothing is set up. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /** The stand-in player always logs through VcPlayerLog. */
    public void enableNativeLog() {
    }

    @Override
    public void setTheme(Theme theme) {
        controlView.setTheme(theme);
    }

    /** Pauses a playing lesson while the screen is stopped. */
    public void onStop() {
        // Remembers only a lesson that was playing, so a lesson the user had paused stays paused
        // on resume.
        pausedByStop = isPlaying();
        if (pausedByStop) {
            pause();
        }
    }

    public void onResume() {
        if (pausedByStop) {
            // Cleared before starting, so a second onResume without a new onStop does not restart
            // a lesson the user paused in between.
            pausedByStop = false;
            start();
        }
    }

    public void onDestroy() {
        // Stops before release so the screen still gets onStopped. The callbacks are removed last
        // so that a queued update never reads the released player.
        stopPlaying();
        aliyunVodPlayer.release();
        removeCallbacks(progressUpdater);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; netLost keeps its value across
        // detach and reattach.
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(netReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AliyunScreenMode mode = screenMode(newConfig);
        // Listeners hear only real changes; a configuration change that keeps the orientation is
        // ignored. For example, turning from portrait to landscape gives orientationChange(true,
        // Full).
        if (mode != screenMode) {
            screenMode = mode;
            if (orientationChangeListener != null) {
                orientationChangeListener.orientationChange(mode == AliyunScreenMode.Full, mode);
            }
        }
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
        // Passed straight to the player rather than stored here, so no refresh runs before it.
        aliyunVodPlayer.setOnUrlTimeExpiredListener(listener);
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        mOnPlayerViewClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    /** Null: the play buttons do nothing. */
    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        onSeekStartListener = listener;
    }

    /** 播放器皮肤: the colour of the seek bar. */
    public enum Theme {
        Blue(0xFF00C1DE), Green(0xFF00EE76), Orange(0xFFFF6600), Red(0xFFFF3030);

        private final int color;

        Theme(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /** The player's own buttons the screen handles. */
    public enum PlayViewType {
        Download
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface NetConnectedListener {
        /** 网络断开 */
        void onNetUnConnected();

        /** 网络恢复 */
        void onReNetConnected(boolean isReconnect);
    }

    /** from: whether it turned from portrait. */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    /** Gets the player's state from before the tap. */
    public interface OnPlayStateBtnClickListener {
        /**
         * The state is read when the tap arrives, before the listener calls start or pause.
         */
        void onPlayBtnClick(PlayerState playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart();
    }
}
