/*
 * Runnable that passes the stored DecoderCounters to the onDecoderDisabled method of the
 * dispatcher's listener on whatever thread runs it.
 */
package com.bravilin.photolab;

public final class DecoderDisabledTask implements Runnable {
    public final AudioRendererEventListener.EventDispatcher callback;
    public final DecoderCounters result;

    public DecoderDisabledTask(AudioRendererEventListener.EventDispatcher callback, DecoderCounters result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.listener.onDecoderDisabled(this.result);
    }
}
