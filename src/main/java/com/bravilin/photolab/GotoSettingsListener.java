/*
 * Cancels the dialog, then starts the system app-details screen for this app and expects a result
 * back.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "GOTO SETTINGS" in the permission dialog: opens this app's details page in system settings.
 */
public final class GotoSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GotoSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package Uri carrying the app's own package name selects whose details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to the activity's onActivityResult under request code 101.
        activity.startActivityForResult(intent, 101);
    }
}
