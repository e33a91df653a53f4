/*
 * Drives the robo advisor home page for a freshly logged-in user and checks what it shows. It
 * covers the market name, the titles in the title strip and the pager's page count, the reload
 * that follows an empty answer, and the market sheet that switches markets or opens the purchase
 * page. Each test logs in, finds the home fragment, then waits with settle or idle before reading
 * views, because the page fills itself from server answers.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitra.phone.event.RoboRefreshEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeInvestmentListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeTabTest;
import com.lanvitra.phone.ui.fragments.StockBoard.SelectMarketBottomSheetFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** The home page's tabs per market, the market sheet. */
public class RoboAdvisorHomeTest extends HomeTabTest {

    @Test
    public void homePageShowsTheMarketsListGroupsAndOpensTheSearch() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();

        // A user made without a market argument lands on the Hong Kong market.
        assertEquals("HK Stocks", text(home, R.id.market_name_text_view));
        assertEquals(Arrays.asList("Idea Lists", "Screens", "Model Portfolio", "Focus List"), titles(home));
        // The pager holds one page per strip title, so both counts must agree at four.
        assertEquals(4, ((ViewPager2) home.getView().findViewById(R.id.view_pager)).getAdapter().getItemCount());

        // The search button pushes the watchlist search page; idle runs the pending fragment
        // transaction before it is looked for.
        home.getView().findViewById(R.id.new_search).performClick();
        idle();
        started(main, WatchListSearchFragment.class);
    }

    @Test
    public void anEmptyAnswerRegistersTheDeviceAndAsksAgain() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        // A new session on the server, whose device never registered: it answers no groups.
        SharedPreferenceUtil.clearServerResponseCookies();
        // The empty answer is shown, then the answer after the registration, as they come on a device.
        answersOnTheLooper();
        // This event, with this reason, makes the home page ask for its groups again. Settle waits
        // for the empty answer and then for the answer that follows the device's registration.
        EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
        settle();

        // After the second answer the strip holds the same four groups a registered device gets
        // straight away.
        assertEquals(Arrays.asList("Idea Lists", "Screens", "Model Portfolio", "Focus List"), titles(home));
    }

    @Test
    public void marketSheetSwitchesTheMarketAndItsUpgradeOpensThePurchasePage() throws Exception {
        MainActivity main = loginNewUser("ASHARES");
        RoboAdvisorFragment home = home(main);
        settle();

        SelectMarketBottomSheetFragment sheet = openMarketSheet(home);
        // For a user given A-shares, the sheet hides the A-share upgrade button but keeps the Hong
        // Kong one.
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.a_share_upgrade_button).getVisibility());
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.hk_share_upgrade_button).getVisibility());
        sheet.getDialog().findViewById(R.id.a_share_button).performClick();
        settle();
        // Picking a market in the sheet stores it as the market type and renames the page's
        // header.
        assertEquals("ASHARES", SharedPreferenceUtil.getMarketType());
        assertEquals("A-Share Stocks", text(home, R.id.market_name_text_view));
        ((ViewPager2) home.getView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Page 2 is the model portfolio, and settle lets its child fragment load before it is
        // looked up.
        settle();
        // The model portfolio of the A-share market: its holdings in the data file.
        HomeInvestmentListFragment portfolio = shown(home.getChildFragmentManager(), HomeInvestmentListFragment.class);
        List<String> shown = texts(portfolio.getView());
        // Any of three codes ending in 888 passes. If none is shown, the message prints every text
        // that is.
        assertTrue(shown.toString(), shown.contains("600888") || shown.contains("000888") || shown.contains("300888"));

        switchMarket(home, R.id.us_share_button);
        assertEquals("US Stocks", text(home, R.id.market_name_text_view));
        // The US market has only the first two groups, so the strip shrinks to two titles.
        assertEquals(Arrays.asList("Idea Lists", "Screens"), titles(home));

        // A new sheet is opened for this check, and its Hong Kong upgrade button leads to the
        // purchase page.
        openMarketSheet(home).getDialog().findViewById(R.id.hk_share_upgrade_button).performClick();
        idle();
        started(main, MyInfoPurchaseFragment.class);
    }

    /**
     * Reads the text of a text view on the home page, found by id.
     */
    private static String text(RoboAdvisorFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /** The page titles of the home page's title strip. */
    private static List<String> titles(RoboAdvisorFragment home) {
        RecyclerView strip = home.getView().findViewById(R.id.title_select_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and left to lay out before it is read, because the
            // strip only keeps view holders for rows on screen. Without this,
            // findViewHolderForAdapterPosition returns null for the rest. The first text inside a
            // row is its title.
            strip.scrollToPosition(i);
            idle();
            titles.add(texts(strip.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return titles;
    }
}
