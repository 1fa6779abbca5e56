/*
 * Maps a response or a file name to a type index by position in two parallel tables, so both
 * tables must keep the type order given below.
 */
package com.bravilin.photolab;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Infers a media file type from a Content-Type header or a file name extension; -1 when unknown.
 * Types: 0 AC-3, 1 AC-4, 2 ADTS, 3 AMR, 4 FLAC, 5 FLV, 6 Matroska, 7 MP3, 8 MP4, 9 Ogg,
 * 10 PS, 11 TS, 12 WAV, 13 WebVTT, 14 JPEG.
 */
public final class UriHeaderUtil {
    /**
     * MIME type per type index; indexOf on this list gives the header result, -1 when absent.
     */
    public static final String[] MIME_TYPES = {"audio/ac3", "audio/ac4", "audio/mp4a-latm", "audio/amr",
            "audio/flac", "video/x-flv", "video/x-matroska", "audio/mpeg", "video/mp4", "audio/ogg",
            "video/mp2p", "video/mp2t", "audio/wav", "text/vtt", "image/jpeg"};
    /**
     * Extensions per type index; earlier types are checked first.
     */
    public static final String[][] EXTENSIONS = {{".ac3", ".ec3"}, {".ac4"}, {".adts", ".aac"}, {".amr"},
            {".flac"}, {".flv"}, {".mkv", ".mka", ".mks", ".webm"}, {".mp3"}, {".mp4", ".m4a", ".m4v"},
            {".ogg", ".oga", ".opus"}, {".ps", ".mpeg", ".mpg", ".m2p"}, {".ts"}, {".wav", ".wave"},
            {".vtt", ".webvtt"}, {".jpg", ".jpeg"}};

    public static int inferFileTypeFromResponseHeaders(Map<String, List<String>> responseHeaders) {
        List<String> contentTypes = responseHeaders.get("Content-Type");
        if (contentTypes == null || contentTypes.isEmpty()) {
            return -1;
        }
        // Only the first value counts, and parameters after ';' are dropped: 'Video/MP4; codecs=x'
        // becomes 'video/mp4', index 8.
        String mimeType = contentTypes.get(0).split(";")[0].trim().toLowerCase(Locale.ROOT);
        return Arrays.asList(MIME_TYPES).indexOf(mimeType);
    }

    public static int inferFileTypeFromUri(Uri uri) {
        // The last path segment excludes any query, so only the file name is tested.
        String name = uri.getLastPathSegment();
        if (name == null) {
            return -1;
        }
        name = name.toLowerCase(Locale.ROOT);
        for (int type = 0; type < EXTENSIONS.length; type++) {
            for (String extension : EXTENSIONS[type]) {
                // Suffix match, first hit wins: 'clip.M4A' is lowercased to 'clip.m4a' and returns
                // 8.
                if (name.endsWith(extension)) {
                    return type;
                }
            }
        }
        return -1;
    }
}
