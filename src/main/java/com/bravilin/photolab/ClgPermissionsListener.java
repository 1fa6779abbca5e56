/*
 * Handles the result of a Dexter request for several permissions made from
 * ClgImageSelectionActivity. The request goes on without showing any rationale. The camera opens
 * once every permission is granted. If any permission is permanently denied, a dialog offers to
 * open the app settings.
 */
package com.bravilin.photolab;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravilin.photolab.activity.ClgImageSelectionActivity;

import java.util.List;
import java.util.Objects;

public class ClgPermissionsListener implements MultiplePermissionsListener {
    public final ClgImageSelectionActivity activity;

    public ClgPermissionsListener(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request continues straight away, so the app shows no explanation of its own before
        // the system prompt.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // A failure while opening the camera is only printed, so the permission callback still
            // returns normally.
            try {
                DpUtils.openCamera(this.activity, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This check is separate from the grant check. A permanently denied permission can only be
        // granted from the system settings, which is why the dialog leads there.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            ClgImageSelectionActivity activity = this.activity;
            Objects.requireNonNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new GotoSettingsListener(activity));
            builder.setNegativeButton("Cancel", CancelDialogListener.INSTANCE);
            builder.show();
        }
    }
}
