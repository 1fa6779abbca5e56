/*
 * Handles the back button of the square fit screen. If the image was sized, it asks first through
 * the discard dialog. Otherwise it pops every back stack entry and shows loading right away.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class SquareFitBackClickListener implements View.OnClickListener {
    public final SquareFitFragment fragment;

    public SquareFitBackClickListener(SquareFitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SquareFitFragment fragment = this.fragment;
        if (fragment.sized) {
            fragment.showDiscardDialog();
        } else {
            System.gc();
            fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.discardListener.showLoading();
        }

    }
}
