/*
 * Contract for views that switch to a given player Theme.
 */
package com.lanvitra.view.videoPlay.theme;

import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

public interface ITheme {
    void setTheme(AliyunVodPlayerView.Theme theme);
}
