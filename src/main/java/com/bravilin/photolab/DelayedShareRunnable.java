package com.bravilin.photolab;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Closes the neon screen after the share screen was started, as DelayedFinishRunnable does.
 */
public class DelayedShareRunnable extends DelayedFinishRunnable {
    /**
     * Adds no behavior: run still sets RESULT_OK and finishes.
     */
    public DelayedShareRunnable(NeonEditActivity.SaveImageTask task) {
        super(task);
    }
}
