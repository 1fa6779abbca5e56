/*
 * Handles the discard button of a mosaic dialog. It dismisses the dialog, resets the fragment,
 * pops the whole back stack, and asks closeListener to show loading.
 */
package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class MosaicDiscardClickListener implements View.OnClickListener {

    public final MosaicFragment fragment;
    public final Dialog dialog;
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        try {
            fragment.resetState();
            // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped.
            fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.closeListener.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MosaicDiscardClickListener(MosaicFragment mosaicFragment, Dialog dialog) {
        this.fragment = mosaicFragment;
        this.dialog = dialog;
    }
}
