/*
 * Checks the home tab's list pages: idea lists through the idea cards, then screen lists, the
 * model portfolio and the focus list through homePage at indexes 1 to 3. Each test signs in with
 * or without the "HKSHARES" market. It compares the shown texts with the stub server's data and
 * follows clicks to the fragment or activity they start. Subscribers see holdings and focus
 * stocks, while other users get the lock icon, the free-trial mask or the purchase page. The last
 * test rebuilds the focus list page during an outage and expects its cached stocks.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.NewScreenerWithCategoryFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectionStockAllNewFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.WonCommentaryListFragment;

import org.junit.Test;

import stubserver.Outage;

import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** Idea lists, screen lists, the model portfolio, the focus list: the home page's list pages. */
public class HomeListPagesTest extends HomeTabTest {

    @Test
    public void ideaListCardsShowEachListsChangeAndOpenItsFullList() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        View card = ideaCard(home(main), 0);

        // In Hong Kong, the card of idea list 0 is Top 33.
        assertTrue(shownTexts(card).contains("Top 33"));
        String change = ((TextView) card.findViewById(R.id.average_change_value_text_view)).getText().toString();
        // The change must be an optional sign, digits, optional decimals and a percent sign:
        // "+1.25%" and "3%" pass, "1.%" fails.
        assertTrue(change, change.matches("[+-]?\\d+(\\.\\d+)?%"));

        card.performClick();
        settle();
        AllSmartListFragment all = started(main, AllSmartListFragment.class);
        assertEquals("Top 33", ((TextView) all.getView().findViewById(R.id.title_text_view)).getText().toString());
        // Page 0 of the browser is the list of the clicked card.
        page(all.getView().findViewById(R.id.view_pager), 0);
        BaseSmartListFragment list = shown(main.getSupportFragmentManager(), BaseSmartListFragment.class);
        // Top 33 of the Hong Kong market: its stocks in the data file, best composite rating first.
        List<String> shown = shownTexts(row(list.getView().findViewById(R.id.stock_list_recycler_view), 0));
        // Any of the three codes may come first, so the test does not depend on the exact ranking.
        assertTrue(shown.toString(), shown.contains("01888") || shown.contains("02888") || shown.contains("03888"));
    }

    @Test
    public void screenListCardsShowTheScreensAndTheAddButtonOpensTheNewScreener() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        HomeScreenListFragment page = homePage(main, 1, HomeScreenListFragment.class);
        View card = row(page.getView().findViewById(R.id.recycler_view), 0);
        assertTrue(shownTexts(card).contains("O'Neil Growth"));
        assertTrue(shownTexts(card).contains("EPS and RS ratings of 60 or more, within 15% of the 52-week high."));

        // The add button shows the new-screener form in the page's child fragment manager.
        page.getView().findViewById(R.id.add_screen_button).performClick();
        idle();
        NewScreenerWithCategoryFragment create = shown(page.getChildFragmentManager(), NewScreenerWithCategoryFragment.class);
        ((EditText) create.getView().findViewById(R.id.screener_name_input_view)).setText("Cheap HK");
        create.getView().findViewById(R.id.confirm_button).performClick();
        settle();
        // The new screener's filter editor.
        Intent filter = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(StockFilterWebViewActivity.class.getName(), filter.getComponent().getClassName());
        assertFalse(filter.getStringExtra("argScreenerId").isEmpty());
    }

    @Test
    public void modelPortfolioListsItsHoldingsAndRecentBuysForASubscriber() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        HomeInvestmentListFragment page = homePage(main, 2, HomeInvestmentListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        View holdings = row(list, 0);
        List<String> texts = shownTexts(holdings);
        assertTrue(texts.toString(), texts.contains("01888") || texts.contains("03888"));
        // A subscriber's holdings card has no lock icon.
        assertEquals(View.GONE, holdings.findViewById(R.id.lock_icon).getVisibility());

        View recent = row(list, 1);
        assertTrue(shownTexts(recent).toString(), shownTexts(recent).contains("Buy Kaitai Insurance"));
        row(recent.findViewById(R.id.recycler_view), 0).performClick();
        idle();
        started(main, OperationSwipeFragment.class);
        main.onBackPressed();
        settle();
        // After going back, the row is fetched again, since the earlier View may have been rebound
        // or replaced.
        recent = row(list, 1);
        recent.findViewById(R.id.open_commontry_fragment).performClick();
        idle();
        started(main, WonCommentaryListFragment.class);

        // Row 0 is fetched afresh for the same reason before its title is clicked.
        row(list, 0).findViewById(R.id.title_container).performClick();
        idle();
        started(main, SelectionStockAllNewFragment.class);
    }

    @Test
    public void modelPortfolioTitleOpensThePurchasePageWithoutASubscription() throws Exception {
        MainActivity main = loginNewUser();
        HomeInvestmentListFragment page = homePage(main, 2, HomeInvestmentListFragment.class);
        View holdings = row(page.getView().findViewById(R.id.recycler_view), 0);
        // Without the market, the holdings card shows the lock and its title opens the purchase
        // page instead.
        assertEquals(View.VISIBLE, holdings.findViewById(R.id.lock_icon).getVisibility());

        holdings.findViewById(R.id.title_container).performClick();
        idle();
        started(main, MyInfoPurchaseFragment.class);
    }

    @Test
    public void focusListShowsItsStocksToASubscriberAndTheChangeCellCyclesItsFigure() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        HomeInstitutionListFragment page = homePage(main, 3, HomeInstitutionListFragment.class);
        // The free-trial mask is hidden for a subscriber.
        assertEquals(View.GONE, page.getView().findViewById(R.id.free_trial_mask_view).getVisibility());
        View card = row(page.getView().findViewById(R.id.recycler_view), 0);
        // The focus list of Hong Kong: the data file's one focus stock there.
        assertEquals("02888", text(card, R.id.stock_id_0_text_view));
        assertTrue(text(card, R.id.stock_change_0_text_view).endsWith("%"));

        // Clicking the change cell switches the figure it shows, so the card is fetched again
        // after the rebind.
        card.findViewById(R.id.stock_change_0_text_view).performClick();
        settle();
        card = row(page.getView().findViewById(R.id.recycler_view), 0);
        // Now the composite rating: a whole number.
        assertTrue(text(card, R.id.stock_change_0_text_view).matches("\\d+"));
    }

    @Test
    public void focusListHidesItsStocksBehindTheFreeTrialMaskWithoutASubscription() throws Exception {
        MainActivity main = loginNewUser();
        HomeInstitutionListFragment page = homePage(main, 3, HomeInstitutionListFragment.class);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.free_trial_mask_view).getVisibility());
        View card = row(page.getView().findViewById(R.id.recycler_view), 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.permission_hint_view).getVisibility());
        // The stock code must not show anywhere in the masked card, not only in its first cell.
        assertFalse(shownTexts(card).contains("02888"));
    }

    @Test
    public void focusListKeepsShowingItsCacheWhenTheServerFails() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        RoboAdvisorFragment home = home(main);
        // Opening the focus list first, while the server answers, lets its stocks be cached.
        tab(home, 3);
        // The pages are made again (another market and back); the focus list page is made anew while the server hangs.
        switchMarket(home, R.id.a_share_button);
        switchMarket(home, R.id.hk_share_button);
        // The fragment list is copied so that a page made later can be told apart by identity.
        List<Fragment> before = new ArrayList<>(home.getChildFragmentManager().getFragments());
        Outage.during(() -> {
            // Selecting the tab inside the outage makes the page while the server does not answer.
            tab(home, 3);
            HomeInstitutionListFragment page = shown(home.getChildFragmentManager(), HomeInstitutionListFragment.class);
            // Made while the server hangs: the stocks come from the cache.
            assertFalse(before.contains(page));
            assertEquals("02888", text(row(page.getView().findViewById(R.id.recycler_view), 0), R.id.stock_id_0_text_view));
        });
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
