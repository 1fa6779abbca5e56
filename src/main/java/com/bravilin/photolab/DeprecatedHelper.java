/*
 * Holds one deprecated static method whose empty body makes calls do nothing.
 */
package com.bravilin.photolab;

public final class DeprecatedHelper {
    @Deprecated
    public static void apply(AudioRendererEventListener listener, Format format) {
    }
}
