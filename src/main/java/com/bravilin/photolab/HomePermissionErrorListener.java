/*
 * Handles Dexter errors during a permission request by showing a short generic toast through the
 * application context; the DexterError itself is never inspected.
 */
package com.bravilin.photolab;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import android.app.Activity;

public final class HomePermissionErrorListener implements PermissionRequestErrorListener {
    public final Activity activity;
    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public HomePermissionErrorListener(Activity activity) {
        this.activity = activity;
    }
}
