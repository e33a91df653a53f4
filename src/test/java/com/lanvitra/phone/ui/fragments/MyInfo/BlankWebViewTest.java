/*
 * Drives the app from login through the my-info tab, the settings hub and chart settings to the
 * pattern introduction dialog. There it expands the first pattern and fires the first link in that
 * pattern's description. It then checks that the web page activity opened next got an https url
 * extra and that its WebView loaded exactly that url.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.BlankWebViewActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hk.lanvitra.androidapp.R;

/** The blank web page, opened by a pattern's "learn more" in the chart settings' pattern introduction. */
public class BlankWebViewTest extends JobTest {

    @Test
    public void showsThePageOfItsUrlExtra() throws Exception {
        MainActivity main = loginNewUser();
        MainFragment.navigationController.setSelect(3);
        idle();
        main.findViewById(R.id.my_info_buy_setting).performClick();
        idle();
        MyInfoSettingTest.clickRow(main, R.id.my_info_setting_list, R.string.Chart_setting);
        click(topPage(main), R.id.pattern_recognition_lock_view);
        Dialog intro = ShadowDialog.getLatestDialog();
        RecyclerView patterns = find(intro.getWindow().getDecorView(), RecyclerView.class);
        // Tapping the title expands the first pattern's row, and idle lets that finish before its
        // subtitle is read.
        patterns.getChildAt(0).findViewById(R.id.title_container).performClick();
        idle();
        TextView description = patterns.getChildAt(0).findViewById(R.id.subtitle_text_view);
        Spanned text = (Spanned) description.getText();
        // The link is a span inside the text, not a view of its own, so the span is invoked
        // directly with the description view as a tap would do. Index 0 needs at least one link in
        // the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        BlankWebViewActivity page = next(main, BlankWebViewActivity.class);
        idle();
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("https://"));
        // The url is also the failure message. Matching the WebView shadow's last loaded url shows
        // the activity loaded its extra unchanged.
        assertEquals(url, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * Delegates to the shared view finder so each test file searches a view tree the same way.
     */
    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        return MyInfoInvestEduContainerTest.find(view, type);
    }
}
