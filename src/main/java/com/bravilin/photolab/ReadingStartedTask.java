package com.bravilin.photolab;

/**
 * Tells one listener an event of a media period, with the dispatcher's window index and period id at run time.
 */
public final class ReadingStartedTask implements Runnable {
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;
    public final int event;

    /**
     * The dispatcher is held by reference, so changes made to it before the task runs reach the
     * listener.
     */
    public ReadingStartedTask(MediaEventListener.EventDispatcher dispatcher, MediaEventListener listener, int event) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.onMediaPeriodEvent(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.event);
    }
}
