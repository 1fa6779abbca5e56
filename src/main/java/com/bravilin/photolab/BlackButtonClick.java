/*
 * Makes an opaque black bitmap the size of the erase fragment's view and shows it as the
 * background behind the cut-out.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * Puts a plain black background behind the cut-out.
 */
public class BlackButtonClick implements View.OnClickListener {
    public final EraseFragment fragment;

    public BlackButtonClick(EraseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = Bitmap.createBitmap(fragment.viewWidth, fragment.viewHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        fragment.textureBgImage.setImageBitmap(bitmap);
        // Also stored in the static EraseFragment.sourceBitmap, so code reading that field later
        // gets the black background.
        EraseFragment.sourceBitmap = bitmap;
    }
}
