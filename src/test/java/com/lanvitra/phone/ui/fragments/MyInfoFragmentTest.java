/*
 * Drives the my-info tab inside a signed-in MainActivity and checks what it shows and where its
 * rows lead. The first test signs in with the "HKSHARES" market. It compares the header, the
 * subscription label and the unread badge with the server's data, then clicks each row and looks
 * for the matching fragment, whose tag is its class name. The second test logs out through the
 * settings page's quit dialog and checks the rows that need an account. openTab has to run before
 * any view lookup on the tab.
 */
package com.lanvitra.phone.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoInvestEduFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoMessageCenterFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoMyRightsWebFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPortfolioFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.PurchaseRestoreFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hk.lanvitra.androidapp.R;

/** The my-info tab, its account state from the server and where each row leads. */
public class MyInfoFragmentTest extends JobTest {

    @Test
    public void showsTheAccountAndItsSubscriptionAndEachRowLeadsToItsPage() throws Exception {
        // Signed in with "HKSHARES", so the label below must read the Hong Kong stock name
        // followed by Subscribed.
        MainActivity main = loginNewUser("HKSHARES");
        MyInfoFragment tab = openTab(main);
        // The header shows the account's email masked: user12***@example.com passes, while text
        // without the three asterisks or with letters after "user" fails.
        assertTrue(text(tab, R.id.my_info_vip_title_tv).matches("user[0-9.*]+\\*\\*\\*@example\\.com"));
        assertEquals(main.getString(R.string.HK_stock) + " " + main.getString(R.string.Subscribed),
                text(tab, R.id.my_info_vip_hkshares_content));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.my_info_buy_point_remind).getVisibility());
        // The badge is compared with a fresh blocking call for the English unread stats, so it
        // must match the server's total rather than a fixed number.
        assertEquals(String.valueOf(ApiFactory.getInstance().getNotificationBPHistoryStats("en").blockingFirst().getTotalUnread()),
                text(tab, R.id.my_info_buy_point_remind));

        // Each entry pairs a row's view id with the fragment class it should open, so a new row
        // needs only one more line here.
        Object[][] rows = {
                {R.id.my_info_buy_setting, MyInfoSettingFragment.class},
                {R.id.my_info_buy_point, MyInfoMessageCenterFragment.class},
                {R.id.my_info_buy_sku, MyInfoPurchaseFragment.class},
                {R.id.purchase_info, PurchaseRestoreFragment.class},
                {R.id.my_info_portfolio, MyInfoPortfolioFragment.class},
                {R.id.my_info_invest_edu, MyInfoInvestEduFragment.class},
                {R.id.my_info_my_rights, MyInfoMyRightsWebFragment.class}};
        for (Object[] row : rows) {
            click(tab, (Integer) row[0]);
            // The simple class name is the failure message, so a report names the row that failed.
            assertNotNull(((Class<?>) row[1]).getSimpleName(),
                    main.getSupportFragmentManager().findFragmentByTag(((Class<?>) row[1]).getName()));
            // Going back and idling returns to the tab before the next click, so each row is tried
            // from the same screen.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void loggedOutTheRowsThatNeedAnAccountOpenTheLoginPage() throws Exception {
        MainActivity main = loginNewUser();
        MyInfoFragment tab = openTab(main);
        click(tab, R.id.my_info_buy_setting);
        // Quitting from settings asks for confirmation, and only the positive button of the latest
        // dialog completes the logout.
        click((MyInfoSettingFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoSettingFragment.class.getName()),
                R.id.my_info_setting_quite);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.Login), text(tab, R.id.my_info_vip_title_tv));

        for (int row : new int[]{R.id.my_info_buy_sku, R.id.purchase_info, R.id.my_info_invest_edu, R.id.my_info_my_rights}) {
            // Rows hidden while logged out are skipped, since a click on them would reach nothing.
            if (tab.getView().findViewById(row).isShown()) {
                click(tab, row);
                assertTrue(loginPage(main).isVisible());
                assertEquals(main.getString(R.string.Please_login), ShadowToast.getTextOfLatestToast());
                main.onBackPressed();
                idle();
            }
        }
    }

    private static MyInfoFragment openTab(MainActivity main) {
        // Index 3 of the static navigation controller selects the my-info tab, and idling lets the
        // switch finish before the fragment is looked up.
        MainFragment.navigationController.setSelect(3);
        idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return tabs.findChildFragment(MyInfoFragment.class);
    }

    private static String text(MyInfoFragment tab, int id) {
        // The id must name a TextView inside the tab's view, or the cast fails.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }
}
