package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for CGE (android-gpuimage-plus) CGENativeLibrary, a native library not served here:
 * it keeps the image-load callback and applies no filter.
 */
public class CGENativeLibrary {
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    /**
     * Drops the callback here, so loadImage is never called; the native library keeps it.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }
}
