/*
 * Click listener that dismisses the dialog it was constructed with whenever the view it is
 * attached to is clicked.
 */
package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
