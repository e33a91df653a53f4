/*
 * Posts a message whose payload carries a page Url, opens it from the message centre and checks
 * that the WebView loads that address. A PDF link is then offered to the page's WebViewClient, and
 * the viewer activity is built from the intent that this starts. followLink keeps the viewer's
 * controller in a field, so the first test can later pause, stop and destroy the viewer and check
 * that its cached PDF is gone. The second test points the link at a missing PDF and expects the
 * loading-failed toast and no page counter in the title.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.PdfViewerActivityV2;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoMessageCenterTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hk.lanvitra.androidapp.R;
import stubserver.Notices;
import stubserver.StubServer;

/** A web page in the app (here from a message), and the PDF viewer it hands PDF links to. */
public class WebViewUrlTest extends JobTest {

    @Test
    public void showsThePageAndItsPdfLinkInTheViewerWhichCleansUpOnExit() throws Exception {
        MainActivity main = loginNewUser();
        String page = StubServer.shared().v2Host() + "static/patterns.html";
        WebViewUrlFragment web = openFromMessage(main, page);
        WebView view = web.getView().findViewById(R.id.webview_url);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        PdfViewerActivityV2 pdf = followLink(main, view, StubServer.shared().v2Host() + "static/docs/guide.pdf");
        // The title gains a page counter once the download is shown; this document has three
        // pages, so the first view reads " 1 / 3".
        waitFor(() -> String.valueOf(pdf.getTitle()).endsWith(" 1 / 3"));
        assertTrue(String.valueOf(pdf.getTitle()), String.valueOf(pdf.getTitle()).startsWith("downloaded_pdf_"));
        PDFView pages = pdf.findViewById(R.id.pdfView);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP one pixel above the bottom edge is taken as a tap that turns to the
        // next page, giving " 2 / 3".
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, pages.getHeight() - 1, 0));
        assertTrue(String.valueOf(pdf.getTitle()), String.valueOf(pdf.getTitle()).endsWith(" 2 / 3"));
        // Exactly one .pdf is in the cache while the viewer is open; after destroy() none is left.
        assertEquals(1, pdfFiles(pdf).length);
        pdfController.pause().stop().destroy();
        assertEquals(0, pdfFiles(pdf).length);
    }

    @Test
    public void aPdfThatCannotBeDownloadedShowsTheError() throws Exception {
        MainActivity main = loginNewUser();
        WebViewUrlFragment web = openFromMessage(main, StubServer.shared().v2Host() + "static/patterns.html");
        PdfViewerActivityV2 pdf = followLink(main, web.getView().findViewById(R.id.webview_url),
                StubServer.shared().v2Host() + "static/docs/missing.pdf");
        waitFor(() -> pdf.getString(R.string.loading_faild).equals(ShadowToast.getTextOfLatestToast()));
        // The expression gives null when the title is null or has no " / ", so it passes only when
        // no page counter is shown.
        assertEquals(null, pdf.getTitle() == null || !String.valueOf(pdf.getTitle()).contains(" / ") ? null : pdf.getTitle());
    }

    /**
     * Set by followLink for each test and used by the first test to end the viewer's lifecycle.
     */
    private ActivityController<PdfViewerActivityV2> pdfController;

    /** A message whose page is url, opened from the message centre. */
    private WebViewUrlFragment openFromMessage(MainActivity main, String url) {
        // The notice's last argument is a query-style string; its Url field is the page the opened
        // message must show.
        Notices.push(email, "WEB", "A page", "", "Url=" + url + "&title=Page");
        Fragment centre = MyInfoMessageCenterTest.openMessageCentre(main);
        MyInfoMessageCenterTest.clickRow(centre, "A page", R.id.rl_my_info_item);
        return (WebViewUrlFragment) topPage(main);
    }

    /** The page's link to url is tapped; answers the viewer that it starts. */
    private PdfViewerActivityV2 followLink(MainActivity main, WebView view, String url) {
        // The viewer takes the link; the page itself doesn't load it too.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        // The shadow only records the started intent, so it is replayed into a real activity
        // through a Robolectric controller.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfViewerActivityV2.class.getName(), intent.getComponent().getClassName());
        pdfController = Robolectric.buildActivity(PdfViewerActivityV2.class, intent).setup();
        return pdfController.get();
    }

    private static File[] pdfFiles(PdfViewerActivityV2 pdf) {
        // Only names ending in .pdf are counted, so other cache files don't change the counts.
        return pdf.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
    }
}
