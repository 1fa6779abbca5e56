/*
 * Holds one callback, given at construction, in a final field.
 */
package com.bravilin.photolab;

public class Wrapper {

  public interface Callback {
  }

  public final Callback callback;

  public Wrapper(Callback callback) {
    this.callback = callback;
  }

}
