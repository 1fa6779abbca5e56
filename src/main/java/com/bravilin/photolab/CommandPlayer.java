package com.bravilin.photolab;

/**
 * Plays a list of render commands: dispatch() walks them and calls one hook per command type.
 * The hooks do nothing unless a subclass overrides them.
 */
public abstract class CommandPlayer {
    /**
     * Subclasses walk their commands here and call the matching hook for each.
     */
    public abstract void dispatch();

    /**
     * Override only the hooks needed; the others stay no-ops.
     */
    public void onCrop(Object target, float[] points, int position) {
    }

    public void onResize(Object target, float value, int flags) {
    }

    public void onRotate(Object target, float value, int flags) {
    }

    public void onFlip(Object target, int value, float[] points) {
    }

    public void onFilter(Object target) {
    }
}
