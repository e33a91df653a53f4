package com.lanvitra.phone.event;

import me.yokeyword.fragmentation.j_2;

public class StartBrotherEvent {
    public j_2 targetFragment;
    public String lang;

    /**
     * Each constructor sets only its own field, so the other one stays null.
     */
    public StartBrotherEvent(j_2 targetFragment) {
        this.targetFragment = targetFragment;

    }

    public StartBrotherEvent(String lang) {
        this.lang = lang;
    }
}
