/*
 * Covers buying a course after its trial lesson ends, with no billing store available and then
 * with a purchase that Play reports later. The test plays course 1's trial to its end and taps
 * buy. The stub Payments records the attempt, and the app shows the purchase-failed page. It then
 * marks a token as paid on the server and feeds a matching Purchase into the application's billing
 * lifecycle. That should confirm the purchase, return to the catalogue marked as purchased, and
 * unlock the course's second lesson.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static com.lanvitra.phone.ui.fragments.MyInfo.MyInfoInvestEduContainerTest.find;
import static com.lanvitra.phone.ui.fragments.MyInfo.MyInfoInvestEduContainerTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListJobTest;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import hk.lanvitra.androidapp.R;
import stubserver.Payments;

/** Buying a course from the end of its trial lesson. */
public class MyInfoInvestEduBuyTest extends JobTest {

    @Test
    public void withoutAStoreTheBuyFailsAndAPaidPurchaseUnlocksTheCourse() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main, 1);
        AliyunVodPlayerView playerView = find(course.getView(), AliyunVodPlayerView.class);
        // The trial button is looked up by text only after the player reports Prepared.
        waitFor(() -> playerView.getAliyunVodPlayer().getPlayerState() == PlayerState.Prepared);
        WatchListJobTest.click(playerView, main.getString(R.string.video_player_trial));
        // Course 1's trial video lasts 60000 ms, so idling the main looper 61 s carries playback
        // past its end, where the buy button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        WatchListJobTest.click(playerView, main.getString(R.string.video_player_buy));
        // The payment attempt is recorded on the server for the logged-in user's e-mail, with
        // COURSE_1 as its first field.
        assertEquals("COURSE_1", Payments.lastPayment(email)[0]);
        assertEquals(MyPurchaseFailFragment.class, topPage(main).getClass());

        // Play tells of the purchase after all: the server confirms it and the page goes back to the catalogue.
        main.onBackPressed();
        idle();
        // A fresh token each run keeps this purchase apart from any the stub server already holds.
        String token = "paid-" + System.nanoTime();
        // The server has to know the token as paid before the purchase arrives, so that it
        // confirms the purchase when the app sends it.
        Payments.markPaid(token);
        // The JSON carries the product id for course 1, purchaseState 0 and the same token, plus a
        // fixed signature string, and is passed as an OK billing result.
        MSApplication.getInstance().getBillingClientLifecycle().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"lanvitra.android.course.1\","
                        + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}", "signature")));
        idle();
        assertEquals(main.getString(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        Fragment catalogue = topPage(main);
        assertEquals(MyInfoInvestEduFragment.class, catalogue.getClass());
        assertTrue(shownTexts(catalogue.getView()).contains(main.getString(R.string.Purchased)));

        // Reopening course 1 and tapping its second lesson row, which was locked before the
        // purchase, must now start video 102 instead of showing the locked toast.
        Fragment bought = openCourse(main, 1);
        AliyunVodPlayerView player = find(bought.getView(), AliyunVodPlayerView.class);
        find(bought.getView(), ViewPager.class).setCurrentItem(1);
        idle();
        RecyclerView rows = bought.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.edu_catelogue_rv);
        rows.getChildAt(1).performClick();
        waitFor(() -> player.getMediaInfo() != null && "102".equals(player.getMediaInfo().getVideoId())
                && player.getAliyunVodPlayer().getPlayerState() == PlayerState.Started);
    }
}
