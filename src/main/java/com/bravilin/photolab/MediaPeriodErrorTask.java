package com.bravilin.photolab;

/**
 * Tells one listener an error of a media period, with the dispatcher's window index and period id at run time.
 */
public final class MediaPeriodErrorTask implements Runnable {
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;
    /**
     * Unlike the window index and period id, the error is fixed when the task is built.
     */
    public final Exception error;

    public MediaPeriodErrorTask(MediaEventListener.EventDispatcher dispatcher, MediaEventListener listener, Exception error) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onMediaPeriodError(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.error);
    }
}
