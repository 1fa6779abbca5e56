/*
 * Handles touches on the sticker area. On a press it walks the container's children from the
 * topmost down. It marks the gesture handled when a focused sticker's delete, flip, edit or zoom
 * icon is hit, or when any sticker's body is hit, and a body hit on an unfocused sticker gives
 * that sticker focus. The isProcessing field carries the result of the press over to the release
 * that follows.
 */
package com.bravilin.photolab;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class TouchFocusListener implements ImageEditActivity.TouchObserver {
   public final StickerFragment fragment;

   public TouchFocusListener(StickerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTouch(MotionEvent event) {
      StickerFragment fragment = this.fragment;
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         // Reset on every press, so a true left over from an earlier gesture can't stop focus from
         // being cleared on this release.
         fragment.isProcessing = false;
         // Converts event coordinates to container-local ones by subtracting the container's
         // offsets. For example, a touch at x 500 with a left offset of 40 is checked at x 460.
         int x = (int)event.getX() - ViewOffsets.getLeftOffset(fragment.photoContainer);
         int y = (int)event.getY() - ViewOffsets.getTopOffset(fragment.photoContainer);
         // Starting at the child count and decrementing before each check visits the last-added
         // child first, and that child is drawn on top.
         int index = fragment.photoContainer.getChildCount();

         // Walk the children from the topmost one down
         while(true) {
            --index;
            if(index < 0) {
               break;
            }

            try {
               if(fragment.photoContainer.getChildAt(index) instanceof StickerView) {
                  StickerView sv = (StickerView)fragment.photoContainer.getChildAt(index);
                  if(sv.isInDeleteIcon((float)x, (float)y) && sv.isFocusable()) {
                     fragment.isProcessing = true;
                     break;
                  }

                  if(sv.isInFlipIcon((float)x, (float)y) && sv.isFocusable()) {
                     fragment.isProcessing = true;
                     break;
                  }

                  // An edit-icon hit turns on edit mode but doesn't end the walk, so the stickers
                  // below are still checked against the same point.
                  if(sv.isInEditIcon((float)x, (float)y) && sv.isFocusable()) {
                     fragment.isProcessing = true;
                     sv.setEdit(true);
                  } else {
                     if(sv.isInZoomIcon((float)x, (float)y) && sv.isFocusable()) {
                        fragment.isProcessing = true;
                        break;
                     }

                     // A hit on the body of an unfocused sticker first clears focus from all
                     // stickers, then focuses this one and raises it above the others. The
                     // topmost sticker under the touch ends the walk.
                     if(sv.getContentRect().contains((float)x, (float)y)) {
                        fragment.isProcessing = true;
                        if(!sv.isFocusable()) {
                           fragment.disableStickerFocus();
                           sv.setFocusable(true);
                           sv.bringToFront();
                        }

                        // Updates the click state when not loading, or when more than 300 ms have
                        // passed since the last click. For example: a first press at 1000 sets
                        // loading and stores 1000; a press at 1200 is only 200 ms later and
                        // changes nothing; a press at 1400 stores 1400.
                        if(!fragment.isLoading || System.currentTimeMillis() - fragment.lastClickTime > 300L) {
                           fragment.isLoading = true;
                           fragment.lastClickTime = System.currentTimeMillis();
                        }
                        break;
                     }
                  }
               }
            } catch (Exception e) {
               // A failure on one child is logged and the walk moves on to the next lower child.
               Log.i("Photos to Collage", e.getMessage());
            }
         }
      }

      // Focus is cleared on release only when the down did not hit a sticker.
      if(event.getAction() == MotionEvent.ACTION_UP) {
         // The list bounds are relative to its parent and are compared with the event's own
         // coordinates, without the container offsets used on press.
         int top = fragment.stickerList.getTop();
         int bottom = fragment.stickerList.getTop() + fragment.stickerList.getHeight();
         Rect listRect = new Rect(fragment.stickerList.getLeft(), top, fragment.stickerList.getRight(), bottom);
         if(!fragment.isProcessing && !listRect.contains((int)event.getX(), (int)event.getY())) {
            fragment.disableStickerFocus();
         }
      }

   }
}
