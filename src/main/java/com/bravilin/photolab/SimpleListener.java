/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.bravilin.photolab;

public interface SimpleListener {
}
