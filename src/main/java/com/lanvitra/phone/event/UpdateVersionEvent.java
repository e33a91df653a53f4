/*
 * Has no explicit constructor, so forceUpgrade starts false until set directly.
 */
package com.lanvitra.phone.event;

public class UpdateVersionEvent {
    /**
     * 强制升级
     */
    public boolean forceUpgrade;
}
