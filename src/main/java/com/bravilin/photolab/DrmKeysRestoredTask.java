package com.bravilin.photolab;

/**
 * Tells one listener that DRM keys were restored, with the dispatcher's window index and period id at run time.
 */
public final class DrmKeysRestoredTask implements Runnable {
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;

    public DrmKeysRestoredTask(MediaEventListener.EventDispatcher dispatcher, MediaEventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The callback runs on whichever thread executes this task, not the one that created it.
        listener.onDrmKeysRestored(dispatcher.windowIndex, dispatcher.mediaPeriodId);
    }
}
