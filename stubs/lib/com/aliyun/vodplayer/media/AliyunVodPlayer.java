// Stand-in for the Aliyun VOD player SDK 3.x (AliyunVodPlayer; its decoder and renderer are native
// Android code). It takes a source (a local file, or a PlayAuth that is a plain http(s) URL),
// prepares it by reading the MP4 movie header for the duration (on a background thread), then
// plays by the clock: it reports prepared, first frame, seek, completion, stop and errors to the
// listeners on the main thread and keeps state and position. It draws nothing and plays no sound.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alivc.player.VcPlayerLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final String TAG = "AliyunVodPlayer";
    /** Error code reported when a source can't be opened or read. */
    public static final int ERROR_LOADING = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    /** Counts sources, so the answer of an older prepare is dropped. */
    private int generation;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean firstFrameShown;
    /** Position in ms at startedAt, or the position while not playing. */
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnCompletionListener onCompletionListener;
    private OnStoppedListener onStoppedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnUrlTimeExpiredListener onUrlTimeExpiredListener;

    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        String url = playAuth.getUrl();
        prepare(playAuth.getVid(), playAuth.getTitle(), url, url == null ? "a PlayAuth needs Aliyun VOD: " + playAuth.getVid() : null);
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        String path = localSource.getSource();
        prepare("", localSource.getTitle(), path, path == null ? "no file given" : null);
    }

    private void prepare(String vid, String title, String source, String error) {
        reset();
        int current = generation;
        new Thread(() -> {
            String message = error;
            long duration = 0;
            if (message == null) {
                try (InputStream in = source.matches("(?i)https?://.+") ? new URL(source).openStream() : new FileInputStream(source)) {
                    duration = readDuration(in);
                } catch (IOException e) {
                    message = source + ": " + e.getMessage();
                }
            }
            String failure = message;
            long millis = duration;
            handler.post(() -> {
                if (current != generation) {
                    return;
                }
                if (failure != null) {
                    fail(failure);
                    return;
                }
                mediaInfo = new AliyunMediaInfo(vid, title, millis);
                state = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            });
        }, TAG).start();
    }

    /** The duration in ms from the MP4 movie header ("mvhd" box). */
    private static long readDuration(InputStream stream) throws IOException {
        // Only an MP4 movie header is read, so a source the SDK can also play, such as an HLS
        // playlist, fails here with ERROR_LOADING. A zero timescale breaks out to the same error.
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        String box = "mvhd";
        int matched = 0;
        for (int b; (b = in.read()) >= 0; ) {
            matched = b == box.charAt(matched) ? matched + 1 : (b == 'm' ? 1 : 0);
            if (matched == box.length()) {
                int version = in.readInt() >>> 24;
                in.readFully(new byte[version == 1 ? 16 : 8]);
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale == 0) {
                    break;
                }
                return duration * 1000 / timescale;
            }
        }
        throw new IOException("not an MP4 file");
    }

    private void fail(String message) {
        VcPlayerLog.e(TAG, message);
        state = PlayerState.Error;
        if (onErrorListener != null) {
            onErrorListener.onError(ERROR_LOADING, 0, message);
        }
    }

    /** Plays from Prepared or Paused. */
    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        // Completion is only a timer set for the remaining time, not the end of decoded playback
        // as in the SDK.
        handler.postDelayed(completion, getDuration() - position);
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        if (mediaInfo == null || state == PlayerState.Stopped) {
            return;
        }
        position = getCurrentPosition();
        handler.removeCallbacks(completion);
        state = PlayerState.Stopped;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    /** Plays the prepared media again from the start. */
    public void replay() {
        if (mediaInfo == null) {
            return;
        }
        handler.removeCallbacks(completion);
        position = 0;
        state = PlayerState.Prepared;
        start();
    }

    public void seekTo(int millis) {
        if (mediaInfo == null) {
            return;
        }
        // Seeking only moves the clock position, clamped to between 0 and the duration, and
        // onSeekComplete runs before seekTo returns. The SDK seeks in the media itself.
        position = Math.max(0, Math.min(millis, getDuration()));
        if (state == PlayerState.Started) {
            handler.removeCallbacks(completion);
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, getDuration() - position);
        }
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete();
        }
    }

    private void complete() {
        position = getDuration();
        state = PlayerState.Completed;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
        if (circlePlay) {
            replay();
        }
    }

    private void reset() {
        handler.removeCallbacks(completion);
        generation++;
        mediaInfo = null;
        position = 0;
        firstFrameShown = false;
        state = PlayerState.Idle;
    }

    /** Drops the source; the player can take a new one. */
    public void release() {
        reset();
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.Started) {
            // The position comes from the uptime clock rather than from decoded frames, so it
            // keeps advancing where the SDK's position would wait on buffering.
            return Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    /** Null until prepared. */
    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Start as soon as prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Start again from the beginning on completion. */
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        onUrlTimeExpiredListener = listener;
    }
}
