// Stand-in for the Aliyun VOD player SDK 3.x (not served; its decoder is native Android code):
// the player's states and listener interfaces. See AliyunVodPlayer.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(int errorCode, int extra, String msg);
    }

    /** Never called here: a plain URL does not expire. */
    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String quality);
    }
}
