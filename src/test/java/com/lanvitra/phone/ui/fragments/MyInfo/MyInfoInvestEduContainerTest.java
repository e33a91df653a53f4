/*
 * Tests a course page, which pairs an AliyunVodPlayerView with a ViewPager whose second tab lists
 * the lessons. The first test checks that a trial lesson plays the server's video. It also checks
 * that a locked lesson only shows a toast and leaves the player alone. The second test checks that
 * each lesson's position is kept, both when switching lessons and after leaving and reopening the
 * course. The shared helpers open a course with delayed I/O answers and find a view of a given
 * type.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hk.lanvitra.androidapp.R;

/** A course's player, with its trial and locked lessons. */
public class MyInfoInvestEduContainerTest extends JobTest {

    @Test
    public void aTrialLessonPlaysTheServersVideoAndALockedOneAsksForThePurchase() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main, 1);
        AliyunVodPlayerView playerView = find(course.getView(), AliyunVodPlayerView.class);
        waitFor(() -> playerView.getAliyunVodPlayer().getPlayerState() == PlayerState.Prepared);
        // Course 1 opens on its first lesson, video 101, which the stub reports as 60000 ms long.
        assertEquals("101", playerView.getMediaInfo().getVideoId());
        assertEquals(60000, playerView.getAliyunVodPlayer().getDuration());

        // The lesson list is the second tab, and the second child fragment of the course, hence
        // index 1 in both places.
        find(course.getView(), ViewPager.class).setCurrentItem(1);
        idle();
        Fragment lessons = course.getChildFragmentManager().getFragments().get(1);
        RecyclerView rows = lessons.getView().findViewById(R.id.edu_catelogue_rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 carries the edu_locked label; tapping it must show edu_lesson_locked and keep
        // video 101 loaded.
        assertTrue(shownTexts(rows.getChildAt(1)).contains(main.getString(R.string.edu_locked)));
        rows.getChildAt(1).performClick();
        idle();
        assertEquals(main.getString(R.string.edu_lesson_locked), ShadowToast.getTextOfLatestToast());
        assertEquals("101", playerView.getMediaInfo().getVideoId());
    }

    @Test
    public void aLessonResumesWhereItWasLeft() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main, 2);
        AliyunVodPlayerView playerView = find(course.getView(), AliyunVodPlayerView.class);
        waitFor(() -> playerView.getAliyunVodPlayer().getPlayerState() == PlayerState.Prepared);
        find(course.getView(), ViewPager.class).setCurrentItem(1);
        idle();
        RecyclerView rows = course.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.edu_catelogue_rv);
        // Starting lesson 1 through its play-status button, then idling 20 s, gives a position of
        // at least 20000 ms to resume from.
        rows.getChildAt(0).findViewById(R.id.item_edu_catelogue_play_status).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(playerView.getAliyunVodPlayer().getCurrentPosition() >= 20000);

        rows.getChildAt(1).performClick();
        waitFor(() -> playerView.getMediaInfo() != null && "202".equals(playerView.getMediaInfo().getVideoId()));
        rows.getChildAt(0).performClick();
        waitFor(() -> playerView.getMediaInfo() != null && "201".equals(playerView.getMediaInfo().getVideoId())
                && playerView.getAliyunVodPlayer().getPlayerState() == PlayerState.Started);
        long position = playerView.getAliyunVodPlayer().getCurrentPosition();
        // After switching to video 202 and back to 201, the position must be the saved 20 s or a
        // little more; a restart would give under 20000 ms.
        assertTrue(String.valueOf(position), position >= 20000 && position < 25000);

        // Leaving the page keeps the position too: the course opens again on that lesson and resumes there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        main.onBackPressed();
        idle();
        Fragment again = openCourse(main, 2);
        AliyunVodPlayerView player = find(again.getView(), AliyunVodPlayerView.class);
        waitFor(() -> player.getAliyunVodPlayer().getPlayerState() == PlayerState.Prepared);
        find(again.getView(), ViewPager.class).setCurrentItem(1);
        idle();
        ((RecyclerView) again.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.edu_catelogue_rv))
                .getChildAt(0).findViewById(R.id.item_edu_catelogue_play_status).performClick();
        waitFor(() -> "201".equals(player.getMediaInfo().getVideoId()) && player.getAliyunVodPlayer().getPlayerState() == PlayerState.Started);
        position = player.getAliyunVodPlayer().getCurrentPosition();
        // The second 20 s of play adds to the first, so the reopened course must resume lesson 1
        // between 40000 and 45000 ms.
        assertTrue(String.valueOf(position), position >= 40000 && position < 45000);
    }

    /** Opens the course at its place in the catalogue; requests answer a moment later, as on a device. */
    static Fragment openCourse(MainActivity main, int row) {
        // The catalogue is reused if it is still in the back stack; otherwise it is opened from
        // the my-info tab.
        Fragment catalogue = main.getSupportFragmentManager().findFragmentByTag(MyInfoInvestEduFragment.class.getName());
        if (catalogue == null) {
            catalogue = MyInfoInvestEduTest.openCatalogue(main);
        }
        // The course page asks for its lessons while it makes its tabs; on a device the answer comes after them.
        Handler later = new Handler(Looper.getMainLooper());
        // Every task sent to the I/O scheduler is posted to the main looper 100 ms later, so its
        // answer arrives after the course page has built its tabs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(run -> later.postDelayed(run, 100)));
        ((RecyclerView) catalogue.getView().findViewById(R.id.edu_rv)).getChildAt(row).performClick();
        // One second of looper time runs all of these delayed answers before the page is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The I/O scheduler is switched to trampoline, which runs each task at once on the calling
        // thread, so later steps in the test see answers without waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return topPage(main);
    }

    /**
     * Depth-first search returning the first view of the given type in pre-order, the root
     * included, or null if no view matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
