/*
 * Drives the app's launch under Robolectric in two cases. In the first, a fresh run goes from the
 * splash screen through the guide to the main activity, whose tab host must show the four tab
 * titles with the login page in front. In the second, with the phone-state and storage permissions
 * denied, the run must end on the splash screen after its help dialog. Both tests build the splash
 * activity with setup() and then step its queued work with the base class's idle and waitFor. Each
 * assertion therefore reads state only after that work has run.
 */
package com.lanvitra.phone.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import hk.lanvitra.androidapp.R;

/** Launch, from the splash screen through the guide to the main screen's tabs. */
public class LaunchTest extends JobTest {

    @Test
    public void firstLaunchRegistersTheDeviceAndReachesTheTabsBehindTheLoginPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version info is not there straight after setup, so the test polls until the stored
        // value is non-null before checking that it holds a versionCode field.
        waitFor(() -> SharedPreferenceUtil.getServerAppVersionInfo() != null);
        assertTrue(SharedPreferenceUtil.getServerAppVersionInfo().contains("versionCode"));
        assertNotNull(MSApplication.getInstance().deviceUUID);

        GuideActivity guide = next(splash, GuideActivity.class);
        // The splash must finish itself once it hands over to the guide, so Back cannot lead back
        // to it.
        assertTrue(splash.isFinishing());
        guide.findViewById(R.id.guide_ly).performClick();
        MainActivity main = next(guide, MainActivity.class);
        idle();

        MainFragment tabs = null;
        // Every fragment of the activity is scanned rather than looked up by tag; if more than one
        // were a MainFragment, the last one listed would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                tabs = (MainFragment) fragment;
            }
        }
        assertNotNull(tabs);
        List<String> texts = new ArrayList<>();
        // Tab titles are matched as texts anywhere in the host's view tree, so the check does not
        // depend on how the bottom bar lays them out.
        collectTexts(tabs.getView(), texts);
        for (int title : new int[]{R.string.Robo_Select, R.string.Market, R.string.Portfolio, R.string.My_info}) {
            assertTrue(texts.contains(main.getString(title)));
        }
        // All four tab pages must exist as child fragments right after launch, not just the one on
        // screen.
        assertEquals(4, tabs.getChildFragmentManager().getFragments().size());
        // With no login, the my-info page is covered by the login fragment, which is found by
        // using its class name as the tag.
        Fragment login = main.getSupportFragmentManager().findFragmentByTag(MyInfoLoginFragment.class.getName());
        assertTrue(login.isVisible());
    }

    @Test
    public void deniedPermissionEndsTheLaunchAfterTheHelpDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A result array as long as the request and filled with PERMISSION_DENIED stands for a
        // user refusing every permission that was asked for.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();

        // The dialog shown after the refusal must be on screen, and its negative button is the one
        // that ends the launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        // Every intent the splash started is drained, and none may name a component, so no screen
        // of the app was opened after the refusal.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /**
     * Depth-first walk that adds the text of every TextView at or under the given view; a leaf
     * TextView adds one entry and an empty group adds none.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
