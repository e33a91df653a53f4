/*
 * Counts started activities to know whether the app is in the foreground, and while it is and the
 * user is logged in, polls the server's login state, passing a logged-out reply to
 * SessionManager.handleRemoteInvalidation with the generation captured before the request. Each
 * reply schedules the next check 10 seconds later, and stopping the last activity cancels the
 * pending check and disposes any request in flight. REDIRECT_DISPATCHED makes the
 * RemoteSessionInvalidatedEvent go out once until a login or onRemoteNoticeConsumed re-arms it.
 * initialize must run with the Application before the count, and so the polling, means anything.
 */
package com.lanvitra.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvitra.MSApplication;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.event.RemoteSessionInvalidatedEvent;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public final class SessionMonitor {
    private static final long SESSION_CHECK_INTERVAL_MS = 10_000L;
    private static final AtomicInteger STARTED_ACTIVITY_COUNT = new AtomicInteger();
    /**
     * Set when the redirect event is posted and cleared by a login or by onRemoteNoticeConsumed,
     * so repeated requests post at most one event in between.
     */
    private static final AtomicBoolean REDIRECT_DISPATCHED = new AtomicBoolean();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks matches every earlier post of it.
     */
    private static final Runnable SESSION_CHECK = SessionMonitor::checkSessionState;

    private static boolean initialized;
    private static Disposable sessionCheckDisposable;

    private SessionMonitor() {
    }

    /**
     * Guarded by the initialized flag under the class lock, so callbacks are registered once even
     * if called again.
     */
    public static synchronized void initialize(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the move from zero to one started activity counts as entering the
                // foreground; switching from one activity to another starts the new one (count 2)
                // before stopping the old, so polling is not restarted.
                if (STARTED_ACTIVITY_COUNT.incrementAndGet() == 1) {
                    SessionManager.completePendingRemoteInvalidation();
                    // Clears any delayed check before posting one right away, so two check chains
                    // never run side by side.
                    HANDLER.removeCallbacks(SESSION_CHECK);
                    HANDLER.post(SESSION_CHECK);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped back to zero in case stops outnumber the starts seen, which would
                // otherwise leave the count negative and hide the next foreground entry.
                if (STARTED_ACTIVITY_COUNT.decrementAndGet() <= 0) {
                    STARTED_ACTIVITY_COUNT.set(0);
                    stopChecks();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isAppForeground() {
        return STARTED_ACTIVITY_COUNT.get() > 0;
    }

    /**
     * Polling stops rescheduling while logged out, so a login restarts it at once when in the
     * foreground, and re-arms the redirect for a future notice.
     */
    public static void onLoginSucceeded() {
        REDIRECT_DISPATCHED.set(false);
        if (isAppForeground()) {
            HANDLER.removeCallbacks(SESSION_CHECK);
            HANDLER.post(SESSION_CHECK);
        }
    }

    public static void onRemoteNoticeConsumed() {
        REDIRECT_DISPATCHED.set(false);
    }

    public static void requestRemoteSessionRedirect() {
        // All three conditions must hold; compareAndSet lets only the first caller post the event.
        if (isAppForeground()
                && SharedPreferenceUtil.hasRemoteSessionNotice()
                && REDIRECT_DISPATCHED.compareAndSet(false, true)) {
            EventBus.getDefault().post(new RemoteSessionInvalidatedEvent());
        }
    }

    private static void checkSessionState() {
        // A delayed post can fire after the app left the foreground or the user logged out, so the
        // state is checked again before any request.
        if (STARTED_ACTIVITY_COUNT.get() == 0 || !SharedPreferenceUtil.getIsLogin()) {
            return;
        }
        long generation = SessionManager.getSessionGeneration();
        ApiFactory.getInstance()
                .getLoginState(MSApplication.getInstance().getmAccessKey())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<UserPrefs>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        sessionCheckDisposable = disposable;
                    }

                    @Override
                    public void onNext(UserPrefs userPrefs) {
                        // A null reply or one still logged in changes nothing; the following
                        // onComplete keeps polling.
                        if (userPrefs != null && !userPrefs.isLogin) {
                            SessionManager.handleRemoteInvalidation(generation);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is not taken as a logout; it just schedules the next
                        // try.
                        scheduleNextSessionCheck();
                    }

                    @Override
                    public void onComplete() {
                        scheduleNextSessionCheck();
                    }
                });
    }

    /**
     * The next check is scheduled only after a reply arrives, so requests never overlap and the
     * 10-second gap counts from the reply, and polling ends once logged out or in the background.
     */
    private static void scheduleNextSessionCheck() {
        sessionCheckDisposable = null;
        if (STARTED_ACTIVITY_COUNT.get() > 0 && SharedPreferenceUtil.getIsLogin()) {
            HANDLER.removeCallbacks(SESSION_CHECK);
            HANDLER.postDelayed(SESSION_CHECK, SESSION_CHECK_INTERVAL_MS);
        }
    }

    /**
     * Called when the last activity stops; disposing the in-flight request drops its reply so no
     * invalidation or rescheduling follows.
     */
    private static void stopChecks() {
        HANDLER.removeCallbacks(SESSION_CHECK);
        if (sessionCheckDisposable != null && !sessionCheckDisposable.isDisposed()) {
            sessionCheckDisposable.dispose();
        }
        sessionCheckDisposable = null;
    }
}
