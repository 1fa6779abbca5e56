/*
 * Tests whether an item is accepted under a member-less options object.
 */
package com.bravilin.photolab;

public interface ItemMatcher<R> {

   public interface Options {
    }

    boolean accept(R item, Options options);
}
