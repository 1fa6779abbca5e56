package com.bravilin.photolab;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "Not now" on the update dialog: closes it and goes on to the next screen.
 */
public final class NotClickListener implements View.OnClickListener {
    public final InterstitialAdHelper helper;
    public final Dialog dialog;
    public final Intent intent;

    public NotClickListener(InterstitialAdHelper helper, Dialog dialog, Intent intent) {
        this.helper = helper;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes first. Then the next screen starts with the intent given when the
        // dialog was built.
        dialog.dismiss();
        helper.startNextActivity(intent);
    }
}
