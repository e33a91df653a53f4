/*
 * Walks the forgotten-password page from the login page's link through two routes, e-mail and
 * phone, checking what the stub server accepts and what the page refuses. Each test first gets a
 * user onto the stub server, either by registering through the login page or by adding a phone
 * user directly. It then reads the verification code the server issued and submits it to the page.
 * On the page, the reset button is pressed twice: first with the code, then with the new password.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** Forgotten password, from the login page's "Forgot password?" link. */
public class MyInfoForgetPassWordTest extends JobTest {

    @Test
    public void resetByEmailSetsTheNewPasswordAndTheOldOneNoLongerLogsIn() throws Exception {
        MainActivity main = startApp();
        MyInfoLoginFragment login = loginPage(main);
        // The nanoTime suffix gives each run a fresh address, so registering never meets an
        // account left on the shared stub server by an earlier test.
        String email = "forgot" + System.nanoTime() + "@example.com";
        register(login, email, "oldpass1", true);

        MyInfoForgetPassWordFragment page = openForgetPage(main);
        // The find-type control is clicked before the e-mail field is filled, so the code is sent
        // to the e-mail address and not to a phone number.
        click(page, R.id.my_info_find_type);
        type(page, R.id.my_info_find_email, email);
        click(page, R.id.my_info_find_email_sendcode);
        type(page, R.id.my_info_find_phone_code, StubServer.shared().verificationCode(email));
        // The first press of the reset button submits only the code; the second press, after the
        // new password is typed, performs the reset.
        click(page, R.id.My_info_find_resetpassword_button);
        type(page, R.id.my_info_find_password, "newpass2");
        click(page, R.id.My_info_find_resetpassword_button);
        // A successful reset closes the page, so no fragment is left under its class-name tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MyInfoForgetPassWordFragment.class.getName()));

        // The old password must now fail with the server's error_0003 toast, and only the new one
        // logs in.
        login(login, email, "oldpass1");
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
        login(login, email, "newpass2");
        assertTrue(SharedPreferenceUtil.getIsLogin());
    }

    @Test
    public void wrongCodeAndABadNewPasswordAreRefused() throws Exception {
        MainActivity main = startApp();
        // The result is an eight-digit number from 60000000 up to 89999999, varied by nanoTime so
        // that repeated runs register different phone users.
        String phone = String.valueOf(60000000 + System.nanoTime() % 30000000);
        StubServer.shared().addPhoneUser("86," + phone, "oldpass1");
        MyInfoForgetPassWordFragment page = openForgetPage(main);
        type(page, R.id.my_info_find_phone, phone);
        click(page, R.id.my_info_find_sendcode);
        String code = StubServer.shared().verificationCode("86," + phone);
        // This always picks a six-digit code that differs from the issued one: "000001" if the
        // server happened to issue "000000", otherwise "000000".
        type(page, R.id.my_info_find_phone_code, code.equals("000000") ? "000001" : "000000");
        click(page, R.id.My_info_find_resetpassword_button);
        assertEquals(main.getString(R.string.VerifyCode_Wrong), text(page, R.id.my_info_forget_verifyRes));

        type(page, R.id.my_info_find_phone_code, code);
        click(page, R.id.My_info_find_resetpassword_button);
        // "short" has five characters, which the page rejects with password_format; the user also
        // stays logged out.
        type(page, R.id.my_info_find_password, "short");
        click(page, R.id.My_info_find_resetpassword_button);
        assertEquals(main.getString(R.string.password_format), text(page, R.id.forge_pwd));
        assertFalse(SharedPreferenceUtil.getIsLogin());
    }

    /**
     * Taps the login page's forgot link and returns the page that this adds, found by its
     * class-name tag.
     */
    private static MyInfoForgetPassWordFragment openForgetPage(MainActivity main) {
        click(loginPage(main), R.id.my_info_login_toforget);
        return (MyInfoForgetPassWordFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MyInfoForgetPassWordFragment.class.getName());
    }

    /**
     * Reads the shown text of a TextView on the page's own view, for the inline error labels.
     */
    private static String text(MyInfoForgetPassWordFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
