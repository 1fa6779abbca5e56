package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        CollationActivity activity = CollationActivity.instance;
        dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
