/*
 * Decodes a bitmap from the app's bundled assets.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    /**
     * Decodes an asset; null if it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        // try-with-resources closes the asset stream even if decoding fails. A missing asset ends
        // in IOException and null; undecodable data gives null from decodeStream.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
