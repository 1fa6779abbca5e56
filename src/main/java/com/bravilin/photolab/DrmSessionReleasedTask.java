package com.bravilin.photolab;

/**
 * Tells one listener that a DRM session was released, with the dispatcher's window index and period id at run time.
 */
public final class DrmSessionReleasedTask implements Runnable {
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;

    public DrmSessionReleasedTask(MediaEventListener.EventDispatcher dispatcher, MediaEventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The callback runs on the thread that executes this task; the dispatcher is only read
        // here.
        listener.onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId);
    }
}
