/*
 * Opens the investing handbook from the first row of the course catalogue and checks that its
 * WebView loads the server's handbook page. The test then drives the page's JavaScript bridge,
 * exposed as "webview", by reflection, as the page's script would. Opening a course from the
 * bridge pushes the course page. A non-app link goes to the system browser. A lesson link loads
 * that lesson's URL, and the test fetches the lesson with the session cookie to check its heading
 * and neighbour links.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** The investing handbook, a page of the server, from the course catalogue. */
public class MyInfoHandbookTest extends JobTest {

    @Test
    public void loadsTheServersHandbookAndItsLinksOpenACourseOrTheBrowser() throws Exception {
        MainActivity main = loginNewUser();
        Fragment catalogue = MyInfoInvestEduTest.openCatalogue(main);
        ((RecyclerView) catalogue.getView().findViewById(R.id.edu_rv)).getChildAt(0).performClick();
        idle();
        // The handbook must be the page now on top, and the loaded URL must be the server's
        // handbook path followed by its query parameters.
        Fragment handbook = topPage(main);
        assertEquals(MyInfoHandbookFragment.class, handbook.getClass());
        WebView page = find(handbook.getView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StubServer.shared().v2Host() + "mobile-native/handbook/v2/?"));

        // The page's script calls the app's bridge when a course link is tapped.
        Object bridge = shadowOf(page).getJavascriptInterface("webview");
        // setAccessible lets the call go through even if the bridge class itself is not public.
        java.lang.reflect.Method open = bridge.getClass().getMethod("openEducationCourse");
        open.setAccessible(true);
        open.invoke(bridge);
        idle();
        assertEquals(MyInfoInvestEduContainerFragment.class, topPage(main).getClass());

        // Handing an outside URL to the WebViewClient must start an ACTION_VIEW intent for that
        // exact URL instead of loading it in the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/reading");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/reading", browser.getDataString());

        // A lesson link of the overview opens the lesson: the server's page of it, with a link on and back.
        ReflectionHelpers.callInstanceMethod(bridge, "openHandbookLesson", ReflectionHelpers.ClassParameter.from(int.class, 2));
        idle();
        String lesson = shadowOf(find(topPage(main).getView())).getLastLoadedUrl();
        assertTrue(lesson, lesson.startsWith(StubServer.shared().v2Host() + "mobile-native/handbook/v2/?embedded=1&nativeHeader=1&lang=en&lessonId=2&"));
        // Only the first name=value pair of the stored cookie string, the part before any ";"
        // attributes, is sent with the fetch.
        String shown = MyInfoPagesTest.fetch(lesson, SharedPreferenceUtil.getServerResponseCookies().split(";")[0]);
        assertTrue(shown, shown.contains("<h1>Earnings growth</h1>") && shown.contains("<a href=\"?lessonId=3\">Sales and margins</a>")
                && shown.contains("<a href=\"?view=overview\">Investing handbook</a>"));
    }

    /**
     * Depth-first search that returns the first WebView met in pre-order, the given view included,
     * or null when the tree has none.
     */
    private static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
