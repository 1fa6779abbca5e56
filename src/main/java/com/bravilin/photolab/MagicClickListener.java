/*
 * Runs switchToMagicBrush and then returnToImageEdit on the brush fragment, and marks the magic
 * label by giving it the icon_background drawable from the fragment's resources.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.photoeditor.R;

/**
 * Back to the magic brush list, with the magic label marked.
 */
public final class MagicClickListener implements View.OnClickListener {
    public final MagicBrushFragment editor;

    public MagicClickListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }

    @Override
    public final void onClick(View view) {
        editor.switchToMagicBrush();
        editor.returnToImageEdit();
        editor.magicLabel.setBackground(editor.getResources().getDrawable(R.drawable.icon_background));
    }
}
