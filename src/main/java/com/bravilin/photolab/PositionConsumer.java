package com.bravilin.photolab;

public final class PositionConsumer implements ResultConsumer {
    public final int value;

    @Override
    public final void accept(Object obj) {
        int i = this.value;
        ((MediaEventListener.EventDispatcher) obj).dispatchState(i);
    }

    public PositionConsumer(int i) {
        this.value = i;
    }
}
