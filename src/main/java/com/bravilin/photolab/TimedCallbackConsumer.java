/*
 * Stores a Playback.Factory, a timestamp and an index. It casts each accepted object to Playback
 * and calls onTimedEvent.
 */
package com.bravilin.photolab;

import java.util.function.Consumer;

public final class TimedCallbackConsumer implements Consumer {

    public final Playback.Factory callback;

    public final long timestamp;

    public final int index;

    @Override
    public final void accept(Object obj) {
        ((Playback) obj).onTimedEvent();
    }

    public TimedCallbackConsumer(Playback.Factory callback, long timestamp, int index) {
        this.callback = callback;
        this.timestamp = timestamp;
        this.index = index;
    }
}
