package com.lanvitra.phone.ui.fragments.StockSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.JobTest;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeLanguageActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import hk.lanvitra.androidapp.R;

/** The model portfolio's operations and an operation's page with its links, the desk's page. */
public class PortfolioCommentaryTest extends JobTest {
    private MainActivity main;

    @Test
    public void anOperationOpensItsPageWhoseLinksLeadToTheStockAndTheDesk() throws InterruptedException {
        main = loginNewUser("HKSHARES");
        RecyclerView operations = operations();
        String title = ((TextView) operations.getChildAt(0).findViewById(R.id.market_more_ashares_titls)).getText().toString();
        assertEquals("Buy Kaitai Insurance", title);
        operations.getChildAt(0).performClick();
        idle();

        WebView page = page(0).getView().findViewById(R.id.commentary_details_wv);
        String html = shadowOf(page).getLastLoadData().data;
        // in the language the user saved at login, as the list
        assertTrue(html, html.contains("<h3>" + title + "</h3>") && html.contains("stock://SecurityId=20000103&MIC=XHKG")
                && html.contains("03888</a> 38.22"));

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

        // after the language page's switch to 繁體中文 the page follows the language saved there
        MyinfoChangeLanguageActivity picker = Robolectric.buildActivity(MyinfoChangeLanguageActivity.class).setup().get();
        picker.findViewById(R.id.setting_change_tw).performClick();
        idle();
        picker.findViewById(R.id.my_info_language_ok).performClick();
        idle();
        EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance("20000103", "")));
        idle();
        html = shadowOf((WebView) page(0).getView().findViewById(R.id.commentary_details_wv)).getLastLoadData().data;
        assertTrue(html, html.contains("<h3>買入 凱泰保險</h3>"));
    }

    @Test
    public void aPostShowsAFreeUserTheSubscribeBannerWhoseButtonLeadsToThePurchasePage() throws InterruptedException {
        main = loginNewUser();
        Fragment post = post();
        assertEquals(View.VISIBLE, post.getView().findViewById(R.id.free_ann).getVisibility());
        click(post, R.id.free_bt);
        assertTrue(ScreenerManageTest.top(main) instanceof MyInfoPurchaseFragment);
    }

    @Test
    public void aSubscriberOfTheMarketSeesNoBannerOnAPost() throws InterruptedException {
        main = loginNewUser("HKSHARES");
        Fragment post = post();
        assertEquals(View.GONE, post.getView().findViewById(R.id.free_ann).getVisibility());
        // the report of the list's first operation
        String html = shadowOf((WebView) post.getView().findViewById(R.id.commentary_details_wv)).getLastLoadData().data;
        assertTrue(html, html.contains("<h3>Buy Kaitai Insurance</h3>") && html.contains("03888</a> 38.22"));
    }

    /** The model portfolio's operations, opened as the home page's model portfolio card opens them. */
    private RecyclerView operations() {
        EventBus.getDefault().post(new StartBrotherEvent(WonCommentaryListFragment.newInstance()));
        idle();
        return ScreenerManageTest.top(main).getView().findViewById(R.id.won_commentary_ry);
    }

    /** The post (the report, the second page) of the list's first operation, opened from its row and tab. */
    private Fragment post() {
        operations().getChildAt(0).performClick();
        idle();
        SlidingTabLayout tabs = ScreenerManageTest.top(main).getView().findViewById(R.id.operation_tab);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        idle();
        return page(1);
    }

    /** A page of the operation on top. */
    private Fragment page(int index) {
        return ScreenerManageTest.top(main).getChildFragmentManager().getFragments().get(index);
    }
}
