/*
 * Contract for reusing bitmaps: return one, fetch one by size and config, or release memory by
 * trim level.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;

public interface BitmapPool  {

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory( int level);
}
