/*
 * Drives three pages of the my-info tab end to end against the stub server: the my-rights web page
 * and its JavaScript bridge, the my-lists page with a list's yield, and the invitation record
 * reached after a Play purchase. Each test signs in a fresh user through openMyInfo, which also
 * answers the first-start market dialog and selects the my-info tab, so every test starts from the
 * same screen. Server pages are also fetched directly with the app's session cookie, so the checks
 * cover what the server sends to the WebView and not only the URL it loaded.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingTest.chooseFirstMarket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.models.DataItem;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

import hk.lanvitra.androidapp.R;
import stubserver.Payments;

/** The my-info tab's own pages: my lists, my rights, the invitation record. */
public class MyInfoPagesTest extends JobTest {

    /**
     * The user subscribes to ASHARES, so the rights page should report that membership. The bridge
     * calls show that the course link opens the course page with no arguments, while the lesson
     * link passes its lesson number.
     */
    @Test
    public void myRightsPageShowsTheSubscriptionAndItsLinksOpenTheCourses() throws Exception {
        MainActivity main = openMyInfo("ASHARES");
        MyInfoSettingTest.click(main, R.id.my_info_my_rights);
        MyInfoMyRightsWebFragment rights = main.findFragment(MyInfoMyRightsWebFragment.class);
        WebView page = rights.getView().findViewById(R.id.my_rights_web);
        String url = RuntimeBuildConfig.V2_HOST + "mobile-native/my-rights/v2/?lang=en&nativeHeader=0";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The stored cookie string may carry attributes after the first semicolon. Only the
        // leading name=value pair is looked for in the WebView's cookie store and sent with fetch.
        String cookie = SharedPreferenceUtil.getServerResponseCookies().split(";")[0];
        assertTrue(CookieManager.getInstance().getCookie(RuntimeBuildConfig.V2_HOST).contains(cookie));
        String shown = fetch(url, cookie);
        assertTrue(shown, shown.contains("A-Share membership: 30 days left"));

        // The page's course link calls the bridge, which opens the course catalogue; the lesson link opens its lesson.
        Object bridge = shadowOf(page).getJavascriptInterface("webview");
        // The bridge object is the one the page calls from JavaScript under the name "webview";
        // its methods are invoked by name through reflection.
        ReflectionHelpers.callInstanceMethod(bridge, "openEducationCourse");
        idle();
        assertNull(main.findFragment(MyInfoInvestEduFragment.class).getArguments());
        // Back closes the course page, so the lesson call below opens a fresh page whose arguments
        // are then checked.
        main.onBackPressed();
        idle();
        // ClassParameter declares the argument as a primitive int, so reflection finds a method
        // taking int rather than Integer.
        ReflectionHelpers.callInstanceMethod(bridge, "openEducationLesson", ReflectionHelpers.ClassParameter.from(int.class, 1));
        idle();
        assertEquals(1, main.findFragment(MyInfoInvestEduFragment.class).getArguments().getInt("lessonNo"));
    }

    /**
     * The holding gets a cost of price / 1.25, so its gain is price / cost - 1 = 0.25. For
     * example, a price of 10 gives a cost of 8 and a yield of 2 / 8 = 25%.
     */
    @Test
    public void myListsShowEachListWithItsYieldFromTheHoldingsCost() throws Exception {
        MainActivity main = openMyInfo();
        ApiFactory api = ApiFactory.getInstance();
        DataItem list = api.getCustomList("", "en").blockingFirst().getData().get(0);
        String secid = "10000101";
        api.postCustomListAddStock("", String.valueOf(list.getListId()), secid).blockingFirst();
        double price = Double.parseDouble(api.getPriceV2("", secid, "en").blockingFirst().data.price);
        // The cost date is one week back in that zone, then moved to the previous weekday. Values
        // 6 and 7 are Saturday and Sunday, so a Sunday steps back twice to Friday.
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(7);
        while (day.getDayOfWeek().getValue() > 5) {
            day = day.minusDays(1);
        }
        // The server answers error code "0" when it accepts the holding; the list page below reads
        // its yield from this record.
        assertEquals("0", api.postCustomListStockInfo("", secid, list.getListId(), day.toString(), (float) (price / 1.25))
                .blockingFirst().getErrorCode());

        MyInfoSettingTest.click(main, R.id.my_info_portfolio);
        RecyclerView rows = main.findFragment(MyInfoPortfolioFragment.class).getView().findViewById(R.id.my_info_portfolio_point_rv);
        assertEquals(1, rows.getChildCount());
        TextView name = rows.getChildAt(0).findViewById(R.id.my_info_portfolio_item_name);
        TextView yield = rows.getChildAt(0).findViewById(R.id.my_info_portfolio_item_yield);
        assertEquals(list.getName(), name.getText().toString());
        // Prices move while the test runs; the yield is the holding's gain from its cost.
        assertEquals(25.0, Double.parseDouble(yield.getText().toString().replace("%", "")), 1.0);
    }

    /**
     * The subscription is bought as Play would report it, with a token the stub server has been
     * told is paid. The success page therefore appears, and its reward row leads to the invitation
     * record.
     */
    @Test
    public void invitationRecordOpensFromThePurchaseRewardAndLoadsAgainOnPull() throws Exception {
        MainActivity main = openMyInfo();
        main.findViewById(R.id.open_subscribe_action_text).performClick();
        idle();
        click(topPage(main), R.id.buy_btn);
        // nanoTime keeps the token unique for each run, so the server never sees it as an earlier
        // purchase.
        String token = "paid-" + System.nanoTime();
        Payments.markPaid(token);
        MSApplication.getInstance().getBillingClientLifecycle().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"lanvitra.android.ashares.1month\","
                        + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}", "")));
        idle();
        click(topPage(main), R.id.pay_success_view);

        // Opened on its own, the record loads itself: nobody has named this user as inviter, so it shows its empty note.
        MyInfoInviteRecordFragment record = (MyInfoInviteRecordFragment) topPage(main);
        View empty = record.getView().findViewById(R.id.my_info_invite_record_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(shownTexts(record.getView()).contains(main.getString(R.string.No_data)));
        SwipeRefreshLayout pull = record.getView().findViewById(R.id.my_info_invite_record_srf);
        // setRefreshing(true) alone does not call the refresh listener. The listener is therefore
        // read from SwipeRefreshLayout's private field and called as a pull would call it. The
        // assertions then show that the reload stops the spinner and the list stays empty.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        idle();
        assertFalse(pull.isRefreshing());
        assertEquals(0, ((RecyclerView) record.getView().findViewById(R.id.my_info_invite_record_rv)).getAdapter().getItemCount());
    }

    /** Signs in (a subscriber of the given markets), answers the first-start market question and opens the my-info tab. */
    MainActivity openMyInfo(String... categoryCodes) throws Exception {
        // The market dialog appears on first start, and choosing Hong Kong gives a new main
        // screen, so the returned activity is the one to use. Tab index 3 is the my-info tab.
        loginNewUser(categoryCodes);
        MainActivity main = chooseFirstMarket(R.id.market_dialog_hk);
        MainFragment.navigationController.setSelect(3);
        idle();
        return main;
    }

    /** A page of the server as the WebView gets it, with the app's session cookie. */
    static String fetch(String url, String cookie) throws Exception {
        // The response code must be 200 before the body is read, so an error page never passes as
        // content; the body is decoded as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
