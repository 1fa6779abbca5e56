/*
 * Adapts a Playback to the listener-event Consumer interface: invoke casts its argument to
 * Playback and calls onSessionStarted and then onSessionUpdated, in that order. The factory and
 * the decoder counters are only stored.
 */
package com.bravilin.photolab;

/**
 * Consumer that calls {@link Playback#onSessionStarted} and {@link Playback#onSessionUpdated}.
 */
public final class SessionConsumer implements PlayerListenerEvents.Consumer {
  public final Playback.Factory factory;
  public final DecoderCounters decoderCounters;

  public SessionConsumer(Playback.Factory factory, final DecoderCounters decoderCounters) {
    this.factory = factory;
    this.decoderCounters = decoderCounters;
  }

  @Override
  public final void invoke(Object playback) {
    ((Playback) playback).onSessionStarted();
    ((Playback) playback).onSessionUpdated();
  }
}
