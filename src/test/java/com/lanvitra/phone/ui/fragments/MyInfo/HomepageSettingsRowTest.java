package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeTabTest;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;

import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** Home page settings from the settings row: the home page of a market chosen on the page is saved for that market alone. */
public class HomepageSettingsRowTest extends HomeTabTest {

    @Test
    public void theSettingsRowSavesTheChosenMarketsHomePage() throws Exception {
        loginNewUser();
        MainActivity main = MyInfoSettingTest.chooseFirstMarket(R.id.market_dialog_hk);
        MainFragment.navigationController.setSelect(3);
        idle();
        MyInfoSettingTest.click(main, R.id.my_info_buy_setting);
        MyInfoSettingTest.clickRow(main, R.id.my_info_setting_list, R.string.homepage_settings);
        HomepageSettingsFragment page = main.findFragment(HomepageSettingsFragment.class);

        page.getView().findViewById(R.id.a_market_selector).performClick();
        settle();
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        // Top 33 off, for the A-share market.
        untickFirstIdeaList(rows);
        page.getView().findViewById(R.id.confirm_button).performClick();
        settle();

        // Back from the settings hub to the tabs, then the home tab.
        main.onBackPressed();
        settle();
        MainFragment.navigationController.setSelect(0);
        settle();
        RoboAdvisorFragment home = home(main);
        assertTrue(ideaCards(home).contains("Top 33"));
        switchMarket(home, R.id.a_share_button);
        assertFalse(ideaCards(home).contains("Top 33"));
    }
}
