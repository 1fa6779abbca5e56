package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * Once the collage view is laid out: decodes each chosen photo (longer side at most 1280, EXIF
 * upright) into a piece, then ends the loading state.
 */
public class PostRunnable implements Runnable {
    public final CollationActivity activity;

    public PostRunnable(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (String path : activity.paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                continue;
            }
            try {
                bitmap = DpUtils.applyExifOrientation(bitmap, new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.puzzleView.addPiece(bitmap);
        }
        activity.puzzleView.invalidate();
        activity.setLoading(false);
    }
}
