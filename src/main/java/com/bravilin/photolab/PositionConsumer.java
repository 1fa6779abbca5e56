/*
 * Consumer that casts each accepted object to MediaEventListener.EventDispatcher and reports
 * reading started for the stored sample queue index; any other type throws ClassCastException.
 */
package com.bravilin.photolab;

import java.util.function.Consumer;

public final class PositionConsumer implements Consumer {
    public final int sampleQueueIndex;

    @Override
    public final void accept(Object obj) {
        ((MediaEventListener.EventDispatcher) obj).notifyReadingStarted(this.sampleQueueIndex);
    }

    public PositionConsumer(int sampleQueueIndex) {
        this.sampleQueueIndex = sampleQueueIndex;
    }
}
