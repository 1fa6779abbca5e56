/*
 * Runnable that calls hideProgress on the erase fragment it was built with, so hiding the progress
 * view can be handed to another thread's queue as a task.
 */
package com.bravilin.photolab;

import java.util.Objects;

public class EraseProgressHideRunnable implements Runnable {

    public final EraseFragment target;

    public EraseProgressHideRunnable(EraseFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void run() {
        try {
            if (EraseFragment.resultBitmap == null) {
                Objects.requireNonNull(target);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            Objects.requireNonNull(target);
        }

        target.hideProgress();
    }
}
