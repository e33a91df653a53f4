package com.lanvitra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.lanvitra.billing.BillingClientLifecycle;
import com.lanvitra.phone.ui.activities.GuideActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.SplashActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SessionManager;
import com.lanvitra.utils.SessionMonitor;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.view.videoPlay.utils.DBHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import hk.lanvitra.androidapp.R;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import stubserver.StubServer;
import stubserver.Subscriptions;

/**
 * Base of the job tests: the app against the in-process replacement server. Requests that the app runs on
 * the io / new-thread schedulers and delivers on the main thread run in place, so a test sees their result
 * as soon as the call returns; timers and the websocket keep their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static int users;

    /** The account that loginNewUser registered. */
    protected String email;
    protected String password;

    @Before
    public void startServer() {
        Subscriptions.share();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> MAIN_THREAD);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The app's main-thread scheduler: work asked for on the main thread runs in place; work from another
     * thread (a timer, the websocket) is posted to the main looper, as on a device, and runs at idle().
     */
    private static final Scheduler MAIN_THREAD = new Scheduler() {
        @Override
        public Worker createWorker() {
            Worker posted = AndroidSchedulers.from(Looper.getMainLooper()).createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay > 0 || Looper.myLooper() != Looper.getMainLooper()) {
                        return posted.schedule(run, delay, unit);
                    }
                    if (!posted.isDisposed()) {
                        run.run();
                    }
                    return Disposables.disposed();
                }

                @Override
                public void dispose() {
                    posted.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return posted.isDisposed();
                }
            };
        }
    };

    /**
     * FileProvider keeps each authority's folders in a static cache, but every test has its own files
     * folder: the cache is emptied so that the app's FileProvider URIs name this test's files.
     */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Each test starts on an empty default EventBus: the pages of an earlier test's activities stay
     * registered on the static one otherwise, and would take this test's events.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The same for the app's billing connection, a static singleton: the store pages of an earlier test's
     * activities would take this test's purchase updates otherwise.
     */
    @Before
    public void freshBillingClient() throws ReflectiveOperationException {
        Field instance = BillingClientLifecycle.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The same for the lessons' play history (DBHelper), a static singleton on the database of the test that
     * opened it first: a later user's course would resume at an earlier test's lesson otherwise.
     */
    @Before
    public void freshPlayHistory() throws ReflectiveOperationException {
        Field helper = DBHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * SessionMonitor and SessionManager live in statics, once per process, but every test has a new
     * application: they start afresh on this one, as the application's start does. A cookie cleanup that an
     * earlier test left on its looper would hold every later session's end otherwise.
     */
    @Before
    public void freshSessionMonitor() throws ReflectiveOperationException {
        Field initialized = SessionMonitor.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Field started = SessionMonitor.class.getDeclaredField("STARTED_ACTIVITY_COUNT");
        started.setAccessible(true);
        ((AtomicInteger) started.get(null)).set(0);
        Field redirected = SessionMonitor.class.getDeclaredField("REDIRECT_DISPATCHED");
        redirected.setAccessible(true);
        ((AtomicBoolean) redirected.get(null)).set(false);
        Field cleanup = SessionManager.class.getDeclaredField("REMOTE_COOKIE_CLEANUP_IN_PROGRESS");
        cleanup.setAccessible(true);
        ((AtomicBoolean) cleanup.get(null)).set(false);
        SessionMonitor.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * A test's pages keep their timers and the price websocket running after it, and what these post to the
     * main looper runs while Robolectric sets up the next test, before it has an application: a layout pass
     * started there fails. Both end with the test, as they would with its activities.
     */
    @After
    public void stopTimersAndWebsocket() {
        Schedulers.shutdown();
        Schedulers.start();
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().websocketUtil.selfCloseWebsocket();
        }
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that the app hands to its own threads (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app as a first launch does: SplashActivity, the guide, then MainActivity with the login page over the tabs. */
    protected static MainActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> SharedPreferenceUtil.getServerAppVersionInfo() != null);
        GuideActivity guide = next(splash, GuideActivity.class);
        guide.findViewById(R.id.guide_ly).performClick();
        MainActivity main = next(guide, MainActivity.class);
        idle();
        return main;
    }

    /**
     * Starts the app, registers a fresh e-mail user on the login page's register tab (the code from the
     * server's /stub/code), makes it a subscriber for the given category codes (see subscribe) and logs in
     * on the login tab. Answers MainActivity, back on its tabs and logged in.
     */
    protected MainActivity loginNewUser(String... categoryCodes) throws InterruptedException {
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        email = "user" + (++users) + "." + System.nanoTime() + "@example.com";
        password = "secret" + users;
        register(page, email, password, true);
        for (String categoryCode : categoryCodes) {
            subscribe(categoryCode);
        }
        login(page, email, password);
        if (loginPage(main) != null) {
            throw new AssertionError("login page still open");
        }
        return main;
    }

    /** Taps a market (R.id.market_dialog_a, _hk or _us) in the first-run market dialog that MainActivity shows. */
    protected static void chooseMarket(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                dialog.findViewById(id).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no market dialog");
    }

    /** The login page that MainActivity shows, or null. */
    protected static MyInfoLoginFragment loginPage(MainActivity main) {
        return (MyInfoLoginFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoLoginFragment.class.getName());
    }

    /** Fills and sends the login page's register tab: e-mail, the code the server sent it, password, the agreement tick. */
    protected static void register(MyInfoLoginFragment page, String email, String password, boolean agree) {
        click(page, R.id.my_info_login_regist_rl);
        type(page, R.id.my_info_register_email, email);
        click(page, R.id.my_info_register_email_sendcode);
        type(page, R.id.my_info_regist_verifycode, StubServer.shared().verificationCode(email));
        type(page, R.id.my_info_register_password, password);
        CheckBox tick = page.getView().findViewById(R.id.my_info_register_read_checkbox);
        if (tick.isChecked() != agree) {
            click(page, tick.getId());
        }
        click(page, R.id.my_info_login_regist_button);
    }

    /** Fills and sends the login page's e-mail login tab, with the agreement ticked. */
    protected static void login(MyInfoLoginFragment page, String email, String password) {
        click(page, R.id.my_info_login_rl);
        type(page, R.id.my_info_login_email, email);
        type(page, R.id.my_info_login_password, password);
        CheckBox tick = page.getView().findViewById(R.id.my_info_register_read_checkbox_1);
        if (!tick.isChecked()) {
            click(page, tick.getId());
        }
        click(page, R.id.my_info_login_login_button);
    }

    /** Taps a view of the page and runs what the tap posted (ButterKnife takes one tap per looper turn). */
    protected static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    protected static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    /**
     * Makes the user that loginNewUser registered a subscriber on the server (by test code only) for a
     * category code: "ASHARES" (A-shares) or "HKSHARES" (Hong Kong). The app learns it when it next reads
     * the user's purchases (at login, on the my-info tab).
     */
    protected void subscribe(String categoryCode) {
        Subscriptions.subscribe(email, categoryCode);
    }

    /** The page on top of MainActivity's stack (the tabs page when nothing is over it). */
    protected static Fragment topPage(MainActivity main) {
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; ; i--) {
            if (pages.get(i).getView() != null) {
                return pages.get(i);
            }
        }
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The tab items under view (the bottom bar), in order. */
    protected static void collectTabs(View view, List<BaseTabItem> tabs) {
        if (view instanceof BaseTabItem) {
            tabs.add((BaseTabItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }
}
