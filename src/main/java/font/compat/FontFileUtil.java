/*
 * Turns font data from app resources, input streams or content URIs into read-only memory-mapped
 * buffers, staging resource data through temporary files in the app cache directory. Resource
 * loading runs createTempFile, then writeResourceToFile, which delegates to copyStreamToFile, then
 * maps the file and deletes it. URI loading opens a read-only descriptor through the content
 * resolver and maps it directly. Most failures come back as null or false rather than as
 * exceptions, and closeQuietly releases streams on each path.
 */
package font.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class FontFileUtil {
    /**
     * Closes a possibly null resource and swallows any IOException, so cleanup in finally blocks
     * cannot replace the method's real result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns null if no temp file can be created or the copy fails; the finally block deletes the
     * temp file whether or not mapping succeeded.
     */
    public static ByteBuffer loadFontBuffer(Context context, Resources resources, int resourceId) {
        File tempFile = createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!writeResourceToFile(tempFile, resources, resourceId)) {
                return null;
            }
            return mapFile(tempFile);
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Opens the raw resource stream and closes it here, because copyStreamToFile leaves closing
     * its input to the caller.
     */
    public static boolean writeResourceToFile(File file, Resources resources, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            return copyStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Relaxes StrictMode so the calling thread may write to disk; the previous policy is
        // restored in finally even when copying fails.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            // Opening with append set to false truncates any old contents, so the file ends up
            // holding only the copied bytes.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buf = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Returns null when the cache directory is unavailable or all 100 candidate names, suffixes 0
     * to 99, already exist or cannot be created.
     */
    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids in the prefix keep names from different threads apart, and
        // createNewFile succeeds only for a name that did not exist before.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        // Try-with-resources closes both the descriptor and the stream, and the returned mapping
        // stays usable after its channel is closed; any IOException while opening or mapping
        // yields null.
        try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            if (openFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer mapFile(File file) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            FileChannel channel = inputStream.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps each distinct URI among fonts whose result code is OK exactly once; a value is null
     * when that URI could not be mapped, and callers cannot modify the returned map.
     */
    public static Map loadFontsByUri(Context context, FontsContractCompat.FontInfo[] fonts, CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> uriBuffers = new HashMap<>();
        for (FontsContractCompat.FontInfo font : fonts) {
            if (font.getResultCode() == FontsContractCompat.Columns.RESULT_CODE_OK) {
                Uri uri = font.getUri();
                if (!uriBuffers.containsKey(uri)) {
                    uriBuffers.put(uri, mapUriToBuffer(context, cancellationSignal, uri));
                }
            }
        }
        return Collections.unmodifiableMap(uriBuffers);
    }
}
