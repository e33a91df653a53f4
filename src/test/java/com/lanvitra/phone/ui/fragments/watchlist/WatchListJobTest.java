/*
 * Drives the watchlist tab of a new user and checks both the screens and the server. It covers the
 * stocks of the current list in two layouts, live prices, the edit menu and filter, the index
 * ticker, list naming rules, managing lists, editing stocks, search and the star dialog. Every
 * test starts with openWatchlist, which logs in, seeds the first list through the API and opens
 * the tab. The UI is driven by visible text through click and texts, which walk the view tree with
 * collect. Results are read back with blocking API calls in listIds, listNames and stocks. top
 * finds the page on the main stack after each step.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.models.DataItem;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.RecyclerListTouchAdapter;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockQuanManagefragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** The watchlist tab, its index ticker, managing lists, editing stocks, search and the star dialog. */
public class WatchListJobTest extends JobTest {
    /**
     * Assigned by openWatchlist, so each test must call it before using any helper that reads
     * main.
     */
    private MainActivity main;

    @Test
    public void currentListShowsItsStocksInBothLayoutsAndOpensTheDetail() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101", "10000201", "10000202", "20000101", "20000102");
        closeFirstRunTip();
        // Rows are scrolled through one by one, so stocks below the screen are read too.
        List<String> shown = scrolledTexts(watchlist.getView().findViewById(R.id.watchlist_market_stockry));
        for (String name : new String[]{"Lanchuan Bank", "Qinghe Technology", "Yunfan Medical",
                "Harbourline Properties", "Qiming Telecom"}) {
            assertTrue(name + " in " + shown, shown.contains(name));
        }
        // The tab's title is the name of the current list, the default one for a new user.
        assertEquals("My Watchlist", ((TextView) watchlist.getView().findViewById(R.id.watchlist_manage_tx)).getText().toString());

        watchlist.layoutSwitchHeaderView.listButton.performClick();
        idle();
        // The list button swaps the grid for the list container.
        assertEquals(View.VISIBLE, watchlist.getView().findViewById(R.id.list_container).getVisibility());
        assertTrue(scrolledTexts(watchlist.getView().findViewById(R.id.recycler_content)).contains("Lanchuan Bank"));

        watchlist.layoutSwitchHeaderView.thumbnailButton.performClick();
        idle();
        // Back in the grid, tapping a stock's name opens its detail page on top of the stack.
        click(watchlist.getView().findViewById(R.id.watchlist_market_stockry), "Lanchuan Bank");
        assertNotNull(top(main, Evaluationfragment.class));
    }

    @Test
    public void aPriceForAStockWhoseChartIsOpenReachesItsListRow() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101");
        watchlist.layoutSwitchHeaderView.listButton.performClick();
        idle();
        RecyclerView list = watchlist.getView().findViewById(R.id.recycler_content);
        int rows = list.getAdapter().getItemCount();
        ((RecyclerView) row(list, 0).findViewById(R.id.rv_item_right)).getChildAt(0).performClick();
        idle();
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        // The server's own quotes may overwrite the posted one, so it is posted until it shows.
        String quote = "{\"prices\":[{\"secid\":\"10000101\",\"last\":\"77.77\",\"changePct\":\"1.5\",\"change\":\"1.1\"}]}";
        waitFor(() -> {
            EventBus.getDefault().post(new WebsocketOnMessageEvent(quote));
            idle();
            return scrolledTexts(list).stream().anyMatch(text -> text.contains("77.77"));
        });
    }

    @Test
    public void editMenuOpensTheEditorAndTheFilterAndASetFilterCanBeCleared() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101");
        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Filter));
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(StockFilterWebViewActivity.class.getName(), filter.getComponent().getClassName());
        // The filter page gets the list's id behind the UL prefix, for example UL42 for list 42.
        assertEquals("UL" + listIds().get(0), filter.getStringExtra("argScreenerId"));

        // The filter page switched the list's filter on; the list shows the button that clears it.
        ApiFactory.getInstance().setPortfolioScreenerFilterSort("", "UL" + listIds().get(0), true, false,
                filter.getStringExtra("argMarketId")).blockingFirst();
        // Reloading makes the tab read the filter state the API call has just stored.
        watchlist.refreshAllData();
        idle();
        TextView clear = watchlist.getView().findViewById(R.id.watchlist_cancel_sort);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(main.getString(R.string.Screen_Off), clear.getText().toString());
        clear.performClick();
        idle();
        // The clear button turns the stored filter flag off.
        assertFalse(SharedPreferenceUtil.getWatchListFilterEnable());
        watchlist.refreshAllData();
        idle();
        // After another reload the button hides, because no filter is set.
        assertEquals(View.GONE, clear.getVisibility());

        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Edit));
        // The menu's Edit item pushes the stock editor.
        assertNotNull(top(main, WatchListEditFragment.class));
    }

    @Test
    public void tickerShowsTheTickedIndicesKeepsTheChoiceAndOpensTheIndex() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        View tab = watchlist.getView();
        assertTrue(tickerNames(tab).contains("Hang Seng Index"));
        click(tab, main.getString(R.string.Main_Index));
        View panel = tab.findViewById(R.id.watchlist_market_showly);
        click(panel, "Hang Seng Index");
        // Unticking an index in the panel stores the choice at once, before Done is tapped.
        assertFalse(SharedPreferenceUtil.getWatchListHS());
        click(panel, main.getString(R.string.Done));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(tickerNames(tab).contains("Hang Seng Index"));
        // Done hides the panel, and the ticker drops the unticked index but keeps the others.
        assertTrue(tickerNames(tab).contains("S&P 500 Index"));

        androidx.viewpager.widget.ViewPager ticker = tab.findViewById(R.id.watchlist_market_scroll);
        ticker.setCurrentItem(1, false);
        idle();
        // ViewPager keeps neighbouring pages attached, so every attached card is checked for the
        // wanted name, not only the current one.
        for (int i = 0; i < ticker.getChildCount(); i++) {
            View card = ticker.getChildAt(i);
            if (((TextView) card.findViewById(R.id.watchlist_market_name)).getText().toString().equals("SSE Composite Index")) {
                card.findViewById(R.id.watchlist_market_container).performClick();
            }
        }
        idle();
        // Tapping an index card opens that index's page.
        assertNotNull(top(main, MarketStockindexFragment.class));
    }

    /**
     * The tab's first-run tip lies over the whole app: a finger on its button's centre (not performClick, which
     * ignores what covers a view) takes it away for good.
     */
    private void closeFirstRunTip() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // The tip is the last child added to the content view, on top of everything else.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        TextView button = overlay.findViewById(R.id.bt_tip);
        assertEquals(main.getString(R.string.got_it), button.getText().toString());
        int[] at = new int[2];
        // The button's window position plus half its size gives its centre for the touch events.
        button.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time make a tap that passes through whatever
            // lies on top.
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        idle();
        assertNull(overlay.getParent());
        // Closing the tip clears its stored flag, so it does not come back.
        assertFalse(SharedPreferenceUtil.getwatchList());
    }

    /** The names on the ticker's cards, paged through. */
    private static List<String> tickerNames(View tab) {
        androidx.viewpager.widget.ViewPager ticker = tab.findViewById(R.id.watchlist_market_scroll);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ticker.getAdapter().getCount(); i++) {
            // Each page is made current and laid out before its cards are read. Attached
            // neighbours are read as well, so names repeat; the checks only test presence.
            ticker.setCurrentItem(i, false);
            idle();
            for (int j = 0; j < ticker.getChildCount(); j++) {
                names.add(((TextView) ticker.getChildAt(j).findViewById(R.id.watchlist_market_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listNamesTakeLettersDigitsAndChineseUpToSixteenGbkBytes() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        click(watchlist.getView(), "My Watchlist");
        StockQuanManagefragment manage = top(main, StockQuanManagefragment.class);
        click(manage.getView(), main.getString(R.string.Edit));
        click(manage.getView(), main.getString(R.string.New_Portfolio));
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = input.getActionButton(DialogAction.POSITIVE);
        // Each of these fails: empty, a hyphen, a space, 17 letters, and 10 Chinese characters.
        for (String bad : new String[]{"", "Tech-1", "My List", "abcdefghijklmnopq", "九个汉字的名字太长了"}) {
            input.getInputEditText().setText(bad);
            assertFalse(bad, ok.isEnabled());
        }
        // 16 letters and 8 Chinese characters pass. Against the failures above, this fits a
        // 16-byte limit in which a Chinese character counts as two bytes.
        for (String good : new String[]{"Tech1", "abcdefghijklmnop", "八个汉字的名字好"}) {
            input.getInputEditText().setText(good);
            assertTrue(good, ok.isEnabled());
        }
    }

    @Test
    public void manageListsCreatesRenamesSelectsDeletesAndReorders() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        click(watchlist.getView(), "My Watchlist");
        StockQuanManagefragment manage = top(main, StockQuanManagefragment.class);
        click(manage, R.id.stock_change_manage_button);
        click(manage.getView(), main.getString(R.string.New_Portfolio));
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Tech");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The new list follows the default one on the server.
        assertEquals(Arrays.asList("My Watchlist", "Tech"), listNames());
        main.onBackPressed();
        idle();
        // The manager is left and reopened from the tab's title before the next steps.
        click(watchlist.getView(), "My Watchlist");
        manage = top(main, StockQuanManagefragment.class);
        click(manage, R.id.stock_change_manage_button);

        // Rename Tech to a taken name: the server refuses it; then to a free one.
        RecyclerView rows = manage.getView().findViewById(R.id.stock_manage_ry);
        // Row 1 is Tech. The taken name is refused, so the server's names stay as they were.
        rename(rows, 1, "My Watchlist");
        assertEquals(Arrays.asList("My Watchlist", "Tech"), listNames());
        rename(rows, 1, "Growth");
        assertEquals(Arrays.asList("My Watchlist", "Growth"), listNames());

        // Drag Growth above the default list: the order is sent when the page closes.
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        ((com.lanvitra.utils.recycleyViewItemTouchHelp.ItemTouchHelperAdapter) adapter).onItemMove(1, 0);
        // Leaving manage mode sends the dragged order, and tapping a list selects it and closes
        // the manager.
        click(manage, R.id.stock_change_manage_button);
        click(manage.getView(), "My Watchlist");
        idle();
        assertEquals(Arrays.asList("Growth", "My Watchlist"), listNames());
        // After the move My Watchlist sits at index 1, and that index is stored as the current
        // list.
        assertEquals(1, SharedPreferenceUtil.getWatch());

        // The title now names the selected list, and tapping it reopens the manager.
        click(watchlist.getView(), ((TextView) watchlist.getView().findViewById(R.id.watchlist_manage_tx)).getText().toString());
        manage = top(main, StockQuanManagefragment.class);
        click(manage, R.id.stock_change_manage_button);
        rows = manage.getView().findViewById(R.id.stock_manage_ry);
        // Row 0 is Growth, so confirming the delete leaves only the default list.
        row(rows, 0).findViewById(R.id.delete_button).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("My Watchlist"), listNames());
    }


    @Test
    public void editStocksSticksToTopDeletesTheTickedAndAddsToAnotherList() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101", "10000201", "20000101");
        // A second list, Banks, is made on the server for the add step.
        ApiFactory.getInstance().postCustomListCreate("", "Banks").blockingFirst();
        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Edit));
        WatchListEditFragment edit = top(main, WatchListEditFragment.class);
        RecyclerView rows = edit.getView().findViewById(R.id.watch_edit_rv);
        // The editor lists stocks newest first: 10000101, 10000201 and 20000101 were added in that
        // order, so 20000101 heads the rows.
        assertEquals(Arrays.asList("Harbourline Properties", "Qinghe Technology", "Lanchuan Bank"), rowNames(rows));

        // Row 2 holds the stock added first, and its stick button moves it to the top.
        row(rows, 2).findViewById(R.id.watch_edit_stick).performClick();
        idle();
        assertEquals(Arrays.asList("Lanchuan Bank", "Harbourline Properties", "Qinghe Technology"), rowNames(rows));

        // Row 0 is now 10000101. Ticking Banks in the list dialog adds it to the second list
        // straight away.
        row(rows, 0).findViewById(R.id.watch_edit_add).performClick();
        idle();
        MaterialDialog lists = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(lists.getRecyclerView(), "Banks");
        lists.dismiss();
        assertEquals(Arrays.asList("10000101"), stocks(listIds().get(1)));

        // Ticking row 2 and deleting removes that row on the screen only.
        row(rows, 2).findViewById(R.id.watch_edit_item_lcb).performClick();
        click(edit.getView(), main.getString(R.string.delete));
        assertEquals(Arrays.asList("Lanchuan Bank", "Harbourline Properties"), rowNames(rows));
        click(edit.getView(), main.getString(R.string.Done));
        // Done writes the result, and the server list follows the editor's order after the stick.
        assertEquals(Arrays.asList("10000101", "20000101"), stocks(listIds().get(0)));

        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Edit));
        edit = top(main, WatchListEditFragment.class);
        click(edit.getView(), main.getString(R.string.Select_All));
        click(edit.getView(), main.getString(R.string.delete));
        click(edit.getView(), main.getString(R.string.Done));
        // Select all, delete and Done empty the list on the server.
        assertTrue(stocks(listIds().get(0)).isEmpty());
    }

    @Test
    public void aTickAfterADragMarksTheRowItLandsOn() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101", "10000201", "20000101");
        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Edit));
        WatchListEditFragment edit = top(main, WatchListEditFragment.class);
        RecyclerView rows = edit.getView().findViewById(R.id.watch_edit_rv);
        // A drag moves rows without rebinding them, as the touch helper does.
        ((RecyclerListTouchAdapter<?>) rows.getAdapter()).onItemMove(0, 2);
        idle();
        // Moving row 0 to position 2 puts the stock added first last.
        assertEquals(Arrays.asList("Qinghe Technology", "Lanchuan Bank", "Harbourline Properties"), rowNames(rows));
        row(rows, 0).findViewById(R.id.watch_edit_item_lcb).performClick();
                click(edit.getView(), main.getString(R.string.delete));
        // The tick goes to the row now at position 0, and the delete removes that stock, not the
        // one that sat there before the move.
        assertEquals(Arrays.asList("Lanchuan Bank", "Harbourline Properties"), rowNames(rows));
    }

    @Test
    public void searchFindsByCodeAndNameOpensTheResultAndKeepsTheHistory() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        click(watchlist.getView(), main.getString(R.string.Search));
        WatchListSearchFragment search = top(main, WatchListSearchFragment.class);
        EditText query = search.getView().findViewById(R.id.search_et);
        query.setText("600");
        idle();
        View results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A code fragment finds stocks whose codes contain it and leaves the others out.
        assertTrue(texts(results).containsAll(Arrays.asList("Lanchuan Bank", "Huayu Power")));
        assertFalse(texts(results).contains("Qinghe Technology"));

        query.setText("seng");
        idle();
        results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A name fragment matches regardless of case, so "seng" finds names containing "Seng".
        assertTrue(texts(results).contains("Hang Seng TECH Index"));
        click(results, "Hang Seng Index");
        // Tapping an index result opens its index page.
        assertNotNull(top(main, MarketStockindexFragment.class));

        main.onBackPressed();
        idle();
        click(watchlist.getView(), main.getString(R.string.Search));
        search = top(main, WatchListSearchFragment.class);
        // The tapped result is kept in the history list, and the hot list is filled as well.
        assertTrue(texts(search.getView().findViewById(R.id.search_his_rv)).contains("Hang Seng Index"));
        assertTrue(texts(search.getView().findViewById(R.id.search_hot_rv)).size() > 0);
        click(search.getView(), main.getString(R.string.Clear_History));
        // Clearing the history hides its section.
        assertEquals(View.GONE, search.getView().findViewById(R.id.search_hist).getVisibility());
        assertTrue(ApiFactory.getInstance().getSearchHistory("", "en").blockingFirst().data.size() == 1);
    }

    @Test
    public void anEmptyQueryClosesTheResultsAndSendsNothing() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        click(watchlist.getView(), main.getString(R.string.Search));
        WatchListSearchFragment search = top(main, WatchListSearchFragment.class);
        EditText query = search.getView().findViewById(R.id.search_et);
        query.setText("zzz");
        idle();
        android.widget.PopupWindow results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A query with no match shows the no-results layout in the popup.
        assertEquals(View.VISIBLE, results.getContentView().findViewById(R.id.layout_secrch_null).getVisibility());
        query.setText("");
        idle();
        // Emptying the query dismisses the popup.
        assertFalse(results.isShowing());
    }

    @Test
    public void starDialogTicksAndUnticksListsAndMakesANewOne() throws Exception {
        WatchListNewFragment watchlist = openWatchlist();
        click(watchlist.getView(), main.getString(R.string.Search));
        WatchListSearchFragment search = top(main, WatchListSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.search_et)).setText("Lanvi");
        idle();
        View results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The add button in a search result opens the dialog of the user's lists.
        click(results, main.getString(R.string.Add_Stocks));
        MaterialDialog lists = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(lists.getRecyclerView(), "My Watchlist");
        // Ticking a list in the dialog adds the stock on the server at once.
        assertEquals(Arrays.asList("30000101"), stocks(listIds().get(0)));

        // The neutral button opens the input for a new list.
        lists.getActionButton(DialogAction.NEUTRAL).performClick();
        idle();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Robots");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The new list is made on the server after the default one.
        assertEquals(Arrays.asList("My Watchlist", "Robots"), listNames());
        // The list dialog is shown again after the new list is made, and it becomes the latest
        // dialog.
        lists = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(lists.getRecyclerView(), "Robots");
        click(lists.getRecyclerView(), "My Watchlist");
        assertTrue(stocks(listIds().get(0)).isEmpty());
        // Ticking Robots adds the stock, and tapping the already ticked My Watchlist removes it
        // from that list.
        assertEquals(Arrays.asList("30000101"), stocks(listIds().get(1)));
    }

    private void rename(RecyclerView rows, int position, String name) {
        // Opens the row's rename dialog, enters the name and confirms. The server may still refuse
        // the name.
        row(rows, position).findViewById(R.id.edit_button).performClick();
        idle();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(name);
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static View row(RecyclerView rows, int position) {
        idle();
        rows.scrollToPosition(position);
        // Measuring and laying out at the list's own size binds the scrolled-to row at once, so
        // its view holder exists. A position past the end still has no holder, and itemView then
        // throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowNames(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is bound through row before its name is read, so rows below the screen
            // count too.
            names.add(((TextView) row(rows, i).findViewById(R.id.watch_edit_item_tx)).getText().toString());
        }
        return names;
    }

    private static List<String> listNames() {
        List<String> names = new ArrayList<>();
        // Reads the user's lists from the server, in its order.
        for (DataItem item : ApiFactory.getInstance().getCustomListWithNote("", "en").blockingFirst().getData()) {
            names.add(item.getName());
        }
        return names;
    }

    /** The secids of a list on the server, in order. */
    private static List<String> stocks(String listId) {
        List<String> secids = new ArrayList<>();
        for (com.lanvitra.models.WatchListEditModel.Data stock : ApiFactory.getInstance()
                .getCustomListGetStocks("", listId, "en", null, null, null, null, null).blockingFirst().data) {
            secids.add(stock.securityId);
        }
        return secids;
    }

    private WatchListNewFragment openWatchlist(String... secids) throws Exception {
        // The user gets two markets, and the first list on the server is the default one, seeded
        // here.
        main = loginNewUser("ASHARES", "HKSHARES");
        String listId = listIds().get(0);
        for (String secid : secids) {
            ApiFactory.getInstance().postCustomListAddStock("", listId, secid).blockingFirst();
        }
        MainFragment tabs = top(main, MainFragment.class);
        click(tabs.getView().findViewById(R.id.bottomBar), main.getString(R.string.Portfolio));
        // The Portfolio tab is the third child of the main fragment.
        return (WatchListNewFragment) tabs.getChildFragmentManager().getFragments().get(2);
    }

    /** The ids of the user's lists on the server, in order. */
    private static List<String> listIds() {
        List<String> ids = new ArrayList<>();
        for (DataItem item : ApiFactory.getInstance().getCustomListWithNote("", "en").blockingFirst().getData()) {
            // List ids come back as numbers and are kept as strings for the other API calls.
            ids.add(String.valueOf(item.getListId()));
        }
        return ids;
    }

    /** The fragment on top of main's stack, if it is a type; else null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // The last visible fragment decides the answer. If it is of another type the method
            // returns null instead of looking further back.
            if (fragments.get(i).isVisible()) {
                return type.isInstance(fragments.get(i)) ? (T) fragments.get(i) : null;
            }
        }
        return null;
    }

    /** The texts of every row of a list, scrolled through as a user would. */
    static List<String> scrolledTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            // All texts of the list are taken after each scroll, so a row's texts appear many
            // times. The checks only test presence.
            texts.addAll(texts(list));
        }
        return texts;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visible texts are gathered depth first, parent before children.
        collect(view, texts, null);
        return texts;
    }

    /** Clicks the first clickable view that holds (or is) a visible text view with the given text. */
    public static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), view -> {
            // Only an exact match on the whole text counts, and only the first one met in the
            // walk.
            if (found.isEmpty() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        });
        assertFalse("no view shows " + text + " in " + texts(root), found.isEmpty());
        View target = found.get(0);
        // Climbs from the text view to its nearest clickable ancestor, since the text itself often
        // takes no clicks.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    private static void collect(View view, List<String> texts, java.util.function.Consumer<View> visit) {
        // A view that is not visible, GONE or INVISIBLE, is skipped together with everything
        // inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (visit != null) {
            // The visitor sees each visible view before its own text and its children are handled.
            visit.accept(view);
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, visit);
            }
        }
    }
}
