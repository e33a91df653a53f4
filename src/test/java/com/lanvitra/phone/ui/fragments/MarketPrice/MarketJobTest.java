/*
 * Drives the market tab for users with different market subscriptions. Each test logs in through
 * openMarket, which clicks the Market tab and returns the tab host's second child fragment. The
 * checks cover the pager's markets, the index header and its trend legend, and the boards with
 * their list sheet and watchlist star. They also cover the rebuilt page's offline header, the
 * purchase gate for free users and for commentary, and the index detail. Pages on screen are found
 * by their user-visible hint, and texts are read and clicked through WatchListJobTest's helpers.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListJobTest;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MarketPriceFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;

import org.junit.Test;

import java.util.List;

import hk.lanvitra.androidapp.R;

/** The market tab's pages, their headers, the trend legend and the board lists. */
public class MarketJobTest extends JobTest {
    /**
     * Set by openMarket on each login and used for strings, the back stack and started activities.
     */
    private MainActivity main;

    @Test
    public void pagerHoldsTheMarketsAndTabsSwitchThem() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "HKSHARES", "USSHARES");
        List<String> tabs = WatchListJobTest.texts(market.getView().findViewById(R.id.tab));
        // With all three markets subscribed, all five titles must be among the tab texts.
        for (int title : new int[]{R.string.US_stock, R.string.hu_shen, R.string.HK_stock, R.string.HHk_Connect, R.string.SHk_Connect}) {
            assertTrue(tabs.contains(main.getString(title)));
        }
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.HK_stock));
        // Each market page's header names its own main index, which shows which page the click
        // brought up.
        assertTrue(WatchListJobTest.texts(page(market)).contains("Hang Seng Index"));
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        assertTrue(WatchListJobTest.texts(page(market)).contains("SSE Composite Index"));
    }

    @Test
    public void headerShowsTheOutlookAndIndexCardsThatOpenTheLegendAndTheIndex() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "HKSHARES", "USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        View page = page(market);
        List<String> header = WatchListJobTest.texts(page.findViewById(R.id.market_review_rv));
        assertTrue(header.contains("SSE Composite Index"));
        String outlook = ((TextView) page.findViewById(R.id.market_view_title)).getText().toString();
        assertTrue(outlook, outlook.length() > 0);

        // Every MarketPriceItem2Fragment child gets the click, not just the one on screen.
        for (Fragment fragment : market.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MarketPriceItem2Fragment) {
                ((MarketPriceItem2Fragment) fragment).marketOverviewWrapper.performClick();
            }
        }
        idle();
        MarketPriceItem1MasterAnalysisFragment legend = WatchListJobTest.top(main, MarketPriceItem1MasterAnalysisFragment.class);
        List<String> states = WatchListJobTest.texts(legend.getView());
        // The legend must name all four trend states in the app's strings.
        for (int state : new int[]{R.string.Confirmed_Uptrend, R.string.Uptrend_Under_Pressure, R.string.Downtrend, R.string.Rally_Attempt}) {
            assertTrue(states.contains(main.getString(state)));
        }
        // Back closes the legend, so the index card on the same page view can be clicked next.
        main.onBackPressed();
        idle();

        ((ViewGroup) page.findViewById(R.id.market_review_rv)).getChildAt(0).findViewById(R.id.market_overview_wrapper).performClick();
        idle();
        assertNotNull(WatchListJobTest.top(main, MarketStockindexFragment.class));
    }

    @Test
    public void aBoardSwitchesToTheListLayoutWithARowsChartAndItsStarOffersTheWatchlists() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "HKSHARES", "USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.US_stock));
        Fragment header = shown(market);
        // The US page has its own tab row of boards, and NYSE is chosen by its text.
        WatchListJobTest.click(header.getView().findViewById(R.id.tab), "NYSE");
        View board = shown(header).getView();
        RecyclerView rows = board.findViewById(R.id.stock_list_recycler_view);
        String name = ((TextView) rows.getChildAt(0).findViewById(R.id.portfolio_Name)).getText().toString();
        // The first row's star opens a dialog whose entries join the portfolio name and the
        // stock's name with a hyphen.
        rows.getChildAt(0).findViewById(R.id.stock_myselect).performClick();
        idle();
        List<String> dialog = WatchListJobTest.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains(main.getString(R.string.My_Portfolio) + "-" + name));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // The list button swaps the pull-to-refresh list for the sheet layout.
        board.findViewById(R.id.list_button).performClick();
        idle();
        assertEquals(View.VISIBLE, board.findViewById(R.id.list_sheet_container).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.swipe_refresh_layout).getVisibility());
        RecyclerView sheet = board.findViewById(R.id.list_sheet_recycler_content);
        // The count is taken before the first cell in the first row's right-hand part is clicked,
        // and that click must add exactly one item.
        int before = sheet.getAdapter().getItemCount();
        ((ViewGroup) sheet.getChildAt(0).findViewById(R.id.rv_item_right)).getChildAt(0).performClick();
        idle();
        // The chart row under the stock.
        assertEquals(before + 1, sheet.getAdapter().getItemCount());
    }

    @Test
    public void headerShowsTheMarketsCachedIndicesAndOutlookWhenTheServerCannotBeReached() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "HKSHARES", "USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        View before = page(market);
        String outlook = ((TextView) before.findViewById(R.id.market_view_title)).getText().toString();
        // A swipe to the last market, far enough away that the pager lets the A-share page go; it is made
        // anew without a network.
        ViewPager pager = market.getView().findViewById(R.id.viewpager);
        // Passing false moves the pager at once with no scroll animation, so idle only has to run
        // the page changes.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        // With no active network, the rebuilt page must fill its header from what the first visit
        // stored.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        View page = page(market);
        // A different View shows that the page was built anew rather than kept.
        assertNotSame(before, page);
        List<String> header = WatchListJobTest.texts(page.findViewById(R.id.market_review_rv));
        // The rebuilt header must hold the A-share index and not the HK one, and its outlook must
        // equal the first visit's text.
        assertTrue(header.toString(), header.contains("SSE Composite Index") && !header.contains("Hang Seng Index"));
        assertEquals(outlook, ((TextView) page.findViewById(R.id.market_view_title)).getText().toString());
    }

    @Test
    public void aFreeUserGetsOnePurchasePageFromTheBoardOnScreenAndBackReturnsToTheMarket() throws Exception {
        // With no market codes the user is free, so opening the market tab must put exactly one
        // purchase page among the activity's fragments.
        openMarket();
        int purchasePages = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            purchasePages += fragment instanceof MyInfoPurchaseFragment ? 1 : 0;
        }
        assertEquals(1, purchasePages);
        assertNotNull(WatchListJobTest.top(main, MyInfoPurchaseFragment.class));
        main.onBackPressed();
        idle();
        // After Back, the base class's topPage must be the tab host again.
        assertTrue(String.valueOf(topPage(main)), topPage(main) instanceof MainFragment);
    }

    @Test
    public void commentaryFirstItemIsFreeAndALaterOneNeedsTheMarket() throws Exception {
        // Subscribed only to US shares, the user gets the A-share commentary list's first item,
        // and its second item leads to the purchase page.
        MarketPriceFragment market = openMarket("USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        RecyclerView list = page(market).findViewById(R.id.market_item1_rv);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.market_more_ashares_titls)).getText().toString();
        assertTrue(first, first.startsWith("SSE Composite Index"));
        list.getChildAt(0).performClick();
        idle();
        MarketPriceItem1AstockMoreDetailFragment detail = WatchListJobTest.top(main, MarketPriceItem1AstockMoreDetailFragment.class);
        android.webkit.WebView page = findWebView(detail.getView());
        // The detail loads its HTML with loadDataWithBaseURL, so the shadow's last data holds the
        // text shown.
        String shown = org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        // in the language the user saved at login, as the list
        assertTrue(shown, shown.contains(first));
        WatchListJobTest.click(detail.getView(), main.getString(R.string.Feedback));
        // The Feedback entry must start the feedback web activity.
        assertEquals(FeedbackWebViewActivity.class.getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        idle();

        // The market tab builds its pages again when it shows again.
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        list = page(market).findViewById(R.id.market_item1_rv);
        // Scrolling alone does not lay the list out here, so a manual measure and layout at its
        // current size binds the holder for position 1 before it is clicked.
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNotNull(WatchListJobTest.top(main, MyInfoPurchaseFragment.class));
    }

    @Test
    public void indexDetailShowsTheQuoteAndLoadsTheIndexChart() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "HKSHARES", "USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        ((ViewGroup) page(market).findViewById(R.id.market_review_rv)).getChildAt(0).findViewById(R.id.market_overview_wrapper).performClick();
        idle();
        MarketStockindexFragment index = WatchListJobTest.top(main, MarketStockindexFragment.class);
        MarketStockindexDetailFragment detail = null;
        for (Fragment fragment : index.getChildFragmentManager().getFragments()) {
            // The index page may hold several detail children; the one with a user-visible hint is
            // the one shown.
            if (fragment instanceof MarketStockindexDetailFragment && fragment.getUserVisibleHint()) {
                detail = (MarketStockindexDetailFragment) fragment;
            }
        }
        String price = ((TextView) detail.getView().findViewById(R.id.stock_index_price)).getText().toString();
        // Thousands separators are stripped before parsing, and any positive price passes.
        assertTrue(price, Double.parseDouble(price.replace(",", "")) > 0);
        // The WebView inside chart_index must have loaded the vertical index chart page.
        String chart = org.robolectric.Shadows.shadowOf(findWebView(detail.getView().findViewById(R.id.chart_index))).getLastLoadedUrl();
        assertTrue(chart, chart.contains("chart/draw/vertical_index.html"));
    }

    @Test
    public void boardsListTheirSecuritiesAndIndustryRowsOpenTheIndexStockRowsTheStock() throws Exception {
        MarketPriceFragment market = openMarket("ASHARES", "USSHARES");
        WatchListJobTest.click(market.getView().findViewById(R.id.tab), main.getString(R.string.hu_shen));
        Fragment header = shown(market);
        // Rows of the Industry board open the index page, while rows of the SHA board below open
        // the stock's evaluation page.
        WatchListJobTest.click(header.getView().findViewById(R.id.tab), main.getString(R.string.Industry));
        RecyclerView rows = shown(header).getView().findViewById(R.id.stock_list_recycler_view);
        List<String> industries = rowTexts(rows);
        assertTrue(industries.toString(), industries.containsAll(java.util.Arrays.asList("Banks", "Utilities", "Software", "Medical Devices")));
        // rowTexts left the list scrolled to the end, so it is scrolled back to make child 0 the
        // first row again.
        rows.scrollToPosition(0);
        idle();
        rows.getChildAt(0).performClick();
        idle();
        assertNotNull(WatchListJobTest.top(main, MarketStockindexFragment.class));
        main.onBackPressed();
        idle();

        WatchListJobTest.click(header.getView().findViewById(R.id.tab), main.getString(R.string.SHA));
        rows = shown(header).getView().findViewById(R.id.stock_list_recycler_view);
        List<String> stocks = rowTexts(rows);
        assertTrue(stocks.toString(), stocks.containsAll(java.util.Arrays.asList("Lanchuan Bank", "Huayu Power")));
        // A stock that is not on the SHA board must be missing from its rows.
        assertFalse(stocks.toString(), stocks.contains("Qinghe Technology"));
        rows.scrollToPosition(0);
        idle();
        rows.getChildAt(0).performClick();
        idle();
        assertNotNull(WatchListJobTest.top(main, com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment.class));
    }

    /** The texts of every row of a list, scrolled through. */
    private static List<String> rowTexts(RecyclerView rows) {
        // Scrolls to each position in turn and adds the texts of all laid-out rows, so a row can
        // appear more than once; the result is only used for containment checks.
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            texts.addAll(WatchListJobTest.texts(rows));
        }
        return texts;
    }

    /**
     * Depth-first search returning the first WebView found, the given view first, or null if there
     * is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MarketPriceFragment openMarket(String... categoryCodes) throws Exception {
        main = loginNewUser(categoryCodes);
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        WatchListJobTest.click(tabs.getView().findViewById(R.id.bottomBar), main.getString(R.string.Market));
        // The market page is the tab host's child fragment at index 1.
        return (MarketPriceFragment) tabs.getChildFragmentManager().getFragments().get(1);
    }

    /** The market page on screen. */
    private static View page(MarketPriceFragment market) {
        // Throws through shown if no page of the market pager is on screen.
        return shown(market).getView();
    }

    /** The page of a pager inside the host that is on screen. */
    private static Fragment shown(Fragment host) {
        // A page counts as on screen when its user-visible hint is true and its view exists; the
        // first match in the manager's order is returned, and no match raises an AssertionError
        // that names the host.
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no page on screen in " + host);
    }
}
