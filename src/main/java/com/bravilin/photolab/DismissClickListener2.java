package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the given dialog.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        EffectsFragment.Item[] items = EffectsFragment.ITEMS;
        dialog.dismiss();
    }

    public DismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
}
