/*
 * Consumer whose invoke tells a Playback listener that the skip-silence setting changed. Its
 * argument must be a Playback, or the cast throws.
 */
package com.bravilin.photolab;

public final class FlagConsumer implements PlayerListenerEvents.Consumer {
    public final Playback.Factory callback;
    public final boolean enabled;

    @Override
    public final void invoke(Object listener) {
        ((Playback) listener).onSkipSilenceEnabledChanged();
    }

    public FlagConsumer(Playback.Factory callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }
}
