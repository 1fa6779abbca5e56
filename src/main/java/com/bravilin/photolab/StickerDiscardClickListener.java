/*
 * Handles the discard button of StickerFragment's dialog: it dismisses the dialog, pops every back
 * stack entry and asks the fragment's editor callback to show loading.
 */
package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public final class StickerDiscardClickListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        // The dialog is dismissed before this block, so it closes even if popping the back stack
        // or the callback throws; those exceptions are only logged.
        try {
            fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.editorCallback.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StickerDiscardClickListener(StickerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
