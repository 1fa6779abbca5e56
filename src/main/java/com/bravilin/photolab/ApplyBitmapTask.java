/*
 * Hands a loaded bitmap to NeonEditActivity.scaleImageToFit, using the activity of the owning
 * ImageLoadTask, and then asks for garbage collection. Ordinary exceptions are only printed, while
 * running out of memory is shown to the user.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.bravilin.photolab.neon.NeonEditActivity;

public final class ApplyBitmapTask implements Runnable{

    public final NeonEditActivity.ImageLoadTask owner;
    public final Bitmap bitmap;

    public ApplyBitmapTask(NeonEditActivity.ImageLoadTask imageLoadTask, Bitmap bitmap) {
        this.owner = imageLoadTask;
        this.bitmap=bitmap;
    }

    @Override
    public final void run() {
        NeonEditActivity.ImageLoadTask imageLoadTask = this.owner;
        try {
            NeonEditActivity.scaleImageToFit(imageLoadTask.activity, bitmap);
            // Reached only when scaling succeeds; it hints that memory held by a large bitmap can
            // be reclaimed.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            // An OutOfMemoryError shows its toString as a short toast.
            Toast.makeText(imageLoadTask.activity, "" + e2, Toast.LENGTH_SHORT).show();
        }

    }

}
