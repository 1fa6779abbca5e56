/*
 * Runnable that first sets ImageEditActivity's isModified flag and then passes the tool's bitmap
 * to applyBitmap. The flag is raised before the image is applied, so it is already true while the
 * activity installs the new result.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Applies a tool's result on the main thread and marks the photo as edited.
 */
public final class BitmapReadyRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final Bitmap bitmap;
    public final Boolean bool;
    public final Boolean bool2;

    public BitmapReadyRunnable(ImageEditActivity activity, Bitmap bitmap, Boolean bool, Boolean bool2) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.bool = bool;
        this.bool2 = bool2;
    }

    @Override
    public final void run() {
        this.activity.isModified = true;
        this.activity.applyBitmap(this.bitmap);
    }
}
