package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;

import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import hk.lanvitra.androidapp.R;

/** Helpers of the home tab's job tests: the home page, its list pages and the pages they start. */
public abstract class HomeTabTest extends JobTest {

    /** Runs the main looper, including what the pages post with a short delay (100 ms) once data arrived. */
    protected static void settle() {
        idle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * From now on the app's requests deliver their answers through the main looper, as on a device, not
     * at once: for a page that shows its cache first and the answer after it.
     */
    protected static void answersOnTheLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /** The home tab (tab 0 of MainFragment). */
    protected static RoboAdvisorFragment home(MainActivity main) {
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof RoboAdvisorFragment) {
                return (RoboAdvisorFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Shows the home page's tab at index and answers its page. */
    protected static <T extends Fragment> T homePage(MainActivity main, int index, Class<T> type) {
        RoboAdvisorFragment home = home(main);
        tab(home, index);
        return shown(home.getChildFragmentManager(), type);
    }

    /** Opens the home page header's market sheet. */
    protected static SelectMarketBottomSheetFragment openMarketSheet(RoboAdvisorFragment home) {
        home.getView().findViewById(R.id.market_select_button).performClick();
        settle();
        return shown(home.getChildFragmentManager(), SelectMarketBottomSheetFragment.class);
    }

    /** Chooses a market (its button in the market sheet) for the home page. */
    protected static void switchMarket(RoboAdvisorFragment home, int button) {
        openMarketSheet(home).getDialog().findViewById(button).performClick();
        settle();
    }

    /** The idea list page's card at index, once the home page has settled. */
    protected static View ideaCard(RoboAdvisorFragment home, int index) {
        settle();
        HomeSmartListFragment page = shown(home.getChildFragmentManager(), HomeSmartListFragment.class);
        return row(page.getView().findViewById(R.id.recycler_view), index);
    }

    /** The titles of the idea list page's cards. */
    protected static List<String> ideaCards(RoboAdvisorFragment home) {
        page(home.getView().findViewById(R.id.view_pager), 0);
        HomeSmartListFragment page = shown(home.getChildFragmentManager(), HomeSmartListFragment.class);
        RecyclerView cards = page.getView().findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            TextView title = row(cards, i).findViewById(R.id.title_text_view);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** In a home page settings list: opens the first group (the idea lists) and unticks its first list, Top 33. */
    protected static void untickFirstIdeaList(RecyclerView rows) {
        View group = row(rows, 0);
        org.junit.Assert.assertEquals("Idea Lists", ((TextView) group.findViewById(R.id.title_text_view)).getText().toString());
        group.performClick();
        RecyclerView lists = row(rows, 1).findViewById(R.id.recycler_view);
        View top33 = row(lists, 0);
        org.junit.Assert.assertEquals("Top 33", ((TextView) top33.findViewById(R.id.title_text_view)).getText().toString());
        top33.findViewById(R.id.checkmark_icon).performClick();
    }

    /** The newest visible child of a fragment (a pager page or a sheet) of the given type, or null. */
    protected static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        List<Fragment> all = fragments.getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment fragment = all.get(i);
            if (type.isInstance(fragment) && fragment.isAdded() && (fragment.isVisible() || fragment.getView() == null)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The page that the app started on the root stack last (Fragmentation's start), checked for its type. */
    protected static <T extends Fragment> T started(MainActivity main, Class<T> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        if (fragment == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return type.cast(fragment);
    }

    /** The view of a list's row, scrolled into view (laid out at once, as the next frame would). */
    protected static View row(RecyclerView list, int position) {
        settle();
        if (list.getHeight() == 0) {
            // Not laid out yet: lay out the window as its next frame would.
            View window = list.getRootView();
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getWidth(), window.getHeight());
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " not laid out in "
                    + list.getWidth() + "x" + list.getHeight() + ", children " + list.getChildCount());
        }
        return holder.itemView;
    }

    /**
     * Selects a page of a pager of list pages as a tap on its title does. A pager whose adapter was
     * just set places the page's fragment on a later layout; Robolectric lays out once.
     */
    protected static void page(ViewPager2 pager, int index) {
        settle();
        pager.setCurrentItem(index == 0 ? 1 : 0, false);
        settle();
        pager.setCurrentItem(index, false);
        settle();
    }

    /** Shows the home page's tab at index (the pages are created as they are shown). */
    protected static void tab(RoboAdvisorFragment home, int index) {
        ((ViewPager2) home.getView().findViewById(R.id.view_pager)).setCurrentItem(index, false);
        settle();
    }

    /** Taps the "?" drawn at the right end of a title (DrawableTextView). */
    protected static void tapRightDrawable(View title) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = title.getWidth() - 1;
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        settle();
    }

    /** The texts of the visible text views under a view, in order. */
    protected static List<String> texts(View view) {
        return shownTexts(view);
    }
}
