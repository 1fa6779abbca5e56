/*
 * A generic interface that pairs a test on an item, accepts, with next, which supplies an item of
 * the same type.
 */
package com.bravilin.photolab;

public interface ItemProvider<T> {
  boolean accepts(T t);

  T next();
}
