package com.lanvitra.phone.event;

import x4.z_2;

public class PlayStatuEvent {
    public z_2 playerState;

    /**
     * Wraps the given player state without copying or checking it.
     */
    public PlayStatuEvent(z_2 playerState) {
        this.playerState = playerState;
    }
}
