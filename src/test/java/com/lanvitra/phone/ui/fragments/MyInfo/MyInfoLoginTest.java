package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** I2 login and I3 register by e-mail, on the login page that the start shows over the tabs. */
public class MyInfoLoginTest extends JobTest {

    @Test
    public void registerThenLogInByEmailReturnsToTheTabsAsASubscriber() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        assertTrue(SharedPreferenceUtil.getIsLogin());
        assertEquals(email, SharedPreferenceUtil.getLoginPhone());
        assertTrue(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);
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
        register(page, email, "secret1", true);
        login(page, email, "secret2");
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertNotNull(loginPage(main));
    }

    @Test
    public void registerNeedsTheAgreementTickAndTheRightCode() throws Exception {
        MainActivity main = startApp();
        MyInfoLoginFragment page = loginPage(main);
        String email = "untick" + System.nanoTime() + "@example.com";
        register(page, email, "secret1", false);
        assertEquals(main.getString(R.string.read_agreement), ShadowToast.getTextOfLatestToast());

        String code = StubServer.shared().verificationCode(email);
        type(page, R.id.my_info_regist_verifycode, code.equals("000000") ? "000001" : "000000");
        click(page, R.id.my_info_register_read_checkbox);
        click(page, R.id.my_info_login_regist_button);
        assertEquals(main.getString(R.string.VerifyCode_Wrong),
                ((TextView) page.getView().findViewById(R.id.my_info_regieter_verifyRes)).getText().toString());

        login(page, email, "secret1");
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
    }
}
