/*
 * Checks how the app's HTTP layer answers the stub server's session and subscription states. An
 * unknown cookie must be replaced and the call still succeed. A login from another device must end
 * the local session, on the next call or through the session monitor. A market list the account
 * may not see must clear that market's subscription flag or open the purchase page. A request made
 * online must be answered from the cache once the device reports no network.
 */
package com.lanvitra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvitra.JobTest;
import com.lanvitra.models.MarketOverViewRequestModel;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/** The session cookie and the interceptor's answers to the server's session and subscription states. */
public class RetrofitHelperTest extends JobTest {

    @Test
    public void anUnknownCookieIsDroppedTheDeviceRegistersAgainAndTheCallIsRetried() throws Exception {
        startApp();
        SharedPreferenceUtil.clearServerResponseCookies();
        // The stored cookie is replaced with one the server has never issued.
        SharedPreferenceUtil.saveServerResponseCookies("s=unknown0123; Path=/");
        // The call still ends with status 200, and the cookie stored afterwards is a different s=
        // value.
        assertEquals(200, ApiFactory.getInstance().getLoginState(null).blockingFirst().sys_status);
        String cookie = SharedPreferenceUtil.getServerResponseCookies();
        assertTrue(cookie.startsWith("s=") && !cookie.contains("unknown0123"));
    }

    @Test
    public void aLoginElsewhereEndsThisSessionOnItsNextCallAndTheLoginPageComesBack() throws Exception {
        MainActivity main = loginNewUser();
        loginElsewhere(email, password);
        // Any authenticated call made after the other login is what reveals the ended session.
        ApiFactory.getInstance().getInfo(null).blockingFirst();
        idle();
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertTrue(SharedPreferenceUtil.isRemoteSessionInvalidated());
        // The login page is visible again after the session is dropped.
        assertTrue(loginPage(main).isVisible());
    }

    @Test
    public void theSessionMonitorNoticesALoginElsewhereWhileTheAppIsInFront() throws Exception {
        loginNewUser();
        loginElsewhere(email, password);
        // Eleven seconds of main-looper time run, so any check the monitor schedules within that
        // span fires without another API call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertTrue(SharedPreferenceUtil.isRemoteSessionInvalidated());
    }

    @Test
    public void aMarketListWithoutItsSubscriptionDropsTheFlagOrOpensThePurchasePage() throws Exception {
        MainActivity main = loginNewUser();
        PurchaseUtil.getInstance().setIsSubscriberAshares(true);
        // Both flags are set true first, so a flag the interceptor drops can be seen.
        PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
        // Without a server-side A-share subscription the list answers 4021. Only the ASHARES flag
        // is cleared and the Hong Kong flag stays.
        assertEquals("4021", ApiFactory.getInstance().getMarketStockList(
                new MarketOverViewRequestModel("SHA", "en", 20, 0, 1)).blockingFirst()._sys_status);
        assertFalse(PurchaseUtil.getInstance().getIsSubscriber("ASHARES"));
        assertTrue(PurchaseUtil.getInstance().getIsSubscriber("HKSHARES"));
        ApiFactory.getInstance().getIndexStockList("en", 2, 0, 20, false, "[]", "INDEX").blockingFirst();
        // The index list call clears the Hong Kong flag in turn.
        assertFalse(PurchaseUtil.getInstance().getIsSubscriber("HKSHARES"));

        // The NYSE list leads to the purchase page rather than only clearing a flag.
        ApiFactory.getInstance().getMarketStockList(new MarketOverViewRequestModel("NYSE", "en", 20, 0, 3)).blockingFirst();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MyInfoPurchaseFragment.class.getName()));

        subscribe("ASHARES");
        // Once the account is subscribed on the server, the same request answers 200.
        assertEquals("200", ApiFactory.getInstance().getMarketStockList(
                new MarketOverViewRequestModel("SHA", "en", 20, 0, 1)).blockingFirst()._sys_status);
    }

    @Test
    public void offlineARequestMadeOnlineBeforeIsAnsweredFromTheCache() throws Exception {
        startApp();
        String online = new Gson().toJson(ApiFactory.getInstance().getOutlookInfo("HKSHARES", null, "en").blockingFirst());
        // With no active network info the connectivity manager reports the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The answers are compared as JSON, so equal content passes even though the objects
        // differ.
        assertEquals(online, new Gson().toJson(ApiFactory.getInstance().getOutlookInfo("HKSHARES", null, "en").blockingFirst()));
    }

    /** Signs the same account in from another device (its own cookie). */
    private static void loginElsewhere(String email, String password) throws Exception {
        // Posts to the login endpoint directly, without the app's client, so the app's stored
        // cookie is left as it is.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.shared().v2Host() + "api/ch/se/lg").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // nanoTime makes the other device's cookie unique.
        connection.setRequestProperty("Cookie", "s=otherdevice" + System.nanoTime());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&password=" + password)
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // The response body is closed once the 200 has been checked.
        connection.getInputStream().close();
    }
}
