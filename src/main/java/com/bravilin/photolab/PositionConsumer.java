package com.bravilin.photolab;

import java.util.function.Consumer;

public final class PositionConsumer implements Consumer {
    public final int value;

    @Override
    public final void accept(Object obj) {
        int i = this.value;
        ((MediaEventListener.EventDispatcher) obj).notifyReadingStarted(i);
    }

    public PositionConsumer(int i) {
        this.value = i;
    }
}
