/*
 * Flips the collage view's current sticker when a touch on this icon is released.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;

import com.bravilin.photolab.uiview.collage.CllgView;

public class FlipStickerHandler implements StickerIcon.Event {

    @Override
    public void onActionUp(CllgView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
