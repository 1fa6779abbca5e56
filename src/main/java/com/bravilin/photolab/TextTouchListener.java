/*
 * Touch observer for the text screen that hit-tests StickerView layers in TextFragment's photo
 * container on each finger-down while the text panel is hidden. It converts the touch to container
 * coordinates and walks the children from the top. On a focused sticker, the delete, flip or zoom
 * icon ends the search with no action. Its edit icon instead opens the text panel, loads the
 * sticker's alignment, circle state, colour, font and text into the editor and shows the keyboard.
 * A tap inside an unfocused sticker's content focuses it and brings it to the front.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

public final class TextTouchListener implements ImageEditActivity.TouchObserver {

    public TextTouchListener(TextFragment sticker) {
        this.textEditor = sticker;
    }

    /**
     * TextFragment whose panel, buttons and photo container this listener reads and changes.
     */
    public final TextFragment textEditor;

    @Override
    public final void onTouch(MotionEvent event) {
        TextFragment sticker = this.textEditor;
        // Touches are handled only while the text panel is hidden, so editing text blocks
        // sticker hit-testing.
        if (sticker.textPanel.getVisibility() == View.GONE) {
            // Only ACTION_DOWN starts a hit test.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Event coordinates minus the container's offsets, e.g. a tap at x 300 with a left
                // offset of 40 gives 260 inside the container.
                int relX = (int) event.getX() - ViewOffsets.getLeftOffset(sticker.photoContainer);
                int relY = (int) event.getY() - ViewOffsets.getTopOffset(sticker.photoContainer);
                // Hit-test the stickers from the topmost child down.
                for (int i = sticker.photoContainer.getChildCount() - 1; i >= 0; i--) {
                    try {
                        View v = sticker.photoContainer.getChildAt(i);
                        if (v instanceof StickerView) {
                            StickerView stickerView = (StickerView) sticker.photoContainer.getChildAt(i);
                            float x = relX;
                            float y = relY;
                            // A tap on the delete or flip icon of a focused sticker ends the
                            // search here, so no sticker below it reacts.
                            if (stickerView.isInDeleteIcon(x, y) && stickerView.isFocusable() || stickerView.isInFlipIcon(x, y) && stickerView.isFocusable()) {
                                break;
                            }

                            // Edit icon: the sticker's settings are copied into the editor
                            // controls through the button tags, alignment first, then the circle
                            // state, then colour, font and text.
                            if (stickerView.isInEditIcon(x, y) && stickerView.isFocusable()) {
                                sticker.isEditing = true;
                                sticker.setToolsVisible(false);
                                stickerView.setEdit(true);
                                sticker.textPanel.setVisibility(View.VISIBLE);
                                sticker.textInput.setVisibility(View.VISIBLE);
                                // Integer.valueOf stores the tag as an Integer, so the equals(1),
                                // equals(2) and equals(3) checks below, whose arguments are
                                // autoboxed to Integer, can match it.
                                sticker.alignButton.setTag(Integer.valueOf(stickerView.getAlign()));
                                sticker.textInput.requestFocus();
                                // Alignment tag 1 is centre, 2 is left and 3 is right; other
                                // values leave the preview unchanged.
                                if (sticker.alignButton.getTag().equals(1)) {
                                    sticker.textPreview.setGravity(Gravity.CENTER);
                                    sticker.alignButton.setImageResource(R.drawable.ic_centertextalignment);
                                } else if (sticker.alignButton.getTag().equals(2)) {
                                    sticker.textPreview.setGravity(Gravity.LEFT);
                                    sticker.alignButton.setImageResource(R.drawable.ic_alignleft);
                                } else if (sticker.alignButton.getTag().equals(3)) {
                                    sticker.textPreview.setGravity(Gravity.RIGHT);
                                    sticker.alignButton.setImageResource(R.drawable.ic_alignright);
                                }

                                // Circle tag 0 clears the preview's shadow with radius 0; tag 1
                                // adds a white shadow of radius 1.6 offset by 4 and 4; any other
                                // value leaves the shadow as it was.
                                sticker.circleButton.setTag(Integer.valueOf(stickerView.getCircle()));
                                if (sticker.circleButton.getTag().equals(0)) {
                                    sticker.circleButton.setImageResource(R.drawable.ic_circle);
                                    sticker.textPreview.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE);
                                } else if (sticker.circleButton.getTag().equals(1)) {
                                    sticker.circleButton.setImageResource(R.drawable.ic_circlepressed);
                                    sticker.textPreview.setShadowLayer(1.6F, 4.0F, 4.0F, Color.WHITE);
                                }

                                sticker.applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                // SHOW_IMPLICIT asks for the keyboard on textInput, which was
                                // given focus above.
                                Activity activity = sticker.getActivity();
                                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(sticker.textInput, InputMethodManager.SHOW_IMPLICIT);
                            } else {
                                if (stickerView.isInZoomIcon(x, y) && stickerView.isFocusable()) {
                                    break;
                                }
                                // A tap inside an unfocused sticker takes focus from the others
                                // and raises it to the top. The topmost sticker under the tap
                                // ends the search, so none below it takes the focus.
                                if (stickerView.getContentRect().contains(x, y)) {
                                    if (!stickerView.isFocusable()) {
                                        sticker.clearChildFocus();
                                        stickerView.setFocusable(true);
                                        // bringToFront moves the sticker to the last child index,
                                        // so the next top-down search meets it first.
                                        stickerView.bringToFront();
                                    }

                                    // Double-tap timing: lastClickTime is reset only on the first
                                    // tap or when more than 300 ms have passed, e.g. taps at 1000,
                                    // 1200 and 1400 ms leave it at 1000 and then set it to 1400.
                                    if (!sticker.flagged || System.currentTimeMillis() - sticker.lastClickTime > 300L) {
                                        sticker.flagged = true;
                                        sticker.lastClickTime = System.currentTimeMillis();
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception on one child is logged and the search goes on to the next
                        // lower child.
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
        }
    }
}
