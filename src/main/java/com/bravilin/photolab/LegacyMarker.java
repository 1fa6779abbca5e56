/*
 * A deprecated marker interface with no members.
 */
package com.bravilin.photolab;

@Deprecated
public interface LegacyMarker {
}
