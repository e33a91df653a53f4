/*
 * Simulates a finished app update download and checks what the app's broadcast handling does with
 * it. The splash screen is started first so the server's version info is stored, and a Robolectric
 * download is enqueued and marked successful. Its id goes into the preferences the receiver reads.
 * A broadcast for some other id must start nothing, while a notification click carrying the stored
 * id must start an APK install view through the file provider. The test ends by checking that the
 * destination path was left free for the file.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvitra.JobTest;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.ui.activities.SplashActivity;
import com.lanvitra.utils.SharedPreferenceUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The download manager's broadcast for the app's own download starts the install of the APK. */
public class DownLoadCompleteReceiverTest extends JobTest {

    @Test
    public void theStoredDownloadStartsTheInstallAndAnotherDownloadIsIgnored() throws Exception {
        // Starting the splash screen makes the app fetch and store the server version info, which
        // waitFor polls until present.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> SharedPreferenceUtil.getServerAppVersionInfo() != null);
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(RuntimeBuildConfig.STATIC_HOST + "static/apps/app-latest.apk"))
                .setDestinationInExternalFilesDir(app, "Download/MSCN", "1.0.0.apk");
        long id = downloads.enqueue(request);
        // The shadow download manager only reports the status given here, so queries about this
        // download now see a completed one.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // commit writes synchronously, so the id under "downloadapp"/"downloadid" is stored before
        // any broadcast is handled.
        app.getSharedPreferences("downloadapp", Context.MODE_PRIVATE).edit().putLong("downloadid", id).commit();
        // Drains the started-activity queue so the later checks see only activities started by the
        // receiver.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the splash screen's own start of the next screen
        }

        // id + 1 differs from the stored id, so this stands for another app's download and must
        // start nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{id}));
        idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The provider path "downloads/MSCN/1.0.0.apk" maps the request's "Download/MSCN"
        // destination and file name.
        assertEquals("content://hk.lanvitra.androidapp.fileprovider/downloads/MSCN/1.0.0.apk", install.getData().toString());
        // Robolectric's download manager writes no file: the APK lands at the download's destination only now, a
        // place the receiver must have left free (no folder made there).
        File apk = new File(shadowOf(request).getDestination().getPath());
        // createNewFile returns false if anything, file or folder, already exists at the path.
        assertTrue(apk.createNewFile() && apk.isFile());
    }
}
