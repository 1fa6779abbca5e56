/*
 * Draws its drawable from the origin at the drawable's intrinsic size, with the alpha held by
 * StickerBase; width and height report that same intrinsic size.
 */
package com.bravilin.photolab;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image sticker.
 */
public class DrawableSticker extends StickerBase {

    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
