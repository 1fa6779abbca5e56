package com.bravilin.photolab;

import android.view.View;

import java.util.Objects;

public final class DismissAndExitListener implements View.OnClickListener {

    public final InterstitialAdManager activity;
    public final RateDialog dialog;

    /**
     * The dialog is dismissed before exiting.
     */
    public DismissAndExitListener(InterstitialAdManager activity, RateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        InterstitialAdManager activity = this.activity;
        RateDialog dialog = this.dialog;
        // Fails fast with NullPointerException before the dialog is touched.
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        activity.activity.finishAffinity();

    }
}
