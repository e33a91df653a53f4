/*
 * Walks the app from the splash screen through the guide, the first-run market dialog,
 * registration and login, then each bottom tab and several screens under it. Every step is a touch
 * dispatched at the window's root view, not performClick, so a control that is zero-sized, off the
 * window or covered by another view fails its tap. After most steps checkScreen runs two seconds
 * of main-looper time, then walks the view trees of the activity and of each showing dialog,
 * collecting every clickable view or non-empty text that has no size or leaves its window. Scroll
 * containers met on the way lift that bounds check, for their descendants, in the direction they
 * scroll. The steps depend on their order: the login page and the tab list are fetched once and
 * reused while the screens change.
 */
package com.lanvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvitra.phone.ui.activities.GuideActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.SplashActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import stubserver.StubServer;

/**
 * The screens on a phone of 360 by 740 dp, walked from the start by touch: each tap lands in the middle of
 * its control through the window, as a finger does, and each screen's shown controls and texts must have a
 * size and lie inside the window (across; down too, unless they scroll).
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends JobTest {

    /**
     * Native graphics run in a Robolectric sandbox of their own: a server that this sandbox started is
     * stopped, so that the job tests after it start theirs (stop() on another sandbox's server does nothing).
     */
    @After
    public void stopServer() {
        StubServer.shared().stop();
    }

    @Test
    public void theScreensFromTheStartAreShownAndAnsweredByTouch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the version reply from the server has been stored, so that the steps that
        // follow run after it.
        waitFor(() -> SharedPreferenceUtil.getServerAppVersionInfo() != null);
        GuideActivity guide = next(splash, GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The pager was first put on its last page (index 2) because guide_ly is GONE on earlier
        // pages, as AppLevelTest checks, and tap() asserts a non-zero size.
        checkScreen(guide);
        tap(guide.findViewById(R.id.guide_ly));
        MainActivity main = next(guide, MainActivity.class);
        checkScreen(main);
        // Picks the A-share market in the first-run dialog that shows over the main screen.
        tap(topDialog().findViewById(R.id.market_dialog_a));

        // The login fragment is looked up once. findViewById is called on its view at each step,
        // not kept, so that each lookup sees the page as it stands after the previous tap.
        MyInfoLoginFragment page = loginPage(main);
        tap(page.getView().findViewById(R.id.my_info_login_type));
        tap(page.getView().findViewById(R.id.my_info_select_countrycode));
        checkScreen(main);
        // back() closes the top dialog if one shows, else asks the activity, so it undoes the
        // country-code step whichever form that step took.
        back(main);
        tap(page.getView().findViewById(R.id.my_info_login_type));
        tap(page.getView().findViewById(R.id.my_info_login_toforget));
        checkScreen(main);
        back(main);

        // nanoTime makes the address unique per run, so the stub server sees a new account. The
        // inherited email field is reused below for the login.
        email = "walk" + System.nanoTime() + "@example.com";
        tap(page.getView().findViewById(R.id.my_info_login_regist_rl));
        enter(page.getView().findViewById(R.id.my_info_register_email), email);
        tap(page.getView().findViewById(R.id.my_info_register_email_sendcode));
        // The code is asked for only after the send-code tap above, for the same address.
        enter(page.getView().findViewById(R.id.my_info_regist_verifycode), StubServer.shared().verificationCode(email));
        enter(page.getView().findViewById(R.id.my_info_register_password), "secret1");
        tap(page.getView().findViewById(R.id.my_info_register_read_checkbox));
        checkScreen(main);
        tap(page.getView().findViewById(R.id.my_info_login_regist_button));
        // Each market is subscribed for the new account before it logs in.
        subscribe("ASHARES");
        subscribe("HKSHARES");
        subscribe("USSHARES");
        enter(page.getView().findViewById(R.id.my_info_login_email), email);
        enter(page.getView().findViewById(R.id.my_info_login_password), "secret1");
        tap(page.getView().findViewById(R.id.my_info_register_read_checkbox_1));
        tap(page.getView().findViewById(R.id.my_info_login_login_button));
        // Once login has gone through, loginPage finds no login fragment.
        assertEquals(null, loginPage(main));

        List<BaseTabItem> tabs = new ArrayList<>();
        // tabs holds the bottom bar's tab items in the order collectTabs adds them. Indexes 1 to 3
        // below pick tabs by that order.
        collectTabs(main.findViewById(R.id.bottomBar), tabs);
        checkScreen(main);
        tap(main.findViewById(R.id.market_select_button));
        checkScreen(main);
        back(main);
        tap(main.findViewById(R.id.home_edit_button));
        checkScreen(main);
        back(main);
        tap(main.findViewById(R.id.new_search));
        tap(main.findViewById(R.id.search_et));
        checkScreen(main);
        back(main);
        // shown() is used in place of findViewById because the same id can sit in hidden tab
        // pages. findViewById would return the first in tree order even if that one is not on
        // screen. getChildAt counts the rows laid out now, not adapter positions, so index 1 is
        // the second visible row.
        tap(((RecyclerView) shown(main, R.id.title_select_recycler_view)).getChildAt(1));
        checkScreen(main);
        tap(((RecyclerView) shown(main, R.id.title_select_recycler_view)).getChildAt(2));
        checkScreen(main);
        tap(shown(main, R.id.title_container));
        checkScreen(main);
        back(main);
        tap(((RecyclerView) shown(main, R.id.title_select_recycler_view)).getChildAt(0));
        // First laid-out row of the list reached through row 0 of the title selector.
        tap(((RecyclerView) shown(main, R.id.recycler_view)).getChildAt(0));
        checkScreen(main);
        tap(shown(main, R.id.list_button));
        checkScreen(main);
        tap(shown(main, R.id.title_text_container));
        checkScreen(main);
        back(main);
        // Two backs leave both screens opened by list_button and title_text_container.
        back(main);

        tap(tabs.get(1));
        checkScreen(main);
        // the column form chosen on the full list holds here too
        tap(((RecyclerView) shown(main, R.id.list_sheet_recycler_content)).getChildAt(0).findViewById(R.id.title_container));
        checkScreen(main);
        back(main);
        tap(tabs.get(2));
        tap(main.findViewById(R.id.bt_tip));
        checkScreen(main);
        tap(shown(main, R.id.watchlist_new_down));
        checkScreen(main);
        back(main);
        tap(tabs.get(3));
        checkScreen(main);
        tap(shown(main, R.id.my_info_buy_setting));
        checkScreen(main);
        // The fourth child view of the settings list as it is laid out.
        tap(((ViewGroup) shown(main, R.id.my_info_setting_list)).getChildAt(3));
        checkScreen(main);
    }

    /** Taps the middle of the view as a finger does, through its window; the view must be shown and take the touch. */
    private static void tap(View view) throws ReflectiveOperationException {
        int[] at = new int[2];
        // The location is relative to the window, and the events go to the root of that window, so
        // both use the same frame.
        view.getLocationInWindow(at);
        View root = view.getRootView();
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // The middle of the view: one at (20, 100) that is 200 by 48 px is touched at (120, 124).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The middle point must fall inside the root's width and height.
        assertTrue(name(view) + " is off the screen", x < root.getWidth() && y < root.getHeight());
        // Both events use this one instant as their down time and their event time.
        long now = SystemClock.uptimeMillis();
        // The down goes through the root, so each ViewGroup's own dispatch and interception decide
        // which view receives it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Views are compared by class and id name, so another view lying over the middle point and
        // taking the down fails the test.
        assertEquals(name(view) + " is covered", name(view), name(touched(root)));
        // The up at the same point completes the gesture that the down began.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The first view with the id that is shown in the activity's window, or null. */
    private static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the field and types into it. */
    private static void enter(View field, String text) throws ReflectiveOperationException {
        // The field is tapped first, so it must be reachable by touch; setText then types the text
        // without a keyboard.
        tap(field);
        ((EditText) field).setText(text);
    }

    /** The view that took the last touch down under root. */
    private static View touched(View root) throws ReflectiveOperationException {
        // mFirstTouchTarget is a private ViewGroup field holding the child that took the current
        // gesture, so it is read by reflection.
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View view = root;
        // Follows the first touch target down, group by group, until it reaches a leaf or a group
        // with no target, which handled the touch itself. With one pointer there is one target per
        // level.
        while (view instanceof ViewGroup && first.get(view) != null) {
            Object target = first.get(view);
            // The target's child field is looked up on the target's runtime class, and
            // setAccessible makes it readable.
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            view = (View) child.get(target);
        }
        return view;
    }

    /** The dialog on top, or null. */
    private static Dialog topDialog() {
        Dialog top = null;
        // Keeps the last showing dialog in the order ShadowDialog lists them. If none is showing
        // the result is null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /** Goes back as the back key does: the top dialog takes it, else the activity. */
    private static void back(Activity activity) {
        if (topDialog() != null) {
            topDialog().onBackPressed();
        } else {
            activity.onBackPressed();
        }
        idle();
    }

    /** After a frame, every shown control and text of the activity and of its shown dialogs has a size and lies in its window. */
    private static void checkScreen(Activity activity) {
        // Runs two seconds of main-looper time, so posted and delayed work that falls due in that
        // span happens before the views are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> faults = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // Both flags start false: nothing above the root scrolls, so the root is checked in both
        // directions.
        check(root, root, false, false, faults);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
                check(root, root, false, false, faults);
            }
        }
        // The fault list is compared with an empty list, so one failure message names every fault
        // found.
        assertEquals(new ArrayList<String>(), faults);
    }

    private static void check(View root, View v, boolean down, boolean across, List<String> faults) {
        // A view that is not VISIBLE or is fully transparent is skipped together with everything
        // inside it.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationOnScreen(at);
        // Screen coordinates of both the view and its root are used, so a dialog window placed
        // away from the screen's corner is measured against its own bounds.
        root.getLocationOnScreen(origin);
        // Only clickable views and views with non-empty text are checked; plain containers are
        // not.
        if (v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name(v) + " is 0 px");
            } else if (!across && (at[0] < origin[0] || at[0] + v.getWidth() > origin[0] + root.getWidth())
                    || !down && (at[1] < origin[1] || at[1] + v.getHeight() > origin[1] + root.getHeight())) {
                // Example: a root 1080 px wide at x 0 and a button at x 1000 that is 200 px wide
                // ends at 1200, so it is reported unless some ancestor scrolls across.
                faults.add(name(v) + " is off the screen");
            }
        }
        if (v instanceof ViewGroup) {
            // A RecyclerView without a layout manager counts as neither a list nor a scroller.
            boolean list = v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() != null;
            boolean listAcross = list && ((RecyclerView) v).getLayoutManager().canScrollHorizontally();
            // A RecyclerView whose layout manager cannot scroll horizontally counts as scrolling
            // down.
            boolean scrollsDown = v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView
                    || list && !listAcross;
            boolean scrollsAcross = v instanceof ViewPager || v instanceof HorizontalScrollView || listAcross;
            boolean scroller = scrollsDown || scrollsAcross;
            // The flags pass to every descendant: below a scroller, that direction is never
            // checked again.
            boolean childDown = down || scrollsDown;
            boolean childAcross = across || scrollsAcross;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // a page, tab or row that is scrolled out of its pager or list
                if (!scroller || child.getWidth() == 0 || child.getHeight() == 0 || child.getGlobalVisibleRect(new Rect())) {
                    check(root, child, childDown, childAcross, faults);
                }
            }
        }
    }

    /**
     * The id's entry name is added only for a positive id whose top byte is 0x7f, the
     * application's own resources. Framework and generated ids are left bare, so
     * getResourceEntryName is never called on them.
     */
    private static String name(View v) {
        return v.getClass().getSimpleName() + (v.getId() > 0 && v.getId() >>> 24 == 0x7f
                ? "#" + v.getResources().getResourceEntryName(v.getId()) : "");
    }
}
