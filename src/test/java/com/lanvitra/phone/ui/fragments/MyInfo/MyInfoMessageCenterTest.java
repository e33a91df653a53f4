/*
 * Drives the message centre, opened from the my-info tab, against notices pushed to the stub
 * server for the logged-in user. The notices sit beside the breaking-out row and the server's
 * Welcome notice. The tests open a notice and check its page and read flag, delete a notice, and
 * walk each notice type to the page it opens. They also confirm that mark-all-read does nothing
 * until the dialog's positive button is pressed. clickRow finds a row by its title, and notice
 * reads the server's first history page back.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.models.Notification;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem1AstockMoreDetailFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hk.lanvitra.androidapp.R;
import stubserver.Notices;
import stubserver.StubServer;

/** The message centre, opened from the bell on the my-info tab. */
public class MyInfoMessageCenterTest extends JobTest {

    @Test
    public void listsTheUsersNoticesOpensOneMarksItReadAndDeletesAnother() throws Exception {
        MainActivity main = loginNewUser("HKSHARES");
        String url = StubServer.shared().v2Host() + "static/patterns.html";
        // The last argument carries the notice's parameters as an ampersand-separated list; for a
        // WEB notice these are the page URL and its title.
        Notices.push(email, "WEB", "Chart patterns", "How a base forms", "Url=" + url + "&title=Patterns");
        Fragment centre = openMessageCentre(main);
        List<String> shown = shownTexts(centre.getView());
        // Besides the pushed notice, the list shows the breaking_out_today row and the Welcome
        // notice that every new user here has on the server.
        assertTrue(shown.contains(main.getString(R.string.breaking_out_today)));
        assertTrue(shown.contains("Chart patterns"));
        assertTrue(shown.contains("Welcome"));

        clickRow(centre, "Chart patterns", R.id.rl_my_info_item);
        WebViewUrlFragment page = (WebViewUrlFragment) topPage(main);
        // Opening a WEB notice passes its Url parameter as the page's url argument and marks the
        // notice as read on the server.
        assertEquals(url, page.getArguments().getString("url"));
        assertEquals(1, notice("Chart patterns").getNotificationHasRead());
        main.onBackPressed();
        idle();

        clickRow(centre, "Welcome", R.id.rl_my_info_delete);
        // Deleting removes the notice from the server's history and from the list.
        assertEquals(null, notice("Welcome"));
        assertFalse(shownTexts(centre.getView()).contains("Welcome"));
    }

    @Test
    public void eachNoticeTypeOpensItsPage() throws Exception {
        MainActivity main = loginNewUser("HKSHARES", "ASHARES");
        Notices.push(email, "STOCK", "Stock notice", "", "SecurityId=20000101&MIC=XHKG&MarketId=HKSHARES");
        Notices.push(email, "INDEX", "Index notice", "", "SecurityId=20002190&MIC=XHKG&MarketId=HKSHARES");
        Notices.push(email, "OUTLOOK", "Outlook notice", "", "CommentaryId=205631&MarketId=ASHARES");
        Notices.push(email, "MODELPORTFOLIO", "Portfolio notice", "", "CommentaryId=20000101&MarketId=HKSHARES");
        Fragment centre = openMessageCentre(main);
        // pages and titles are parallel arrays: the notice titled titles[i] must open a page of
        // class pages[i], and the last entry is the breaking-out row.
        Class<?>[] pages = {Evaluationfragment.class, MarketStockindexFragment.class,
                MarketPriceItem1AstockMoreDetailFragment.class, OperationSwipeFragment.class, MyInfoBreakUpSymbolFragment.class};
        String[] titles = {"Stock notice", "Index notice", "Outlook notice", "Portfolio notice", main.getString(R.string.breaking_out_today)};
        for (int i = 0; i < pages.length; i++) {
            clickRow(centre, titles[i], R.id.rl_my_info_item);
            // Going back after each row must leave the centre on top again, which the check after
            // the loop confirms.
            assertEquals(titles[i], pages[i], topPage(main).getClass());
            main.onBackPressed();
            idle();
        }
        assertEquals(centre, topPage(main));
    }

    @Test
    public void markAllReadAsksFirst() throws Exception {
        MainActivity main = loginNewUser();
        Notices.push(email, "WEB", "Second notice", "", "Url=" + StubServer.shared().v2Host());
        Fragment centre = openMessageCentre(main);
        // The clear button asks in a MaterialDialog first; the negative button must leave the
        // notice unread.
        centre.getView().findViewById(R.id.my_info_buy_point_clear).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals(0, notice("Second notice").getNotificationHasRead());

        centre.getView().findViewById(R.id.my_info_buy_point_clear).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, notice("Second notice").getNotificationHasRead());
        assertEquals(1, notice("Welcome").getNotificationHasRead());
        // After the positive button, every notice is read, and the server counts no unread
        // notices.
        assertEquals(0, ApiFactory.getInstance().getNotificationHistory(MSApplication.getInstance().getLang(), 1, "ALL")
                .blockingFirst().getTotalUnread());
    }

    /** Opens the my-info tab and taps its messages entry. */
    public static Fragment openMessageCentre(MainActivity main) {
        // Tab index 3 is the my-info tab, and its messages entry pushes the centre on top.
        MainFragment.navigationController.setSelect(3);
        idle();
        main.findViewById(R.id.my_info_buy_point).performClick();
        idle();
        return topPage(main);
    }

    /** Taps the view id of the row titled title in the shown tab's list. */
    public static void clickRow(Fragment centre, String title, int id) {
        RecyclerView list = centre.getView().findViewById(R.id.my_info_message_rv);
        // Each position is scrolled to and the looper idled, so its view holder is bound before it
        // is fetched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView rowTitle = row.findViewById(R.id.my_info_buy_point_item_NotificationTitle);
            // Rows without a notice-title view are skipped; the first row whose title matches
            // exactly gets its view id tapped.
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                row.findViewById(id).performClick();
                idle();
                return;
            }
        }
        // Fails the test when no row has the title.
        throw new AssertionError("no row " + title);
    }

    /** The user's notice with this title as the server lists it, or null. */
    static Notification.DataItem notice(String title) {
        // Only page 1 of the ALL history is searched, in the app's language, and the first item
        // whose title matches is returned.
        for (Notification.DataItem item : ApiFactory.getInstance()
                .getNotificationHistory(MSApplication.getInstance().getLang(), 1, "ALL").blockingFirst().getData()) {
            if (title.equals(item.getNotificationTitle())) {
                return item;
            }
        }
        return null;
    }
}
