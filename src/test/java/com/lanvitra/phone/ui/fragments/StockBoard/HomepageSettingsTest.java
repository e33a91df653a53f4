/*
 * Drives the home page settings sheet for a newly logged-in user and checks the idea list page's
 * card titles after each action. Each step opens the sheet with openSettings, changes ticks
 * through HomeTabTest's row and untickFirstIdeaList helpers, and presses a sheet button. It then
 * settles the looper before reading the cards with ideaCards, because the sheet's work and the
 * page's refresh only reach the views through the main looper.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;

import org.junit.Test;

import java.util.List;

import hk.lanvitra.androidapp.R;

/** The home page settings sheet: tick lists, confirm, reset, close. */
public class HomepageSettingsTest extends HomeTabTest {

    @Test
    public void confirmSavesTheTickedListsAndResetBringsTheDefaultBack() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();
        // The reset at the end is checked against this first state, in which Top 33 is shown.
        assertTrue(ideaCards(home).contains("Top 33"));

        HomepageSettingsBottomSheetFragment sheet = openSettings(home);
        untickFirstIdeaList(sheet.getView().findViewById(R.id.recycler_view));
        // Confirm applies the untick. Near Buy Zone is checked as well, which shows the page still
        // lists the other cards rather than none.
        sheet.getView().findViewById(R.id.confirm_button).performClick();
        settle();
        List<String> cards = ideaCards(home);
        assertFalse(cards.contains("Top 33"));
        assertTrue(cards.contains("Near Buy Zone"));

        sheet = openSettings(home);
        sheet.getView().findViewById(R.id.reset_button).performClick();
        settle();
        assertTrue(ideaCards(home).contains("Top 33"));
    }

    @Test
    public void closingOrConfirmingWithNothingTickedLeavesTheHomePageAsItWas() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();

        HomepageSettingsBottomSheetFragment sheet = openSettings(home);
        untickFirstIdeaList(sheet.getView().findViewById(R.id.recycler_view));
        // Close drops the untick, so Top 33 stays on the home page.
        sheet.getView().findViewById(R.id.close_button).performClick();
        settle();
        assertTrue(ideaCards(home).contains("Top 33"));

        sheet = openSettings(home);
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        // Every group's tick: each unticks all the lists of its group.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i += 2) {
            // The loop steps by two because each group row is followed by the row that holds its
            // lists, which untickFirstIdeaList finds at positions 0 and 1. The row helper scrolls
            // each group into view before its tick is tapped.
            row(rows, i).findViewById(R.id.checkmark_icon).performClick();
        }
        sheet.getView().findViewById(R.id.confirm_button).performClick();
        settle();
        // The server refuses a home page without lists; the sheet and the home page show what it kept.
        assertTrue(ideaCards(home).contains("Top 33"));
    }

    private static HomepageSettingsBottomSheetFragment openSettings(RoboAdvisorFragment home) {
        // The sheet shows the cached settings until the server's answer comes.
        answersOnTheLooper();
        home.getView().findViewById(R.id.home_edit_button).performClick();
        settle();
        return shown(home.getChildFragmentManager(), HomepageSettingsBottomSheetFragment.class);
    }
}
