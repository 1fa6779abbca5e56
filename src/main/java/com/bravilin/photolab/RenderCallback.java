package com.bravilin.photolab;

/**
 * Handles a listener event by calling onRender on the Playback passed to invoke.
 */
public final class RenderCallback implements PlayerListenerEvents.Consumer {
    public final Playback.Factory listener;

    public RenderCallback(Playback.Factory listener) {
        this.listener = listener;
    }

    @Override
    public final void invoke(Object obj) {
        ((Playback) obj).onRender();
    }
}
