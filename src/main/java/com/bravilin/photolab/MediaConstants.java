package com.bravilin.photolab;

import android.media.MediaDrm;

import java.util.UUID;

/**
 * Constants and unit conversions of the media code. -9223372036854775807L is an unset time.
 */
public final class MediaConstants {
    /** The common PSSH system id, shared by all DRM schemes. */
    public static final UUID COMMON_UUID = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);

    public static long msToUs(long timeMs) {
        // The unset marker passes through unchanged. 1500 ms gives 1500000 us, and the product
        // overflows past about 9.2e15 ms.
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        // Integer division truncates toward zero, so 1999 us gives 1 ms and -1999 us gives -1 ms.
        // The unset marker is kept as is.
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }

    /**
     * Player error code for a MediaDrm error code: 6002 provisioning failed, 6003 content error,
     * 6004 license acquisition failed, 6005 disallowed operation, 6006 other DRM system error.
     */
    public static int getErrorCodeForMediaDrmErrorCode(int mediaDrmErrorCode) {
        // Any code not listed, including codes added in later platform releases, maps to 6006.
        switch (mediaDrmErrorCode) {
            case MediaDrm.ErrorCodes.ERROR_PROVISIONING_CONFIG:
            case MediaDrm.ErrorCodes.ERROR_PROVISIONING_PARSE:
            case MediaDrm.ErrorCodes.ERROR_PROVISIONING_REQUEST_REJECTED:
            case MediaDrm.ErrorCodes.ERROR_PROVISIONING_CERTIFICATE:
            case MediaDrm.ErrorCodes.ERROR_PROVISIONING_RETRY:
                return 6002;
            case MediaDrm.ErrorCodes.ERROR_LICENSE_PARSE:
            case MediaDrm.ErrorCodes.ERROR_LICENSE_RELEASE:
            case MediaDrm.ErrorCodes.ERROR_LICENSE_REQUEST_REJECTED:
            case MediaDrm.ErrorCodes.ERROR_LICENSE_RESTORE:
            case MediaDrm.ErrorCodes.ERROR_LICENSE_STATE:
            // A malformed certificate counts as a license failure, not a provisioning one.
            case MediaDrm.ErrorCodes.ERROR_CERTIFICATE_MALFORMED:
                return 6004;
            case MediaDrm.ErrorCodes.ERROR_LICENSE_POLICY:
            case MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
            case MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_SECURITY:
            case MediaDrm.ErrorCodes.ERROR_KEY_EXPIRED:
            case MediaDrm.ErrorCodes.ERROR_KEY_NOT_LOADED:
                return 6005;
            case MediaDrm.ErrorCodes.ERROR_INIT_DATA:
            case MediaDrm.ErrorCodes.ERROR_FRAME_TOO_LARGE:
                return 6003;
            default:
                return 6006;
        }
    }
}
