package com.lanvitra.view.videoPlay.widget;

/**
 * 播放器的屏幕模式: Small in portrait, Full in landscape.
 */
public enum AliyunScreenMode {
    Small,
    Full
}
