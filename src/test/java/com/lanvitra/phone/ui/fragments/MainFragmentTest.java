/*
 * Covers two guards of the main screen. A second login of the same account, posted straight to the
 * stub server, must make the app drop its own session on its periodic check, show the session
 * notice and bring back the login page. Back on the root tab asks before leaving. The market page
 * then shows a question of its own, and only its positive answer finishes the activity.
 */
package com.lanvitra.phone.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** The login gate after a login elsewhere, and the question before leaving the app. */
public class MainFragmentTest extends JobTest {

    @Test
    public void aLoginOfTheSameAccountElsewhereShowsTheNoticeAndTheLoginPageAgain() throws Exception {
        MainActivity main = loginNewUser();
        chooseMarket(R.id.market_dialog_hk);
        // The email and password are the base class's credentials for the account logged in above,
        // so the second login is for that same account.
        loginOnAnotherDevice(email, password);

        // the app's own session check runs every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The login page may appear only after more queued work, so the test polls for it rather
        // than asserting at once.
        waitFor(() -> loginPage(main) != null);
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertEquals(main.getString(R.string.session_invalidated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheRootTabAndOnTheMarketPagesAsksBeforeLeaving() throws Exception {
        MainActivity main = loginNewUser("ASHARES", "HKSHARES", "USSHARES");
        chooseMarket(R.id.market_dialog_a);

        main.onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.sure_exit), ask.getContentView().getText().toString());
        // The negative answer must close the dialog and keep the activity running.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        // the market tab's page (its lists are paid content) asks in its own right
        MainFragment.navigationController.setSelect(1);
        // The static navigation controller has just selected index 1, the market tab, with no
        // click; idle lets that page come up before Back is pressed.
        idle();
        main.onBackPressed();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A new dialog instance shows that the market page asked on its own, rather than the first
        // question being reused.
        assertNotSame(ask, again);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    /** What the app's login page sends, from a client with its own session. */
    private static void loginOnAnotherDevice(String email, String password) throws IOException {
        // Sends the email and password, URL-encoded as a form body, to the stub server's login
        // path and requires status 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.shared().v2Host() + "api/ch/se/lg").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&password="
                    + URLEncoder.encode(password, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
