/*
 * Exercises the screener manager that opens from the full screen-list browser. It creates folders
 * and screeners through the add popup and its dialogs, checks the naming rules, and edits, copies,
 * deletes and reorders entries. It also checks that a new screener joins the home page's screen
 * list. Results are read back from the server for the Hong Kong market through mine(), so each
 * assertion checks what was stored, not only what the rows show. A new HKSHARES user logs in
 * before every test. openManager reaches the manager through openBrowser, and dialogs are read as
 * the manager's child fragments.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.MyTacticsListRecyclerAdapter;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.AllSmartListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeScreenListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeTabTest;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;
import me.yokeyword.fragmentation.SupportFragment;

/** My screeners manager, new / edit / copy screener, new / rename folder. */
public class ScreenerManageTest extends HomeTabTest {
    /** The market the app starts in (HKSHARES), as the v2 calls number it. */
    private static final int HONG_KONG = 2;
    /**
     * Set by logIn before each test; the helpers that walk the activity's fragments read it.
     */
    private MainActivity main;

    @Before
    public void logIn() throws InterruptedException {
        main = loginNewUser("HKSHARES");
    }

    @Test
    public void managerMakesAFolderAndAScreenerInItThenTheTappedScreenerIsChosen() {
        StockMyTacticsManageFragment manager = openManager();
        // This button toggles manage mode: the first click enters it, and a later click leaves it
        // (see the order test, where leaving sends the order).
        click(manager, R.id.stock_change_manage_button);
        newFolder(manager, "Growth");
        // With a folder present, the popup's new-screener item opens the dialog with a folder
        // picker. With none, as in the naming test, it opens the one without.
        NewScreenerWithCategoryFragment dialog = (NewScreenerWithCategoryFragment) addFromPopup(manager, R.id.new_screener_container);
        click(dialog, R.id.select_category_container);
        // The folder picker is added after the open dialog, so it is the manager's second child.
        NewScreenerCategoryListFragment folders = (NewScreenerCategoryListFragment) dialogs(manager).get(1);
        RecyclerView folderList = folders.getView().findViewById(R.id.recycler_view);
        // Growth is the only folder, so the picker's first row is Growth.
        folderList.getChildAt(0).performClick();
        idle();
        type(dialog, R.id.screener_name_input_view, "Fast1");
        type(dialog, R.id.desc_edit_text, "quick movers");
        click(dialog, R.id.confirm_button);

        // The folder is the user's first entry, and the new screener sits inside its screens list.
        CategoryGroupModel.CategoryModel growth = mine().get(0);
        assertEquals("Growth", growth.name);
        assertEquals("Fast1", growth.screens.get(0).name);
        assertEquals("quick movers", growth.screens.get(0).description);
        // Confirming closes the dialog and the picker, leaving the manager with no child
        // fragments.
        assertTrue(dialogs(manager).isEmpty());

        click(manager, R.id.stock_change_manage_button);
        RecyclerView rows = manager.getView().findViewById(R.id.stock_manage_ry);
        int last = rows.getAdapter().getItemCount() - 1;
        // The new entry is the last row. Tapping it outside manage mode picks it, not edits it.
        rows.getLayoutManager().findViewByPosition(last).performClick();
        idle();
        assertEquals("Fast1", SharedPreferenceUtil.getCurrentScreener().name);
        // Picking a screener stores it as current and returns to the screen-list browser.
        assertTrue(top(main) instanceof AllSmartListFragment);
    }

    @Test
    public void aScreenerMadeInTheManagerJoinsTheHomePagesScreenLists() {
        // Page 1 of the home pager is the screen lists, and its cards are counted before anything
        // changes.
        HomeScreenListFragment home = homePage(main, 1, HomeScreenListFragment.class);
        RecyclerView cards = home.getView().findViewById(R.id.recycler_view);
        int before = cards.getAdapter().getItemCount();
        // The first card opens the browser, and the browser's edit button opens the manager.
        row(cards, 0).performClick();
        settle();
        click(started(main, AllSmartListFragment.class), R.id.edit_screener_button);
        StockMyTacticsManageFragment manager = (StockMyTacticsManageFragment) top(main);
        click(manager, R.id.stock_change_manage_button);
        newScreener(manager, "Fast1");

        // the last card before the list's footer
        assertEquals(before + 1, cards.getAdapter().getItemCount());
        // With before = 5 the list grows to 6 items: the new card at index 4 and the footer at 5.
        assertTrue(texts(row(cards, before - 1)).contains("Fast1"));
    }

    @Test
    public void deleteAsksFirstAndOnlyAConfirmedDeleteReachesTheServer() {
        StockMyTacticsManageFragment manager = openManager();
        click(manager, R.id.stock_change_manage_button);
        newScreener(manager, "Keep1");
        RecyclerView rows = manager.getView().findViewById(R.id.stock_manage_ry);
        // The only user entry, Keep1, is the last row.
        int last = rows.getAdapter().getItemCount() - 1;

        rows.getLayoutManager().findViewByPosition(last).findViewById(R.id.delete_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's message is the delete string filled with the screener's name.
        assertEquals(main.getString(R.string.delete_screener_desc, "Keep1"), ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button cancels, so the server still holds the one entry.
        assertEquals(1, mine().size());

        rows.getLayoutManager().findViewByPosition(last).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button deletes on the server and drops the row, leaving one item fewer,
        // which is last.
        assertTrue(mine().isEmpty());
        assertEquals(last, rows.getAdapter().getItemCount());
    }

    @Test
    public void doneSendsTheDraggedOrderOfAFoldersScreeners() {
        StockMyTacticsManageFragment manager = openManager();
        click(manager, R.id.stock_change_manage_button);
        newFolder(manager, "Growth");
        // Both screeners go into Growth by picking the picker's first row, so Growth holds Alpha
        // and then Beta.
        for (String name : new String[]{"Alpha", "Beta"}) {
            NewScreenerWithCategoryFragment dialog = (NewScreenerWithCategoryFragment) addFromPopup(manager, R.id.new_screener_container);
            click(dialog, R.id.select_category_container);
            // The picker is the second child of the manager, after the new-screener dialog.
            RecyclerView folderList = dialogs(manager).get(1).getView().findViewById(R.id.recycler_view);
            folderList.getChildAt(0).performClick();
            idle();
            type(dialog, R.id.screener_name_input_view, name);
            click(dialog, R.id.confirm_button);
        }
        RecyclerView rows = manager.getView().findViewById(R.id.stock_manage_ry);
        int last = rows.getAdapter().getItemCount() - 1;
        // what the item touch helper calls while Beta is dragged above Alpha
        ((MyTacticsListRecyclerAdapter) rows.getAdapter()).onItemMove(last, last - 1);
        // Leaving manage mode sends the new order, which the server returns with Beta first.
        click(manager, R.id.stock_change_manage_button);

        List<ScreenerSettingsModel.ScreenerSettings> screens = mine().get(0).screens;
        assertEquals("Beta", screens.get(0).name);
        assertEquals("Alpha", screens.get(1).name);
    }

    @Test
    public void screenerNamesMustBeGivenPlainAndShortThenEditAndCopyKeepTheRule() {
        StockMyTacticsManageFragment manager = openManager();
        click(manager, R.id.stock_change_manage_button);
        NewScreenerNoCategoryFragment dialog = (NewScreenerNoCategoryFragment) addFromPopup(manager, R.id.new_screener_container);
        click(dialog, R.id.confirm_button);
        // An empty name is refused with the enter-name toast.
        assertEquals(main.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.screener_name_input_view, "成长股票精选组合策略");
        click(dialog, R.id.confirm_button);
        // Ten Chinese characters are refused as too long.
        assertEquals(main.getString(R.string.Up_to_characters), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.screener_name_input_view, "Fast#1");
        click(dialog, R.id.confirm_button);
        // A name with '#' saves nothing, and the same dialog stays open as the manager's first
        // child.
        assertTrue(mine().isEmpty());
        assertSame(dialog, dialogs(manager).get(0));
        type(dialog, R.id.screener_name_input_view, "成长1");
        click(dialog, R.id.confirm_button);
        // Two Chinese characters and a digit pass. With no folder, the screener is an entry of its
        // own in mine().
        assertEquals("成长1", mine().get(0).name);

        RecyclerView rows = manager.getView().findViewById(R.id.stock_manage_ry);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.getLayoutManager().findViewByPosition(last).findViewById(R.id.edit_button).performClick();
        idle();
        // The edit button opens the folderless dialog again, as the manager's only child.
        NewScreenerNoCategoryFragment edit = (NewScreenerNoCategoryFragment) dialogs(manager).get(0);
        type(edit, R.id.screener_name_input_view, "Growth2");
        click(edit, R.id.confirm_button);
        // The edited name replaces the old one on the server instead of adding an entry.
        assertEquals("Growth2", mine().get(0).name);

        rows.getLayoutManager().findViewByPosition(last).findViewById(R.id.copy_button).performClick();
        idle();
        click(dialogs(manager).get(0), R.id.confirm_button);
        // Confirming the copy dialog unchanged saves a second entry named by the copy prefix
        // string, a space and the original name.
        assertEquals(main.getString(R.string.copy_prefix) + " Growth2", mine().get(1).name);
    }

    @Test
    public void folderNamesMustBePlainAndAFolderCanBeRenamed() {
        StockMyTacticsManageFragment manager = openManager();
        click(manager, R.id.stock_change_manage_button);
        NewCategoryFragment dialog = (NewCategoryFragment) addFromPopup(manager, R.id.new_folder_container);
        type(dialog, R.id.category_name_input_view, "My Folder");
        click(dialog, R.id.confirm_button);
        // A space counts as a special character, so the name is refused and nothing is saved.
        assertEquals(main.getString(R.string.No_special_characters), ShadowToast.getTextOfLatestToast());
        assertTrue(mine().isEmpty());
        type(dialog, R.id.category_name_input_view, "Value");
        click(dialog, R.id.confirm_button);

        RecyclerView rows = manager.getView().findViewById(R.id.stock_manage_ry);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.getLayoutManager().findViewByPosition(last).findViewById(R.id.edit_button).performClick();
        idle();
        // The rename dialog is taken as the manager's newest child.
        NewCategoryFragment rename = (NewCategoryFragment) dialogs(manager).get(dialogs(manager).size() - 1);
        type(rename, R.id.category_name_input_view, "Income");
        click(rename, R.id.confirm_button);
        assertEquals("Income", mine().get(0).name);
        // Renaming changes the folder's name without adding a second entry.
        assertEquals(1, mine().size());
    }

    /** The screen lists' full browser at the list with that key, as the home page's screen list opens it. */
    static AllSmartListFragment openBrowser(MainActivity main, String key) {
        // Reads the home page's list settings for the app's language and the Hong Kong market,
        // blocking until they arrive.
        HomepageEditModel home = ApiFactory.getInstance().getPortfolioListSettings(MSApplication.getInstance().getLang(), HONG_KONG).blockingFirst();
        List<HomepageEditModel.EditDataItemModel> screens = new ArrayList<>();
        for (HomepageEditModel.EditDataModels group : home.data) {
            if ("ScreenList".equals(group.key)) {
                // Only the first list of each ScreenList group is gathered, in the server's order.
                screens.addAll(group.lists.get(0));
            }
        }
        int index = 0;
        // Finds the position of the list with this key. If no list has the key, index runs past
        // the end and get throws.
        while (!screens.get(index).key.equals(key)) {
            index++;
        }
        // The browser is opened with the gathered lists and the found position through the same
        // event that pushes a page onto the main stack.
        EventBus.getDefault().post(new StartBrotherEvent(AllSmartListFragment.newInstance(screens, "ScreenList", index)));
        idle();
        return (AllSmartListFragment) top(main);
    }

    /** The browser's edit button. */
    private StockMyTacticsManageFragment openManager() {
        // Opens the browser at the list keyed ONEIL and taps its edit button.
        click(openBrowser(main, "ONEIL"), R.id.edit_screener_button);
        StockMyTacticsManageFragment manager = (StockMyTacticsManageFragment) top(main);
        // The title confirms that the page on top is the manager.
        assertEquals(main.getString(R.string.My_Stragety), manager.stoc_manage_title.getText().toString());
        return manager;
    }

    /** The page on top of the root stack (pager pages share the activity's manager, in no container). */
    static Fragment top(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Walks from the newest fragment back and returns the first SupportFragment in the same
        // container as the first fragment. Pager pages fail that check and are skipped. On an
        // empty list the loop never runs, so get(0) is never reached and null is returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && fragments.get(i).getId() == fragments.get(0).getId()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    private static List<Fragment> dialogs(StockMyTacticsManageFragment manager) {
        // The manager's dialogs are its child fragments, in the order they were added.
        return manager.getChildFragmentManager().getFragments();
    }

    private static DialogFragment addFromPopup(StockMyTacticsManageFragment manager, int item) {
        click(manager, R.id.stock_manage_add);
        // The add button shows a popup, which Robolectric keeps as the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        idle();
        List<Fragment> dialogs = dialogs(manager);
        // The dialog just opened is the newest child of the manager.
        return (DialogFragment) dialogs.get(dialogs.size() - 1);
    }

    private static void newFolder(StockMyTacticsManageFragment manager, String name) {
        DialogFragment dialog = addFromPopup(manager, R.id.new_folder_container);
        type(dialog, R.id.category_name_input_view, name);
        click(dialog, R.id.confirm_button);
    }

    private static void newScreener(StockMyTacticsManageFragment manager, String name) {
        DialogFragment dialog = addFromPopup(manager, R.id.new_screener_container);
        type(dialog, R.id.screener_name_input_view, name);
        click(dialog, R.id.confirm_button);
    }

    /** The user's own entries (folders and screeners) of the Hong Kong market, as the server holds them. */
    private static List<CategoryGroupModel.CategoryModel> mine() {
        // Reads every entry for the Hong Kong market, blocking until the server answers.
        CategoryGroupModel all = ApiFactory.getInstance().getScreenerGetAllV2("", MSApplication.getInstance().getLang(), HONG_KONG).blockingFirst();
        List<CategoryGroupModel.CategoryModel> mine = new ArrayList<>();
        for (CategoryGroupModel.CategoryModel entry : all.data) {
            // Entries marked isSYS are the system's own, so only the user's entries are kept.
            if (!entry.isSYS) {
                mine.add(entry);
            }
        }
        return mine;
    }
}
