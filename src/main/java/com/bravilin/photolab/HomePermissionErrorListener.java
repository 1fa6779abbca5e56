package com.bravilin.photolab;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.bravilin.photolab.activity.HomeActivity;

/**
 * Every Dexter request error gets the same short toast; the DexterError itself is never inspected.
 */
public final class HomePermissionErrorListener implements PermissionRequestErrorListener {
    public final HomeActivity activity;
    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public HomePermissionErrorListener(HomeActivity activity) {
        this.activity = activity;
    }
}
