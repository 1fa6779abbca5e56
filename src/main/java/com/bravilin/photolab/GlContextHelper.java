package com.bravilin.photolab;

/**
 * Would hold the GL context that CGEImageHandler renders in while square fit processes its frame.
 * CGE is a stand-in here (stubs/) that renders without GL, so there is no context to hold.
 */
public final class GlContextHelper {
    private static final GlContextHelper INSTANCE = new GlContextHelper();

    public static GlContextHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Both methods are empty, so calling acquire and release in any order has no effect.
     */
    public void acquire() {
    }

    public void release() {
    }
}
