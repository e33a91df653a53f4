package com.lanvitra.view.videoPlay.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的文件夹复制到应用的外部文件目录. The copy runs in copyAssetsToSD;
 * setFileOperateCallback reports its result at once, so onSuccess has run when it returns.
 */
public class Commen {
    private static Commen instance;
    private final Context context;
    /** Null after a successful copy, else why it failed. */
    private String error;

    private Commen(Context context) {
        this.context = context;
    }

    public static synchronized Commen getInstance(Context context) {
        if (instance == null) {
            instance = new Commen(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies the files of the assets folder src into &lt;external files dir&gt;/dst. A folder that
     * is missing or empty copies nothing and succeeds.
     */
    public Commen copyAssetsToSD(String src, String dst) {
        error = null;
        try {
            String[] names = context.getAssets().list(src);
            File dir = new File(context.getExternalFilesDir(null), dst);
            if (names.length > 0 && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (String name : names) {
                try (InputStream in = context.getAssets().open(src + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            error = e.getMessage();
        }
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onFailed(error);
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
