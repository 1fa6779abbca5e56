/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.bravilin.photolab;

public interface ToolEventListener {
}
