package com.bravilin.photolab;

/**
 * Crypto object of a DRM session, used to decrypt samples.
 */
public interface ExoMediaCrypto {
}
