/*
 * Wraps one Aliyun VOD player state, stored from the constructor in a public field.
 */
package com.lanvitra.phone.event;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class PlayStatuEvent {
    public PlayerState playerState;

    public PlayStatuEvent(PlayerState playerState) {
        this.playerState = playerState;
    }
}
