package com.lanvitra.utils.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache: each key (a plain file name) is one file under the app's cache dir ("ACache") holding the
 * serialized value. Strings, lists of maps and other Serializable values go in through put; a
 * missing or unreadable entry reads back as null.
 */
public class ACache {

    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    /**
     * One cache per process, whichever context (activity or application) asks first.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    /**
     * Stores value under key, replacing what was there; a null value removes the entry.
     */
    public synchronized void put(String key, Serializable value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        mDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entry if it was stored as a String, else null.
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Removes every entry.
     */
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        return new File(mDir, key);
    }
}
