package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** S8 the model portfolio's operations and an operation's page with its links, S9 the desk's page. */
public class PortfolioCommentaryTest extends JobTest {
    private MainActivity main;

    @Before
    public void logIn() throws InterruptedException {
        main = loginNewUser("HKSHARES");
    }

    @Test
    public void anOperationOpensItsPageWhoseLinksLeadToTheStockAndTheDesk() {
        // as the home page's model portfolio card opens the operations
        EventBus.getDefault().post(new StartBrotherEvent(WonCommentaryListFragment.newInstance()));
        idle();
        RecyclerView operations = ScreenerManageTest.top(main).getView().findViewById(R.id.won_commentary_ry);
        String title = ((TextView) operations.getChildAt(0).findViewById(R.id.market_more_ashares_titls)).getText().toString();
        assertEquals("Buy Kaitai Insurance", title);
        operations.getChildAt(0).performClick();
        idle();

        OperationSwipeFragment operation = (OperationSwipeFragment) ScreenerManageTest.top(main);
        CommentaryDetails details = (CommentaryDetails) operation.getChildFragmentManager().getFragments().get(0);
        WebView page = details.getView().findViewById(R.id.commentary_details_wv);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.contains("stock://SecurityId=20000103&MIC=XHKG") && html.contains("03888</a> 38.22"));

        // the page's desk link: the editor's page lists the desk's operations
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "editor://EditorId=2");
        idle();
        CommentaryEditor desk = (CommentaryEditor) ScreenerManageTest.top(main);
        String profile = shadowOf((WebView) desk.getView().findViewById(R.id.commentary_editor_wv)).getLastLoadData().data;
        assertTrue(profile, profile.contains("Hong Kong Stocks") && profile.contains("Buy Kaitai Insurance")
                && profile.contains("Buy Harbourline Properties"));

        // the page's stock link: the stock's detail board
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "stock://SecurityId=20000103&MIC=XHKG");
        idle();
        assertTrue(ScreenerManageTest.top(main) instanceof Evaluationfragment);
    }

    @Test
    public void theFreeButtonOfAnOperationLeadsASignedInUserToThePurchasePage() {
        EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance("20000101", "")));
        idle();
        Fragment details = ScreenerManageTest.top(main).getChildFragmentManager().getFragments().get(0);
        click(details, R.id.free_bt);
        assertTrue(ScreenerManageTest.top(main) instanceof MyInfoPurchaseFragment);
    }
}
