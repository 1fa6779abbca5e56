package com.bravilin.photolab;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on a handler's thread.
 */
public final class PlayerUtil {
    /** Runs the task at once when already on the handler's thread, else posts it. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        // A dead looper thread would never run a posted task, so false is returned and nothing
        // runs.
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            // Runs synchronously, so the caller sees its effects before this returns.
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
