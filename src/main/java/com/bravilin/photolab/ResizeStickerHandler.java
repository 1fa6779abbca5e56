/*
 * On each move over this icon, scales and rotates the collage view's current sticker from the
 * event.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;

import com.bravilin.photolab.uiview.collage.CllgView;

public class ResizeStickerHandler implements StickerIcon.Event {

    @Override
    public void onActionMove(CllgView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }
}
