package com.bravilin.photolab;

/** Stand-in for Google Mobile Ads' old com.google.ads.AdRequest.ErrorCode (only the type is used). */
public enum AdErrorCode {
    NO_FILL
}
