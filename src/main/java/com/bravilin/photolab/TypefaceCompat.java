/*
 * Builds Typeface objects from font resource families, from content-provider font infos, from
 * streams or from raw resources. Where there is a choice of fonts, it picks the one closest to the
 * requested style through selectBestMatch, with FontFileScorer or FontInfoScorer reading each
 * entry's weight and italic flag. createFromStream and createFromResources copy the font to a
 * temporary file that is deleted in a finally block. createFromFamily records each new typeface's
 * native handle, read by reflection, in familyByNativeHandle, mapped to the family it came from.
 * Failures caught along these paths return null rather than throwing.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompat {

    /**
     * Filled only by createFromFamily, and only for handles other than 0; ConcurrentHashMap lets
     * several threads add entries at the same time.
     */
    public ConcurrentHashMap<Long, FontFamilyFilesResourceEntry> familyByNativeHandle = new ConcurrentHashMap<>();

    public interface FontScorer<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    // Lowest score wins: weight distance counts double, an italic mismatch adds one.
    public static <T> T selectBestMatch(T[] items, int style, FontScorer<T> fontScorer) {
        // Bit 0 of style picks the target weight, 400 or 700, and bit 1 picks italic. Example:
        // style 3 wants weight 700 and italic; a 600 italic font scores 200, while a 700 upright
        // font scores 1 and wins.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T item : items) {
            int score = (Math.abs(fontScorer.getWeight(item) - targetWeight) * 2) + (fontScorer.isItalic(item) == italic ? 0 : 1);
            // Because the comparison is strictly greater-than, the earlier item is kept on a tie;
            // an empty array returns null.
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Reads Typeface's private native_instance field by reflection. It returns 0 for a null
     * typeface or when the field is missing or can't be accessed, and createFromFamily treats 0 as
     * having no handle.
     */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            Field declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredField.setAccessible(true);
            return ((Number) declaredField.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0;
        }
    }

    public Typeface createFromFamily(Context context, FontFamilyFilesResourceEntry elementProvider, Resources resources, int style) {
        // When the family has no elements, selectBestMatch gives null and so does this method.
        FontFileResourceEntry element = selectBestMatch(elementProvider.elements, style, new FontFileScorer(this));
        if (element == null) {
            return null;
        }
        Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromResourcesFontFile(context, resources, element.getResourceId(), element.getFileName(), style);
        long nativeInstance = getNativeInstance(typeface);
        if (nativeInstance != 0) {
            this.familyByNativeHandle.put(nativeInstance, elementProvider);
        }
        return typeface;
    }

    public Typeface createFromFontInfos(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fontInfos, int style) {
        if (fontInfos.length < 1) {
            return null;
        }
        InputStream inputStream = null;
        try {
            // Only the best-matching font info is opened. An IOException returns null, and the
            // stream is closed in finally with any close error ignored.
            inputStream = context.getContentResolver().openInputStream(findBestFontInfo(fontInfos, style).getUri());
            return createFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // The font goes through a temporary file because Typeface.createFromFile takes a path. The
        // file is deleted in finally whether or not creation succeeds, and a failed copy or a
        // RuntimeException returns null.
        File file = TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(file, inputStream)) {
               return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
             file.delete();
        }

    }

    /**
     * Takes the same temporary-file route as createFromStream, but copies from the raw resource
     * resourceId instead of a stream.
     */
    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        File file = TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(file, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }

    }

    /**
     * Uses the same scoring as createFromFamily, with FontInfoScorer reading each info's weight
     * and italic flag.
     */
    public FontsContractCompat.FontInfo findBestFontInfo(FontsContractCompat.FontInfo[] fontInfos, int style) {
        return selectBestMatch(fontInfos, style, new FontInfoScorer(this));
    }
}
