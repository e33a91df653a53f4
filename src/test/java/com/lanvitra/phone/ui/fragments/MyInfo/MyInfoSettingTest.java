/*
 * Walks the settings hub of the my-info tab and each page it opens: the language and market
 * pickers, which store the choice on the server; the chart thumbnail period; cache clearing; the
 * about and help web pages; rating the app; and the feedback web page with its file chooser.
 * openSettings signs in, answers the first-start market dialog with chooseFirstMarket and opens
 * settings. clickRow finds a row by its shown text, and click taps a view and then idles, so each
 * step sees the result of the one before. Server-backed choices are read back with userData
 * through the app's own API client, and server pages are fetched directly with fetch or sendForm.
 * Several static helpers here are also used by the other tests in this package.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeLanguageActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeMarketActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.simplecache.ACache;
import com.lanvitra.view.chartview.JSInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import hk.lanvitra.androidapp.R;

/** The settings hub of the my-info tab and the pages it leads to. */
public class MyInfoSettingTest extends JobTest {

    /**
     * Each expected label must appear among the shown texts. Each assertion's message is the
     * label, so a failure names the missing row.
     */
    @Test
    public void settingsHubListsEveryRowAndTheAccountActionsOfASignedInUser() throws Exception {
        MainActivity main = openSettings();
        MyInfoSettingFragment settings = main.findFragment(MyInfoSettingFragment.class);
        List<String> texts = shownTexts(settings.getView());
        for (int row : new int[]{R.string.Language, R.string.Market_Option, R.string.Chart_thumbnail, R.string.Chart_setting,
                R.string.homepage_settings, R.string.clear_cache_title, R.string.About, R.string.Help, R.string.Feedback,
                R.string.Update, R.string.Rate_This_App, R.string.delete_account, R.string.logout, R.string.change_password}) {
            assertTrue(main.getString(row), texts.contains(main.getString(row)));
        }

        // The chart and homepage settings rows each open a fragment, and back returns to the hub
        // before the next row is tapped. Change password is a separate button, not a row.
        clickRow(main, R.id.my_info_setting_list, R.string.Chart_setting);
        assertTrue(main.findFragment(ChartSettingFragment.class).isVisible());
        main.onBackPressed();
        idle();
        clickRow(main, R.id.my_info_setting_list, R.string.homepage_settings);
        assertTrue(main.findFragment(HomepageSettingsFragment.class).isVisible());
        main.onBackPressed();
        idle();
        click(main, R.id.my_info_setting_dif_button);
        assertTrue(main.findFragment(MyInfoChangePwd.class).isVisible());
    }

    @Test
    public void languageIsKeptOnTheServerAndTheAppRelaunchesInIt() throws Exception {
        MainActivity main = openSettings();
        clickRow(main, R.id.my_info_setting_list, R.string.Language);
        MyinfoChangeLanguageActivity picker = next(main, MyinfoChangeLanguageActivity.class);
        // The language in force is ticked; choosing it again only closes the page.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.language_en).getVisibility());
        // Confirming the language already in force finishes the picker and starts no other
        // activity.
        click(picker, R.id.my_info_language_ok);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        clickRow(main, R.id.my_info_setting_list, R.string.Language);
        picker = next(main, MyinfoChangeLanguageActivity.class);
        // setting_change_tw selects zh_HK. The choice is stored locally and on the server under
        // the LANGUAGE user-data name as a JSON object.
        click(picker, R.id.setting_change_tw);
        click(picker, R.id.my_info_language_ok);
        assertEquals("zh_HK", SharedPreferenceUtil.getLanguage());
        assertEquals("{\"code\":\"zh_HK\"}", userData("LANGUAGE"));

        // The relaunch intent targets MainActivity with startLanguageFragment set, and it is the
        // only activity started.
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("startLanguageFragment", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Building a MainActivity from the relaunch intent shows whether the tab labels come up in
        // the new language.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        idle();
        assertTrue(picker.isFinishing());
        List<String> texts = shownTexts(again.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("我的") && texts.contains("行情"));
    }

    @Test
    public void primaryMarketIsKeptAndTheHomeTabFollowsIt() throws Exception {
        MainActivity main = openSettings();
        clickRow(main, R.id.my_info_setting_list, R.string.Market_Option);
        MyinfoChangeMarketActivity picker = next(main, MyinfoChangeMarketActivity.class);
        // market_hk is the tick beside the market in force; US is offered as well.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.market_hk).getVisibility());
        // The server's data has US securities, so the login let the US market be offered.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.setting_change_us).getVisibility());
        // Choosing A-shares moves the tick. Confirming stores ASHARES locally and on the server
        // under PRIMARY_MARKET, and the home tab's market name follows the choice.
        click(picker, R.id.setting_change_cn);
        assertEquals(View.GONE, picker.findViewById(R.id.market_hk).getVisibility());
        click(picker, R.id.my_info_language_ok);
        assertEquals("ASHARES", SharedPreferenceUtil.getMarketType());
        assertEquals("{\"marketId\":\"ASHARES\"}", userData("PRIMARY_MARKET"));
        TextView market = main.findViewById(R.id.market_name_text_view);
        assertEquals(main.getString(R.string.A_Share_stock), market.getText().toString());
    }

    @Test
    public void chartThumbnailPeriodIsKeptAndTheWatchlistRowsShowThatPeriodsChange() throws Exception {
        MainActivity main = openSettings();
        // A stock is added to the first custom list, so the watchlist has at least one row to read
        // later.
        String listId = String.valueOf(ApiFactory.getInstance().getCustomList("", "en").blockingFirst().getData().get(0).getListId());
        ApiFactory.getInstance().postCustomListAddStock("", listId, "10000101").blockingFirst();
        clickRow(main, R.id.my_info_setting_list, R.string.Chart_thumbnail);
        MyInfoChangeChartThumbnail page = main.findFragment(MyInfoChangeChartThumbnail.class);
        // The thumbnail page reuses the language picker's ids: setting_change_tw picks the weekly
        // period, and language_tw is its tick.
        click(page.getView(), R.id.setting_change_tw);
        click(page.getView(), R.id.my_info_language_ok);
        assertEquals("Weekly", SharedPreferenceUtil.getMinichat());
        // Confirming closes the page, so no thumbnail fragment is left.
        assertNull(main.findFragment(MyInfoChangeChartThumbnail.class));

        clickRow(main, R.id.my_info_setting_list, R.string.Chart_thumbnail);
        page = main.findFragment(MyInfoChangeChartThumbnail.class);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.language_tw).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.language_cn).getVisibility());

        // The watchlist's chart rows show the change over the chosen period: the week's, not the day's.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        MainFragment.navigationController.setSelect(2);
        idle();
        RecyclerView rows = main.findViewById(R.id.watchlist_market_stockry);
        TextView period = rows.getChildAt(0).findViewById(R.id.portfolio_ChangeRatio1_tv);
        TextView day = rows.getChildAt(0).findViewById(R.id.portfolio_ChangeRatio);
        // The period column ends in a percent sign and differs from the day's column, so the row
        // is not showing the day's change under the period's label.
        assertTrue(period.getText().toString().endsWith("%"));
        assertFalse(period.getText().toString().equals(day.getText().toString()));
    }

    @Test
    public void clearCacheEmptiesTheCachesOnlyWhenConfirmed() throws Exception {
        MainActivity main = openSettings();
        // A value is put into ACache to tell whether clearing ran.
        ACache.get(main).put("outlookIdA", "12");
        SharedPreferenceUtil.setRoboAdvisorCacheModel(null);

        clickRow(main, R.id.my_info_setting_list, R.string.clear_cache_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("12", ACache.get(main).getAsString("outlookIdA"));

        clickRow(main, R.id.my_info_setting_list, R.string.clear_cache_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(ACache.get(main).getAsString("outlookIdA"));
        assertNull(SharedPreferenceUtil.getRoboAdvisorCacheModel());
    }

    @Test
    public void aboutRowsOpenTheServersPages() throws Exception {
        MainActivity main = openSettings();
        clickRow(main, R.id.my_info_setting_list1, R.string.About);
        MyInfoSettingAboutFragment about = main.findFragment(MyInfoSettingAboutFragment.class);
        // Each row holds a view id name, the path under STATIC_HOST the page must load, and a
        // title the fetched page must contain.
        String[][] rows = {{"about", "static/statements/about_en.html", "About Us"},
                {"tos", "static/statements/tos.html", "Terms of Service"},
                {"privacy", "static/statements/privacy.html", "Privacy Policy"},
                {"dataproviders", "static/statements/dataproviders.html", "Data Partners"}};
        for (String[] row : rows) {
            // getIdentifier turns the id name into the view id at run time, so the table can name
            // the views as strings.
            click(about.getView(), main.getResources().getIdentifier(row[0], "id", main.getPackageName()));
            String url = loadedUrl(main);
            assertEquals(RuntimeBuildConfig.STATIC_HOST + row[1], url);
            assertTrue(fetch(url).contains(row[2]));
            // Back closes the web page, so the next row is tapped on the about page again.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void helpOpensTheChartOverviewOfTheLanguageAndTheHandbook() throws Exception {
        MainActivity main = openSettings();
        clickRow(main, R.id.my_info_setting_list1, R.string.Help);
        MyInfoSettingHelpFragment help = main.findFragment(MyInfoSettingHelpFragment.class);
        click(help.getView(), R.id.chat_introduce);
        String url = loadedUrl(main);
        assertEquals(RuntimeBuildConfig.STATIC_HOST + "overview/chart-overview", url);
        assertTrue(fetch(url).contains("Chart Overview"));
        main.onBackPressed();
        idle();

        // Changing the language on the help page's application object makes the next tap load the
        // chart overview in that language, checked by its translated title.
        main.findFragment(MyInfoSettingHelpFragment.class).mApp.setLang("zh_HK");
        click(help.getView(), R.id.chat_introduce);
        assertTrue(fetch(loadedUrl(main)).contains("圖表概覽"));
        main.onBackPressed();
        idle();

        // The handbook entry opens a native fragment, not a web page.
        click(help.getView(), R.id.canslim_introduce);
        assertNotNull(main.findFragment(MyInfoHandbookFragment.class));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebAddress() throws Exception {
        MainActivity main = openSettings();
        // With checkActivities on, Robolectric's startActivity throws for an intent nothing
        // answers, so the handlers registered below decide which address the rate row can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // At first only a browser answers the web address, so the app falls back to it. Once a
        // store app answers the market URI, the rate row opens that URI instead.
        handle(main, new Intent(Intent.ACTION_VIEW, Uri.parse(MSApplication.getInstance().getCurrentAppAddress())), "browser");
        clickRow(main, R.id.my_info_setting_list1, R.string.Rate_This_App);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http"));

        handle(main, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hk.lanvitra.androidapp")), "store");
        clickRow(main, R.id.my_info_setting_list1, R.string.Rate_This_App);
        assertEquals("market://details?id=hk.lanvitra.androidapp", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The device's WebView reads the picked files out of the chooser's answer; Robolectric has no WebView to do it. */
    @Implements(FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Returns the single picked Uri only for RESULT_OK with an intent carrying a Uri. Any
         * other answer, a cancel included, gives null, which the page's callback receives as no
         * file.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void feedbackPageTakesAPickedFileAndTheServerKeepsWhatWasSent() throws Exception {
        MainActivity main = openSettings();
        clickRow(main, R.id.my_info_setting_list1, R.string.Feedback);
        FeedbackWebViewActivity feedback = next(main, FeedbackWebViewActivity.class);
        idle();
        WebView page = feedback.findViewById(R.id.feedback_web_view);
        // The feedback page loads with lang=en and nativeHeader=0, and the WebView's cookie store
        // must hold the session cookie's first name=value pair.
        String url = RuntimeBuildConfig.V2_HOST + "mobile-native/feedback/v2/?lang=en&nativeHeader=0";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String cookie = SharedPreferenceUtil.getServerResponseCookies();
        assertTrue(CookieManager.getInstance().getCookie(RuntimeBuildConfig.V2_HOST).contains(cookie.split(";")[0]));

        // The page's file input asks for a file; the picked one is handed back to the page.
        Uri[][] picked = new Uri[1][];
        // These params describe a single image picker; createIntent gives the GET_CONTENT intent
        // that the assertions below expect the page's request to start.
        FileChooserParams images = new FileChooserParams() {
            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }

            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }
        };
        // A chooser left without a pick still answers the page (with no file), so its input asks again.
        boolean[] answered = {false};
        // onShowFileChooser returns true when the app takes the request; the cancelled result
        // reaches the callback as null.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> answered[0] = uris == null, images));
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        // The second request is answered with OK and a content Uri, which the shadow turns into a
        // one-element array for the page.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked[0] = uris, images));
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri shot = Uri.parse("content://media/shot.png");
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(shot));
        assertEquals(shot, picked[0][0]);

        // The page sends its form with the app's cookie, as the WebView would, and lists what this user sent.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        String sent = sendForm(url, cookie, "Charts load slowly", image);
        assertTrue(sent, sent.contains("Thank you for your feedback"));
        assertTrue(sent, sent.contains("Charts load slowly (shot.png, 8 bytes)"));

        ((JSInterface) shadowOf(page).getJavascriptInterface("webview")).closeHandle();
        idle();
        assertTrue(feedback.isFinishing());
    }

    /** A multipart form as the feedback page posts it: content, email and the picked file. */
    static String sendForm(String url, String cookie, String content, byte[] file) throws Exception {
        // nanoTime gives a boundary that differs on each call. Every part starts with two dashes
        // and the boundary, and the body ends with the boundary followed by two more dashes.
        String boundary = "----page" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The parts, in order: content, an empty email, and the file named shot.png with type
        // image/png. Each header block ends with a blank line before its data.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"email\"\r\n\r\n\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"shot.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The whole body is written, then opening the input stream sends the request and gives the
        // reply, which is read as UTF-8.
        connection.getOutputStream().write(body.toByteArray());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Installs an app that answers intent. */
    static void handle(Activity activity, Intent intent, String app) {
        // The ResolveInfo uses the given string as both package name and activity name prefix.
        // Adding it to the shadow package manager lets the intent resolve to that app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** What the server keeps for the signed-in user under a user-data name, read with the app's own client. */
    static String userData(String name) {
        // The answer is turned into rows of name and value; the first row with the requested name
        // gives the value. null means the server keeps nothing under that name.
        StockSelectionModel answer = ApiFactory.getInstance().getUserDataGet("", name).blockingFirst();
        for (Map<String, String> row : answer.GetTable(answer.data)) {
            if (name.equals(row.get("name"))) {
                return row.get("value");
            }
        }
        return null;
    }

    /** Signs in, opens the my-info tab and its settings entry. */
    MainActivity openSettings() throws Exception {
        loginNewUser();
        MainActivity main = chooseFirstMarket(R.id.market_dialog_hk);
        MainFragment.navigationController.setSelect(3);
        idle();
        // The assertion makes sure the settings page is shown before a test goes on.
        click(main, R.id.my_info_buy_setting);
        assertTrue(main.findFragment(MyInfoSettingFragment.class).isVisible());
        return main;
    }

    /** Answers the market question that the first start asks; the main screen is made again in that market. */
    static MainActivity chooseFirstMarket(int market) {
        // The market view is looked up in the latest dialog, so this must follow the first-start
        // dialog with no other dialog shown after it.
        ShadowDialog.getLatestDialog().findViewById(market).performClick();
        idle();
        return mainActivity();
    }

    /** The main screen that runs now. */
    static MainActivity mainActivity() {
        // The running main screen is read from MSApplication's static field, because the one built
        // at start is replaced after the market choice.
        return ReflectionHelpers.getStaticField(MSApplication.class, "mainActivity");
    }

    static String loadedUrl(MainActivity main) {
        // Settings pages open their web pages in a WebViewUrlFragment; that WebView's last loaded
        // URL is the address the row opened.
        WebView page = main.findFragment(WebViewUrlFragment.class).getView().findViewById(R.id.webview_url);
        return shadowOf(page).getLastLoadedUrl();
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A response other than 200 fails before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void clickRow(Activity activity, int list, int text) {
        RecyclerView rows = activity.findViewById(list);
        // Only rows attached to the list are searched, so a row scrolled off screen is not found.
        // The match is on the my_info_text label, and the first match is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (activity.getString(text).equals(((TextView) row.findViewById(R.id.my_info_text)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + activity.getString(text));
    }

    static void click(Activity activity, int id) {
        // Searches the activity's whole window; views in dialogs live in other windows and are not
        // found.
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        // performClick returns true only when a click listener ran, so a view that ignores taps
        // fails the assertion; idle then lets the queued work finish.
        assertTrue(root.findViewById(id).performClick());
        idle();
    }
}
