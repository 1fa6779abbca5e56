/*
 * Confirms text editing. It restores the tools, hides the keyboard and text panel, and renders the
 * preview text into a bitmap. If a StickerView in photoContainer is being edited, that sticker is
 * updated in place; otherwise a new text layer is added. Empty text skips rendering, and photo
 * clicks are re-enabled at the end in every case.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

public final class TextConfirmClickListener implements View.OnClickListener {
    public final TextFragment editor;


    @Override
    public final void onClick(View view) {
        TextFragment textEditorDialogFragment = this.editor;
        textEditorDialogFragment.showConfirm = true;
        textEditorDialogFragment.setToolsVisible(true);
        textEditorDialogFragment.hideKeyboard();
        textEditorDialogFragment.textPanel.setVisibility(View.GONE);
        try {
            // The preview's current text is stored on the fragment before rendering, and it is
            // also pushed to the edited sticker.
            textEditorDialogFragment.textValue = textEditorDialogFragment.textPreview.getText().toString();
            // Empty text adds or updates nothing.
            if (!textEditorDialogFragment.textValue.equals("")) {
                boolean existText = false;
                textEditorDialogFragment.textPreview.setDrawingCacheEnabled(true);
                textEditorDialogFragment.textPreview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
                // The snapshot is taken while the drawing cache is enabled, before the next line
                // turns caching off.
                Bitmap bitmap = Bitmap.createBitmap(textEditorDialogFragment.textPreview.getDrawingCache());
                textEditorDialogFragment.textPreview.setDrawingCacheEnabled(false);
                int i = 0;
                while (i < textEditorDialogFragment.photoContainer.getChildCount()) {
                    try {
                        // Only a StickerView whose editing flag is set is updated. Other children
                        // are skipped.
                        if ((textEditorDialogFragment.photoContainer.getChildAt(i) instanceof StickerView) && ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).editing) {
                            try {
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setEdit(false);
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setText(textEditorDialogFragment.textValue);
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setColor(textEditorDialogFragment.colorHex);
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setFont(textEditorDialogFragment.fontPath);
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setAlign((Integer) textEditorDialogFragment.alignButton.getTag());
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).setCircle((Integer) textEditorDialogFragment.circleButton.getTag());
                                ((StickerView) textEditorDialogFragment.photoContainer.getChildAt(i)).updateBitmap(bitmap, false);
                                // The first editing sticker found ends the search, and existText
                                // stops a duplicate layer from being added.
                                existText = true;
                                break;
                            } catch (Exception e) {
                                // A failed update still counts as existing text, so no new layer
                                // is added. The loop continues with the next child.
                                existText = true;
                                Log.i("Photos to Collage", e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // An error while checking one child is logged, and the loop moves on.
                        Log.i("Photos to Collage", e.getMessage());
                    }
                    i++;
                }
                // A new text layer is added only when no editing sticker took the bitmap.
                if (!existText) {
                    textEditorDialogFragment.addTextLayer(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so photo clicks are re-enabled even when rendering fails.
        textEditorDialogFragment.setPhotoClickable(true);
    }

    public TextConfirmClickListener(TextFragment editor) {
        this.editor = editor;
    }
}
