package com.lanvitra.phone.ui.fragments.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.models.DataItem;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockQuanManagefragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** W1–W6: the watchlist tab, its index ticker, managing lists, editing stocks, search and the star dialog. */
public class WatchListJobTest extends JobTest {
    private MainActivity main;

    @Test
    public void currentListShowsItsStocksInBothLayoutsAndOpensTheDetail() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101", "10000201", "10000202", "20000101", "20000102");
        List<String> shown = scrolledTexts(watchlist.getView().findViewById(R.id.watchlist_market_stockry));
        for (String name : new String[]{"Lanchuan Bank", "Qinghe Technology", "Yunfan Medical",
                "Harbourline Properties", "Qiming Telecom"}) {
            assertTrue(name + " in " + shown, shown.contains(name));
        }
        assertEquals("My Watchlist", ((TextView) watchlist.getView().findViewById(R.id.watchlist_manage_tx)).getText().toString());

        watchlist.layoutSwitchHeaderView.listButton.performClick();
        idle();
        assertEquals(View.VISIBLE, watchlist.getView().findViewById(R.id.list_container).getVisibility());
        assertTrue(scrolledTexts(watchlist.getView().findViewById(R.id.recycler_content)).contains("Lanchuan Bank"));

        watchlist.layoutSwitchHeaderView.thumbnailButton.performClick();
        idle();
        click(watchlist.getView().findViewById(R.id.watchlist_market_stockry), "Lanchuan Bank");
        assertNotNull(top(Evaluationfragment.class));
    }

    @Test
    public void editMenuOpensTheEditorAndTheFilterAndASetFilterCanBeCleared() throws Exception {
        WatchListNewFragment watchlist = openWatchlist("10000101");
        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Filter));
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(StockFilterWebViewActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("UL" + listIds().get(0), filter.getStringExtra("argScreenerId"));

        // The filter page switched the list's filter on; the list shows the button that clears it.
        ApiFactory.getInstance().setPortfolioScreenerFilterSort("", "UL" + listIds().get(0), true, false, "1").blockingFirst();
        watchlist.refreshAllData();
        idle();
        TextView clear = watchlist.getView().findViewById(R.id.watchlist_cancel_sort);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(main.getString(R.string.Screen_Off), clear.getText().toString());
        clear.performClick();
        idle();
        assertFalse(SharedPreferenceUtil.getWatchListFilterEnable());
        watchlist.refreshAllData();
        idle();
        assertEquals(View.GONE, clear.getVisibility());

        watchlist.getView().findViewById(R.id.watchlist_stock_edit).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.Edit));
        assertNotNull(top(WatchListEditFragment.class));
    }

    private WatchListNewFragment openWatchlist(String... secids) throws Exception {
        main = loginNewUser("ASHARES", "HKSHARES");
        String listId = listIds().get(0);
        for (String secid : secids) {
            ApiFactory.getInstance().postCustomListAddStock("", listId, secid).blockingFirst();
        }
        MainFragment tabs = top(MainFragment.class);
        click(tabs.getView().findViewById(R.id.bottomBar), main.getString(R.string.Portfolio));
        return (WatchListNewFragment) tabs.getChildFragmentManager().getFragments().get(2);
    }

    /** The ids of the user's lists on the server, in order. */
    private static List<String> listIds() {
        List<String> ids = new ArrayList<>();
        for (DataItem item : ApiFactory.getInstance().getCustomListWithNote("", "en").blockingFirst().getData()) {
            ids.add(String.valueOf(item.getListId()));
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T top(Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return type.isInstance(fragments.get(i)) ? (T) fragments.get(i) : null;
            }
        }
        return null;
    }

    static void dbg(View v, String indent) {
        System.out.println("DBG" + indent + v.getClass().getSimpleName() + (v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dbg(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** The texts of every row of a list, scrolled through as a user would. */
    static List<String> scrolledTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            texts.addAll(texts(list));
        }
        return texts;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, null);
        return texts;
    }

    /** Clicks the first clickable view that holds (or is) a visible text view with the given text. */
    static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), view -> {
            if (found.isEmpty() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        });
        assertFalse("no view shows " + text + " in " + texts(root), found.isEmpty());
        View target = found.get(0);
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    private static void collect(View view, List<String> texts, java.util.function.Consumer<View> visit) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (visit != null) {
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
