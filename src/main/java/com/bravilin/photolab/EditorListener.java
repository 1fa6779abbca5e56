package com.bravilin.photolab;

import android.graphics.Bitmap;

/**
 * Implemented by the editor activity: a tool hands its finished bitmap back through it.
 */
public interface EditorListener {
    /**
     * The two flags are boxed Booleans, so a caller may pass null.
     */
    void onBitmapReady(Bitmap bitmap, Boolean bool, Boolean bool2);
}
