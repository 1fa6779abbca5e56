package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.bravilin.photolab.activity.ImageEditActivity;

import java.util.Objects;

/**
 * Runs once a bitmap has loaded. It stores the bitmap in the activity, fits two copies to the
 * image view, shows them and records history.
 */
public final class BitmapDisplayTask implements Runnable {
    public final ImageEditActivity.LoadBitmapTask owner;
    public final Bitmap bitmap;

    @Override // java.lang.Runnable
    public final void run() {
        ImageEditActivity.LoadBitmapTask loadBitmapTask = this.owner;
        Bitmap bitmap = this.bitmap;
        Objects.requireNonNull(loadBitmapTask);
        try {
            loadBitmapTask.activity.hideProgress();
            ImageEditActivity imageEditActivity = loadBitmapTask.activity;
            // Both fields start as the same bitmap. Each is then replaced by its own scaled copy:
            // currentBitmap for editing, spareBitmap for oldImg.
            imageEditActivity.currentBitmap = bitmap;
            imageEditActivity.spareBitmap = bitmap;
            // Fit to the image view, comparing the aspect ratios as doubles
            if ((double) bitmap.getWidth() / loadBitmapTask.activity.imageControl.getWidth() > (double) loadBitmapTask.activity.currentBitmap.getHeight() / loadBitmapTask.activity.imageControl.getHeight()) {
                ImageEditActivity imageEditActivity2 = loadBitmapTask.activity;
                // The bitmap is relatively wider than the view, so width fills the view and height
                // follows by integer division. For example, 4000x3000 in a 1000x1500 view gives
                // 1000x750.
                imageEditActivity2.currentBitmap = BitmapUtils.scaleBitmap(imageEditActivity2.currentBitmap, imageEditActivity2.imageControl.getWidth(), loadBitmapTask.activity.imageControl.getWidth() * loadBitmapTask.activity.currentBitmap.getHeight() / loadBitmapTask.activity.currentBitmap.getWidth(), true);
            } else {
                ImageEditActivity imageEditActivity3 = loadBitmapTask.activity;
                // Otherwise height fills the view. For example, 1000x3000 in a 1000x1500 view
                // gives 500x1500.
                imageEditActivity3.currentBitmap = BitmapUtils.scaleBitmap(imageEditActivity3.currentBitmap, imageEditActivity3.imageControl.getHeight() * loadBitmapTask.activity.currentBitmap.getWidth() / loadBitmapTask.activity.currentBitmap.getHeight(), loadBitmapTask.activity.imageControl.getHeight(), true);
            }
            ImageEditActivity imageEditActivity4 = loadBitmapTask.activity;
            imageEditActivity4.imageControl.setImageBitmap(imageEditActivity4.currentBitmap);
            // History is pushed only after currentBitmap holds the fitted copy and is on screen.
            loadBitmapTask.activity.pushHistory();
            if ((double) loadBitmapTask.activity.spareBitmap.getWidth() / loadBitmapTask.activity.imageControl.getWidth() > (double) loadBitmapTask.activity.spareBitmap.getHeight() / loadBitmapTask.activity.imageControl.getHeight()) {
                ImageEditActivity imageEditActivity5 = loadBitmapTask.activity;
                imageEditActivity5.spareBitmap = BitmapUtils.scaleBitmap(imageEditActivity5.spareBitmap, imageEditActivity5.imageControl.getWidth(), loadBitmapTask.activity.imageControl.getWidth() * loadBitmapTask.activity.spareBitmap.getHeight() / loadBitmapTask.activity.spareBitmap.getWidth(), true);
            } else {
                ImageEditActivity imageEditActivity6 = loadBitmapTask.activity;
                imageEditActivity6.spareBitmap = BitmapUtils.scaleBitmap(imageEditActivity6.spareBitmap, imageEditActivity6.imageControl.getHeight() * loadBitmapTask.activity.spareBitmap.getWidth() / loadBitmapTask.activity.spareBitmap.getHeight(), loadBitmapTask.activity.imageControl.getHeight(), true);
            }
            ImageEditActivity imageEditActivity7 = loadBitmapTask.activity;
            imageEditActivity7.oldImg.setImageBitmap(imageEditActivity7.spareBitmap);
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
