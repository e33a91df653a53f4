/*
 * Covers logging out and deleting the account from the settings page of the my-info tab. Each test
 * checks both the app's local state and the server's answer through ApiFactory. openSettings
 * selects the my-info tab, taps its settings entry and returns the settings fragment found by its
 * class-name tag. The delete row is reached by adapter position, and the delete popup is looked up
 * among the settings page's sibling fragments.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MyInfoFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hk.lanvitra.androidapp.R;

/** Logout and delete account, from the settings page of the my-info tab. */
public class MyInfoSettingAccountTest extends JobTest {

    /**
     * Logout is checked on both sides: the toast, the tab's title, the stored login and
     * subscription flags, a changed session cookie, and the server's own login state.
     */
    @Test
    public void logoutEndsTheSessionOnTheServerAndClearsTheLocalOne() throws Exception {
        MainActivity main = loginNewUser("ASHARES");
        String cookie = SharedPreferenceUtil.getServerResponseCookies();
        MyInfoSettingFragment settings = openSettings(main);
        click(settings, R.id.my_info_setting_quite);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        assertEquals(main.getString(R.string.Logout_success), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.Login), ((TextView) myInfoTab(main).getView()
                .findViewById(R.id.my_info_vip_title_tv)).getText().toString());
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertFalse(PurchaseUtil.getInstance().getIsSubscriber("ASHARES"));
        assertFalse(cookie.equals(SharedPreferenceUtil.getServerResponseCookies()));
        assertFalse(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);
    }

    /**
     * A wrong password (the right one with an x appended) must fail with the error_0003 text and
     * leave the session alive. The right password removes the popup and logs out. A later login
     * with the same credentials then returns error code 0003.
     */
    @Test
    public void deleteAccountNeedsTheRightPasswordThenTheAccountIsGone() throws Exception {
        MainActivity main = loginNewUser();
        DeleteAccountPopupFragment popup = openDeleteAccount(openSettings(main));
        ((EditText) popup.getView().findViewById(R.id.username_edit_text)).setText(email);
        ((EditText) popup.getView().findViewById(R.id.password_edit_text)).setText(password + "x");
        popup.binding.deleteButton.performClick();
        idle();
        assertEquals(main.getString(R.string.error_0003), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);

        ((EditText) popup.getView().findViewById(R.id.password_edit_text)).setText(password);
        popup.binding.deleteButton.performClick();
        idle();
        assertFalse(popup.isAdded());
        assertFalse(SharedPreferenceUtil.getIsLogin());
        assertEquals("0003", ApiFactory.getInstance().login(null, email, password).blockingFirst().errorCode);
    }

    /**
     * A user subscribed to HKSHARES gets an alert naming that category instead of the delete
     * popup, and stays signed in.
     */
    @Test
    public void anAutoRenewedSubscriptionBlocksDeletionWithTheServersMessage() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        MyInfoSettingFragment settings = openSettings(main);
        clickDeleteRow(settings);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("HKSHARES"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(DeleteAccountPopupFragment.class.getName()));
        assertTrue(ApiFactory.getInstance().getLoginState(null).blockingFirst().isLogin);
    }

    static MyInfoSettingFragment openSettings(MainActivity main) {
        MainFragment.navigationController.setSelect(3);
        idle();
        click(myInfoTab(main), R.id.my_info_buy_setting);
        // The settings page added by the tap is found by the tag equal to its class name.
        return (MyInfoSettingFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoSettingFragment.class.getName());
    }

    static MyInfoFragment myInfoTab(MainActivity main) {
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // The my-info tab is a child of MainFragment; MainFragment is found by its tag, then the
        // tab through findChildFragment.
        return tabs.findChildFragment(MyInfoFragment.class);
    }

    private static void clickDeleteRow(MyInfoSettingFragment settings) {
        RecyclerView rows = settings.getView().findViewById(R.id.my_info_setting_list1);
        // Scrolling first makes sure the row at adapter position 5 is laid out; without it,
        // findViewHolderForAdapterPosition can return null. The tests expect this position to be
        // the delete row.
        rows.scrollToPosition(5);
        idle();
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
    }

    private static DeleteAccountPopupFragment openDeleteAccount(MyInfoSettingFragment settings) {
        clickDeleteRow(settings);
        // The popup is expected in the same fragment manager as the settings page. If none is
        // there after the tap, the test fails with an AssertionError.
        for (androidx.fragment.app.Fragment fragment : settings.getParentFragmentManager().getFragments()) {
            if (fragment instanceof DeleteAccountPopupFragment) {
                return (DeleteAccountPopupFragment) fragment;
            }
        }
        throw new AssertionError("no delete account popup");
    }
}
