/*
 * Interface with no methods; implementing it only marks a type.
 */
package com.bravilin.photolab;

public interface EmptyMarker {
}
