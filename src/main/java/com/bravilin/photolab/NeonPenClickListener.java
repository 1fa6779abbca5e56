/*
 * Switches the magic brush tool to the neon pen: shows the brush size bar and colour list, hides
 * the eraser size bar and magic brush list, sets draw mode 2 and turns brush drawing on, then
 * calls returnToImageEdit and gives the neon label the highlight background.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.photoeditor.R;

/**
 * Neon pen: draw mode 2 with the colour list, with the neon label marked.
 */
public final class NeonPenClickListener implements View.OnClickListener {
    public final MagicBrushFragment editor;

    public NeonPenClickListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }

    @Override
    public final void onClick(View view) {
        editor.brushSizeBar.setVisibility(View.VISIBLE);
        editor.colorBrushList.setVisibility(View.VISIBLE);
        editor.eraseSizeBar.setVisibility(View.GONE);
        editor.magicBrushList.setVisibility(View.GONE);
        editor.brushController.brushDrawingView.setDrawMode(2);
        editor.brushController.setBrushDrawingMode(true);
        editor.returnToImageEdit();
        editor.neonLabel.setBackground(editor.getResources().getDrawable(R.drawable.icon_background));
    }
}
