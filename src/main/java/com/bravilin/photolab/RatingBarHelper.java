/*
 * Takes the bitmap out of the bar's progress drawable: for a layer list it looks up the
 * android.R.id.progress layer, and it keeps the result only if that layer is a BitmapDrawable.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Keeps the bitmap tile of a rating bar's progress drawable, one star wide.
 */
public class RatingBarHelper {
    public final ProgressBar progressBar;
    /**
     * Stays null until loadFromAttributes finds a bitmap progress drawable.
     */
    public Bitmap sampleTile;

    public RatingBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Drawable drawable = progressBar.getProgressDrawable();
        // If the layer list has no progress layer, the lookup gives null and fails the instanceof
        // check below, so sampleTile keeps its previous value.
        if (drawable instanceof LayerDrawable) {
            drawable = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
        }
        if (drawable instanceof BitmapDrawable) {
            sampleTile = ((BitmapDrawable) drawable).getBitmap();
        }
    }
}
