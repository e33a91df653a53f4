/*
 * Covers app-level flows against the stub server: guide paging and the hand-off to MainActivity,
 * the first-run market dialog with what it stores locally and on the server, the account's
 * language applied at start, the update offer with its download, cancel and forced forms, and the
 * maintenance block. Tests that change the server's version or maintenance state depend on
 * resetServer, run after each test, to put back version 1 "1.0.0" with third argument 0 and
 * maintenance off. Dialogs are found through ShadowDialog, usually by polling with waitFor, since
 * they appear only after the server has answered.
 */
package com.lanvitra.phone.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingFragment;
import com.lanvitra.phone.ui.fragments.MyInfoFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.WatchListDictionary;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;
import stubserver.UserData;

/** The guide, the first-run market choice, the saved language, the app update and the maintenance block. */
public class AppLevelTest extends JobTest {

    @After
    public void resetServer() {
        // Puts back the version used when no update is offered, so the next test sees no offer
        // dialog.
        StubServer.shared().setAppVersion(1, "1.0.0", 0);
        StubServer.shared().setMaintenance(false, "");
    }

    @Test
    public void guidePagesSwipeAndTheTapHandsTheMessageOnToTheMainScreen() {
        // One notice in the maps extra; it must reach MainActivity unchanged.
        ArrayList<Map<String, Object>> maps = new ArrayList<>();
        Map<String, Object> message = new HashMap<>();
        message.put("type", "STOCK");
        message.put("SecurityId", "00700");
        maps.add(message);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("maps", maps)).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View enter = guide.findViewById(R.id.guide_ly);
        // The guide has three pages, so index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // The enter control stays hidden on every page but the last.
        assertEquals(View.GONE, enter.getVisibility());
        // The dot with the page's index is the selected one.
        assertTrue(((android.view.ViewGroup) guide.findViewById(R.id.dot_layout)).getChildAt(1).isSelected());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(maps, started.getSerializableExtra("maps"));
        // Entering also finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstRunMarketChoiceStoresTheMarketAndTheHomeTabLoadsIt() throws Exception {
        MainActivity main = startApp();
        // The first dialog shown by the started app is the market choice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.Market_Option),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.market_dialog_us).getVisibility());
        // A full back key press, down then up, must leave the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.market_dialog_a).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The choice is stored locally, clears the first-run flag, and is saved on the server
        // under PRIMARY_MARKET as JSON.
        assertEquals("ASHARES", SharedPreferenceUtil.getMarketType());
        assertFalse(SharedPreferenceUtil.getIsfirst());
        assertEquals("{\"marketId\":\"ASHARES\"}", userData("PRIMARY_MARKET"));
        TextView market = homeTab(main).getView().findViewById(R.id.market_name_text_view);
        assertEquals(main.getString(R.string.A_Share_stock), market.getText().toString());
        // the server names the app's own version: no update is offered
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void theUsMarketIsOfferedOnlyWhenTheUserMayHaveIt() throws Exception {
        // The flag is cleared before MainActivity is built, so the dialog that activity shows
        // hides the US option.
        PurchaseUtil.getInstance().setUsVisible(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.market_dialog_us).getVisibility());
        dialog.findViewById(R.id.market_dialog_hk).performClick();
        idle();
        assertEquals("HKSHARES", SharedPreferenceUtil.getMarketType());
        assertEquals("{\"marketId\":\"HKSHARES\"}", userData("PRIMARY_MARKET"));
        assertEquals(main.getString(R.string.HK_stock),
                ((TextView) homeTab(main).getView().findViewById(R.id.market_name_text_view)).getText().toString());
    }

    @Test
    public void theAccountsSavedLanguageIsAppliedAtStartWithOneRelaunch() throws Exception {
        loginNewUser();
        chooseMarket(R.id.market_dialog_hk);
        // Picks whichever of the two languages is not in use now, so that the change can be
        // observed.
        String saved = SharedPreferenceUtil.getLanguage().equals("en") ? "zh_HK" : "en";
        UserData.set(email, "LANGUAGE", "{\"code\":\"" + saved + "\"}");
        // answers reach the main thread after the screen is up, as on a device
        RxAndroidPlugins.reset();

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The language saved with the account has replaced the local one.
        assertEquals(saved, SharedPreferenceUtil.getLanguage());
        assertEquals(saved, MSApplication.getInstance().getLang());
        // The first activity started after the restart is a MainActivity relaunch that asks for
        // the language fragment.
        Intent relaunch = shadowOf(restarted).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("startLanguageFragment", false));
        while (shadowOf(restarted).getNextStartedActivity() != null) {
            // the same relaunch from the MainFragment of the first screen, still open here
        }

        // Only the first relaunch intent is built. It must start nothing further, so the relaunch
        // does not repeat.
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        idle();
        assertNull(shadowOf(relaunched).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A temporary file stands for the new package, and the stub server is given its path
        // through a system property that is cleared in the finally block.
        File apk = File.createTempFile("app-latest", ".apk");
        Files.write(apk.toPath(), "new app".getBytes());
        System.setProperty("stubserver.apk", apk.getPath());
        // Version 2 with third argument 0 is offered with a cancel button, as asserted below.
        StubServer.shared().setAppVersion(2, "1.1.0", 0);
        try {
            MainActivity main = startApp();
            chooseMarket(R.id.market_dialog_hk);
            MaterialDialog offer = waitForMaterialDialog();
            assertTrue(offer.getContentView().getText().toString().startsWith(main.getString(R.string.Updates_detected)));
            assertEquals(View.VISIBLE, offer.getActionButton(DialogAction.NEGATIVE).getVisibility());
            offer.getActionButton(DialogAction.POSITIVE).performClick();

            // The install intent is started only after the download has finished, so the test
            // polls for it.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The package is opened by its APK MIME type through a FileProvider content URI.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://hk.lanvitra.androidapp.fileprovider/downloads/MSCN/app-latest.apk",
                    install.getData().toString());
            File downloaded = new File(main.getExternalFilesDir(null), "Download/MSCN/app-latest.apk");
            // The downloaded file holds the exact bytes the server sent.
            assertEquals("new app", new String(Files.readAllBytes(downloaded.toPath())));
        } finally {
            System.clearProperty("stubserver.apk");
        }
    }

    @Test
    public void aDownloadTheServerRefusesInstallsNothing() throws Exception {
        // No stubserver.apk property is set here, so the server has no file to send.
        StubServer.shared().setAppVersion(2, "1.1.0", 0);
        MainActivity main = startApp();
        chooseMarket(R.id.market_dialog_hk);
        waitForMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The latest dialog just after the click is the download progress dialog; once it closes,
        // no install intent may have been started.
        Dialog downloading = ShadowDialog.getLatestDialog();
        waitFor(() -> !downloading.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aForcedVersionHasNoCancel() throws Exception {
        // With third argument 2 the offer shows no cancel button.
        StubServer.shared().setAppVersion(3, "1.2.0", 2);
        startApp();
        chooseMarket(R.id.market_dialog_a);
        MaterialDialog offer = waitForMaterialDialog();
        assertEquals(View.GONE, offer.getActionButton(DialogAction.NEGATIVE).getVisibility());
    }

    @Test
    public void theUpdateCanBeCancelledAndTheSettingsRowOffersItAgain() throws Exception {
        StubServer.shared().setAppVersion(2, "1.1.0", 0);
        MainActivity main = loginNewUser();
        chooseMarket(R.id.market_dialog_hk);
        MaterialDialog offer = waitForMaterialDialog();
        offer.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(offer.isShowing());
        // Cancelling starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Selects the fourth bottom tab through the static navigation controller.
        MainFragment.navigationController.setSelect(3);
        idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        click(tabs.getChildFragmentManager().findFragmentByTag(MyInfoFragment.class.getName()), R.id.my_info_buy_setting);
        RecyclerView rows = main.findFragment(MyInfoSettingFragment.class).getView().findViewById(R.id.my_info_setting_list1);
        // Scans the laid-out rows for the one whose text equals the Update string and clicks it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.my_info_text);
            if (main.getString(R.string.Update).equals(text.getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // A new MaterialDialog, not the cancelled one, shows that the offer is made again.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void maintenanceBlocksTheMainScreenWhileTheServerSaysSo() throws Exception {
        // Maintenance is switched on before MainActivity is built, so its first check sees it.
        StubServer.shared().setMaintenance(true, "Back at six");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View block = main.findViewById(R.id.iv_fullscreen_image);
        waitFor(() -> block.getVisibility() == View.VISIBLE);

        StubServer.shared().setMaintenance(false, "");
        // The maintenance check is asked for again after the server has changed its state.
        main.checkMaintenance();
        waitFor(() -> block.getVisibility() == View.GONE);
    }

    private static MaterialDialog waitForMaterialDialog() throws InterruptedException {
        // Waits until the newest dialog is a MaterialDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static RoboAdvisorFragment homeTab(MainActivity main) {
        // The home tab sits in MainFragment's child fragment manager, and each fragment is tagged
        // with its class's full name.
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return (RoboAdvisorFragment) tabs.getChildFragmentManager().findFragmentByTag(RoboAdvisorFragment.class.getName());
    }

    /** What the server holds under name for the app's session, read through the app's own client. */
    private static String userData(String name) {
        StockSelectionModel answer = WatchListDictionary.retrofitUtil
                .getUserDataGet(MSApplication.getInstance().getmAccessKey(), name).blockingFirst();
        // The value of the first row, or null when the server holds nothing under that name.
        List<Map<String, String>> rows = answer.GetTable(answer.data);
        return rows.isEmpty() ? null : rows.get(0).get("value");
    }
}
