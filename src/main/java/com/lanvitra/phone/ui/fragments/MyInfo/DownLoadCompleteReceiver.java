/*
 * Starts the system package installer when a download tracked by this app finishes or its
 * notification is tapped. onReceive reads one download id for a completed download, or several for
 * a notification click, and passes each to installApk. installApk acts only if the id equals
 * "downloadid" in the "downloadapp" preferences, so that id must already be stored when the
 * broadcast arrives. It then asks DownloadManager whether the download produced a file, and either
 * opens an ACTION_VIEW install intent for the APK or shows a failure toast.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lanvitra.MSApplication;
import com.lanvitra.utils.ToastUtils;

import java.io.File;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This key has the same value as DownloadManager.EXTRA_DOWNLOAD_ID; the -1 default can
        // never equal the stored default of 0, so an intent without the extra starts nothing.
        long downloadApkId = intent.getLongExtra("extra_download_id", -1);
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {//download finish
            //安装apk
            installApk(context, downloadApkId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {//download in notification bar then to click
            // One notification can cover several downloads; each id is checked on its own, so only
            // the one matching the stored id starts an install.
            long[] clickedIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (clickedIds != null) {
                for (long clickedId : clickedIds) {
                    installApk(context, clickedId);
                }
            }
        }
    }

    private void installApk(Context context, long downloadApkId) {


        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadapp", Context.MODE_PRIVATE);
        long refernece = sharedPreferences.getLong("downloadid", 0);
        if (downloadApkId == refernece) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A null result means DownloadManager has no downloaded file for this id, which leads
            // to the failure toast.
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
            if (downloadFileUri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The APK is located by a path built from the app's external "Download/MSCN"
                // folder and the current version number plus ".apk", not from downloadFileUri.
                File file = new File(context.getExternalFilesDir("Download/MSCN"),
                        MSApplication.getInstance().getCurrentVersionNumber() + ".apk");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    Uri uri = Uri.fromFile(file);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                }
                // A receiver's context is not an Activity, so starting one needs a new task;
                // addFlags keeps the read-permission flag set above.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }else {
                ToastUtils.showShortToast("下载失败");
            }
        }
    }
}
