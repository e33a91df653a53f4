/*
 * Opens the day's breakouts from the message centre's breakout row through the shared
 * openBreakouts helper. For a user with access, it checks the first row's shown fields and its
 * three taps. Tapping the pattern name opens a patterns web page, tapping the row opens the
 * evaluation page, and tapping the name header opens the portfolio detail page. A new free user
 * instead sees the pay message, and its subscribe button opens the purchase page.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.ProtfolioNameDetailFragment;

import org.junit.Test;

import java.util.List;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** The day's breakouts, opened from the breakout notice in the message centre. */
public class MyInfoBreakUpSymbolTest extends JobTest {

    @Test
    public void showsTheDaysBreakoutsWithTheirPatternsAndOpensTheirPages() throws Exception {
        // Logged in with "HKSHARES", unlike the free user of the second test, so the breakout list
        // itself shows.
        MainActivity main = loginNewUser("HKSHARES");
        Fragment page = openBreakouts(main);
        RecyclerView list = page.getView().findViewById(R.id.rl_break_up_symbol);
        List<String> row = shownTexts(list.getChildAt(0));
        // name, symbol, pivot, close before, pattern
        assertEquals(5, row.size());
        // The fourth field (close before) is parsed as a number and must be at most the third
        // (pivot).
        assertTrue(Double.parseDouble(row.get(3)) <= Double.parseDouble(row.get(2)));

        list.getChildAt(0).findViewById(R.id.pattern_type_name).performClick();
        idle();
        String url = topPage(main).getArguments().getString("url");
        // The page's url comes from the stub server's v2 host and points into its patterns page
        // with a fragment anchor.
        assertTrue(url, url.startsWith(StubServer.shared().v2Host() + "static/patterns.html#"));
        assertEquals(WebViewUrlFragment.class, topPage(main).getClass());
        // Each back press pops the opened page, so the next tap starts again from the list.
        main.onBackPressed();
        idle();

        list.getChildAt(0).performClick();
        idle();
        assertEquals(Evaluationfragment.class, topPage(main).getClass());
        main.onBackPressed();
        idle();

        // click is the shared helper, so unlike the direct performClick calls above no idle
        // follows here.
        click(page, R.id.Break_name_layout);
        assertEquals(ProtfolioNameDetailFragment.class, topPage(main).getClass());
    }

    @Test
    public void aFreeUserGetsThePurchasePage() throws Exception {
        MainActivity main = loginNewUser();
        Fragment page = openBreakouts(main);
        assertTrue(shownTexts(page.getView()).contains(main.getString(R.string.pay_message)));
        click(page, R.id.pattern_sunscribe);
        assertEquals(MyInfoPurchaseFragment.class, topPage(main).getClass());
    }

    /**
     * Opens the message centre, taps its breakout row and returns the page then on top.
     */
    private static Fragment openBreakouts(MainActivity main) {
        Fragment centre = MyInfoMessageCenterTest.openMessageCentre(main);
        MyInfoMessageCenterTest.clickRow(centre, main.getString(R.string.breaking_out_today), R.id.rl_my_info_item);
        return topPage(main);
    }
}
