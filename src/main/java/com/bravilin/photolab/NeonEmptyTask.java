/*
 * Runnable whose run has no effect; the NeonEditActivity passed to the constructor is not stored.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.neon.NeonEditActivity;

public class NeonEmptyTask implements Runnable {

    public NeonEmptyTask(NeonEditActivity neonEditActivity) {
    }

    @Override
    public void run() {
        // Intentionally does nothing.
    }

}
