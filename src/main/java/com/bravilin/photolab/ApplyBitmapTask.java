package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.bravilin.photolab.neon.NeonEditActivity;

public final class ApplyBitmapTask implements Runnable{

    public final NeonEditActivity.ImageLoadTask owner;
    public final Bitmap bitmap;

    public ApplyBitmapTask(NeonEditActivity.ImageLoadTask imageLoadTask, Bitmap bitmap2) {
        this.owner = imageLoadTask;
        this.bitmap=bitmap2;
    }

    @Override
    public final void run() {
        NeonEditActivity.ImageLoadTask imageLoadTask = this.owner;
        Bitmap bitmap = this.bitmap;
        try {
            // GC is requested only after a successful scale. Exceptions are just printed.
            NeonEditActivity.scaleImageToFit(imageLoadTask.activity, bitmap);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            // An OutOfMemoryError shows its toString as a short toast; 0 is Toast.LENGTH_SHORT.
            Toast.makeText(imageLoadTask.activity, "" + e2, 0).show();
        }

    }

}
