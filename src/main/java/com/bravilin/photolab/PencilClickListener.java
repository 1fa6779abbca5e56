/*
 * Switches the magic-brush editor to pencil mode. It shows the brush size bar and color list with
 * the first color selected, and hides the eraser and magic-brush controls. It then turns on brush
 * drawing and marks the pencil label as active.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.photoeditor.R;

public final class PencilClickListener implements View.OnClickListener {
    public final MagicBrushFragment editor;


    @Override
    public final void onClick(View view) {
        MagicBrushFragment magicBrushFragment = this.editor;
        magicBrushFragment.brushSizeBar.setVisibility(View.VISIBLE);
        magicBrushFragment.colorBrushList.setVisibility(View.VISIBLE);
        // The list scroll and the adapter selection are both reset to position 0, so the
        // highlighted color is visible.
        magicBrushFragment.colorBrushList.scrollToPosition(0);
        ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) magicBrushFragment.colorBrushList.getAdapter();
        if (colorPickerAdapter != null) {
            colorPickerAdapter.selectedPosition = 0;
        }
        if (colorPickerAdapter != null) {
            // Rebinds the rows so the new selection highlight is drawn.
            colorPickerAdapter.notifyDataSetChanged();
        }
        // Hides the other tools' controls so only the pencil's controls remain on screen.
        magicBrushFragment.eraseSizeBar.setVisibility(View.GONE);
        magicBrushFragment.magicBrushList.setVisibility(View.GONE);
        // Draw mode is set before brush drawing is enabled, so drawing starts in this mode.
        magicBrushFragment.brushController.brushDrawingView.setDrawMode(1);
        magicBrushFragment.brushController.setBrushDrawingMode(true);
        // Each pencil activation resets the brush size bar to 20.
        magicBrushFragment.brushSizeBar.setProgress(20);
        magicBrushFragment.returnToImageEdit();
        magicBrushFragment.pencilLabel.setBackground(magicBrushFragment.getResources().getDrawable(R.drawable.icon_background));
    }

    public PencilClickListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }
}
