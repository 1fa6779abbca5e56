/*
 * Single-method contract reporting whether something is ready.
 */
package com.bravilin.photolab;

public interface Readiness {

  boolean isReady();
}
