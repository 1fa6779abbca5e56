/*
 * A named component that processes a Format into an int and reports an int value.
 */
package com.bravilin.photolab;

public interface MediaClock {
   int process(Format format) throws CodedException;

   String getName();

   int getValue() throws CodedException;
}
