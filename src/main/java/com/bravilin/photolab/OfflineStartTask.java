package com.bravilin.photolab;

import com.bravilin.photolab.activity.FirstScreenActivity;

/**
 * Offline start: keeps the splash up for a moment, then opens home on the main thread.
 */
public final class OfflineStartTask implements Runnable {
    public final FirstScreenActivity activity;

    public OfflineStartTask(FirstScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Blocks the calling thread for two seconds, so this must not run on the main thread.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt only cuts the wait short; home still opens.
        activity.runOnUiThread(new SplashLauncher(activity));
    }
}
