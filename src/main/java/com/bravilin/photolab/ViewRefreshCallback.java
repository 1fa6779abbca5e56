package com.bravilin.photolab;

/**
 * Handles a listener event by calling onRefresh and then onViewUpdated, in that order, on the
 * Playback passed to invoke.
 */
public final class ViewRefreshCallback implements PlayerListenerEvents.Consumer {
    public final Playback.Factory listener;
    public final int requestId;

    public ViewRefreshCallback(Playback.Factory listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final void invoke(Object obj) {
        Playback playback = (Playback) obj;
        playback.onRefresh();
        playback.onViewUpdated();
    }
}
