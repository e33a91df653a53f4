/*
 * Base for building Typeface objects from font provider results or font resources, with subclasses
 * supplying those two entry points. Shared helpers pick the family member closest to a requested
 * style and create typefaces by staging bytes in a temporary file through FontFileUtil, then
 * loading that file with Typeface.createFromFile.
 */
package font.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;
import androidx.core.content.res.FontResourcesParserCompat;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

abstract class TypefaceLoader {
    private ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * Adapter that lets selectClosest read weight and italic flags from any element type.
     */
    private interface FontScorer<T> {
        int getWeight(T obj);
        boolean isItalic(T obj);
    }

    public abstract Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fontArray, int style);
    public abstract Typeface createFromRequest(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontInfo, Resources resources, int style);

    /**
     * Returns null for an empty array, since selectClosest then never assigns a candidate.
     */
    protected FontsContractCompat.FontInfo findBestMatch(FontsContractCompat.FontInfo[] familyArray, int style) {
        return (FontsContractCompat.FontInfo) selectClosest(familyArray, style, new FontScorer<FontsContractCompat.FontInfo>() {
            @Override
            public boolean isItalic(FontsContractCompat.FontInfo obj) {
                return obj.isItalic();
            }

            @Override
            public int getWeight(FontsContractCompat.FontInfo obj) {
                return obj.getWeight();
            }
        });
    }

    /**
     * The caller keeps ownership of the stream, which is read to the end but not closed here. The
     * temp file is deleted on every path: a RuntimeException gives null, while any other Throwable
     * is rethrown after the deletion.
     */
    protected Typeface createFromStream(Context context, InputStream in) {
        File tempFile = FontFileUtil.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFileUtil.copyStreamToFile(tempFile, in)) {
                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                tempFile.delete();
                return typeface;
            }
            tempFile.delete();
            return null;
        } catch (RuntimeException e) {
            tempFile.delete();
            return null;
        } catch (Throwable th) {
            tempFile.delete();
            throw th;
        }
    }

    /**
     * Same staging as createFromStream, with bytes taken from a raw resource; returns null when no
     * temp file can be made, the copy fails, or loading throws a RuntimeException.
     */
    public Typeface createFromResource(Context context, Resources resources, int resourceId, String resourcePath, int style) {
        File tempFile = FontFileUtil.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFileUtil.writeResourceToFile(tempFile, resources, resourceId)) {
                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                tempFile.delete();
                return typeface;
            }
            tempFile.delete();
            return null;
        } catch (RuntimeException e) {
            tempFile.delete();
            return null;
        } catch (Throwable th) {
            tempFile.delete();
            throw th;
        }
    }

    // Lower score is closer: weight distance counts double, a style mismatch adds one.
    private static Object selectClosest(Object[] family, int style, FontScorer fontScorer) {
        // Plain styles want weight 400 and BOLD wants 700. With BOLD requested, a 600 non-italic
        // face scores 100 * 2 = 200 and a 700 italic face scores 0 + 1 = 1, so the italic face
        // wins.
        int wantedWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean wantedItalic = (style & Typeface.ITALIC) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object current : family) {
            int currentScore = (Math.abs(fontScorer.getWeight(current) - wantedWeight) * 2) + (fontScorer.isItalic(current) == wantedItalic ? 0 : 1);
            // The strict comparison keeps the earliest candidate when scores tie.
            if (best == null || bestScore > currentScore) {
                best = current;
                bestScore = currentScore;
            }
        }
        return best;
    }
}
