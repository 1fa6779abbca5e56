/*
 * Reports whether an error is a MediaDrmResetException from Android's media DRM framework.
 */
package com.bravilin.photolab;

import android.media.MediaDrmResetException;

public final class MediaDrmUtil {
    public static boolean isMediaDrmReset(Throwable error) {
        return error instanceof MediaDrmResetException;
    }
}
