package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Static bitmap helpers of the editor: decode, scale and resize.
 */
public final class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes a file sampled down to about the screen size and turned upright by its EXIF tag.
     */
    public static Bitmap loadBitmap(Context context, String path) throws Exception {
        // Uses the longer screen side for both bounds, so screen rotation does not change the
        // target.
        int size = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        Bitmap bitmap = decodeScaledBitmap(new int[]{size, size}, path);
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return DpUtils.applyExifOrientation(bitmap, orientation);
    }

    /**
     * Decodes a file sampled by a power of two so that it is not much larger than maxSize {w,h}.
     */
    public static Bitmap decodeScaledBitmap(int[] maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are decoded, only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles while both sides, halved once more, would still reach the target. Example: a
        // 4000x3000 file with target 1080: at 2 the file decodes to 2000x1500; 4 would give
        // 1000x750, too small, so 2 is used.
        while (options.outWidth / (inSampleSize * 2) >= maxSize[0] && options.outHeight / (inSampleSize * 2) >= maxSize[1]) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            // Any failure, including a missing file, yields null.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps a copy of the bitmap as a PNG in the cache folder.
     */
    public static void storeBitmap(Context context, Bitmap bitmap) throws Exception {
        // The file name is always the same, so each call overwrites the previous copy.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "edited.png"))) {
            // PNG is lossless; the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        // Returns null if the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        // If decoding returns null, createScaledBitmap throws.
        return Bitmap.createScaledBitmap(loadBitmap(context, resId), width, height, true);
    }
}
