package com.bravilin.photolab;

/**
 * process and getValue may fail with a PlaybackException.
 */
public interface MediaClock {
   int process(Format format) throws PlaybackException;

   String getName();

   int getValue() throws PlaybackException;
}
