package com.bravilin.photolab;

/** The error code with which InterstitialListener reports an ad that failed to load. */
public enum AdErrorCode {
    /**
     * This is the only constant, so every value of this type is NO_FILL.
     */
    NO_FILL
}
