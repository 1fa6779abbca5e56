package com.bravilin.photolab;

/**
 * The crypto type of a format with DRM init data when none is given: one no DRM backend supports.
 */
public final class DefaultMediaCrypto implements ExoMediaCrypto {
}
