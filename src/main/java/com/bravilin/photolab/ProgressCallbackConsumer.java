/*
 * Casts each accepted object to Playback and calls its onProgressEvent.
 */
package com.bravilin.photolab;

import java.util.function.Consumer;

public final class ProgressCallbackConsumer implements Consumer {

    public final Playback.Factory callback;

    @Override
    public final void accept(Object obj) {
        ((Playback) obj).onProgressEvent();
    }

    public ProgressCallbackConsumer(Playback.Factory callback) {
        this.callback = callback;
    }
}
