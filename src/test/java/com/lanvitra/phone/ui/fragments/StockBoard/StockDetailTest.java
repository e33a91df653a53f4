/*
 * Opens the stock detail board the way a stock row does: it posts a StartBrotherEvent carrying an
 * Evaluationfragment built from a list of stock rows, then walks the chart, details, industry and
 * master tabs and the pages they start. Each step taps a view, runs the main looper with settle
 * and finds the resulting fragment with find, which searches the fragment managers recursively.
 * Where the expected figures come from the server, the tests fetch the same JSON through server or
 * post, reusing the cookies the app stored at login, and compare it with the texts on screen. Each
 * test sets main by logging in before it calls any helper that reads it.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitra.JobTest;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.PdfViewerActivityV2;
import com.lanvitra.phone.ui.fragments.MyInfo.ChartSettingFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListJobTest;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.view.chartview.MobileChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hk.lanvitra.androidapp.R;

/** The stock detail board, opened as a stock row opens it, for a subscriber. */
public class StockDetailTest extends JobTest {
    /**
     * These rows have the shape open turns into maps: security id, symbol, name and MIC. The index
     * passed to open picks the row the detail starts on, and the page number reads index + 1 out
     * of the row count, so index 2 of these three shows "3 / 3".
     */
    private static final String[][] A_SHARES = {
            {"10000101", "600888", "Lanchuan Bank", "XSHG"},
            {"10000102", "600777", "Huayu Power", "XSHG"},
            {"10000201", "000888", "Qinghe Technology", "XSHE"}};

    /**
     * Set by each test from loginNewUser before open, tap-following lookups or chartSettings run.
     * These helpers use it to reach the activity's fragment manager.
     */
    private MainActivity main;

    /** What a stock row posts: the detail of one stock of the row's list. */
    private Evaluationfragment open(String[][] rows, int index) throws InterruptedException {
        // Each row becomes a map keyed SecurityId, Symbol and the other fields, so the detail can
        // page through the whole list. Only rows[index] picks the stock shown first, through its
        // id and MIC.
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            map.put("SecurityId", row[0]);
            map.put("Symbol", row[1]);
            map.put("Name", row[2]);
            map.put("MIC", row[3]);
            list.add(map);
        }
        // The detail is not added directly: the event is posted and the app starts the detail.
        // Settle then runs that start before find looks for the visible detail from the activity's
        // manager.
        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(rows[index][0], rows[index][3], list)));
        settle();
        return find(main.getSupportFragmentManager(), Evaluationfragment.class);
    }

    /** Runs the main looper through a few frames, so that layouts and posted work settle. */
    private static void settle() throws InterruptedException {
        // Runs ten rounds of a 20 ms real sleep followed by 50 ms of looper time, 500 ms of looper
        // time in all. The real sleeps give work outside the looper time to post its results
        // before the looper runs again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The visible fragment of the class among the fragments of the manager and their children, or null. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Searches depth first in list order. A visible match is returned at once; otherwise the
        // children of each added fragment are searched. A match nested under an earlier fragment
        // therefore wins over a later top-level one, and fragments that are not added have their
        // children skipped.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        // Returns null when nothing visible matches, so assertNotNull on find checks that a page
        // was shown.
        return null;
    }

    private static String text(Fragment page, int id) {
        // Throws if the id is missing from the page's view or is not a TextView, so a wrong id
        // fails the test at this point.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** A JSON answer of the replacement server, in the app's session. */
    private static JsonObject server(String path) throws Exception {
        // V2_HOST is joined directly to path, so paths are given without a leading slash. The
        // Cookie header carries the cookies the app stored at login, so the server answers for the
        // same user as the app.
        java.net.URLConnection get = new URL(RuntimeBuildConfig.V2_HOST + path).openConnection();
        get.setRequestProperty("Cookie", com.lanvitra.utils.SharedPreferenceUtil.getServerResponseCookies());
        try (InputStream in = get.getInputStream()) {
            // The whole body is read as UTF-8 and must be a JSON object, or getAsJsonObject
            // throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void tap(Fragment page, int id) throws InterruptedException {
        // Clicks and then settles, so whatever the click starts or redraws is in place before the
        // next lookup.
        page.getView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void detailShellPagesThroughTheListAndOffersSearchAndNotes() throws Exception {
        main = loginNewUser("ASHARES");
        Evaluationfragment detail = open(A_SHARES, 0);
        assertEquals("Lanchuan Bank", text(detail, R.id.stock_evaluation_title));
        // The page number is the opened row's position out of the list size: index 0 of three rows
        // shows 1 / 3.
        assertEquals("1 / 3", text(detail, R.id.tv_page_number));
        EvaluationDetailedFragment page = find(detail.getChildFragmentManager(), EvaluationDetailedFragment.class);
        for (int id : new int[]{R.id.stock_evaluation_rt1, R.id.stock_evaluation_rt2, R.id.stock_evaluation_rt3,
                R.id.stock_evaluation_rt4, R.id.more_button}) {
            View tab = page.getView().findViewById(id);
            // The four tab buttons and the more button must each be visible and carry a label.
            assertEquals(View.VISIBLE, tab.getVisibility());
            assertTrue(((TextView) tab).getText().length() > 0);
        }

        // The chart tab's previous button does nothing on the first stock, next does nothing on the last.
        EvaluationDetailedItemFragment chart = find(page.getChildFragmentManager(), EvaluationDetailedItemFragment.class);
        tap(chart, R.id.prev_button);
        assertEquals("1 / 3", text(detail, R.id.tv_page_number));
        tap(chart, R.id.next_button);
        assertEquals("Huayu Power", text(detail, R.id.stock_evaluation_title));
        assertEquals("2 / 3", text(detail, R.id.tv_page_number));
        // Back closes this detail, so the open below starts a new one at the last row. There, next
        // must leave the third row's title in place.
        main.onBackPressed();
        settle();
        detail = open(A_SHARES, 2);
        assertEquals("3 / 3", text(detail, R.id.tv_page_number));
        tap(find(detail.getChildFragmentManager(), EvaluationDetailedItemFragment.class), R.id.next_button);
        assertEquals("Qinghe Technology", text(detail, R.id.stock_evaluation_title));

        // More: the notes of the stock (logged in).
        page = find(detail.getChildFragmentManager(), EvaluationDetailedFragment.class);
        tap(page, R.id.more_button);
        // The more button shows a popup window, and the latest one recorded by the application
        // shadow is taken as its menu.
        android.widget.PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.note_container).performClick();
        // Notes open as a separate activity, so the test reads the next started intent rather than
        // looking for a fragment.
        Intent notes = shadowOf(main).getNextStartedActivity();
        assertEquals(com.lanvitra.phone.ui.activities.StockNoteListActivity.class.getName(), notes.getComponent().getClassName());

        // Search sits on the detail shell itself; its page is found from the activity's fragment
        // manager.
        tap(detail, R.id.stock_evaluation_search);
        assertNotNull(find(main.getSupportFragmentManager(), WatchListSearchFragment.class));
    }

    /** Opens the detail of the first of rows and shows the tab of the given button. */
    private <T extends Fragment> T tab(String[][] rows, int button, Class<T> type) throws InterruptedException {
        // Always opens row 0, then taps the tab button on the board and searches only the board's
        // child fragments for the tab page.
        EvaluationDetailedFragment page = find(open(rows, 0).getChildFragmentManager(), EvaluationDetailedFragment.class);
        tap(page, button);
        return find(page.getChildFragmentManager(), type);
    }

    private StockDetailMasterFragment masterTab(String[][] rows) throws InterruptedException {
        return tab(rows, R.id.stock_evaluation_rt4, StockDetailMasterFragment.class);
    }

    /** Opens the detail of the first of rows on its chart tab. */
    private EvaluationDetailedItemFragment chartTab(String[][] rows) throws InterruptedException {
        // No tap is needed because the chart tab is shown when the detail opens, as the first test
        // finds it without one. It is searched for under the detail's children.
        return find(open(rows, 0).getChildFragmentManager(), EvaluationDetailedItemFragment.class);
    }

    @Test
    public void masterTabRemembersTheChosenScreenPerMarket() throws Exception {
        // Both markets are granted, so the Hong Kong stock below opens its board and not the
        // purchase page.
        main = loginNewUser("ASHARES", "HKSHARES");
        StockDetailMasterFragment master = masterTab(A_SHARES);
        assertEquals("O'Neil Growth", text(master, R.id.selected_screener_title));
        tap(master, R.id.select_screener_container);
        // The picker is searched for in the master tab's parent manager, where it is shown beside
        // the tab.
        SwitchScreenerPopupFragment picker = find(master.getParentFragmentManager(), SwitchScreenerPopupFragment.class);
        androidx.recyclerview.widget.RecyclerView screens = picker.getView().findViewById(R.id.recycler_view);
        // Only rows already laid out as children are checked. The row whose texts include Buffett
        // Value is clicked to choose that screen.
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (shownTexts(screens.getChildAt(i)).contains("Buffett Value")) {
                screens.getChildAt(i).performClick();
            }
        }
        settle();
        assertEquals("Buffett Value", text(master, R.id.selected_screener_title));
        // Back closes the detail, so each later masterTab call builds a new page. The choice shown
        // must therefore come from saved state, not from the old page.
        main.onBackPressed();
        settle();

        // Hong Kong keeps its own choice; A-shares keep Buffett.
        assertEquals("O'Neil Growth", text(masterTab(new String[][]{{"20000102", "02888", "Qiming Telecom", "XHKG"}}),
                R.id.selected_screener_title));
        main.onBackPressed();
        settle();
        master = masterTab(A_SHARES);
        assertEquals("Buffett Value", text(master, R.id.selected_screener_title));
        // Fetches the server's check of the first row's stock against the chosen screen. The page
        // must show the pass text of its first criterion and a line starting with passCount
        // followed by " of ".
        JsonObject check = server("api/v3/v2/ch/us/ckln?secid=10000101&lang=en&ids=%5B%22BUFFETT%22%5D")
                .getAsJsonArray("checkRes").get(0).getAsJsonObject().getAsJsonObject("checkOneRes");
        List<String> shown = shownTexts(master.getView());
        assertTrue(shown.toString(), shown.contains(check.getAsJsonArray("check").get(0).getAsJsonObject().get("passDesc").getAsString())
                && shown.stream().anyMatch(text -> text.startsWith(check.get("passCount").getAsInt() + " of ")));
    }

    @Test
    public void aUserWithoutTheMarketGetsThePurchasePage() throws Exception {
        // This user has only Hong Kong access, so opening an A-share detail must lead to the
        // purchase page instead of the board.
        main = loginNewUser("HKSHARES");
        open(A_SHARES, 0);
        assertNotNull(find(main.getSupportFragmentManager(), MyInfoPurchaseFragment.class));
    }

    @Test
    public void chartTabShowsTheQuoteRatingsChartAndListsHoldingTheStock() throws Exception {
        main = loginNewUser("ASHARES");
        EvaluationDetailedItemFragment chart = chartTab(A_SHARES);
        // Quote figures come from the stock's info endpoint, and the high and P/E texts must equal
        // the server's strings exactly. The P/E assert prints all shown texts if it fails.
        JsonObject quote = server("api/v3/ch/st/inf?secid=10000101&lang=en").getAsJsonObject("data");
        assertEquals(quote.get("priceHigh").getAsString(), text(chart, R.id.stock_evaluation_detail_high));
        assertEquals(shownTexts(chart.getView()).toString(), quote.get("pe").getAsString(), text(chart, R.id.stock_evaluation_pe));
        // Element 1 of the ratings data holds the rating that the EPS rating view shows, and its
        // description must appear among the page's texts.
        JsonObject rating = server("api/v3/ch/st/wm?secid=10000101&lang=en").getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals(rating.get("RelativeValue1").getAsString(), text(chart, R.id.stock_eps_rating));
        assertTrue(shownTexts(chart.getView()).contains(rating.get("desc").getAsString()));

        MobileChartView view = chart.getView().findViewById(R.id.chart_container);
        // The chart is a web view loading the vertical chart page from V2_HOST, and the shadow
        // records the last URL it loaded.
        assertEquals(RuntimeBuildConfig.V2_HOST + "chart/draw/vertical.html", shadowOf(view).getLastLoadedUrl());
        tap(chart, R.id.full_sreen_button);
        // Full screen asks for landscape. The test sets portrait again itself before opening the
        // chart settings through the bridge.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        main.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        settle();
        assertNotNull(chartSettings(view));
        main.onBackPressed();
        settle();

        // The model portfolio holds the stock: its row opens the portfolio's notes on it.
        tap(chart, R.id.show_more);
        List<String> shown = shownTexts(chart.getView());
        assertTrue(shown.contains("Model Portfolio"));
        androidx.recyclerview.widget.RecyclerView rows = chart.getView().findViewById(R.id.stock_evaluation_Related_operationsRv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownTexts(rows.getChildAt(i)).contains("Model Portfolio")) {
                rows.getChildAt(i).performClick();
            }
        }
        settle();
        CommentaryListFragment commentary = find(main.getSupportFragmentManager(), CommentaryListFragment.class);
        List<String> notes = shownTexts(commentary.getView());
        // The portfolio's commentary history comes from a form post. The page must show a fixed
        // date label from the test data and the first value of the history's second data row.
        JsonObject history = post("api/v3/ch/MSLocal/HKSHARES/portfolio/commentaryList", "securityId=10000101&lang=en");
        assertTrue(notes.toString(), notes.contains("Mar 04, 2024")
                && notes.contains(history.getAsJsonArray("data").get(1).getAsJsonArray().get(0).getAsString()));
    }

    /** What the chart page's settings button does: it calls the app's bridge. */
    private ChartSettingFragment chartSettings(MobileChartView chart) throws Exception {
        // Takes the object the view registered under the name webview and calls clickChartSetting
        // on it by reflection, the same call the chart page's own button makes. getMethod finds
        // only public methods.
        Object bridge = shadowOf(chart).getJavascriptInterface("webview");
        bridge.getClass().getMethod("clickChartSetting").invoke(bridge);
        settle();
        return find(main.getSupportFragmentManager(), ChartSettingFragment.class);
    }

    @Test
    public void chartSettingsAreSavedToTheServerAndRedrawTheChart() throws Exception {
        main = loginNewUser("ASHARES");
        EvaluationDetailedItemFragment chart = chartTab(A_SHARES);
        MobileChartView view = chart.getView().findViewById(R.id.chart_container);
        ChartSettingFragment settings = chartSettings(view);
        android.widget.EditText daily = settings.getView().findViewById(R.id.daily_first_et);
        // 250 is above the daily field's range, so the field must end up empty, as the assert
        // message says.
        daily.setText("250");
        assertEquals("out of 1 to 200", "", daily.getText().toString());
        daily.setText("30");
        tap(settings, R.id.daily_reset);
        // Reset puts back the daily default of 50. Then 30 is entered again and the bar type is
        // changed to HLC through its dialog.
        assertEquals("50", daily.getText().toString());
        daily.setText("30");
        WatchListJobTest.click(settings.getView(), main.getString(R.string.bar_Type));
        WatchListJobTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.hlc));
        // Loading about:blank first means the URL check after saving proves the save reloaded the
        // vertical chart page, not an earlier load.
        view.loadUrl("about:blank");
        tap(settings, R.id.chart_setting_save);

        assertEquals(RuntimeBuildConfig.V2_HOST + "chart/draw/vertical.html", shadowOf(view).getLastLoadedUrl());
        // The saved chart settings come back under CHART.MOBILE as a JSON string, so the check
        // looks for the quoted 30 and for type 1, the value saved for the HLC choice.
        String value = server("api/ch/us/d?names=CHART.MOBILE").getAsJsonArray("data").get(1).getAsJsonArray().get(1).getAsString();
        assertTrue(value, value.contains("\"30\"") && value.contains("\"type\":1"));
    }

    /** A form post to the replacement server in the app's session. */
    private static JsonObject post(String path, String form) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new URL(RuntimeBuildConfig.V2_HOST + path).openConnection();
        // With setDoOutput set, HttpURLConnection sends the form bytes as a POST body. Reading the
        // input stream then returns the answer.
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", com.lanvitra.utils.SharedPreferenceUtil.getServerResponseCookies());
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void holdingEditSavesTheListsPriceAndChecksIt() throws Exception {
        main = loginNewUser("ASHARES");
        EvaluationDetailedItemFragment chart = chartTab(A_SHARES);
        // Into my watchlist through the star's list dialog, which shows the edit button.
        tap(chart, R.id.stock_myselect);
        com.afollestad.materialdialogs.MaterialDialog lists =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        settle();
        // Settle lets the dialog's list rows lay out before the first row is clicked. That adds
        // the stock to the list and makes the in-list edit button available.
        lists.getRecyclerView().getChildAt(0).performClick();
        settle();
        tap(chart, R.id.evaluation_item_inlist_btn);
        PortfolioEditFragment edit = find(main.getSupportFragmentManager(), PortfolioEditFragment.class);
        android.widget.EditText price = edit.getView().findViewById(R.id.protfolio_price_edit);

        // An empty price gives the fill-information toast, while zero and "." each give the price
        // error toast. After each of these, the edit page stays open.
        price.setText("");
        tap(edit, R.id.stock_evaluation_save);
        assertEquals(main.getString(R.string.fill_information), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        price.setText("0");
        tap(edit, R.id.stock_evaluation_save);
        assertEquals(main.getString(R.string.price_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A price that does not parse is refused on the spot.
        price.setText(".");
        tap(edit, R.id.stock_evaluation_save);
        assertEquals(main.getString(R.string.price_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        price.setText("7.5");
        tap(edit, R.id.stock_evaluation_save);
        // A valid price closes the edit page. The server then holds the price with two decimals:
        // 7.5 comes back as 7.50 at index 3 of the saved row.
        assertEquals(null, find(main.getSupportFragmentManager(), PortfolioEditFragment.class));
        JsonObject saved = post("api/v3/ch/MSGlobal/user/securityInCustomList", "securityId=10000101&lang=en");
        assertEquals("7.50", saved.getAsJsonArray("data").get(1).getAsJsonArray().get(3).getAsString());
        // The list's yield (my watchlists summary) counts from that price.
        double last = server("api/v3/ch/st/inf?secid=10000101").getAsJsonObject("data").get("price").getAsDouble();
        String yield = server("api/v3/ch/us/cl/ga?lang=en").getAsJsonArray("data").get(0).getAsJsonObject().get("ratio").getAsString();
        // The yield is the last price over the entered price, less one, in percent: a last price
        // of 9 gives (9 / 7.5 - 1) * 100 = 20. The % sign is stripped before parsing, and a
        // difference of up to 0.2 points is allowed.
        assertEquals((last / 7.5 - 1) * 100, Double.parseDouble(yield.replace("%", "")), 0.2);
    }

    @Test
    public void patternRecognitionIntroLeadsANonSubscriberToThePurchasePage() throws Exception {
        main = loginNewUser();
        EventBus.getDefault().post(new StartBrotherEvent(com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingFragment.newInstance()));
        settle();
        Fragment hub = find(main.getSupportFragmentManager(), com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingFragment.class);
        // The chart settings entry is looked for by its label in both setting lists, and whichever
        // row matches is clicked.
        for (int list : new int[]{R.id.my_info_setting_list, R.id.my_info_setting_list1}) {
            ViewGroup rows = hub.getView().findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shownTexts(rows.getChildAt(i)).contains(main.getString(R.string.Chart_setting))) {
                    rows.getChildAt(i).performClick();
                }
            }
        }
        settle();
        ChartSettingFragment settings = find(main.getSupportFragmentManager(), ChartSettingFragment.class);
        // The locked pattern recognition row shows an intro dialog, and its subscribe button must
        // lead this user without markets to the purchase page.
        tap(settings, R.id.pattern_recognition_lock_view);
        View intro = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.subscribe_button);
        intro.performClick();
        settle();
        assertNotNull(find(main.getSupportFragmentManager(), MyInfoPurchaseFragment.class));
    }

    @Test
    public void detailsTabShowsTheServersFiguresForEachMarket() throws Exception {
        // All three markets are granted so each row opens its board. The arrays run in step:
        // markets[m] holds one row and incomeLines[m] the income line expected for that market.
        main = loginNewUser("ASHARES", "HKSHARES", "USSHARES");
        String[][][] markets = {
                {{"10000201", "000888", "Qinghe Technology", "XSHE"}},
                {{"20000102", "02888", "Qiming Telecom", "XHKG"}},
                {{"30000102", "NWGR", "Northway Grocers", "XNYS"}}};
        String[] incomeLines = {"Operating Income", "Operating Income", "Total Revenue"};
        for (int m = 0; m < markets.length; m++) {
            StockboradItemFragment details = tab(markets[m], R.id.stock_evaluation_rt2, StockboradItemFragment.class);
            String secid = markets[m][0][0];

            // The profile and the annual EPS.
            List<String> overview = shownTexts(details.getView());
            // The overview must show last year, taken from the current date, as one of its texts.
            assertTrue(overview.contains(String.valueOf(java.time.LocalDate.now().getYear() - 1)));
            if (m == 0) {
                // The currency toggle shows the annual EPS in the other currency.
                StockBoardOverviewFragment company = find(details.getChildFragmentManager(), StockBoardOverviewFragment.class);
                // Only for the first market, the second choice of the currency popup switches the
                // EPS to HKD. The page must then show the eps of the first entry in the server's
                // data.
                tap(company, R.id.stockboard_currency_1);
                ViewGroup choices = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.earning_popup);
                choices.getChildAt(1).performClick();
                settle();
                String eps = server("api/ch/st/esa?secid=" + secid + "&lang=en").getAsJsonArray("data").get(1)
                        .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("eps").getAsString();
                assertEquals("/HKD", text(company, R.id.stockboard_currency_1));
                assertTrue(shownTexts(company.getView()).contains(eps));
            }
            // Statements by market (A: per-statement calls, HK and US: by category).
            tap(details, R.id.stockborad_detail_rt3);
            StockBoardFinanceFragment finance = find(details.getChildFragmentManager(), StockBoardFinanceFragment.class);
            // A-shares use a per-statement path, while Hong Kong and US use hk or us with
            // category=INCOME. In all three, the name array's first titleKey picks the field of
            // the first A row whose value must appear on the page.
            JsonObject income = server(m == 0 ? "api/v3/ch/ASHARES/st/fid?securityId=" + secid + "&lang=en"
                    : "api/v3/ch/st/" + (m == 1 ? "hk" : "us") + "fd?secid=" + secid + "&category=INCOME&lang=en");
            String firstKey = income.getAsJsonArray("name").get(0).getAsJsonObject().get("titleKey").getAsString();
            String value = income.getAsJsonObject("data").getAsJsonArray("A").get(0).getAsJsonObject()
                    .getAsJsonObject("data").get(firstKey).getAsString();
            List<String> lines = shownTexts(finance.getView());
            assertTrue(lines.toString(), lines.contains(incomeLines[m]) && lines.contains(value));
            // The full table of the income statement with its periods.
            WatchListJobTest.click(finance.getView(), main.getString(R.string.Income_Statement));
            settle();
            StockBoardSelectAllFragment all = find(main.getSupportFragmentManager(), StockBoardSelectAllFragment.class);
            assertTrue(shownTexts(all.getView()).contains(main.getString(R.string.Income_Statement)));
            main.onBackPressed();
            settle();

            // Holders and dividends.
            tap(details, R.id.stockborad_detail_rt4);
            List<String> holders = shownTexts(find(details.getChildFragmentManager(), StockBoardSharehodlderFragment.class).getView());
            // Every market's holders list must include the same holder name. On failure, the
            // message gives the market index and the shown texts.
            assertTrue(m + " " + holders, holders.contains("Central Clearing Nominees"));
            tap(details, R.id.stockborad_detail_rt5);
            // For dividends, the desc of the first entry must appear on the dividend page.
            JsonObject dividend = server("api/v3/ch/st/ites?secid=" + secid + "&lang=en").getAsJsonObject("data")
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            assertTrue(shownTexts(find(details.getChildFragmentManager(), StockBoardDividendFragment.class).getView())
                    .contains(dividend.get("desc").getAsString()));
            // Back closes this detail before the next round's tab call opens a new one.
            main.onBackPressed();
            settle();
        }
    }

    @Test
    public void newsAndFilingsOpenTheirViewers() throws Exception {
        main = loginNewUser("ASHARES");
        StockboradItemFragment details = tab(A_SHARES, R.id.stock_evaluation_rt2, StockboradItemFragment.class);

        // A news page opens in the web page viewer; a news PDF goes to an outside viewer.
        tap(details, R.id.stockborad_detail_rt1);
        StockBoardItemNews news = find(details.getChildFragmentManager(), StockBoardItemNews.class);
        androidx.recyclerview.widget.RecyclerView list = news.getView().findViewById(R.id.stockborad_itemm_news);
        list.getChildAt(0).performClick();
        settle();
        WebViewUrlFragment web = find(main.getSupportFragmentManager(), WebViewUrlFragment.class);
        assertNotNull(web);
        main.onBackPressed();
        settle();
        // The last row may be off screen, so the list scrolls to it and settle lays it out before
        // its holder is looked up by adapter position.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        settle();
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue(outside.getData().toString().endsWith(".pdf"));

        // A report (PDF) opens the PDF viewer.
        tap(details, R.id.stockborad_detail_rt2);
        StockBoardItemNews filings = find(details.getChildFragmentManager(), StockBoardItemNews.class);
        list = filings.getView().findViewById(R.id.stockborad_itemm_news);
        // Filings reuse the news page class. The second row is a report that starts the PDF viewer
        // activity, and its pdfPath extra ends in .PDF.
        list.getChildAt(1).performClick();
        settle();
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfViewerActivityV2.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdfPath").endsWith(".PDF"));
    }

    @Test
    public void industryTabRanksTheIndustryAndMasterTabChecksTheScreen() throws Exception {
        main = loginNewUser("ASHARES");
        Evaluationfragment detail = open(A_SHARES, 0);
        EvaluationDetailedFragment page = find(detail.getChildFragmentManager(), EvaluationDetailedFragment.class);
        tap(page, R.id.stock_evaluation_rt3);
        StockBoardIndustryItemFragment industry = find(page.getChildFragmentManager(), StockBoardIndustryItemFragment.class);
        // The bank's industry holds two stocks, both ranked.
        androidx.recyclerview.widget.RecyclerView ranked = industry.getView().findViewById(R.id.stockboard_industry_ry1);
        assertEquals(2, ranked.getAdapter().getItemCount());
        // The all button opens the full ranking, which is found from the activity's manager.
        tap(industry, R.id.Top_Relative_Strength_in_Industry_Group_all);
        StockBoardIndustryItemAllFragment all = find(main.getSupportFragmentManager(), StockBoardIndustryItemAllFragment.class);
        assertTrue(shownTexts(all.getView()).contains("Lanchuan Bank"));
        // The second row opens its stock's detail; the first detail, hidden below, keeps its page.
        ranked = all.getView().findViewById(R.id.stock_board_industry_all_rv);
        // The name is read before the click, so the new detail's title can be checked against it.
        String name = ((TextView) ranked.getChildAt(1).findViewById(R.id.industry_item_Name)).getText().toString();
        ranked.getChildAt(1).performClick();
        settle();
        List<Evaluationfragment> details = new ArrayList<>();
        // Only the activity's top-level fragments are collected. Both details must be there, and
        // the second one in the list must show the clicked stock.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Evaluationfragment) {
                details.add((Evaluationfragment) fragment);
            }
        }
        assertEquals(2, details.size());
        assertEquals(name, text(details.get(1), R.id.stock_evaluation_title));
        // The two backs close the second detail and then the full ranking, leaving the first
        // detail's page, on which the master tab is tapped below.
        main.onBackPressed();
        settle();
        main.onBackPressed();
        settle();

        // The stock against the default screen (O'Neil), criterion by criterion.
        tap(page, R.id.stock_evaluation_rt4);
        StockDetailMasterFragment master = find(page.getChildFragmentManager(), StockDetailMasterFragment.class);
        // The check against ONEIL matches the default screen. The page must show its first
        // criterion's indicator name and a line starting with passCount of total, for example "6
        // of 8".
        JsonObject check = server("api/v3/v2/ch/us/ckln?secid=10000101&lang=en&ids=%5B%22ONEIL%22%5D")
                .getAsJsonArray("checkRes").get(0).getAsJsonObject().getAsJsonObject("checkOneRes");
        List<String> shown = shownTexts(master.getView());
        assertTrue(shown.contains("O'Neil Growth"));
        assertTrue(shown.toString(), shown.contains(check.getAsJsonArray("check").get(0).getAsJsonObject()
                .get("indicatorName").getAsString()));
        assertTrue(shown.stream().anyMatch(text -> text.startsWith(check.get("passCount").getAsInt() + " of "
                + check.get("total").getAsInt())));
    }
}
