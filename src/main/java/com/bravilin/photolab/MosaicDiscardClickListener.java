package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

public final class MosaicDiscardClickListener implements View.OnClickListener {

    public final MosaicFragment fragment;
    public final Dialog dialog;
    @Override
    public final void onClick(View view) {
        MosaicFragment gmsDialog = this.fragment;
        Dialog dialog = this.dialog;
        // The dialog closes first, so it is gone even if reset or pop throws. Those errors are
        // only logged.
        dialog.dismiss();
        try {
            gmsDialog.resetState();
            gmsDialog.getFragmentManager().popBackStack(null, 1);
            gmsDialog.closeListener.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MosaicDiscardClickListener(MosaicFragment mosaicFragment, Dialog dialog) {
        this.fragment = mosaicFragment;
        this.dialog = dialog;
    }
}
