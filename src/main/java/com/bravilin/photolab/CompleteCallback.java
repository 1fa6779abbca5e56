/*
 * A listener-event consumer whose invoke casts the received object to Playback and calls
 * onComplete on it; an argument that is not a Playback throws ClassCastException.
 */
package com.bravilin.photolab;

public final class CompleteCallback implements PlayerListenerEvents.Consumer {

    public final Playback.Factory factory;
    public final SourceInfo source;
    public final int index;

    public @Override final void invoke(Object obj) {
        ((Playback) obj).onComplete();
    }

    public CompleteCallback(Playback.Factory factory, SourceInfo sourceInfo, int index) {
        this.factory = factory;
        this.source = sourceInfo;
        this.index = index;
    }
}
