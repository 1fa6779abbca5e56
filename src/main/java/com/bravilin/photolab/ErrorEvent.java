/*
 * Event consumer that calls onError on the Playback passed to invoke; the factory and exception
 * are kept as final fields.
 */
package com.bravilin.photolab;

public final class ErrorEvent implements PlayerListenerEvents.Consumer {
    public final Playback.Factory callback;
    public final Exception exception;

    @Override
    public final void invoke(Object obj) {
        ((Playback) obj).onError();
    }

    public ErrorEvent(Playback.Factory callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }
}
