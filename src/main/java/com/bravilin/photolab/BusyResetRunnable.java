/*
 * Clears the busy flag on the held edit activity when run. Posting it to a handler delays that
 * reset until the handler runs it.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class BusyResetRunnable implements Runnable {
    public final ImageEditActivity activity;

    @Override
    public final void run() {
        this.activity.busy = false;
    }

    public BusyResetRunnable(ImageEditActivity activity) {
        this.activity = activity;
    }
}
