/*
 * Checks the change-password page reached from logged-in settings. A wrong old password shows the
 * incorrect-password text, and the server still reports the user as logged in. A correct change
 * logs the user out both locally and on the server and leads to the login page. There the old
 * password no longer logs in and the new one does.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** Change password, from the settings page while logged in. */
public class MyInfoChangePwdTest extends JobTest {

    @Test
    public void wrongOldPasswordIsRefusedThenTheChangeLogsOutAndTheNewOneLogsIn() throws Exception {
        MainActivity main = loginNewUser();
        click(MyInfoSettingAccountTest.openSettings(main), R.id.my_info_setting_dif_button);
        // The page is looked up by the tag it was added under, its class name.
        MyInfoChangePwd page = (MyInfoChangePwd) main.getSupportFragmentManager().findFragmentByTag(MyInfoChangePwd.class.getName());

        type(page, R.id.my_info_change_password_old, password + "x");
        type(page, R.id.my_info_change_password_new, "changed7");
        click(page, R.id.my_info_change_password_post);
        assertEquals(main.getString(R.string.password_incorrect),
                ((TextView) page.getView().findViewById(R.id.toast_pwd)).getText().toString());
        // Asking the server, not local preferences, shows the refused attempt left the session
        // intact.
        assertTrue(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);

        type(page, R.id.my_info_change_password_old, password);
        click(page, R.id.my_info_change_password_post);
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertFalse(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);
        MyInfoLoginFragment login = loginPage(main);
        assertNotNull(login);
        // Login with the old password must leave the local login flag unset, showing the change
        // reached the server.
        login(login, email, password);
        assertFalse(SharedPreferenceUtil.getIsLogin());
        login(login, email, "changed7");
        assertTrue(SharedPreferenceUtil.getIsLogin());
    }
}
