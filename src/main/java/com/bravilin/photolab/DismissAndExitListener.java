/*
 * Click handler that dismisses the rate dialog, then calls finishAffinity on the manager's
 * activity, finishing it and the same-affinity activities below it in its task; a null manager
 * throws first.
 */
package com.bravilin.photolab;

import android.view.View;

import java.util.Objects;

public final class DismissAndExitListener implements View.OnClickListener {

    public final InterstitialAdManager manager;
    public final RateDialog dialog;

    public DismissAndExitListener(InterstitialAdManager manager, RateDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(manager);
        dialog.dismiss();
        manager.activity.finishAffinity();

    }
}
