/*
 * A type that can be connected to another Linkable.
 */
package com.bravilin.photolab;

public interface Linkable {
   void link(Linkable linkable);
}
