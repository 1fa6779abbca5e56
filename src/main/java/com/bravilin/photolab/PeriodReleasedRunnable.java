/*
 * When run, passes a media-period-released event to one listener. The window index and period id
 * are read from the dispatcher at the moment run executes, not when the runnable is built.
 */
package com.bravilin.photolab;

public final class PeriodReleasedRunnable implements Runnable {
    public final MediaEventListener.EventDispatcher dispatcher;
    public final MediaEventListener listener;

    public PeriodReleasedRunnable(MediaEventListener.EventDispatcher eventDispatcher, MediaEventListener mediaEventListener) {
        this.dispatcher = eventDispatcher;
        this.listener = mediaEventListener;
    }

    @Override
    public final void run() {
        MediaEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        this.listener.onMediaPeriodReleased(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
    }
}
