/*
 * Tests the full list browser opened from the home page's idea and screen list cards. It covers
 * paging in fifty-stock pages, the list layout and its chart rows, the sub-list picker, the
 * filter, sort and edit buttons, and the purchase page shown without a subscription. Each test
 * signs in, reaches the home page, clicks a card, then turns the browser's ViewPager2 to the
 * wanted list. openIdeaList bundles those steps. The waits after clicks let each screen finish
 * loading before the next check.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockMyTacticsManageFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** The full list browser of the idea and screen lists. */
public class AllSmartListTest extends HomeTabTest {

    @Test
    public void aLongListLoadsFiftyStocksAPageUntilItsLastPage() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();
        answersOnTheLooper();
        // The US market is chosen before the list opens because its Income Stocks list is longer
        // than one page.
        switchMarket(home, R.id.us_share_button);
        BaseSmartListFragment list = openIdeaList(main, home, 3);
        RecyclerView stocks = list.getView().findViewById(R.id.stock_list_recycler_view);
        // Income Stocks of the US market: more than 50 in the data file. A page of 50, the list's end row
        // and the row that loads more.
        assertEquals(52, stocks.getAdapter().getItemCount());
        String total = ((TextView) list.getView().findViewById(R.id.tv_page_number)).getText().toString();
        // The page label ends with the total after a slash, so "1 / 57" gives 57 and the test need
        // not know the list's length.
        int count = Integer.parseInt(total.substring(total.indexOf('/') + 1).trim());
        assertTrue(count > 50);

        // Row 51 is the last of the 52 rows, and reaching it loads the second page.
        row(stocks, 51);
        settle();
        // The second page is the last: all the stocks and the end row, no row that loads more.
        assertEquals(count + 1, stocks.getAdapter().getItemCount());
        // Reaching the last row again, the end row at index count, must not load more: with 57
        // stocks the list stays at 58 rows.
        row(stocks, count);
        settle();
        assertEquals(count + 1, stocks.getAdapter().getItemCount());
    }

    @Test
    public void theListLayoutIsStoredAndARowOpensItsChart() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        RoboAdvisorFragment home = home(main);
        settle();
        BaseSmartListFragment list = openIdeaList(main, home, 0);

        // The list layout hides the pull-to-refresh view, shows the sheet, and saves the choice in
        // preferences.
        list.getView().findViewById(R.id.list_button).performClick();
        settle();
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.list_sheet_container).getVisibility());
        assertEquals(View.GONE, list.getView().findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals(SharedPreferenceUtil.StockListSelectedLayout.list, SharedPreferenceUtil.getSelectedStockListLayout());

        RecyclerView rows = list.getView().findViewById(R.id.list_sheet_recycler_content);
        int before = rows.getAdapter().getItemCount();
        // The first row's right-hand strip holds the stock's cells, and clicking its first cell
        // adds the chart row.
        row(row(rows, 0).findViewById(R.id.rv_item_right), 0).performClick();
        settle();
        // The chart row under the stock.
        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theSubListPickerShowsTheChosenSubList() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();
        BaseSmartListFragment list = openIdeaList(main, home, 2);
        TextView chosen = list.getView().findViewById(R.id.sort_type_text_view);
        // Idea list 2 opens showing Up on Volume.
        assertEquals("Up on Volume", chosen.getText().toString());

        list.getView().findViewById(R.id.sort_type_container).performClick();
        settle();
        // The picker lives in the list's child fragment manager, not the activity's.
        SmartListSubtypeSelectFragment picker = shown(list.getChildFragmentManager(), SmartListSubtypeSelectFragment.class);
        row(picker.getView().findViewById(R.id.recycler_view), 1).performClick();
        settle();
        assertEquals("Down on Volume", chosen.getText().toString());
        // Its stocks: each down today, or none.
        RecyclerView stocks = list.getView().findViewById(R.id.stock_list_recycler_view);
        // The last row is the list's end row and is skipped, and rows without a change field are
        // passed over.
        for (int i = 0; i < stocks.getAdapter().getItemCount() - 1; i++) {
            TextView change = row(stocks, i).findViewById(R.id.portfolio_ChangeRatio);
            if (change != null) {
                assertTrue(change.getText().toString(), change.getText().toString().startsWith("-"));
            }
        }
    }

    @Test
    public void filterAndSortOpenTheEditorsOfTheShownList() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        RoboAdvisorFragment home = home(main);
        settle();
        openIdeaList(main, home, 0);
        // The browser itself is fetched so that its toolbar buttons can be clicked.
        AllSmartListFragment all = started(main, AllSmartListFragment.class);

        all.getView().findViewById(R.id.filter_button).performClick();
        // Each started intent is read right after its click, so each check stays paired with its
        // own button.
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(StockFilterWebViewActivity.class.getName(), filter.getComponent().getClassName());
        // The first Hong Kong idea list hands screener id TOP33 to the filter editor.
        assertEquals("TOP33", filter.getStringExtra("argScreenerId"));
        all.getView().findViewById(R.id.sort_button).performClick();
        Intent sort = shadowOf(main).getNextStartedActivity();
        assertEquals(StockSortWebViewActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals("filterSortListId", sort.getStringExtra("argTitle"));
    }

    @Test
    public void screenListsCanBeEdited() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        HomeScreenListFragment page = homePage(main, 1, HomeScreenListFragment.class);
        row(page.getView().findViewById(R.id.recycler_view), 0).performClick();
        settle();
        AllSmartListFragment all = started(main, AllSmartListFragment.class);
        all.getView().findViewById(R.id.edit_screener_button).performClick();
        settle();
        // Finding the management fragment is the whole check.
        started(main, StockMyTacticsManageFragment.class);
    }

    @Test
    public void withoutTheMarketTheListOpensThePurchasePageAndClosesOnReturn() throws Exception {
        // Signed in with no market, so turning to the list starts the purchase page.
        MainActivity main = loginNewUser();
        ideaCard(home(main), 0).performClick();
        settle();
        page(started(main, AllSmartListFragment.class).getView().findViewById(R.id.view_pager), 0);

        started(main, MyInfoPurchaseFragment.class);
        main.onBackPressed();
        settle();
        // One back press leaves both the purchase page and the browser behind it, so the browser's
        // tag is gone.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AllSmartListFragment.class.getName()));
    }

    /** Opens the idea list card at index on the home page; answers the full list's page, shown. */
    private static BaseSmartListFragment openIdeaList(MainActivity main, RoboAdvisorFragment home, int index) {
        ideaCard(home, index).performClick();
        settle();
        ViewPager2 pager = started(main, AllSmartListFragment.class).getView().findViewById(R.id.view_pager);
        // The same index picks the pager page, so the pages must follow the order of the cards.
        page(pager, index);
        return shown(main.getSupportFragmentManager(), BaseSmartListFragment.class);
    }
}
