/*
 * Dexter calls these with the outcome of a multi-permission request. The camera opens only when
 * every requested permission was granted, and a failure to open it is printed rather than shown.
 * The permanent-denial check is independent of the grant check and shows HomeActivity's settings
 * dialog for the stored activity.
 */
package com.bravilin.photolab;

import android.app.Activity;

import com.bravilin.photolab.activity.HomeActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Storage permission result for the picker's camera tile: opens the camera, or the settings
 * dialog when a permission is permanently denied.
 */
public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final Activity activity;

    public StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues at once without showing an explanation, so the system asks the user straight
        // away.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            try {
                DpUtils.openCamera(activity, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            HomeActivity.showSettingsDialog(activity);
        }
    }
}
