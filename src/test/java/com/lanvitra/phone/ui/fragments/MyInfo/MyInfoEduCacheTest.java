/*
 * Exercises a free course's offline lessons, the player's download sheet and the course page's
 * cache tab. The @Before step clears the download singletons so each test starts with an empty
 * list. One test downloads a single lesson and plays it from its row. Another downloads both
 * lessons, then selects all and deletes them, emptying list and disk. A third logs out after
 * downloading, registers and logs in a different user, and expects the files and rows gone.
 * Helpers open the course, the sheet and the cache tab, and list the course's files on disk.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.view.videoPlay.download.DownloadDataProvider;
import com.lanvitra.view.videoPlay.utils.DBHelper;
import com.lanvitra.view.videoPlay.view.control.ControlView;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import hk.lanvitra.androidapp.R;

/** A course's lessons downloaded for offline viewing, listed in the course page's cache tab. */
public class MyInfoEduCacheTest extends JobTest {

    /** The downloader, the app's list of its items and its database are static singletons: an earlier test's go. */
    @Before
    public void freshDownloads() throws ReflectiveOperationException {
        // Each named static field is set to null by reflection, so the next use builds a fresh
        // instance. A renamed field makes getDeclaredField throw here.
        for (Field field : new Field[]{AliyunDownloadManager.class.getDeclaredField("instance"),
                DownloadDataProvider.class.getDeclaredField("singleton"), DBHelper.class.getDeclaredField("helper")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void aChosenLessonDownloadsIsListedAndPlaysFromDisk() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main);
        Dialog sheet = openCacheSheet(course);
        // Cell 1 is the sheet's second lesson, which the list check below expects to be "Cutting
        // losses".
        View cell = ((RecyclerView) sheet.findViewById(R.id.bottom_dialog_cache_rv)).getChildAt(1);
        cell.performClick();
        RecyclerView rows = cacheTab(course).getView().findViewById(R.id.edu_cache_rv_edit);
        // Downloads run in the background, so the test polls until the sheet cell shows its cached
        // mark, then idles for the list to rebind.
        waitFor(() -> cell.findViewById(R.id.item_cache_cached).getVisibility() == View.VISIBLE);
        idle();
        assertEquals(1, rows.getChildCount());
        assertTrue(shownTexts(rows).toString(), shownTexts(rows).contains("Cutting losses"));
        assertEquals(1, lessonFiles().length);

        rows.getChildAt(0).performClick();
        AliyunVodPlayerView playerView = MyInfoInvestEduContainerTest.find(course.getView(), AliyunVodPlayerView.class);
        waitFor(() -> playerView.getAliyunVodPlayer().getPlayerState() == PlayerState.Started);
        // An empty video id with a 60000 ms duration is what the test takes as playback from the
        // file rather than by online id.
        assertEquals("", playerView.getMediaInfo().getVideoId());
        assertEquals(60000, playerView.getMediaInfo().getDuration());
    }

    @Test
    public void allLessonsDownloadThenSelectAllDeletesThem() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main);
        sheetCacheAll(course);
        Fragment cacheTab = cacheTab(course);
        RecyclerView rows = cacheTab.getView().findViewById(R.id.edu_cache_rv_edit);
        // Both files on disk are not enough. No row may still show the downloading text, or the
        // list would be caught mid-update.
        waitFor(() -> lessonFiles().length == 2 && !shownTexts(rows).contains(main.getString(R.string.downloading)));
        assertTrue(shownTexts(rows).containsAll(Arrays.asList("Market direction", "Cutting losses")));

        click(cacheTab, R.id.edu_cache_edit_container);
        click(cacheTab, R.id.edu_cache_select_all_container);
        // Edit mode, select all and delete must be tapped in this order, since the selection
        // controls act on the list only in edit mode.
        click(cacheTab, R.id.edu_cache_delete_container);
        // The adapter count is checked, not the child count, so an empty adapter is shown even if
        // stale views linger.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(shownTexts(cacheTab.getView()).contains(main.getString(R.string.No_data)));
        assertEquals(0, lessonFiles().length);
    }

    @Test
    public void anotherUsersDownloadsAreWipedAtLogin() throws Exception {
        MainActivity main = loginNewUser();
        Fragment course = openCourse(main);
        sheetCacheAll(course);
        RecyclerView downloads = cacheTab(course).getView().findViewById(R.id.edu_cache_rv_edit);
        waitFor(() -> lessonFiles().length == 2 && !shownTexts(downloads).contains(main.getString(R.string.downloading)));
        main.onBackPressed();
        // Two back presses leave the course page and the catalogue before settings are opened.
        main.onBackPressed();
        idle();

        MyInfoSettingFragment settings = MyInfoSettingAccountTest.openSettings(main);
        // Logging out asks for confirmation, and the positive button of that dialog completes it.
        click(settings, R.id.my_info_setting_quite);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Logged out, the course entry leads to the login page, where the second user is
        // registered.
        main.findViewById(R.id.my_info_invest_edu).performClick();
        idle();
        MyInfoLoginFragment page = loginPage(main);
        // nanoTime makes the address unique per run, so registration never meets an existing
        // account.
        String other = "other." + System.nanoTime() + "@example.com";
        register(page, other, "secret9", true);
        login(page, other, "secret9");

        // The second user's login alone must have removed the first user's files and list.
        assertEquals(0, lessonFiles().length);
        RecyclerView rows = cacheTab(openCourse(main)).getView().findViewById(R.id.edu_cache_rv_edit);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The free course "Before you buy", whose two lessons are the user's. */
    private static Fragment openCourse(MainActivity main) {
        Fragment catalogue = MyInfoInvestEduTest.openCatalogue(main);
        ((RecyclerView) catalogue.getView().findViewById(R.id.edu_rv)).getChildAt(2).performClick();
        idle();
        return topPage(main);
    }

    /** Taps the player's download button, the last of its control bar. */
    private static Dialog openCacheSheet(Fragment course) {
        ControlView controls = MyInfoInvestEduContainerTest.find(course.getView(), ControlView.class);
        ViewGroup bar = (ViewGroup) controls.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void sheetCacheAll(Fragment course) {
        openCacheSheet(course).findViewById(R.id.bottom_dialog_cache_all).performClick();
        idle();
    }

    private static Fragment cacheTab(Fragment course) {
        // Page 2 of the course's pager is the cache tab. Choosing it makes its fragment exist, and
        // the loop then finds it among the course's child fragments.
        MyInfoInvestEduContainerTest.find(course.getView(), ViewPager.class).setCurrentItem(2);
        idle();
        for (Fragment tab : course.getChildFragmentManager().getFragments()) {
            if (tab instanceof MyInfoEduCacheFragment) {
                return tab;
            }
        }
        // Failing here names the missing tab rather than ending in a null dereference later.
        throw new AssertionError("no cache tab");
    }

    /** The downloaded files of the course. */
    private static File[] lessonFiles() {
        // listFiles gives null when the folder does not exist yet, which counts as no files.
        File[] files = new File(MSApplication.getContext().getExternalFilesDir("Download/MSCN/"), "lanvitra_save/2").listFiles();
        return files == null ? new File[0] : files;
    }
}
