/*
 * Casts each listener to Playback and calls onSeekProcessed on it.
 */
package com.bravilin.photolab;

public final class SeekCallback implements PlayerListenerEvents.Consumer {
    public final Playback.Factory callback;

    public SeekCallback(Playback.Factory callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke(Object obj) {
        ((Playback)obj).onSeekProcessed();
    }
}
