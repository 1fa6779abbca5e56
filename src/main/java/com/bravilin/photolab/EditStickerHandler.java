/*
 * When a touch on its icon ends, reports the view's handling sticker to the view's sticker
 * listener; nothing happens if either is null.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;

import com.bravilin.photolab.uiview.collage.CllgView;

public class EditStickerHandler implements StickerIcon.Event {

    @Override
    public void onActionUp(CllgView view, MotionEvent event) {
        if (view.stickerListener != null && view.handlingSticker != null) {
            view.stickerListener.onStickerTapped(view.handlingSticker);
        }
    }
}
