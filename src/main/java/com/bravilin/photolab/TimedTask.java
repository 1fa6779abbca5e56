/*
 * MediaBuffer subclass holding a timestamp and an abstract execute step; Callback is notified with
 * the finished task.
 */
package com.bravilin.photolab;

public abstract class TimedTask extends MediaBuffer {
    public long timestamp;

    public abstract void execute();

    public interface Callback<S extends TimedTask> {
        void onFinished(S task);
    }
}
