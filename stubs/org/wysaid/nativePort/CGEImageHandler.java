package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for CGE (android-gpuimage-plus) CGEImageHandler, native and not served here: it applies
 * no filter, so the result is the bitmap it was given.
 */
public class CGEImageHandler {
    private Bitmap bitmap;

    /**
     * Always succeeds here, while the native version can fail and return false.
     */
    public boolean initWithBitmap(Bitmap bmp) {
        bitmap = bmp;
        return true;
    }

    public void setFilterWithConfig(String config) {
    }

    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Holds no native image here, so there is nothing to free.
    public void release() {
    }
}
