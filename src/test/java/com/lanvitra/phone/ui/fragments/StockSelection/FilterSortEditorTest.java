/*
 * Tests the screener's filter and sort editors, which are WebView activities opened from the full
 * browser of a screener that logIn creates. Each test checks the URL the editor loads. It then
 * plays the web page's part itself: send posts the form to the server with the app's cookie, and
 * the page's JavaScript bridge is called directly. Outcomes are checked against the screener's
 * rows, fetched through the API by rows(). logIn installs DeviceCookieManager before any editor
 * opens; ModelPortfolioTest reuses it, along with send and bridge.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.view.chartview.JSInterface;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hk.lanvitra.androidapp.R;

/** Filter editor and sort editor, opened from the screen lists' full browser. */
public class FilterSortEditorTest extends JobTest {
    private MainActivity main;
    /** A screener of the user's, made as the new-screener dialog makes it: all Hong Kong stocks until filtered. */
    private String screener;

    @Before
    public void logIn() throws Exception {
        main = loginNewUser("HKSHARES");
        DeviceCookieManager.install();
        // The screener is created with 2 as its last argument, the same market number that the
        // editor URLs and rows() carry.
        screener = ApiFactory.getInstance().postScreenerCreateV2("", "Wide1", "", null, 2).blockingFirst().id;
    }

    /** As on a device, the cookie store answers removeSessionCookies later, on the main thread (Robolectric's answers at once). */
    static class DeviceCookieManager extends android.webkit.RoboCookieManager {
        static void install() throws ReflectiveOperationException {
            // ShadowCookieManager keeps its instance in the static field cookieManager; setting it
            // by reflection makes later lookups through the shadow return this subclass.
            java.lang.reflect.Field store = org.robolectric.shadows.ShadowCookieManager.class.getDeclaredField("cookieManager");
            store.setAccessible(true);
            store.set(null, new DeviceCookieManager());
        }

        @Override
        public void removeSessionCookies(android.webkit.ValueCallback<Boolean> callback) {
            // The cookies are cleared at once with no callback, and the caller's callback is
            // posted to the main looper, so it runs only when that looper is idled.
            super.removeSessionCookies(null);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onReceiveValue(true));
        }
    }

    @Test
    public void theSavedFilterNarrowsTheListAndTheTitleCountsTheStocksLeft() throws IOException {
        List<Double> strengths = new ArrayList<>();
        for (SmartStockModel.SmartStockModelData row : rows().data) {
            strengths.add(Double.parseDouble(row.rlst));
        }
        Collections.sort(strengths);
        // This is the median of the sorted rlst values: for 5 rows, size()/2 = 2 picks the third
        // smallest, so a filter of at least this value should keep some rows.
        double least = strengths.get(strengths.size() / 2);

        ScreenerManageTest.openBrowser(main, screener).getView().findViewById(R.id.filter_button).performClick();
        idle();
        StockFilterWebViewActivity editor = next(main, StockFilterWebViewActivity.class);
        WebView page = editor.findViewById(R.id.stock_filter_web_view);
        // The editor URL is built from the screener id, market 2 and the saved language, and it
        // must match exactly what the WebView loaded.
        String url = RuntimeBuildConfig.V2_HOST + "mobile-native/screen/v2/?id=" + screener + "&market=2&lang=" + SharedPreferenceUtil.getLanguage();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // the page's form, sent with the page's cookie, then its script tells the app the count
        String answer = send(url, "gte_1003=" + least);
        // The regex takes the first updateTopNum call's argument, a double-quoted string that ends
        // at a quote not preceded by a backslash; for example, updateTopNum("12") gives the group
        // "12" with its quotes.
        Matcher call = Pattern.compile("updateTopNum\\((\".*?[^\\\\]\")\\)").matcher(answer);
        assertTrue(call.find());
        // Gson reads the group as a JSON string, which drops the quotes and undoes escapes, and
        // the result is handed to the bridge as the page's script would hand it.
        bridge(page).updateTopNum(com.google.gson.JsonParser.parseString(call.group(1)).getAsString());
        idle();

        SmartStockModel filtered = rows();
        // The filter must drop some rows but not all of them.
        assertTrue(filtered.total > 0 && filtered.total < strengths.size());
        for (SmartStockModel.SmartStockModelData row : filtered.data) {
            assertTrue(Double.parseDouble(row.rlst) >= least);
        }
        // The subtitle shows the count passed to updateTopNum, which must equal the server's new
        // total.
        assertEquals(String.valueOf(filtered.total), ((android.widget.TextView) editor.findViewById(R.id.subtitle_text_view)).getText().toString());

        editor.findViewById(R.id.commentary_detail_back).performClick();
        // Back must finish the editor with RESULT_OK and isRefresh set to true in the result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isRefresh", false));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aMembersOnlyCriterionClosesTheFilterForThePurchasePage() {
        ScreenerManageTest.openBrowser(main, screener).getView().findViewById(R.id.filter_button).performClick();
        idle();
        StockFilterWebViewActivity editor = next(main, StockFilterWebViewActivity.class);
        bridge(editor.findViewById(R.id.stock_filter_web_view)).openMemberShip();
        idle();
        assertTrue(editor.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyInfoPurchaseFragment));
    }

    @Test
    public void theSavedSortComesBackAsTheListsOrder() throws IOException {
        ScreenerManageTest.openBrowser(main, screener).getView().findViewById(R.id.sort_button).performClick();
        idle();
        StockSortWebViewActivity editor = next(main, StockSortWebViewActivity.class);
        WebView page = editor.findViewById(R.id.stock_sort_web_view);
        String url = RuntimeBuildConfig.V2_HOST + "mobile-native/screen/sort/v2/?id=" + screener + "&market=2&lang=" + SharedPreferenceUtil.getLanguage();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // Save is clicked before the form is posted and the bridge is told, in the same order as
        // the page's updateSort().
        editor.findViewById(R.id.save_button).performClick();
        // the page's updateSort(): its form (price change, rising) goes to the server, then the app hears of it
        send(url, "sort=4008&order=A");
        bridge(page).sortSaveCompleted();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        List<SmartStockModel.SmartStockModelData> rows = rows().data;
        assertTrue(rows.size() > 1);
        for (int i = 1; i < rows.size(); i++) {
            // Each adjacent pair must be non-decreasing in percent change, so equal values still
            // pass.
            assertTrue(percent(rows.get(i - 1).pchg0pct) <= percent(rows.get(i).pchg0pct));
        }
    }

    /** The screener's stocks as the list page asks for them (no sort of its own). */
    private SmartStockModel rows() {
        // Blocks on the API call's first emission, so the rows reflect the server's state at that
        // moment.
        return ApiFactory.getInstance().getScreenerStock("", 2, screener, null, 0, 50, MSApplication.getInstance().getLang()).blockingFirst();
    }

    private static double percent(String shown) {
        // Strips every percent sign, so "-1.25%" gives -1.25; a value without one is parsed as it
        // stands.
        return Double.parseDouble(shown.replace("%", ""));
    }

    static JSInterface bridge(WebView page) {
        // Returns the object the app registered under the name "webview"; the cast fails if an
        // object of another type was registered.
        return (JSInterface) shadowOf(page).getJavascriptInterface("webview");
    }

    /** Posts a form to a page of the server with the cookie the app gave its WebView. */
    static String send(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The Cookie header carries the app's saved server cookies, so the post acts on the same
        // session as the editor page.
        connection.setRequestProperty("Cookie", SharedPreferenceUtil.getServerResponseCookies());
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream on an error status, which
        // fails the calling test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
