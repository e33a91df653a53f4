/*
 * Built with either a target fragment or a language string; each constructor sets only its own
 * field, leaving the other null.
 */
package com.lanvitra.phone.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;
    public String lang;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;

    }

    public StartBrotherEvent(String lang) {
        this.lang = lang;
    }
}
