/*
 * Moves from the first screen to HomeActivity. Finishing the first screen removes it from the back
 * stack, so pressing back in HomeActivity does not return to it.
 */
package com.bravilin.photolab;

import android.content.Intent;

import com.bravilin.photolab.activity.FirstScreenActivity;
import com.bravilin.photolab.activity.HomeActivity;

public final class SplashLauncher implements Runnable {
    public final FirstScreenActivity activity;

    public SplashLauncher(FirstScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();

    }
}
