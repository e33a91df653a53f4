/*
 * Tests home-page cards for a user of the Hong Kong shares product. It covers the model
 * portfolio's holdings screen, the Top 33 strategy description, and the institution focus list
 * with its picks, its article tab and its filter and sort editors. For the focus list, the tests
 * stand in for the web editors: FilterSortEditorTest.send posts the form, and for sorting the
 * bridge is told that the save is done. The test then passes the editor's result to MainActivity
 * through receiveResult and checks the picks. logIn installs DeviceCookieManager before any editor
 * opens.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeInstitutionListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeInvestmentListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeTabTest;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** The model portfolio's holdings, the institution focus list and its article, a strategy's description page. */
public class ModelPortfolioTest extends HomeTabTest {
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = loginNewUser("HKSHARES");
        FilterSortEditorTest.DeviceCookieManager.install();
    }

    @Test
    public void theHoldingsListThePortfoliosStocksWithTheirFilterAndARowOpensTheStock() {
        HomeInvestmentListFragment home = homePage(main, 2, HomeInvestmentListFragment.class);
        // The title container of the first card on this home page opens the holdings screen.
        row(home.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.title_container).performClick();
        idle();
        Fragment holdings = started(main, SelectionStockAllNewFragment.class);
        // The holdings screen is told apart by its title, the Holding string.
        assertEquals(main.getString(R.string.Holding), ((TextView) holdings.getView().findViewById(R.id.portfolio_more_detail_title)).getText().toString());
        RecyclerView rows = holdings.getView().findViewById(R.id.select_all_ry);
        // a Hong Kong stock the portfolio bought (securities.json: "portfolio" dates)
        assertEquals("Harbourline Properties", ((TextView) rows.getChildAt(0).findViewById(R.id.portfolio_Name)).getText().toString());

        click(holdings, R.id.stock_pro_filter_button);
        StockFilterWebViewActivity filter = next(main, StockFilterWebViewActivity.class);
        // The holdings' filter edits the fixed list WONPORTFOLIO through id=, as a user screener
        // would, with market 2.
        assertEquals(RuntimeBuildConfig.V2_HOST + "mobile-native/screen/v2/?id=WONPORTFOLIO&market=2&lang=" + SharedPreferenceUtil.getLanguage(),
                shadowOf((WebView) filter.findViewById(R.id.stock_filter_web_view)).getLastLoadedUrl());

        // Tapping the first holding must put the stock's evaluation board on top.
        rows.getChildAt(0).performClick();
        idle();
        assertTrue(ScreenerManageTest.top(main) instanceof Evaluationfragment);
    }

    @Test
    public void theTop33TitleOpensTheStrategysDescriptionPage() throws Exception {
        // Subscribes the user to ASHARES, the market the Top 33 list is opened in below.
        subscribe("ASHARES");
        // as the stock selection page opens a list of the A-share market
        EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(main.getString(R.string.Top_33), "ASHARES", null)));
        idle();
        click(ScreenerManageTest.top(main), R.id.portfolio_name_layout);
        ProtfolioNameDetailFragment description = (ProtfolioNameDetailFragment) ScreenerManageTest.top(main);
        String url = shadowOf((WebView) description.getView().findViewById(R.id.webview_url)).getLastLoadedUrl();
        // The description is a static page for each app language: index_, then the current
        // language code, then .html.
        assertEquals(RuntimeBuildConfig.STATIC_HOST + "static/quan_strategy/index_" + MSApplication.getInstance().getLang() + ".html", url);
        // The page is fetched straight from the static host, and its text must contain "33".
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("33"));
        }
    }

    @Test
    public void theFocusListShowsItsPicksAndItsArticleLinksThem() {
        Fragment focus = openFocusList();
        RecyclerView picks = focus.getView().findViewById(R.id.select_all_ry);
        assertEquals("Qinghe Technology", ((TextView) picks.getChildAt(0).findViewById(R.id.portfolio_Name)).getText().toString());

        ((com.flyco.tablayout.SlidingTabLayout) focus.getView().findViewById(R.id.select_tab)).setCurrentTab(1);
        idle();
        // Switching to tab 1 adds the article as a child fragment; the loop keeps the last
        // CommentaryDetails it finds.
        CommentaryDetails article = null;
        for (Fragment child : focus.getChildFragmentManager().getFragments()) {
            if (child instanceof CommentaryDetails) {
                article = (CommentaryDetails) child;
            }
        }
        // The article's HTML is loaded as data rather than from a URL, and it must name the first
        // pick with its code.
        String html = shadowOf((WebView) article.getView().findViewById(R.id.commentary_details_wv)).getLastLoadData().data;
        assertTrue(html, html.contains("Qinghe Technology 000888"));
    }

    @Test
    public void theFocusListsFilterAndSortButtonsNarrowAndOrderItsPicks() throws Exception {
        Fragment focus = openFocusList();
        RecyclerView picks = focus.getView().findViewById(R.id.select_all_ry);
        // The list starts with two picks, so sorting is checked on one pair and a filter above the
        // dearer pick can empty it.
        assertEquals(2, picks.getAdapter().getItemCount());

        // sort: price, rising
        click(focus, R.id.stock_pro_sort_button);
        StockSortWebViewActivity sort = next(main, StockSortWebViewActivity.class);
        // The focus list's editors address it by listId=FOCUSLIST with market 1, where a screener
        // is addressed by id=.
        String sortUrl = RuntimeBuildConfig.V2_HOST + "mobile-native/screen/sort/v2/?listId=FOCUSLIST&market=1&lang=" + SharedPreferenceUtil.getLanguage();
        assertEquals(sortUrl, shadowOf((WebView) sort.findViewById(R.id.stock_sort_web_view)).getLastLoadedUrl());
        sort.findViewById(R.id.save_button).performClick();
        // Sort code 4001, order A (rising); the same code appears as gte_4001 in the filter below,
        // and the checks compare row prices.
        FilterSortEditorTest.send(sortUrl, "sort=4001&order=A");
        FilterSortEditorTest.bridge(sort.findViewById(R.id.stock_sort_web_view)).sortSaveCompleted();
        idle();
        // The editor's result code and intent are passed to MainActivity against the intent it
        // started for a result; after that the picks must come in the new order.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        idle();
        double first = price(picks, 0);
        double second = price(picks, 1);
        // The check allows equal prices, and the message shows both values when it fails.
        assertTrue(first + " then " + second, first <= second);

        // filter: a price above the dearer pick's leaves none
        click(focus, R.id.stock_pro_filter_button);
        StockFilterWebViewActivity filter = next(main, StockFilterWebViewActivity.class);
        String filterUrl = RuntimeBuildConfig.V2_HOST + "mobile-native/screen/v2/?listId=FOCUSLIST&market=1&lang=" + SharedPreferenceUtil.getLanguage();
        assertEquals(filterUrl, shadowOf((WebView) filter.findViewById(R.id.stock_filter_web_view)).getLastLoadedUrl());
        // At twice the dearer pick's price, for example 76.44 when the second price is 38.22, no
        // pick can match.
        FilterSortEditorTest.send(filterUrl, "gte_4001=" + (second * 2));
        filter.findViewById(R.id.commentary_detail_back).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        // After the filter's result is delivered, the adapter must hold no rows.
        assertEquals(0, picks.getAdapter().getItemCount());
    }

    /** The price shown in a row of the picks, scrolled into view (the page shows one row at a time here). */
    private static double price(RecyclerView picks, int position) {
        picks.scrollToPosition(position);
        // Measuring and laying out at the current size makes the RecyclerView bind the scrolled-to
        // row; without this, findViewHolderForAdapterPosition can return null.
        picks.measure(View.MeasureSpec.makeMeasureSpec(picks.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(picks.getHeight(), View.MeasureSpec.EXACTLY));
        picks.layout(picks.getLeft(), picks.getTop(), picks.getRight(), picks.getBottom());
        View row = picks.findViewHolderForAdapterPosition(position).itemView;
        // The shown price text must parse as a plain number, or parseDouble throws.
        return Double.parseDouble(((TextView) row.findViewById(R.id.portfolio_Price)).getText().toString());
    }

    /** The home page's focus list card's title. */
    private AgencySwipeFragment openFocusList() {
        HomeInstitutionListFragment home = homePage(main, 3, HomeInstitutionListFragment.class);
        // The first card of the institution list opens the focus list, which is expected as an
        // AgencySwipeFragment.
        row(home.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.title_container).performClick();
        idle();
        return started(main, AgencySwipeFragment.class);
    }
}
