/*
 * Logs in a new user and taps the right-hand drawable of the first idea card's title on the home
 * tab. The test then expects the list description fragment to be started. It reads the list's name
 * from the last child of the screen that holds the rows, and the server's text from the WebView in
 * the last row. Its back button must remove the fragment again.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.ui.activities.MainActivity;

import org.junit.Test;

import hk.lanvitra.androidapp.R;

/** The "?" of a list opens its description page. */
public class StockListDescriptionTest extends HomeTabTest {

    @Test
    public void listTitleOpensTheListsDescription() throws Exception {
        MainActivity main = loginNewUser();
        tapRightDrawable(ideaCard(home(main), 0).findViewById(R.id.title_text_view));

        StockListDescriptionFragment description = started(main, StockListDescriptionFragment.class);
        RecyclerView rows = description.getView().findViewById(R.id.recycler_view);
        ViewGroup screen = (ViewGroup) rows.getParent();
        // The title is read as the last child of the RecyclerView's parent, so this check depends
        // on that layout order.
        assertEquals("Top 33", ((TextView) screen.getChildAt(screen.getChildCount() - 1)).getText().toString());
        View text = row(rows, rows.getAdapter().getItemCount() - 1);
        WebView web = text.findViewById(R.id.web_view);
        // The server's description of the list.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The 33 stocks with the highest composite rating."));

        description.getView().findViewById(R.id.back_button).performClick();
        settle();
        // The fragment is looked up by its class name as tag; settle() runs first so that the
        // removal started by the back button has taken effect.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(StockListDescriptionFragment.class.getName()));
    }
}
