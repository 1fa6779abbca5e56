package com.bravilin.photolab;

import android.app.Activity;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Closes the neon screen after its result screen was started, reporting success.
 */
public class DelayedFinishRunnable implements Runnable {
    public final NeonEditActivity.SaveImageTask task;

    public DelayedFinishRunnable(NeonEditActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The result is set before finish so the caller receives RESULT_OK.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }
}
