/*
 * Abstract observer whose nested callback is handed the observer whose volume changed.
 */
package com.bravilin.photolab;

public abstract class VolumeObserver {

    public static abstract class VolumeCallback {
        public abstract void onVolumeChanged(VolumeObserver volumeObserver);
    }
}
