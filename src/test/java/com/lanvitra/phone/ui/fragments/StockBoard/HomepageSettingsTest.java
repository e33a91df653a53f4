package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** H9: the home page settings sheet: tick lists, confirm, reset, close. */
public class HomepageSettingsTest extends HomeTabTest {

    @Test
    public void confirmSavesTheTickedListsAndResetBringsTheDefaultBack() throws Exception {
        MainActivity main = loginNewUser();
        RoboAdvisorFragment home = home(main);
        settle();
        assertTrue(ideaCards(home).contains("Top 33"));

        HomepageSettingsBottomSheetFragment sheet = openSettings(home);
        untickFirstIdeaList(sheet);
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
        untickFirstIdeaList(sheet);
        sheet.getView().findViewById(R.id.close_button).performClick();
        settle();
        assertTrue(ideaCards(home).contains("Top 33"));

        sheet = openSettings(home);
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        // Every group's tick: each unticks all the lists of its group.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i += 2) {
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

    /** Opens the first group (the idea lists) and unticks its first list, Top 33. */
    private static void untickFirstIdeaList(HomepageSettingsBottomSheetFragment sheet) {
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        View group = row(rows, 0);
        assertEquals("Idea Lists", ((TextView) group.findViewById(R.id.title_text_view)).getText().toString());
        group.performClick();
        RecyclerView lists = row(rows, 1).findViewById(R.id.recycler_view);
        View top33 = row(lists, 0);
        assertEquals("Top 33", ((TextView) top33.findViewById(R.id.title_text_view)).getText().toString());
        top33.findViewById(R.id.checkmark_icon).performClick();
    }

    /** The titles of the idea list page's cards. */
    private static List<String> ideaCards(RoboAdvisorFragment home) {
        page(home.getView().findViewById(R.id.view_pager), 0);
        HomeSmartListFragment page = shown(home.getChildFragmentManager(), HomeSmartListFragment.class);
        RecyclerView cards = page.getView().findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            TextView title = row(cards, i).findViewById(R.id.title_text_view);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
