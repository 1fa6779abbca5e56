package com.bravilin.photolab;

/**
 * Tells one listener the creation of a media period, with the dispatcher's window index and period id at run time.
 */
public final class MediaPeriodCreatedTask implements Runnable {
    /**
     * Kept by reference, so dispatcher changes between building and running reach the listener.
     */
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;

    public MediaPeriodCreatedTask(MediaEventListener.EventDispatcher dispatcher, MediaEventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onMediaPeriodCreated(dispatcher.windowIndex, dispatcher.mediaPeriodId);
    }
}
