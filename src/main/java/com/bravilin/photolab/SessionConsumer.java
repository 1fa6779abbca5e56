package com.bravilin.photolab;

/**
 * Consumer that calls {@link Playback#onSessionStarted} and {@link Playback#onSessionUpdated}.
 */
public final class SessionConsumer implements PlayerListenerEvents.Consumer {
  public final Playback.Factory factory;
  public final StreamHolder streamHolder;

  public SessionConsumer(Playback.Factory factory, final StreamHolder streamHolder) {
    this.factory = factory;
    this.streamHolder = streamHolder;
  }

  /**
   * The session is always reported as started and then updated, in that order. The argument must
   * be a Playback, or the cast throws ClassCastException.
   */
  @Override
  public final void invoke(Object playback) {
    ((Playback) playback).onSessionStarted();
    ((Playback) playback).onSessionUpdated();
  }
}
