/*
 * Tears down the signed-in session, either locally or after the server reports it invalid, and
 * records logins, while a generation counter lets asynchronous checks tell whether the session
 * they started under is still the current one. Each logout, remote invalidation and login bumps
 * the counter; SessionMonitor captures it before a request and passes it back to
 * handleRemoteInvalidation, which drops stale values. Cookie removal runs on the main looper, and
 * after a remote invalidation its completion asks SessionMonitor to post the redirect event.
 */
package com.lanvitra.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.event.ChangeCookieEvent;
import com.lanvitra.utils.simplecache.ACache;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

public final class SessionManager {
    /**
     * Bumped under the class lock by every session change, so a captured value matches only while
     * no logout or login has happened since.
     */
    private static final AtomicLong SESSION_GENERATION = new AtomicLong();
    /**
     * Keeps cookie cleanups for a remote notice from overlapping; it is reset only inside the
     * cleanup's completion callback.
     */
    private static final AtomicBoolean REMOTE_COOKIE_CLEANUP_IN_PROGRESS = new AtomicBoolean();

    private SessionManager() {
    }

    public static synchronized void clearLocalSession() {
        SESSION_GENERATION.incrementAndGet();
        clearSession(false);
        clearWebViewCookies(null);
    }

    private static void clearSession(boolean clearDataCache) {
        SharedPreferenceUtil.clearAuthenticatedSession(clearDataCache);
        PurchaseUtil.getInstance().setIsSubscriberAshares(false);
        PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
        PurchaseUtil.getInstance().setIsSubscriberUSshares(false);
        PurchaseUtil.getInstance().setUsVisible(false);
        if (clearDataCache) {
            ACache.get(MSApplication.getInstance()).clear();
        }
    }

    public static long getSessionGeneration() {
        return SESSION_GENERATION.get();
    }

    public static boolean isCurrentGeneration(long generation) {
        return generation == SESSION_GENERATION.get();
    }

    public static synchronized void handleRemoteInvalidation(long generation) {
        // A reply from a check started before a logout or re-login is ignored, for example a check
        // that captured 5, then a login that made it 6, so it cannot wipe the newer session.
        if (generation != SESSION_GENERATION.get() || !SharedPreferenceUtil.getIsLogin()) {
            return;
        }
        SESSION_GENERATION.incrementAndGet();
        clearSession(true);
        completePendingRemoteInvalidation();
    }

    /**
     * Also called when the app returns to the foreground, so a notice that could not redirect
     * while in the background is retried; it does nothing unless a remote notice is pending.
     */
    public static void completePendingRemoteInvalidation() {
        if (!SharedPreferenceUtil.hasRemoteSessionNotice()
                || !REMOTE_COOKIE_CLEANUP_IN_PROGRESS.compareAndSet(false, true)) {
            return;
        }
        clearWebViewCookies(() -> {
            REMOTE_COOKIE_CLEANUP_IN_PROGRESS.set(false);
            SessionMonitor.requestRemoteSessionRedirect();
        });
    }

    public static synchronized void markLoginSucceeded() {
        SESSION_GENERATION.incrementAndGet();
        SharedPreferenceUtil.setLoginSucceeded();
        SessionMonitor.onLoginSucceeded();
        EventBus.getDefault().post(new ChangeCookieEvent());
    }

    /**
     * The cookie work is posted to the main looper, and flush runs before the callback so the
     * removal is persisted first; the callback runs whether or not removal reported success.
     */
    private static void clearWebViewCookies(Runnable onComplete) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(success -> {
                cookieManager.flush();
                if (onComplete != null) {
                    onComplete.run();
                }
            });
        });
    }
}
