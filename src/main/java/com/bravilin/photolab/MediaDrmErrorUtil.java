/*
 * Turns a MediaDrm state exception into an error code by parsing the number at the end of its
 * diagnostic info.
 */
package com.bravilin.photolab;

import android.media.MediaDrm;

import java.util.Objects;

public final class MediaDrmErrorUtil {
    public static boolean isMediaDrmStateException(Throwable error) {
        return error instanceof MediaDrm.MediaDrmStateException;
    }

    /**
     * The error must be a MediaDrmStateException, which callers can check with
     * isMediaDrmStateException; any other type throws ClassCastException.
     */
    public static int getDiagnosticErrorCode(Throwable error) {
        String diagnosticInfo = ((MediaDrm.MediaDrmStateException) error).getDiagnosticInfo();
        int parsedCode = 0;
        int errorCode = 0;
        if (diagnosticInfo != null) {
            // A limit of -1 keeps trailing empty parts. The last part is parsed, and a "neg" just
            // before it negates the result, so "x_neg_5" gives -5. Null info, fewer than two parts
            // or an unparseable number all map 0.
            String[] split = diagnosticInfo.split("_", -1);
            int length = split.length;
            if (length >= 2) {
                String errorString = split[length - 1];
                int isNegative = length >= 3 && "neg".equals(split[length - 2]) ? 1 : 0;
                try {
                    Objects.requireNonNull(errorString);
                    parsedCode = Integer.parseInt(errorString);
                    if (isNegative != 0) {
                        parsedCode = -parsedCode;
                    }

                    errorCode = parsedCode;
                } catch (NumberFormatException e) {
                    errorCode = parsedCode;
                }

                return MediaConstants.getErrorCodeForMediaDrmErrorCode(errorCode);
            }
        }

        errorCode = parsedCode;
        return MediaConstants.getErrorCodeForMediaDrmErrorCode(errorCode);
    }
}
