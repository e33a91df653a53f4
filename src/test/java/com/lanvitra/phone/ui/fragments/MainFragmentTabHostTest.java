/*
 * Checks the main screen's bottom tab host for a user subscribed to every market. Clicking each
 * tab must show its page and hide the other three. The my-info tab's dot must follow whether
 * unread notices remain. A "change" event must restart the main activity in a fresh task. The tab
 * items are collected from the bottom bar once and reused, so indices 0 to 3 stand for the same
 * four tabs throughout.
 */
package com.lanvitra.phone.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListNewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** The tab host: the four tabs, the my-info tab's unread dot and the relaunch on "change". */
public class MainFragmentTabHostTest extends JobTest {

    @Test
    public void theTabsSwitchPagesTheDotFollowsTheUnreadNoticesAndChangeRelaunches() throws Exception {
        // Subscribed to every market: the market tab's first page is otherwise the purchase page.
        MainActivity main = loginNewUser("ASHARES", "HKSHARES", "USSHARES");
        MainFragment host = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        List<BaseTabItem> tabs = new ArrayList<>();
        collectTabs(host.getView().findViewById(R.id.bottomBar), tabs);
        List<Class<? extends Fragment>> pages = List.of(RoboAdvisorFragment.class, MarketPriceFragment.class,
                WatchListNewFragment.class, MyInfoFragment.class);
        // The order 1, 2, 3, 0 visits every tab and ends on the first; after each click only the
        // page at the clicked index may be visible, and the message names the page that fails.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.get(i).performClick();
            idle();
            for (int j = 0; j < pages.size(); j++) {
                assertEquals(pages.get(j).getSimpleName(), i != j, ((Fragment) host.findChildFragment((Class) pages.get(j))).isHidden());
            }
        }

        // Child 1 of the my-info tab item is the dot checked here, and the same view is read
        // before and after the notices are cleared.
        View dot = tabs.get(3).getChildAt(1);
        tabs.get(3).performClick();
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        ApiFactory.getInstance().postNotificationClear().blockingFirst();
        // Leaving the tab and opening it again makes it read the notice state anew, now with
        // nothing unread.
        tabs.get(0).performClick();
        tabs.get(3).performClick();
        idle();
        assertEquals(View.GONE, dot.getVisibility());

        EventBus.getDefault().post(new StartBrotherEvent("change"));
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must carry startLanguageFragment and exactly the new-task and clear-task
        // flags, so the old task is dropped.
        assertTrue(relaunch.getBooleanExtra("startLanguageFragment", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());
    }
}
