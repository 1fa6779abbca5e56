package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Closes the adjust tool after the dialog is dismissed.
 */
public final class AdjustDiscardClickListener implements View.OnClickListener {
    public final AdjustFragment fragment;
    public final Dialog dialog;

    public AdjustDiscardClickListener(AdjustFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Dismissed outside the try, so the dialog closes even if the steps below throw.
        dialog.dismiss();

        // With a null name and the inclusive flag, every back stack entry is popped. If any step
        // throws, the remaining steps are skipped.
        try {
            fragment.collectGarbage();
            fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The loading indicator is shown only after the back stack has been popped.
            fragment.activityCallback.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
