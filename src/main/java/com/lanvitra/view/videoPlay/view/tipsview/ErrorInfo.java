/*
 * Enumerates two error states, Normal and UnConnectInternet, carrying no data.
 */
package com.lanvitra.view.videoPlay.view.tipsview;

/**
 * 播放器当前的错误状态.
 */
public enum ErrorInfo {
    Normal,
    UnConnectInternet
}
