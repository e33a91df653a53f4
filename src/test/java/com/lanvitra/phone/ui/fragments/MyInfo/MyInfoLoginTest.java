/*
 * Exercises the login page that the start shows over the tabs: registering and logging in by
 * e-mail, the register form's checks, and Google sign-in and sign-out. It also covers the terms
 * link and phone login with an area code picked from the server's list. Outcomes are checked in
 * three places. SharedPreferenceUtil holds the login state, login name and login type. ApiFactory
 * calls against the stub server give the server's view. Toasts and inline labels give the page's
 * errors. Each test uses a fresh e-mail or phone number so that accounts on the shared stub server
 * never collide.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** Login and register by e-mail, on the login page that the start shows over the tabs. */
public class MyInfoLoginTest extends JobTest {

    @Test
    public void registerThenLogInByEmailReturnsToTheTabsAsASubscriber() throws Exception {
        // The user is registered as a subscriber to HKSHARES only, so ASHARES must read as not
        // subscribed.
        MainActivity main = loginNewUser("HKSHARES");
        assertTrue(SharedPreferenceUtil.getIsLogin());
        // For an e-mail login, the stored login phone holds the e-mail address.
        assertEquals(email, SharedPreferenceUtil.getLoginPhone());
        assertTrue(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);
        // The server's LANGUAGE user data, at row 1, column 1, must be the JSON {"code": ...}
        // carrying the app's current language, so logging in stores the language on the server.
        assertEquals("{\"code\":\"" + SharedPreferenceUtil.getLanguage() + "\"}",
                ApiFactory.getInstance().getUserDataGet(null, "LANGUAGE").blockingFirst().data.get(1).get(1));
        assertTrue(PurchaseUtil.getInstance().getIsSubscriber("HKSHARES"));
        assertFalse(PurchaseUtil.getInstance().getIsSubscriber("ASHARES"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheLoginPage() throws Exception {
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        String email = "wrong" + System.nanoTime() + "@example.com";
        // Registration succeeds with the agreement ticked; only the later login uses the wrong
        // password.
        register(page, email, "secret1", true);
        login(page, email, "secret2");
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceUtil.getIsLogin());
        // A failed login leaves the user logged out and the login page still present.
        assertNotNull(loginPage(main));
    }

    @Test
    public void registerNeedsAPasswordOf6To16TheAgreementTickAndTheRightCode() throws Exception {
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        String email = "untick" + System.nanoTime() + "@example.com";
        // "short" has 5 characters and "seventeen17chars1" has 17, just outside the 6 to 16 range;
        // both give the Password_characters toast.
        register(page, email, "short", true);
        assertEquals(main.getString(R.string.Password_characters), ShadowToast.getTextOfLatestToast());
        register(page, email, "seventeen17chars1", true);
        assertEquals(main.getString(R.string.Password_characters), ShadowToast.getTextOfLatestToast());
        // A valid password with the agreement unticked gives read_agreement instead.
        register(page, email, "secret1", false);
        assertEquals(main.getString(R.string.read_agreement), ShadowToast.getTextOfLatestToast());

        String code = StubServer.shared().verificationCode(email);
        // A code that can never match the issued one (000001 if the server issued 000000) is shown
        // as VerifyCode_Wrong under the code field.
        type(page, R.id.my_info_regist_verifycode, code.equals("000000") ? "000001" : "000000");
        click(page, R.id.my_info_register_read_checkbox);
        click(page, R.id.my_info_login_regist_button);
        assertEquals(main.getString(R.string.VerifyCode_Wrong),
                ((TextView) page.getView().findViewById(R.id.my_info_regieter_verifyRes)).getText().toString());

        // No register attempt above succeeded, so logging in with the attempted password still
        // fails with error_0003.
        login(page, email, "secret1");
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInLogsInTheUserOfTheAccountsEmailAndTheLogoutBroadcastSignsOut() throws Exception {
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        // The login-side agreement box is ticked before the Google icon is tapped.
        click(page, R.id.my_info_register_read_checkbox_1);
        click(page, R.id.google_login_icon);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // No Play services here, so the library's own sign-in screen is asked for without an implementation.
        assertEquals(SignInHubActivity.class.getName(), chooser.intent.getComponent().getClassName());

        // What the sign-in screen hands back: the account, with an ID token that names its e-mail.
        String email = "google" + System.nanoTime() + "@example.com";
        // The claims name the fresh e-mail and subject 4711, the same id given to the account
        // below.
        String claims = "{\"email\":\"" + email + "\",\"sub\":\"4711\"}";
        // The token has the three dot-separated segments of a JWT: fixed header and signature
        // segments around the claims, base64url-encoded without padding.
        String idToken = "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("4711", idToken, email, "Google User", null, null,
                null, Long.MAX_VALUE / 1000, "4711", new HashSet<>());
        // Saving the account as the default lets GoogleSignIn.getLastSignedInAccount return it
        // until sign-out clears it.
        Storage.getInstance(main).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The account is returned to the pending sign-in request under the googleSignInAccount
        // extra with RESULT_OK.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idle();

        assertNull(loginPage(main));
        assertTrue(SharedPreferenceUtil.getIsLogin());
        assertEquals(email, SharedPreferenceUtil.getLoginPhone());
        // The server's profile must carry the same e-mail, so the app logged in as the account's
        // user.
        assertEquals(email, ApiFactory.getInstance().getInfo(null).blockingFirst().email);

        // The logout broadcast must clear the stored Google account, leaving no last signed-in
        // account.
        main.sendBroadcast(new Intent(MyInfoLoginFragment.EVENT_GOOGLE_LOG_OUT));
        idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
    }

    @Test
    public void agreementLinkOpensTheTermsPage() throws Exception {
        MainActivity main = startApp();
        click(loginPage(main), R.id.my_user_link_1);
        MyZFXFAboutFragment terms = (MyZFXFAboutFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MyZFXFAboutFragment.class.getName());
        // The terms page loads tos.html from the server host and titles itself user_text.
        assertEquals(StubServer.shared().v2Host() + "static/statements/tos.html",
                shadowOf((WebView) terms.getView().findViewById(R.id.zfxf_webview)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.user_text),
                ((TextView) terms.getView().findViewById(R.id.zfxf_title)).getText().toString());
    }

    @Test
    public void phoneLoginSendsTheAreaCodeChosenFromTheServersList() throws Exception {
        // An eight-digit number from 90000000 up to 98999999, made fresh each run for the new
        // phone user.
        String phone = String.valueOf(90000000 + System.nanoTime() % 9000000);
        StubServer.shared().addPhoneUser("852," + phone, "secret9");
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        click(page, R.id.my_info_login_type);
        click(page, R.id.my_info_select_countrycode);
        RecyclerView codes = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Only rows already laid out in the dialog's list are checked, and each row showing +852
        // is tapped.
        for (int i = 0; i < codes.getChildCount(); i++) {
            if (((TextView) codes.getChildAt(i).findViewById(R.id.PhoneAreaCode)).getText().toString().equals("+852")) {
                codes.getChildAt(i).performClick();
            }
        }
        idle();
        // After the pick, the page must show +852 as the chosen area code.
        assertEquals("+852", ((TextView) page.getView().findViewById(R.id.my_info_login_contry_code)).getText().toString());
        type(page, R.id.my_info_login_phonenumber, phone);
        type(page, R.id.my_info_login_password, "secret9");
        click(page, R.id.my_info_register_read_checkbox_1);
        click(page, R.id.my_info_login_login_button);

        assertNull(loginPage(main));
        // A phone login is stored with login type ms_phone, and the server keeps the mobile number
        // as area code, comma, number.
        assertEquals("ms_phone", SharedPreferenceUtil.getLoginType());
        assertEquals("852," + phone, ApiFactory.getInstance().getInfo(null).blockingFirst().mobileNumber);
    }

    /**
     * Depth-first search for the first RecyclerView; the loop's instanceof test gives zero
     * iterations for views that are not groups.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
