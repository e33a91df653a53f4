/*
 * Builds the broadcast MiPush sends for a tapped notification and checks which fragment
 * MainActivity then shows. The first test pushes notices of six types through the stub server and
 * watches the unread count around each tap. The second clears MainActivity's static instance, so
 * the tap must start the splash screen and the notice must travel through splash, guide and main.
 */
package com.lanvitra.mipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.GuideActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.SplashActivity;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem1AstockMoreDetailFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoBreakUpSymbolFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.Notices;
import stubserver.StubServer;

/** A tapped push notification opens its screen by type and marks the notice read. */
public class MyMessageReceiverTest extends JobTest {

    @Test
    public void eachPushTypeOpensItsScreenAndTheTapMarksTheNoticeRead() throws Exception {
        MainActivity main = loginNewUser("ASHARES", "HKSHARES");
        SharedPreferences push = main.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        // After login the push preferences hold the topic and the accepted hours.
        assertEquals("IT", push.getString("topic", null));
        assertEquals("07:00-23:00", push.getString("accept_time", null));
        // Baseline unread count from the server, before any notice is pushed.
        int unread = unread();

        // Each row holds a type, the extras as a query string, and the fragment class expected,
        // which is found by tag under the class's full name.
        Object[][] pushes = {
                {"STOCK", "SecurityId=10000101&MIC=XSHG&MarketId=ASHARES", Evaluationfragment.class},
                {"INDEX", "SecurityId=10003872&MIC=XSHG&MarketId=ASHARES", MarketStockindexFragment.class},
                {"WEB", "Url=" + StubServer.shared().v2Host() + "static/statements/tos.html&title=Terms", WebViewUrlFragment.class},
                {"OUTLOOK", "CommentaryId=1&MarketId=ASHARES", MarketPriceItem1AstockMoreDetailFragment.class},
                {"MODELPORTFOLIO", "CommentaryId=1&MarketId=ASHARES", OperationSwipeFragment.class},
                {"BREAKOUT", "MarketId=HKSHARES&Date=2026-01-02", MyInfoBreakUpSymbolFragment.class}};
        for (Object[] notice : pushes) {
            // The id Notices.push returns is appended as NotificationId in the tap. The unread
            // count must rise by one on the push and fall back after the tap.
            int id = Notices.push(email, (String) notice[0], "title", "content", (String) notice[1]);
            assertEquals(unread + 1, unread());
            tap((String) notice[0], notice[1] + "&NotificationId=" + id);
            assertNotNull((String) notice[0], main.getSupportFragmentManager().findFragmentByTag(((Class<?>) notice[2]).getName()));
            assertEquals(unread, unread());
            // Going back before the next row means each notice is opened from the same screen.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void withTheAppNotRunningTheTapGoesThroughTheSplashScreenToTheSameScreen() throws Exception {
        // No MainActivity in front in this process (an earlier test's may still be registered).
        Field running = MainActivity.class.getDeclaredField("sInstance");
        running.setAccessible(true);
        // The field is static, so set takes null as the object.
        running.set(null, null);
        tap("STOCK", "SecurityId=10000101&MIC=XSHG&MarketId=ASHARES");
        // The receiver starts its activity from the application, so the application's shadow
        // records it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("maps"));

        // The splash is built with the very intent the receiver started, so the maps extra reaches
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        GuideActivity guide = next(splash, GuideActivity.class);
        guide.findViewById(hk.lanvitra.androidapp.R.id.guide_ly).performClick();
        MainActivity main = next(guide, MainActivity.class);
        idle();
        // The notice leads to the same fragment as the STOCK row in the first test.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(Evaluationfragment.class.getName()));
    }

    /** The MiPush broadcast of a tapped notification whose extras carry the notice's type and values. */
    private static void tap(String type, String values) {
        Bundle extra = new Bundle();
        // intent_uri carries the notice type and intent_flag its values.
        extra.putString("intent_uri", type);
        extra.putString("intent_flag", values);
        // setPackage limits delivery to receivers in the app's own package, and EXTRA_CLICKED
        // marks the message as tapped.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, true).putExtra(PushMessageReceiver.EXTRA_EXTRA, extra));
        idle();
    }

    private static int unread() {
        // blockingFirst asks the server on this thread and waits for its answer.
        return ApiFactory.getInstance().getNotificationBPHistoryStats("en").blockingFirst().getTotalUnread();
    }
}
