/*
 * Puts a loaded bitmap into the image edit activity. It hides the progress indicator and stores
 * the bitmap as both the current and the spare bitmap. It scales the current one to fit the image
 * view with its aspect ratio kept, shows it, and pushes history. It then scales the spare one the
 * same way and shows it in the second view. Exceptions are printed, and an out-of-memory error is
 * shown as a toast.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.bravilin.photolab.activity.ImageEditActivity;

import java.util.Objects;

public final class BitmapDisplayTask implements Runnable {
    public final ImageEditActivity.LoadBitmapTask owner;
    public final Bitmap bitmap;

    @Override // java.lang.Runnable
    public final void run() {
        ImageEditActivity.LoadBitmapTask loadBitmapTask = this.owner;
        Bitmap bitmap = this.bitmap;
        // Outside the try, so a null owner throws NullPointerException before any work is done.
        Objects.requireNonNull(loadBitmapTask);
        try {
            loadBitmapTask.activity.hideProgress();
            ImageEditActivity activity = loadBitmapTask.activity;
            activity.currentBitmap = bitmap;
            activity.spareBitmap = bitmap;
            // Fit to the image view, comparing the aspect ratios as doubles
            if ((double) bitmap.getWidth() / activity.imageControl.getWidth() > (double) activity.currentBitmap.getHeight() / activity.imageControl.getHeight()) {
                // The bitmap is relatively wider than the view, so its width becomes the view
                // width and its height follows the ratio. For example, 2000x1000 in a 1000x1000
                // view becomes 1000x500; integer division truncates the height.
                activity.currentBitmap = BitmapUtils.scaleBitmap(activity.currentBitmap, activity.imageControl.getWidth(), activity.imageControl.getWidth() * activity.currentBitmap.getHeight() / activity.currentBitmap.getWidth(), true);
            } else {
                // Otherwise the height fills the view: 1000x2000 in a 1000x1000 view becomes
                // 500x1000.
                activity.currentBitmap = BitmapUtils.scaleBitmap(activity.currentBitmap, activity.imageControl.getHeight() * activity.currentBitmap.getWidth() / activity.currentBitmap.getHeight(), activity.imageControl.getHeight(), true);
            }
            activity.imageControl.setImageBitmap(activity.currentBitmap);
            activity.pushHistory();
            // The spare copy still starts from the unscaled bitmap and is fitted by the same rule,
            // so both views end up the same size.
            if ((double) activity.spareBitmap.getWidth() / activity.imageControl.getWidth() > (double) activity.spareBitmap.getHeight() / activity.imageControl.getHeight()) {
                activity.spareBitmap = BitmapUtils.scaleBitmap(activity.spareBitmap, activity.imageControl.getWidth(), activity.imageControl.getWidth() * activity.spareBitmap.getHeight() / activity.spareBitmap.getWidth(), true);
            } else {
                activity.spareBitmap = BitmapUtils.scaleBitmap(activity.spareBitmap, activity.imageControl.getHeight() * activity.spareBitmap.getWidth() / activity.spareBitmap.getHeight(), activity.imageControl.getHeight(), true);
            }
            activity.oldImg.setImageBitmap(activity.spareBitmap);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            Toast.makeText(loadBitmapTask.activity, "" + e2, Toast.LENGTH_SHORT).show();
        }
    }

    public BitmapDisplayTask(ImageEditActivity.LoadBitmapTask loadBitmapTask, Bitmap bitmap) {
        this.owner = loadBitmapTask;
        this.bitmap = bitmap;
    }
}
