/*
 * Closes the discard dialog, frees the brush fragment's memory, pops the back stack, and only then
 * tells the edit listener to show loading.
 */
package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Discard in the brush tool's dialog: closes the tool without a result.
 */
public final class MagicBrushDiscardClickListener implements View.OnClickListener {
    public final MagicBrushFragment editor;
    public final Dialog dialog;

    public MagicBrushDiscardClickListener(MagicBrushFragment magicBrushFragment, Dialog dialog) {
        this.editor = magicBrushFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        editor.cleanUpMemory();
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not just this
        // tool's entry.
        editor.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        editor.editListener.showLoading();
    }
}
