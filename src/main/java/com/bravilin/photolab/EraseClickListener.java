/*
 * Switches the brush view to erasing first. It then makes the eraser size bar the only visible
 * control, hiding the brush size bar and both brush lists.
 */
package com.bravilin.photolab;

import android.view.View;

/**
 * Switches the brush tool to erasing strokes and shows the eraser size bar.
 */
public final class EraseClickListener implements View.OnClickListener {
    public final MagicBrushFragment editor;

    public EraseClickListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }

    @Override
    public final void onClick(View view) {
        editor.brushController.brushDrawingView.brushEraser();
        editor.eraseSizeBar.setVisibility(View.VISIBLE);
        editor.brushSizeBar.setVisibility(View.GONE);
        editor.colorBrushList.setVisibility(View.GONE);
        editor.magicBrushList.setVisibility(View.GONE);
    }
}
